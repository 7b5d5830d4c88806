/*
 * Connects the alarms theme: it owns the criteria, the evaluation and case table models, the
 * search and result pages and a background thread that counts matching cases. init builds these in
 * dependency order and stacks the two pages in a CardLayout. count starts the counter thread or
 * wakes it. search fills the evaluation table, then either shows the result page or warns that
 * there are no results.
 */
package dratato.affichage.alarms;

import dratato.Trace;
import dratato.affichage.ThemePanel;
import dratato.affichage.composants.WarningBox;
import dratato.affichage.modeles.alarms.AlarmsCaseTableModel;
import dratato.affichage.modeles.alarms.AlarmsEvalTableModel;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.alarms.cases.AlarmsCasesCounter;
import dratato.utils.JTableToolbox;

import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

/**
 * Panel du thème des alarmes.
 * Contient les composants du thème.
 * Contient la page de recherche et la page des résultats.
 *
 */
public class AlarmsPanel extends ThemePanel
{
    private AlarmsSearchPage searchPage;
    private AlarmsResultPage resultPage;
    /**
     * Started by the first count call and woken by later ones.
     */
    private AlarmsCasesCounter casesCounterThread;
    private AlarmsCaseTableModel caseTableModel;
    private AlarmsEvalTableModel evalTableModel;
    
    //--------------------------------------------------------------------------

    public AlarmsPanel()
    {
        // All setup is done once, at construction.
        init();
    }

    //--------------------------------------------------------------------------

    private void init()
    {
        // Must come first: the SearchPage constructor reads
        // getCriteres().collecteur.listeCriteresModel, so criteres has to be set before the page
        // is built.
        criteres = new AlarmsCriteres(this);
        evalTableModel = new AlarmsEvalTableModel(this);
        // The case table model is taken from the evaluation model, so both share it rather than
        // creating a second one.
        caseTableModel = evalTableModel.getCaseTableModel();

        setName("AlarmsPane");
        setAutoscrolls(false);
        setBorder(BorderFactory.createEtchedBorder());
    
        searchPage = new AlarmsSearchPage(this);
        resultPage = new AlarmsResultPage(this);
        // Created after searchPage because it needs that page's counter label.
        casesCounterThread = new AlarmsCasesCounter(getAlarmsCriteres(), searchPage.getCasesCounterLabel());

        setLayout(new CardLayout());
        // The search page is added first, so it is component 0 and the first card; the result page
        // is component 1 and the last.
        add(searchPage, "SearchPage");
        add(resultPage, "ResultPage");
    }
    
    //--------------------------------------------------------------------------

    /**
     * Calcule en temps réél le nombre d'enregistrements valides.
     */
    public void count()
    {
        // The first call starts the thread; calls made while it runs call criteresChanged instead
        // of starting it again.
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
            getEvalTableModel().remplirTableau();
            // The result is judged empty when the refilled evaluation table has no rows.
            noResults = getEvalTableModel().getRowCount() == 0;
        }
        catch(DBConnectionException e)
        {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            // On a connection error the message is shown and the current page stays.
            return;
        }

        // Column widths are fitted to the new content in both tables before either page is shown.
        JTableToolbox.sizeAllColumnsWidthToFit(resultPage.evalTable);
        JTableToolbox.sizeAllColumnsWidthToFit(resultPage.caseTable);

        if(noResults)
            WarningBox.show(this, "noresults.message");
        else
            displayResultPage();
    }

    //--------------------------------------------------------------------------

    public AlarmsCriteres getAlarmsCriteres()
    {
        // init assigns an AlarmsCriteres to criteres, which this cast relies on.
        return (AlarmsCriteres)criteres;
    }

    //--------------------------------------------------------------------------

    public void displaySearchPage()
    {
        CardLayout cards = (CardLayout)getLayout();
        // The first card is the search page, and the visibility of both components is also set
        // explicitly.
        cards.first(this);
        getComponent(0).setVisible(true);
        getComponent(1).setVisible(false);
        repaint();
    }

    //--------------------------------------------------------------------------

    private void displayResultPage()
    {
        CardLayout cards = (CardLayout)getLayout();
        // The last card is the result page; it is shown only from search, after a non-empty
        // result.
        cards.last(this);
        getComponent(0).setVisible(false);
        getComponent(1).setVisible(true);
        repaint();
    }

    //--------------------------------------------------------------------------

    public AlarmsResultPage getResultPage()
    {
        return resultPage;
    }

    //--------------------------------------------------------------------------

    public AlarmsCaseTableModel getCaseTableModel()
    {
        return caseTableModel;
    }

    //--------------------------------------------------------------------------

    public AlarmsEvalTableModel getEvalTableModel()
    {
        return evalTableModel;
    }

    //--------------------------------------------------------------------------
}

//------------------------------------------------------------------------------
