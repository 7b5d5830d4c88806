/*
 * Holds the criticality search and result pages as two cards of one CardLayout and moves between
 * them. init builds the criteria, the evaluation table model (the case table model is taken from
 * it), the search page, a cases-counter thread tied to the search page's label, and the result
 * page. count feeds criteria changes to that thread, and search fills the evaluation model, then
 * either switches to the result page or warns that nothing matched.
 */
package dratato.affichage.criticality;

import dratato.Trace;
import dratato.affichage.ThemePanel;
import dratato.affichage.composants.WarningBox;
import dratato.affichage.modeles.criticality.CaseTableModel;
import dratato.affichage.modeles.criticality.EvalTableModel;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.criticality.cases.CriticalityCasesCounter;
import dratato.utils.JTableToolbox;

import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

/** Panel specific to the criticality database and implements the abstract class {@link dratato.affichage.ThemePanel}.*/

public class CriticalityPanel extends ThemePanel {
	private CriticalitySearchPage searchPage;
	private CriticalityResultPage resultPage;
	/**
	 * Started on the first count() call; after that it is only told that the criteria changed.
	 */
	private CriticalityCasesCounter casesCounterThread;
	/** table model used to display the transposed tables of the criticality database. */
	private CaseTableModel caseTableModel;
	/** table model used to display the non transposed tables of the criticality database. */
	private EvalTableModel evalTableModel;

	public CriticalityPanel() {
		super();
		init();
	}

	/**
	 * criteres is assigned before any page is built, because the search page's buildThemeApp reads
	 * it through getCriticalityCriteres.
	 */
	private void init() {
		criteres = new CriticalityCriteres(this);
		evalTableModel = new EvalTableModel(this);
		caseTableModel = evalTableModel.getCaseTableModel();
		setName("CriticalityPane");
		setAutoscrolls(false);
		setBorder(BorderFactory.createEtchedBorder());

		searchPage = new CriticalitySearchPage(this);
		// Needs the search page's counter label, so it must be created after searchPage.
		casesCounterThread = new CriticalityCasesCounter((CriticalityCriteres) criteres, searchPage
				.getCasesCounterLabel());

		resultPage = new CriticalityResultPage(this);

		// Add order fixes the component indexes: searchPage is 0 and resultPage is 1, which
		// displayResultPage and displaySearchPage rely on through getComponent.
		setLayout(new CardLayout());
		add(searchPage, "SearchPage");
		add(resultPage, "ResultPage");
	}

	/** used to get the {@link CriticalityResultPage} of the database. */
	public CriticalityResultPage getResultPage() {
		return resultPage;
	}

	/** used to get the {@link CriticalitySearchPage} of the database. */
	public CriticalitySearchPage getSearchPage() {
		return searchPage;
	}

	/** used to get the {@link CriticalityCriteres} of the database. */
	public CriticalityCriteres getCriticalityCriteres() {
		return (CriticalityCriteres) criteres;
	}

	/** Displays {@link CriticalityResultPage}.*/
	private void displayResultPage() {
		// cards.last selects the result page (the last card added); the explicit setVisible calls
		// make the same choice on the two components.
		CardLayout cards = (CardLayout) getLayout();
		cards.last(this);
		getComponent(0).setVisible(false);
		getComponent(1).setVisible(true);
		repaint();
	}

	/** Displays {@link CriticalitySearchPage}.*/
	public void displaySearchPage() {
		CardLayout cards = (CardLayout) getLayout();
		cards.first(this);
		getComponent(0).setVisible(true);
		getComponent(1).setVisible(false);
		repaint();
	}

	/**
	 * While the thread is running it is only notified; start() is called only when isAlive() is
	 * false.
	 */
	public void count() {
		if (casesCounterThread.isAlive()) {
			casesCounterThread.criteresChanged();
		} else {
			Trace.message("START");
			casesCounterThread.start();
		}
	}

	/** iniatiates search for evaluation matching the criteria. */
	public void search() {
		// On a DBConnectionException an error dialog is shown and the page stays unchanged;
		// otherwise column widths are refitted even when there are no rows, and the user stays on
		// the search page with a warning when the row count is 0.
		boolean noResults = false;
		try {
			getEvalTableModel().remplirTableau();
			noResults = getEvalTableModel().getRowCount() == 0;
		} catch (DBConnectionException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		JTableToolbox.sizeAllColumnsWidthToFit(resultPage.evalTable);
		JTableToolbox.sizeAllColumnsWidthToFit(resultPage.caseTable);
		if (noResults) {
			WarningBox.show(this, "noresults.message");
		} else {
			displayResultPage();
		}
	}

	/** updates the display of the database selected. */
	public void databaseChanged() {
		// After the superclass handles the change, the view always returns to the search page.
		super.databaseChanged();
		displaySearchPage();
	}

	/**
	 * get the table model used to display the transposed tables of the criticality database.
	 * 
	 * @see CaseTableModel
	 */
	public CaseTableModel getCaseTableModel() {
		return this.caseTableModel;
	}

	/**
	 * get the table model used to display the non transposed tables of the criticality database.
	 * 
	 * @see EvalTableModel
	 */
	public EvalTableModel getEvalTableModel() {
		return this.evalTableModel;
	}
}
