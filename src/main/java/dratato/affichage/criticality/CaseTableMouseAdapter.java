/*
 * Forwards right-button presses on the case table of a CriticalityResultPage to its
 * caseTable_mousePressed; other buttons and other event sources are ignored.
 */
package dratato.affichage.criticality;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class CaseTableMouseAdapter extends MouseAdapter
{
  private final CriticalityResultPage page;

  CaseTableMouseAdapter(final CriticalityResultPage page)
  {
    this.page = page;
  }

  public void mousePressed(final MouseEvent e) 
  {
    if (e.getSource() == page.caseTable && SwingUtilities.isRightMouseButton(e)) 
      page.caseTable_mousePressed(e); 
  }
}
