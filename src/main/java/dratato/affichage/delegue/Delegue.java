/*
 * Dispatches button clicks from the search and result pages to the frame, matching the event
 * source by identity against each known button in turn. Search starts a search, reset clears the
 * criteria, and return closes every open plot before showing the search page again; events from
 * any other source are ignored.
 */
package dratato.affichage.delegue;

import dratato.DratatoFrame;
import dratato.Trace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Delegue implements ActionListener {
	//----------------------------------------------------------------------------	
	DratatoFrame parent = null;
	
	//----------------------------------------------------------------------------	
	public Delegue(DratatoFrame _frame){
		parent = _frame;
	}
	//----------------------------------------------------------------------------	
	public void actionPerformed(ActionEvent e) {
        // The pages are fetched from the parent on every check, so the listener always compares
        // against the buttons the frame currently returns.
        if (e.getSource() == parent.getSearchPage().jbSearch) {
        	// search button has been clicked
            Trace.message("Click sur button Search");
            parent.search();
        }else
        if (e.getSource() == parent.getSearchPage().jbReset) {
        	// reset button has been clicked
            Trace.message("Click sur button Reset");
            parent.getCriteres().resetCriteres();
        }else
        if (e.getSource() == parent.getResultPage().jbReturnSearchPage) {
        	// close/return button has been clicked
            Trace.message("Click sur button ReturnSearchPage");
            parent.getResultPage().closeAllPlots();
            parent.displaySearchPage();
        }
	}

}
