package dratato.affichage.alarms;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AlarmsResultPageClosure2 extends MouseAdapter
{
  private final AlarmsResultPage page;

  AlarmsResultPageClosure2(final AlarmsResultPage page)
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
