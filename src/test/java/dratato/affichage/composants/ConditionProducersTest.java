/*
 * Checks the SQL text that JListApp, JTextFieldApp and InputNumApp build from what is selected or
 * typed. Each test builds one component directly, sets a selection or text, and compares the
 * returned condition with an exact expected string. The list cases also check that the leading
 * "none" item never reaches the SQL. The blank-text case checks that no condition, rather than an
 * empty one, is returned.
 */
package dratato.affichage.composants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dratato.affichage.modeles.criticality.CriticalityEvalIdListModel1;
import dratato.metier.DictionnaryEntry;

import javax.swing.DefaultListModel;

import org.junit.Test;

/**
 * The SQL conditions of the list and text criteria, as FabriqueAlarmsCases and
 * FabriqueMeasurementsCases call them.
 */
public class ConditionProducersTest
{
    /**
     * Puts "(none selected)" at index 0 and the given items after it, so array item i sits at list
     * index i + 1; the selected indices in the tests rely on that offset.
     */
    private static JListApp list(Object[] items)
    {
        DefaultListModel model = new DefaultListModel();
        model.addElement("(none selected)");
        for (int i = 0; i < items.length; i++)
            model.addElement(items[i]);
        return new JListApp(model, "Evaluator");
    }

    @Test
    public void dictionaryEntriesGiveTheirKeysAndTheNoneItemIsSkipped()
    {
        JListApp l = list(new Object[] { new DictionnaryEntry(12, "evaluator", "Smith"), new DictionnaryEntry(15, "evaluator", "Jones") });
        // Only the "none" item is selected, so the result must be null and no subquery is built.
        l.setSelectedIndices(new int[] { 0 });
        assertNull(l.buildExistCondition("ICBEVALUATORS", "ICBEVALS.EVAL_ID", "EVAL_ID", null, "EVALUATOR"));
        // Indices 1 and 2 are the two entries; their keys 12 and 15, not their names, go into the
        // IN list, and index 0 is dropped.
        l.setSelectedIndices(new int[] { 0, 1, 2 });
        assertEquals("ICBEVALS.EVAL_ID IN (SELECT EVAL_ID FROM ICBEVALUATORS WHERE EVALUATOR IN (12, 15))",
            l.buildExistCondition("ICBEVALUATORS", "ICBEVALS.EVAL_ID", "EVAL_ID", null, "EVALUATOR"));
    }

    @Test
    public void plainValuesAreQuoted()
    {
        JListApp l = list(new Object[] { "SQUARE", "O'HEX" });
        l.setSelectedIndices(new int[] { 1, 2 });
        // The quote in O'HEX is doubled to 'O''HEX' so that it stays inside the SQL string
        // literal.
        assertEquals("ASSM_TYPE IN ('SQUARE', 'O''HEX')", l.buildCondition("ASSM_TYPE"));
    }

    @Test
    public void likeItemsAreOrJoined()
    {
        JListApp l = new JListApp(new CriticalityEvalIdListModel1(), "Fissile material");
        l.setMethode("LIKE");
        l.setSelectedIndices(new int[] { 1, 2 });
        // Each selected item becomes its own LIKE test wrapped in %, and the tests are joined with
        // OR inside parentheses.
        assertEquals("(EVAL_ID LIKE '%PU-%' OR EVAL_ID LIKE '%HEU-%')", l.buildCondition("EVAL_ID"));
    }

    @Test
    public void textFieldLooksForTheTextIgnoringCase()
    {
        JTextFieldApp t = new JTextFieldApp(" ", 30, "Title");
        // Text made only of a space gives no condition.
        assertNull(t.buildCondition("TITLE"));
        // The trailing space is dropped, the text is upper-cased to match UPPER(REFERENCE), the
        // quote is doubled, and the extra clause "A = 1" is joined with AND.
        t.setText("o'neil ");
        assertEquals("ICBEVALS.EVAL_ID IN (SELECT EVAL_ID FROM ICBREFERENCES WHERE A = 1 AND UPPER(REFERENCE) LIKE '%O''NEIL%')",
            t.buildExistCondition("ICBREFERENCES", "ICBEVALS.EVAL_ID", "EVAL_ID", "A = 1", "REFERENCE"));
    }

    @Test
    public void accuracyGivesABandAroundANegativeValue()
    {
        InputNumApp n = new InputNumApp("Keff", true, false);
        n.tfValue.setText("-200");
        n.tfAccuracy.setText("5");
        // Value -200 with accuracy 5 gives a width of 10 on each side, since 5 percent of 200 is
        // 10; the bounds stay ordered low to high for a negative value.
        assertEquals("(KEFF >= -210.0 AND KEFF <= -190.0)", n.buildCondition("KEFF"));
    }
}
