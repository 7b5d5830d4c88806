/*
 * Collects a numeric filter as text: either a single value, optionally widened by a percentage
 * accuracy, or a minimum/maximum range. When one of the four text fields loses focus, it blanks
 * text that does not parse as a double, reading commas as decimal points. It then calls
 * updateSelection, which sends the toVector summary to the registered CollecteurCriteres at
 * registerNumber. buildCondition gives the value precedence over the range, and
 * buildExistCondition wraps that condition in an IN subquery. The accuracy field is shown only
 * when floatingValues is set, and the panel appears once setParentItem adds it to an ItemApp.
 */
package dratato.affichage.composants;

import dratato.affichage.CollecteurCriteres;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class InputNumApp
    implements ConditionProducer
{
    // Proprietes

    private CollecteurCriteres collecteur     = null;
    /**
     * Slot in the collector, assigned by the first successful register call.
     */
    private int                registerNumber;
    private String             title          = null;
    boolean                    displayTitle;

    /**
     * Fixed captions; labelAccuracy is placed on the panel only for floating values.
     */
    JLabel                     labelValue     = new JLabel("Value ", SwingConstants.RIGHT);
    JLabel                     labelAccuracy  = new JLabel("Accuracy (%) ", SwingConstants.RIGHT);
    JLabel                     labelValMin    = new JLabel("OR  >= ", SwingConstants.RIGHT);
    JLabel                     labelValMax    = new JLabel("<= ", SwingConstants.RIGHT);

    // Fields
    private boolean            floatingValues;
    public JTextField          tfValue;
    public JTextField          tfAccuracy;
    public JTextField          tfValueMin;
    public JTextField          tfValueMax;
    public JPanel              jpNum;

    public InputNumApp(
        String title,
        boolean floatingValues,
        boolean displayTitle)
    {
        this.floatingValues = floatingValues;
        this.title = new String(title);
        this.displayTitle = displayTitle;

        // All four fields start blank, and blank means "not set" in isEmpty and getTextFieldValue.
        tfValue = new JTextField("", 7);
        tfValue.setBackground(ItemApp.TEXTFIELD_BGCOLOR);
        tfAccuracy = new JTextField("", 7);
        tfAccuracy.setBackground(ItemApp.TEXTFIELD_BGCOLOR);
        tfValueMin = new JTextField("", 7);
        tfValueMin.setBackground(ItemApp.TEXTFIELD_BGCOLOR);
        tfValueMax = new JTextField("", 7);
        tfValueMax.setBackground(ItemApp.TEXTFIELD_BGCOLOR);

        tfValue.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                // on teste si c'est un double

                if (tfValue.getText() != null && !tfValue.getText().equals(""))
                {
                    // The parsed number is discarded; only whether parsing succeeds matters. Text
                    // such as "1,5" passes because the comma becomes a dot before parsing.
                    try
                    {
                        Double.valueOf(tfValue.getText().replace(',', '.')).doubleValue();
                    }
                    catch (Exception ex)
                    {
                        // Unparsable text is wiped on focus loss, leaving the field blank.
                        tfValue.setText(null);
                    }
                }
                else
                {
                    // Emptying the value also empties the accuracy, as buildCondition uses
                    // accuracy only alongside a value.
                    tfAccuracy.setText(null);
                }
                // Runs after the check, so the collector receives the corrected text.
                updateSelection();

            }
        });

        // Same check as the value field, but clearing the accuracy has no effect on the other
        // fields.
        tfAccuracy.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                // on teste si c'est un double
                if (tfAccuracy.getText() != null && !tfAccuracy.getText().equals(""))
                {
                    try
                    {
                        Double.valueOf(tfAccuracy.getText().replace(',', '.')).doubleValue();
                    }
                    catch (Exception ex)
                    {
                        tfAccuracy.setText(null);
                    }
                }
                updateSelection();

            }
        });

        tfValueMin.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                // on teste si c'est un double
                if (tfValueMin.getText() != null && !tfValueMin.getText().equals(""))
                {
                    try
                    {
                        Double.valueOf(tfValueMin.getText().replace(',', '.')).doubleValue();
                    }
                    catch (Exception ex)
                    {
                        tfValueMin.setText(null);
                    }
                }
                updateSelection();

            }
        });

        tfValueMax.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                // on teste si c'est un double
                if (tfValueMax.getText() != null && !tfValueMax.getText().equals(""))
                {
                    try
                    {
                        Double.valueOf(tfValueMax.getText().replace(',', '.')).doubleValue();
                    }
                    catch (Exception ex)
                    {
                        tfValueMax.setText(null);
                    }
                }
                updateSelection();

            }
        });

        jpNum = new JPanel();
        // Two rows of four cells: value and accuracy on the first row, minimum and maximum on the
        // second.
        jpNum.setLayout(new GridLayout(2, 4));
        jpNum.setOpaque(false);
        jpNum.setMaximumSize(new Dimension(1200, 50));

        jpNum.add(labelValue);
        jpNum.add(tfValue);

        if (this.floatingValues)
        {
            jpNum.add(labelAccuracy);
            jpNum.add(tfAccuracy);
        }
        else
        {
            // Two empty panels fill the accuracy cells. Without them the grid would hold six
            // components and switch to three columns, pushing minimum and maximum out of their
            // second row.
            JPanel blankPanel1 = new JPanel();
            JPanel blankPanel2 = new JPanel();
            jpNum.add(blankPanel1);
            jpNum.add(blankPanel2);

        }

        jpNum.add(labelValMin);
        jpNum.add(tfValueMin);

        jpNum.add(labelValMax);
        jpNum.add(tfValueMax);

        if (displayTitle)
        {
            jpNum.setBorder(BorderFactory.createTitledBorder(getTitle()));
        }
        else
        {
            jpNum.setBorder(BorderFactory.createTitledBorder(""));
        }

    }

    /**
     * L'utilisateur a la possibilite d'activer ou desactiver les composants
     * graphiques lies a cet objet.
     * 
     * @param bool
     *            True si les composants sont actifs false sinon
     */
    public void activeComponents(boolean bool)
    {
        // Also disables the labels and blank panels, since every child of the grid is touched.
        for (int i = 0; i < jpNum.getComponentCount(); i++)
        {
            jpNum.getComponent(i).setEnabled(bool);
        }
    }

    /**
     * Construit la condition associe a utilisee pour la recherche.
     * 
     * @param colonne
     *            la colonne a associe aux valeurs numerique pour la recherche.
     * @return La condition de recherche si les parametres sont valides null
     *         sinon.
     */
    public String buildCondition(String colonne)
    {
        // Only value, minimum and maximum make the state non-empty, so an accuracy alone returns
        // null here.
        if (isEmpty())
            return null;

        // Blank fields come back as NaN, which the branches below treat as not set.
        double d_value = getTextFieldValue(tfValue);
        double d_valmin = getTextFieldValue(tfValueMin);
        double d_valmax = getTextFieldValue(tfValueMax);
        double d_delta = getTextFieldValue(tfAccuracy);

        // A value wins over any range: minimum and maximum are ignored whenever the value field
        // parses.
        if (!Double.isNaN(d_value))
        {
            if (!Double.isNaN(d_delta))
            {
                // Accuracy is a percentage of the value's size. Example: value 200 (or -200) with
                // accuracy 5 gives delta 5/100*200 = 10.0 and the text "(col >= 190.0 AND col <=
                // 210.0)" (or "(col >= -210.0 AND col <= -190.0)").
                d_delta = d_delta / 100;
                d_delta = d_delta * Math.abs(d_value);

                StringBuffer sb = new StringBuffer();
                sb.append("(");
                sb.append(new StringBuffer().append(colonne).append(" >= ").append(d_value - d_delta).toString());
                sb.append(" AND ");
                sb.append(new StringBuffer().append(colonne).append(" <= ").append(d_value + d_delta).toString());
                sb.append(")");

                return sb.toString();
            }

            // Without accuracy the value is matched exactly, written in Java's double form, e.g.
            // "col = 200.0".
            return new StringBuffer().append(colonne).append(" = ").append(d_value).toString();

        }

        // Both bounds give an inclusive band. These two fragments put no space between column and
        // operator, e.g. "(col>= 1.0 AND col<= 5.0)".
        if ((!Double.isNaN(d_valmin)))
        {
            if (!Double.isNaN(d_valmax))
            {
                StringBuffer sb = new StringBuffer();
                sb.append("(");
                sb.append(new StringBuffer().append(colonne).append(">= ").append(d_valmin).toString());
                sb.append(" AND ");
                sb.append(new StringBuffer().append(colonne).append("<= ").append(d_valmax).toString());
                sb.append(")");

                return sb.toString();
            }

            // Only a minimum gives an open-ended lower bound, e.g. "col >= 1.0".
            return new StringBuffer().append(colonne).append(" >= ").append(d_valmin).toString();
        }

        // Only a maximum gives an open-ended upper bound. The final null is reached when isEmpty
        // saw text but every field parsed to NaN, for example fields holding only spaces.
        if (!Double.isNaN(d_valmax))
        { return new StringBuffer().append(colonne).append(" <= ").append(d_valmax).toString(); }
        return null;
    }

    public String buildExistCondition(
        String table,
        String link,
        String linkKey,
        String condition,
        String colonne)
    {
        // Nothing is built when no value or bound is set, so callers get null rather than a
        // subquery.
        if (isEmpty())
            return null;

        StringBuffer str_where = new StringBuffer();

        // Shape: link IN (SELECT linkKey FROM table WHERE condition AND values). Example: link
        // "id", linkKey "ref", table "t", condition "x=1" and value 2 give "id IN (SELECT ref FROM
        // t WHERE x=1 AND col = 2.0)".
        str_where.append(new StringBuffer().append(link).append(" IN (SELECT ").append(linkKey).toString());
        str_where.append(new StringBuffer().append(" FROM ").append(table).toString());
        str_where.append(" WHERE ");
        boolean appendAnd = false;
        // With a null condition only the value test follows WHERE; appendAnd keeps a leading AND
        // out.
        if (condition != null)
        {
            str_where.append(condition);
            appendAnd = true;
        }

        String valuesConditions = buildCondition(colonne);
        // buildCondition can still return null for fields holding only spaces; then only the
        // condition follows WHERE.
        if (valuesConditions != null)
        {
            if (appendAnd)
            {
                str_where.append(" AND ");
            }
            str_where.append(valuesConditions);
        }
        str_where.append(")");

        return str_where.toString();

    }

    public void clearSelection()
    {
        // Clears all four fields, accuracy included, then pushes the empty state once; setText
        // does not trigger the focus listeners.
        tfValue.setText("");
        tfAccuracy.setText("");
        tfValueMin.setText("");
        tfValueMax.setText("");
        updateSelection();

    }

    private double getTextFieldValue(JTextField tf)
    {
        // Trimming lets surrounding spaces pass, and an empty result returns NaN instead of being
        // parsed.
        String s = tf.getText().trim();

        if (s.length() <= 0)
        {
            return Double.NaN;
        }

        // Commas are read as decimal points, as in the focus check; text that still does not parse
        // makes Double.valueOf throw NumberFormatException out through buildCondition.
        return Double.valueOf(s.replace(',', '.')).doubleValue();

    }

    /**
     * @return Le titre associe a la condition sur les numeriques
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @return True si aucune selection n'as ete effectue (chaine correspondante
     *         vide)
     */
    public boolean isEmpty()
    {
        // Accuracy is not checked here, and a field holding only spaces still counts as filled.
        if ((tfValue.getText() != null && tfValue.getText().length() != 0)
            || ((tfValueMin.getText() != null && tfValueMin.getText().length() != 0))
            || ((tfValueMax.getText() != null && tfValueMax.getText().length() != 0)) ) { return false; }
        return true;

    }

    public boolean isRegistered()
    {
        return collecteur != null;
    }

    public void register(CollecteurCriteres collecteur)
    {
        // Only the first call binds a collector; later calls leave collector and slot unchanged.
        if (!isRegistered())
        {
            this.collecteur = collecteur;
            this.registerNumber = collecteur.getRegistered();

        }
    }

    public void setParentItem(ItemApp item)
    {
        item.add(jpNum);
    }

    /**
     * @return Un vector representant l'etat de choix sur les numeriques utiliee
     *         dans le Collecteur
     */
    public Vector toVector()
    {
        // Example: title "Keff" with value "1.0" and accuracy "2" gives ["Keff", "[ Value :1.0 ]",
        // "[ Accuracy (%) :2 ]"]. Accuracy is listed only when another field makes the state
        // non-empty.
        Vector v = new Vector();
        if (!isEmpty())
        {
            v.add(title);
            if (tfValue.getText().length() != 0)
                v.add(new StringBuffer().append("[ Value :").append(tfValue.getText()).append(" ]").toString());
            if (tfAccuracy.getText().length() != 0)
            {
                v.add(new StringBuffer().append("[ Accuracy (%) :").append(tfAccuracy.getText()).append(" ]").toString());
            }
            if (tfValueMin.getText().length() != 0)
            {
                v.add(new StringBuffer().append("[ Minimum :").append(tfValueMin.getText()).append(" ]").toString());
            }
            if (tfValueMax.getText().length() != 0)
                v.add(new StringBuffer().append("[ Maximum :").append(tfValueMax.getText()).append(" ]").toString());

        }
        return v;
    }

    public void updateSelection()
    {
        // Unregistered components keep their state locally and send nothing.
        if (isRegistered())
        {
            collecteur.updateElementAt(registerNumber, toVector());
        }
    }

}
