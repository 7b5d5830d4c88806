/*
 * Collects an integer interval through a begin field and an end field. It turns that interval into
 * a condition over two columns that hold a stored interval's low and high ends. When a field loses
 * focus, it blanks text that does not parse as an int and then calls updateSelection, which
 * forwards the toVector summary to the CollecteurCriteres bound by register. buildCondition needs
 * the columns as one "begin,end" string. With both bounds it matches stored intervals that have
 * either end inside the entered range; with one bound it gives an open-ended test.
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

/**
 * Represente l'interface utilise pour la saisie d'un interval d' entier.
 */
public class IntegerRangeApp
    implements ConditionProducer
{
    // Constants
    public static final String QUOTE   = "'";

    // Properties
    private CollecteurCriteres collecteur = null;
    /**
     * Slot in the collector, assigned by the first successful register call.
     */
    private int                registerNumber;
    private String             title      = null;
    boolean                    displayTitle;

    JLabel                     labelBegin = new JLabel("Begin ", SwingConstants.RIGHT);
    JLabel                     labelEnd   = new JLabel("End ", SwingConstants.RIGHT);

    // Fields
    public JTextField          tfBegin;
    public JTextField          tfEnd;
    public JPanel              jpNum;

    public IntegerRangeApp(
        String title,
        String beginTxt,
        String endTxt,
        boolean displayTitle)
    {
        this.title = new String(title);
        this.displayTitle = displayTitle;

        tfBegin = new JTextField("", 7);
        tfBegin.setSize(new Dimension(50, 10));
        tfBegin.setBackground(ItemApp.TEXTFIELD_BGCOLOR);
        tfEnd = new JTextField("", 7);
        tfEnd.setSize(new Dimension(50, 10));
        tfEnd.setBackground(ItemApp.TEXTFIELD_BGCOLOR);

        tfBegin.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                // on teste si c'est un entier

                if (tfBegin.getText() != null && !tfBegin.getText().equals(""))
                {
                    try
                    {
                        // Integer.valueOf takes no spaces, decimals or values beyond the int
                        // range, so "12" passes while "1.5" or " 12" are blanked.
                        Integer.valueOf(tfBegin.getText()).intValue();
                    }
                    catch (Exception ex)
                    {
                        tfBegin.setText(null);
                    }
                }
                else
                {
                    // An empty begin field has its text set to null as well; the end listener
                    // leaves an empty field untouched.
                    tfBegin.setText(null);
                }
                updateSelection();
            }
        });

        tfEnd.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                // on teste si c'est un entier
                if (tfEnd.getText() != null && !tfEnd.getText().equals(""))
                {
                    try
                    {
                        Integer.valueOf(tfEnd.getText()).intValue();
                    }
                    catch (Exception ex)
                    {
                        tfEnd.setText(null);
                    }
                }
                // Runs after the check, so the collector receives the corrected text.
                updateSelection();

            }
        });

        jpNum = new JPanel();
        // Four rows and one column stack the begin label, begin field, end label and end field
        // vertically.
        jpNum.setLayout(new GridLayout(4, 1));
        jpNum.setOpaque(false);
        jpNum.setMaximumSize(new Dimension(1200, 50));

        // These local labels carry the caller's captions and are the ones placed on the panel;
        // they shadow the fields labelBegin and labelEnd.
        JLabel labelBegin = new JLabel(beginTxt, SwingConstants.LEFT);
        jpNum.add(labelBegin);
        jpNum.add(tfBegin);

        JLabel labelEnd = new JLabel(endTxt, SwingConstants.LEFT);
        jpNum.add(labelEnd);
        jpNum.add(tfEnd);

        // Without a title the border is still a titled border with empty text, so the frame looks
        // the same either way.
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
        // Disables or enables labels and fields alike, since every child of the panel is touched.
        for (int i = 0; i < jpNum.getComponentCount(); i++)
        {
            jpNum.getComponent(i).setEnabled(bool);
        }
    }

    public String buildCondition(String columns)
    {
        // The empty check comes first, so a malformed columns string only raises once a bound is
        // entered.
        if (isEmpty())
            return null;

        // parse the columns argument
        int iComma = columns.indexOf(",");
        // Columns must be given as "begin,end"; without a comma this throws a RuntimeException
        // that names the class.
        if (iComma < 0)
            throw new RuntimeException(new StringBuffer().append(getClass().toString())
                .append(" requires a column parameter like 'col1,col2'")
                .toString());

        // Split at the first comma: "lo,hi" gives beginColumn "lo" and endColumn "hi", and
        // anything after a second comma stays in endColumn.
        String beginColumn = columns.substring(0, iComma);
        String endColumn = columns.substring(iComma + 1);

        // Blank fields give null, which selects the one-sided branches below.
        Integer i_begin = getTextFiledValue(tfBegin);
        Integer i_end = getTextFiledValue(tfEnd);

        StringBuffer sb = new StringBuffer();

        // Example: begin 10 and end 20 on "lo,hi" give "((lo >= '10' AND lo <= '20') OR ( hi >=
        // '10' AND hi <= '20'))". Each bound is wrapped in QUOTE and so written as a quoted
        // literal.
        if ((i_begin != null) && (i_end != null))
        {
            // The following conditions match a db interval whose low end or
            // high end falls inside the entered range

            sb.append("(");

            // the low end of the interval of the db falls inside the
            // entered range
            sb.append("(");
            sb.append(new StringBuffer().append(beginColumn)
                .append(" >= ")
                .append(QUOTE)
                .append(i_begin)
                .append(QUOTE)
                .toString());
            sb.append(" AND ");
            sb.append(new StringBuffer().append(beginColumn)
                .append(" <= ")
                .append(QUOTE)
                .append(i_end)
                .append(QUOTE)
                .toString());

            // or the high end of the interval of the db falls inside the
            // entered range
            sb.append(") OR ( ");
            sb.append(new StringBuffer().append(endColumn)
                .append(" >= ")
                .append(QUOTE)
                .append(i_begin)
                .append(QUOTE)
                .toString());
            sb.append(" AND ");
            sb.append(new StringBuffer().append(endColumn)
                .append(" <= ")
                .append(QUOTE)
                .append(i_end)
                .append(QUOTE)
                .toString());
            sb.append(")");

            sb.append(")");
        }
        else
        {
            // Only begin gives "lo >= '10'" and only end gives "hi <= '20'"; each one-sided test
            // uses its own column.
            if (i_begin != null)
            {
                sb.append(new StringBuffer().append(beginColumn)
                    .append(" >= ")
                    .append(QUOTE)
                    .append(i_begin)
                    .append(QUOTE)
                    .toString());
            }
            else if (i_end != null)
            {
                sb.append(new StringBuffer().append(endColumn)
                    .append(" <= ")
                    .append(QUOTE)
                    .append(i_end)
                    .append(QUOTE)
                    .toString());
            }
        }

        // If both fields hold only spaces, isEmpty still sees text but both bounds are null, so an
        // empty string comes back instead of null.
        return sb.toString();
    }

    public String buildExistCondition(
        String table,
        String link,
        String linkKey,
        String condition,
        String colonne)
    {
        throw new RuntimeException("NOT IMPLEMENTED");
    }

    /**
     * Remet a zero tous les champs saisie.
     */
    public void clearNum()
    {
        // Blanks both fields and pushes the empty state once.
        tfBegin.setText("");
        tfEnd.setText("");
        updateSelection();
    }

    /**
     * @param tf
     *            un jtextfield
     * @return la valeur associe au textfield
     */
    private Integer getTextFiledValue(JTextField tf)
    {
        // Trims before parsing, so surrounding spaces are accepted here though the focus check
        // blanks them. Other unparsable text makes the Integer constructor throw
        // NumberFormatException out through buildCondition.
        String s = tf.getText().trim();
        if (s.length() <= 0)
        { return null; }
        return new Integer(s);
    }

    /**
     * @return le titre associe a la condition sur les numeriques.
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @return <tt>true</tt> si aucun champ n'as ete saisie <tt>false</tt>
     *         sinon
     */
    public boolean isEmpty()
    {
        // A field holding only spaces counts as filled.
        if ((tfBegin.getText() != null && tfBegin.getText().length() != 0)
            || ((tfEnd.getText() != null && tfEnd.getText().length() != 0))) { return false; }
        return true;

    }

    public boolean isRegistered()
    {
        return collecteur != null;
    }

    public void register(CollecteurCriteres collecteur)
    {
        // Only the first call binds a collector; later calls are ignored.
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
        // Example: title "Temp" with only begin "10" gives ["Temp", "[ Begin :10 ]"]; an empty
        // state gives an empty Vector.
        Vector v = new Vector();
        if (!isEmpty())
        {
            v.add(title);
            if (tfBegin.getText().length() != 0)
                v.add(new StringBuffer().append("[ Begin :").append(tfBegin.getText()).append(" ]").toString());
            if (tfEnd.getText().length() != 0)
                v.add(new StringBuffer().append("[ End :").append(tfEnd.getText()).append(" ]").toString());

        }
        return v;
    }

    public void updateSelection()
    {
        // Unregistered components send nothing, so their state stays local.
        if (isRegistered())
        {
            collecteur.updateElementAt(registerNumber, toVector());
        }
    }

}
