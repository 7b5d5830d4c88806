package dratato.affichage;

import javax.swing.JList;

//------------------------------------------------------------------------------

/**
 * Description des critères utilisateur
 *
 * Contient le collecteur de critères et la liste des critères de sélection.
 *
 */
public abstract class Criteres
{
    /**
     * Created in the constructor, so it exists before subclass fields register their components.
     */
    public CollecteurCriteres collecteur;
    /**
     * Never assigned in the code here, so it stays null unless a subclass sets it.
     */
    public JList listeSuiviCriteres;

    /**
     * Combination modes for the criteria. mode starts as AND, and setMode stores any int without
     * checking it.
     */
    public static final int AND = 1;
    public static final int OR = 2;

    //--------------------------------------------------------------------------

    public Criteres(ThemePanel themePanel)
    {
        collecteur = new CollecteurCriteres(themePanel);
    }

    //--------------------------------------------------------------------------

    private int mode = AND;
    public int getMode()
    {
        return mode;
    }

    //--------------------------------------------------------------------------

    public void setMode(int newMode)
    {
        mode = newMode;
    }

    //--------------------------------------------------------------------------

    /**
     * Efface le contenu de la liste des critères de sélection.
     */
    public abstract void resetCriteres();

    //--------------------------------------------------------------------------

    /**
     * Recharge le contenu des listes de critères de sélection. Ne doit être appelé qu'à la connection à une base.
     */
    public abstract void refreshLists();

    //--------------------------------------------------------------------------
}

//------------------------------------------------------------------------------
