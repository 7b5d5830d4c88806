package dratato.affichage;

import javax.swing.JPanel;

/**
 * Panel d'un thème d'application.
 * Contient les critères du thème.
 *
 */
public abstract class ThemePanel extends JPanel
{
    /**
     * Left null by this class and set by the subclass. databaseChanged checks for null, but
     * getCriteres can return null.
     */
    protected Criteres criteres;

    //--------------------------------------------------------------------------

    /**
     * Calcule en temps réél le nombre d'enregistrements valides.
     */
    public abstract void count();

    //--------------------------------------------------------------------------

    /**
     * Lance une recherche et affiche les résultats
     */
    public abstract void search();

    //--------------------------------------------------------------------------

    /**
     * Retourne les critères utilisateur.
     */
    public Criteres getCriteres()
    {
        return criteres;
    }

    //--------------------------------------------------------------------------

    /**
     * Méthode appelée lorsque la base de données change. (connection, déconnection)
     * Met à jour les critères
     */
    public void databaseChanged()
    {
        if( criteres != null )
        {
            // Reset runs before reloading, so selections that point into the old lists are cleared
            // before the new data arrives.
            criteres.resetCriteres();
            criteres.refreshLists();
        }
    }

    //--------------------------------------------------------------------------
}

//------------------------------------------------------------------------------
