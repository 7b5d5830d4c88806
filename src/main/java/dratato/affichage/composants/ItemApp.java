/*
 * A transparent JPanel that carries a name and two visibility flags and hosts the input
 * components, which add their panels to it through setParentItem. toString returns the name, so
 * any view that renders items by toString shows it.
 */
package dratato.affichage.composants;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ItemApp
    extends JPanel
{
    // Properties
    private String  nameItem;
    private boolean isTreeVisible = true;
    private boolean isPaneVisible = true;

    // Constant
    public static Color LIST_BGCOLOR = new Color(255, 255, 215);
    /**
     * Shared background colour that the input components apply to their text fields and check
     * boxes.
     */
    public static Color TEXTFIELD_BGCOLOR = new Color(255, 255, 215);
    public static Color INPUT_NUM_BGCOLOR = new Color(255, 255, 215);

    /**
     * Construit un item de panneau sans titre
     */
    public ItemApp()
    {
        super();
    }

    /**
     * @param title
     *            Le titre du l'item de panneau
     */
    public ItemApp(String title)
    {
        this();
        setNameItem(title);
        setOpaque(false);
        // This border is painted, but the layout margins come from getInsets below.
        setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
    }

    public ItemApp(String title, boolean treeVisible, boolean paneVisible)
    {
        // Both flags default to true and change only through this constructor.
        this(title);
        isTreeVisible = treeVisible;
        isPaneVisible = paneVisible;
    }

    /**
     * Layout managers read these insets, so children get a fixed 10-pixel margin on every side,
     * whatever border the constructor set.
     */
    public Insets getInsets()
    {
        return new Insets(10, 10, 10, 10);
    }

    /**
     * @return Le nom associe a l'onglet
     */
    public String getNameItem()
    {
        return nameItem;
    }

    public boolean isPaneVisible()
    {
        return isPaneVisible;
    }

    /**
     * @return True si le nom de l'onglet est visible.
     */
    public boolean isTreeVisible()
    {
        return isTreeVisible;
    }

    public void setNameItem(String value)
    {
        nameItem = value;
    }

    public String toString()
    {
        // Returns null for an item built with the no-argument constructor.
        return getNameItem();
    }

}
