package dratato;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.AbstractButton;

/**
 * Finds and presses the components of the showing windows, as a user would.
 */
public class GuiTest
{
	/** waits (up to 10 s) for a showing component of the given class, named or labelled text */
	public static Component find(Class type, String text) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			Window[] windows = Window.getWindows();
			for (int w = windows.length - 1; w >= 0; w--) // newest first
			{
				Component c = windows[w].isShowing() ? find(windows[w], type, text) : null;
				if (c != null)
					return c;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("not shown : " + text);
	}

	private static Component find(Component c, Class type, String text)
	{
		if (type.isInstance(c) && c.isShowing() && (text.equals(c.getName())
				|| c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))
			return c;
		if (c instanceof Container)
		{
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++)
			{
				Component found = find(children[i], type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** presses the button on the event thread, without waiting for a modal dialog it opens */
	public static void click(final AbstractButton button)
	{
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				button.doClick();
			}
		});
	}
}
