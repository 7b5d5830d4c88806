package dratato.affichage.criticality;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ResultPageClosure extends MouseAdapter 
{
  private final CriticalityResultPage page;

  ResultPageClosure(final CriticalityResultPage page)
  {
    this.page = page;
  }

  public void mousePressed(final MouseEvent e) 
  {
    // Only right-button presses on the evaluation table are forwarded; isMetaDown is true for the
    // right mouse button, so left clicks fall through to the table's default handling.
    if (e.getSource() == page.evalTable && e.isMetaDown()) 
      page.evalTable_mousePressed(e); 
  }
}
