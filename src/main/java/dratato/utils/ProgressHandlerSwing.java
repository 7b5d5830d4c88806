/*
 * Shows progress in a Swing ProgressMonitor that pops up at once and takes its note from message.
 * startTimeoutTask drives two Swing timers that share one handler: one advances the bar every
 * REFRESH_DELAY ms, and the other closes the monitor once the delay has passed.
 */
package dratato.utils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ProgressMonitor;
import javax.swing.Timer;

public class ProgressHandlerSwing extends ProgressMonitor implements ProgressHandler
{
  private Timer refreshTimer;
  private Timer timeoutTimer;
  private static final int REFRESH_DELAY = 100; // default update delay for swing timer

  // simple handler for the javax.swing.Timer class
  private class TimerHandler implements ActionListener
  {
    private ProgressMonitor pm;
    private int progress;
    public TimerHandler(ProgressMonitor pm) // we need to save our progress bar
    {
      this.pm = pm;
      this.progress = 0;
    }
    public void actionPerformed(ActionEvent ae)
    {
      System.out.println("timer()");
      if (ae.getSource().equals(refreshTimer))
      {
	pm.setProgress(progress++);
	pm.setNote("Time=" + (progress * REFRESH_DELAY) + "ms");
      }

      // pm is this monitor, so close dispatches to the overridden close, which stops both timers
      // before the dialog shuts.
      if (ae.getSource().equals(timeoutTimer))
	pm.close();
    }
  }// TimerHandler class
  
  public ProgressHandlerSwing(Component parentComponent, Object message, String note, int min, int max)
  {
    super(parentComponent, message, note, min, max);

    // start the progress monitor with no delay
    setMillisToDecideToPopup(0);
    setMillisToPopup(0);
  }
  
  public void close()
  {
    if (refreshTimer != null)
      {
	refreshTimer.stop();
	refreshTimer = null;
      }
    if (timeoutTimer != null)
      {
	timeoutTimer.stop();
	timeoutTimer = null;
      }

    super.close();
  }
  public void message(String txt)
  {
    setNote(txt);
  }

  public void startTimeoutTask(int delayMS)
  {
    setMinimum(0);
    // Each refresh tick is one step; for example delayMS=3000 gives a maximum of 30, and after ten
    // ticks the note reads Time=1000ms.
    setMaximum(delayMS/REFRESH_DELAY);

    TimerHandler timerHandler = new TimerHandler(this);
    
    refreshTimer = new Timer(REFRESH_DELAY, timerHandler);
    refreshTimer.setRepeats(true);
    timeoutTimer = new Timer(delayMS, timerHandler);
    timeoutTimer.setRepeats(false);
    refreshTimer.start();
    timeoutTimer.start();
  }
}
