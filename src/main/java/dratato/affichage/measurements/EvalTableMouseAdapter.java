package dratato.affichage.measurements;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class EvalTableMouseAdapter extends MouseAdapter 
{
  private final MeasurementsResultPage page;

  EvalTableMouseAdapter(final MeasurementsResultPage page)
  {
    this.page = page;
  }

  public void mousePressed(final MouseEvent e) 
  {
    // Only right-button presses on the evaluation table are forwarded (since Java 9 isMetaDown is
    // false for them), so left clicks fall through to the table's default handling.
    if (e.getSource() == page.evalTable && SwingUtilities.isRightMouseButton(e)) 
      page.evalTable_mousePressed(e); 
  }
}
