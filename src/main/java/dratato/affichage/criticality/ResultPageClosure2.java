package dratato.affichage.criticality;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ResultPageClosure2 extends MouseAdapter
{
  private final CriticalityResultPage page;

  ResultPageClosure2(final CriticalityResultPage page)
  {
    this.page = page;
  }

  public void mousePressed(final MouseEvent e) 
  {
    // Same right-button filter as the evaluation table listener, but for the case table; presses
    // from any other source are ignored.
    if (e.getSource() == page.caseTable && e.isMetaDown()) 
      page.caseTable_mousePressed(e); 
  }
}
