package dratato.utils;

import dratato.DratatoApp;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Event queue showing the wait cursor while an event takes longer than the
 * given delay to dispatch. Each dispatch, nested ones included (a modal
 * dialog runs its own loop), restarts the delay, so an open dialog does not
 * show the wait cursor.
 */
public class WaitCursorEventQueue extends EventQueue
{
	private int delay;
	private Timer timer = new Timer(true);
	private TimerTask task;
	private boolean waiting = false;

	public WaitCursorEventQueue(int delay)
	{
		this.delay = delay;
	}

	protected void dispatchEvent(AWTEvent event)
	{
		startTimer();
		try
		{
			super.dispatchEvent(event);
		}
		finally
		{
			stopTimer();
		}
	}

	private synchronized void startTimer()
	{
		if (task != null)
			task.cancel();
		task = new TimerTask()
		{
			public void run()
			{
				beginWait(this);
			}
		};
		timer.schedule(task, delay);
	}

	private synchronized void beginWait(TimerTask expired)
	{
		if (expired == task && !waiting)
		{
			waiting = true;
			DratatoApp.beginWaitCursor();
		}
	}

	private synchronized void stopTimer()
	{
		if (task != null)
			task.cancel();
		task = null;
		if (waiting)
		{
			waiting = false;
			DratatoApp.endWaitCursor();
		}
	}
}
