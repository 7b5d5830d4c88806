package dratato.metier.db;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class is a database description of a table.
 */
public class DBTable {

    /**
     * One shared field instance sits in several tables; each DBTable constructor calls setTable on
     * it, so it ends up pointing at the last table built.
     */
    private static final DBField evalskeyField = new StringField("EVAL_ID", "Evaluation ID");

    /**
     * Unique evaluation table of DRATATO ICB
     */
    public static final DBTable ICBEVALS = new DBTable("ICBEVALS",
            new DBField[] { evalskeyField, new BooleanField("COMPLETE", "Completed flag", 1),
                    new IntegerField("NUMBER_CASES", "Number of cases in evaluation"),
                    new DicField("FACILITY", DicField.FACILITY, "Experimental facility"),
                    new StringField("TITLE", "Title of evaluation"),
                    new DicField("PURPOSE", DicField.PURPOSE, "Main purpose of experiment"),
                    new DicField("MAT_U", DicField.MAT_U, "Uranium material"),
                    new DicField("MAT_PU", DicField.MAT_PU, "Plutonium material"),
                    new DicField("MAT_MIXED", DicField.MAT_MIXED, "Mixed fuel material"),
                    new DicField("MAT_SPECIAL", DicField.MAT_SPECIAL, "Special fuel material"),
                    new DateField("DATE_APPROVED", "Date approved"), new DateField("DATE_REVISED", "Date revised") },
            evalskeyField);

    /**
     * Unique evaluation table of DRATATO IAB
     */
    public static final DBTable IABEVALS = new DBTable("IABEVALS", new DBField[] { evalskeyField,
            new IntegerField("NUMBER_CASES", "Number of cases in evaluation"),
            new DicField("FACILITY", DicField.FACILITY, "Experimental facility"),
            new StringField("TITLE", "Title of evaluation"),
            new DicField("PURPOSE", DicField.PURPOSE, "Main purpose of experiment"), }, evalskeyField);

    /**
     * List of evaluators for an ICB evaluation
     */
    public static final DBTable ICBEVALUATORS = new DBTable("ICBEVALUATORS", new DBField[] { evalskeyField,
            new DicField("EVALUATOR", DicField.EVALUATOR, "Evaluator") }, evalskeyField);

    /**
     * List of varying parameters of an ICB evaluation
     */
    public static final DBTable ICBMAIN_DIFF = new DBTable("ICBMAIN_DIFF", new DBField[] { evalskeyField,
            new DicField("MAIN_DIFF", DicField.MAIN_DIFF, "Varying parameter across cases") }, evalskeyField);

    /**
     * List of reference for an ICB evaluation
     */
    public static final DBTable ICBREFERENCES = new DBTable("ICBREFERENCES",
            new DBField[] { evalskeyField, new IntegerField("LINE_NO", "Reference line number"),
                    new StringField("REFERENCE", "Bibliographic references") }, evalskeyField);

    /**
     * Field used as ICBCASES or IABCASES primary key
     */
    private static final DBField exp_keyField = new StringField("EXP_KEY", "Case ID");

    /**
     * ICBCASES table
     */
    public static final DBTable ICBCASES = new DBTable("ICBCASES", new DBField[] { exp_keyField, evalskeyField,
            new IntegerField("CASE_NUMBER", "Case number"), new StringField("CASE_LABEL", "Case label"), }, exp_keyField);

    /**
     * IABCASES table
     */
    public static final DBTable IABCASES = new DBTable("IABCASES", new DBField[] { exp_keyField, evalskeyField,
            new IntegerField("CASE_NUMBER", "Case number"), new StringField("CASE_LABEL", "Case label"), }, exp_keyField);

    /**
     * Moderator materials table, for an ICBCASES
     */
    public static final DBTable ICBMODMAT = new DBTable("ICBMODMAT", new DBField[] { exp_keyField,
            new DicField("MODERATOR", "moderator", "Moderator material") }, exp_keyField);

    /**
     * Separator materials table, for an ICBCASES
     */
    public static final DBTable ICBSEPMAT = new DBTable("ICBSEPMAT", new DBField[] { exp_keyField,
            new DicField("SEPARATOR", "separator", "Separator material") }, exp_keyField);

    /**
     * Cladding materials table, for an ICBCASES
     */
    public static final DBTable ICBCLADMAT = new DBTable("ICBCLADMAT", new DBField[] { exp_keyField,
            new DicField("CLADDING", "cladding", "Cladding material") }, exp_keyField);

    /**
     * Rating codes results and error
     */
    public static final DBTable ICBG3 = new DBTable("ICBG3", new DBField[] { exp_keyField }, exp_keyField);

    /**
     * Comparaison data of a group member
     */
    public static final DBTable ICBCOMPS = new DBTable("ICBCOMPS", new DBField[] { exp_keyField }, exp_keyField);

    /**
     * Calculation data of a group member
     */
    public static final DBTable ICBCALCS = new DBTable("ICBCALCS", new DBField[] { exp_keyField }, exp_keyField);

    private String name;

    private DBField keyField;

    private HashMap fieldsMap;// <String name, DBField field>

    /**
     * Constructor called by static declaration of the table
     */
    public DBTable(String name, DBField[] fields, DBField keyField) {

        this.name = name;

        this.keyField = keyField;
        // The key field is told its table even when it is missing from the fields array.
        this.keyField.setTable(this);

        fieldsMap = new HashMap();

        for (int i = 0; i < fields.length; i++) {
            fields[i].setTable(this);
            // Fields are keyed by SQL name, so a later field with a duplicate name replaces the
            // earlier one.
            fieldsMap.put(fields[i].getName(), fields[i]);
        }

    }

    /**
     * Return the {@link DBField} with the SQL name <b>fieldName</b>
     * 
     * @param fieldName SQL name (ex : EVAL_ID)
     */
    public DBField getField(String fieldName) {
        return (DBField) fieldsMap.get(fieldName);
    }

    /**
     * return all fields of the table
     */
    public DBField[] getFields() {
        // The order follows HashMap iteration, not declaration order, so columns built from this
        // array may appear in any order.
        DBField[] result = new DBField[fieldsMap.size()];
        int i = 0;
        Iterator it = fieldsMap.keySet().iterator();
        while (it.hasNext()) {
            result[i++] = (DBField) fieldsMap.get(it.next());
        }
        return result;
    }

    /**
     * @return The table primary key, in the relational database sense
     */
    public DBField getKeyField() {
        return keyField;
    }

    /**
     * @return The SQL name of the table (ex : ICBEVALS)
     */
    public String getName() {
        return name;
    }

    /**
     * Return rows with the given fields selection within this table
     * 
     * @param fieldsNames SQL names (ex : "EXP_KEY", "CASE_LABEL")
     */
    public DBRows getRows(String[] fieldsNames) {
        // An unknown name gives a null entry, since getField returns null when the name is absent.
        DBField[] fields = new DBField[fieldsNames.length];
        for (int i = 0; i < fieldsNames.length; i++) {
            fields[i] = getField(fieldsNames[i]);
        }
        // The fields keep the order of fieldsNames.
        return new DBRows(this, fields);
    }

    public String toString() {
        return getName();
    }

}
