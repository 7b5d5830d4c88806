package dratato.affichage.criticality;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class EvalTableMouseAdapter extends MouseAdapter 
{
  private final CriticalityResultPage page;

  EvalTableMouseAdapter(final CriticalityResultPage page)
  {
    this.page = page;
  }

  public void mousePressed(final MouseEvent e) 
  {
    // Only right-button presses on the evaluation table are forwarded (isMetaDown no longer tells
    // the right button on current Java); left clicks fall through to the table's default handling.
    if (e.getSource() == page.evalTable && SwingUtilities.isRightMouseButton(e)) 
      page.evalTable_mousePressed(e); 
  }
}
