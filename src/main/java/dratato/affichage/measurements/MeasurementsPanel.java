/*
 * Shows the measurements search and result pages as two cards, and holds the criteria, the
 * evaluation and case table models and the background case counter. count is called as criteria
 * change and starts or wakes the counter. search fills the evaluation model, sizes both result
 * tables, then either warns of no results or switches to the result card. databaseChanged updates
 * the criteria and goes back to the search card.
 */
package dratato.affichage.measurements;

import dratato.Trace;
import dratato.affichage.ThemePanel;
import dratato.affichage.composants.WarningBox;
import dratato.affichage.modeles.measurements.MeasurementsCaseTableModel;
import dratato.affichage.modeles.measurements.MeasurementsEvalTableModel;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.measurements.cases.MeasurementsCasesCounter;
import dratato.utils.JTableToolbox;

import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

/**
 * Panel du thème des mesures physiques.
 * Contient les composants du thème.
 * Contient la page de recherche et la page des résultats.
 *
 */
public class MeasurementsPanel extends ThemePanel
{
    private MeasurementsSearchPage searchPage;
    private MeasurementsResultPage resultPage;
    /**
     * Writes the number of matching cases into the search page's counter label.
     */
    private MeasurementsCasesCounter casesCounterThread;
    private MeasurementsCaseTableModel caseTableModel;
    private MeasurementsEvalTableModel evalTableModel;
    
    //--------------------------------------------------------------------------

    public MeasurementsPanel()
    {
        init();
    }

    //--------------------------------------------------------------------------

    private void init()
    {
        // Built first: the counter created below is given getMeasurementsCriteres(), which casts
        // this field.
        criteres = new MeasurementsCriteres(this);
        evalTableModel = new MeasurementsEvalTableModel(this);
        // The case model is taken from the evaluation model instead of being built separately.
        caseTableModel = evalTableModel.getCaseTableModel();

        setName("MeasurementsPane");
        setAutoscrolls(false);
        setBorder(BorderFactory.createEtchedBorder());
    
        searchPage = new MeasurementsSearchPage(this);
        resultPage = new MeasurementsResultPage(this);
        // Needs searchPage to exist for its label; it is only created here, and the first count
        // starts it.
        casesCounterThread = new MeasurementsCasesCounter(getMeasurementsCriteres(), searchPage.getCasesCounterLabel());

        // The display methods use first and last, not these card names, so the search page must be
        // added before the result page.
        setLayout(new CardLayout());
        add(searchPage, "SearchPage");
        add(resultPage, "ResultPage");
    }
    
    //--------------------------------------------------------------------------

    /**
     * Calcule en temps réél le nombre d'enregistrements valides.
     */
    public void count()
    {
        // A Thread can be started only once. Once started it is woken with criteresChanged.
        if( casesCounterThread.isAlive() ) // Le thread de compte tourne déjà
        {
            // On réveille le thread
            casesCounterThread.criteresChanged();
        }
        else
        {
            // On n'a pas encore lancé le thread
            Trace.message("START");
            casesCounterThread.start();
        }
    }
    
    //--------------------------------------------------------------------------

    /**
     * Lance une recherche et affiche les résultats
     */
    public void search()
    {
        boolean noResults = false;

        try
        {
            // On DBConnectionException the message is shown and the method returns, leaving the
            // current page and column widths as they were.
            getEvalTableModel().remplirTableau();
            noResults = getEvalTableModel().getRowCount() == 0;
        }
        catch(DBConnectionException e)
        {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Columns are sized even when there are no rows, before choosing what to show.
        JTableToolbox.sizeAllColumnsWidthToFit(resultPage.evalTable);
        JTableToolbox.sizeAllColumnsWidthToFit(resultPage.caseTable);

        // With no rows the panel stays on the search page and only the notice is shown.
        if(noResults)
            WarningBox.show(this, "noresults.message");
        else
            displayResultPage();
    }

    //--------------------------------------------------------------------------

    /**
     * Met à jour les critères et revient à la page de recherche.
     */
    public void databaseChanged()
    {
        // The criteria are updated first, then the search card is shown, so a search page left
        // open on old results is not kept.
        super.databaseChanged();
        displaySearchPage();
    }

    //--------------------------------------------------------------------------

    public MeasurementsCriteres getMeasurementsCriteres()
    {
        // The cast holds because init assigns a MeasurementsCriteres to criteres.
        return (MeasurementsCriteres)criteres;
    }

    //--------------------------------------------------------------------------

    public void displaySearchPage()
    {
        CardLayout cards = (CardLayout)getLayout();
        cards.first(this);
        // Component 0 is the search page and 1 the result page, in the order init adds them.
        getComponent(0).setVisible(true);
        getComponent(1).setVisible(false);
        repaint();
    }

    //--------------------------------------------------------------------------

    private void displayResultPage()
    {
        CardLayout cards = (CardLayout)getLayout();
        // last shows the result page, the second card added in init.
        cards.last(this);
        getComponent(0).setVisible(false);
        getComponent(1).setVisible(true);
        repaint();
    }

    //--------------------------------------------------------------------------

    public MeasurementsResultPage getResultPage()
    {
        return resultPage;
    }

    //--------------------------------------------------------------------------

    public MeasurementsCaseTableModel getCaseTableModel()
    {
        return caseTableModel;
    }

    //--------------------------------------------------------------------------

    public MeasurementsEvalTableModel getEvalTableModel()
    {
        return evalTableModel;
    }

    //--------------------------------------------------------------------------
}

//------------------------------------------------------------------------------
