package dratato.affichage.composants;

public interface ConditionProducer {

    /**
     * Single quote used to wrap string literals in the SQL conditions.
     */
    final static String QUOTE = "'";

    /**
     * Returns a condition on the given column.
     */
    String buildCondition(String colonne);

    String buildExistCondition(
        String table,
        String link,
        String linkKey,
        String condition,
        String colonne);

}
