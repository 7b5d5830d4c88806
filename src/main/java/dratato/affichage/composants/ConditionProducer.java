package dratato.affichage.composants;

public interface ConditionProducer {

    /**
     * Single quote used to wrap string literals in the SQL conditions.
     */
    final static String QUOTE = "'";

    /**
     * Returns a condition on the given table.
     */
    String buildCondition(String table);

    String buildExistCondition(
        String criteria,
        String tableStr,
        String excludeAlias,
        String typeExistence,
        String alias);

}
