/*
 * Adds Escape-key hiding to Swing components and windows, and centres a window on the screen.
 */
package dratato.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

/**
 * <p>Title: newdice</p>
 *
 * <p>Description: various toolbox methods for windows</p>
 *
 */

public class WindowToolbox
{

    /**
     * Shared action for both addESCHandler overloads; it only hides the target with
     * setVisible(false) and does not dispose it.
     */
    private static class ESCHandler implements ActionListener
    {
        private Component component;

        public ESCHandler( Component component )
        {
            this.component = component;
        }

        public void actionPerformed( ActionEvent event )
        {
            component.setVisible( false );
        }
    }

    public static void addESCHandler( JComponent component )
    {
    	ActionListener actionListener = new ESCHandler(component);
        KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE,
                                                   0 );
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whenever the window holding the component has
        // focus, not only when the component itself does.
        component.registerKeyboardAction( actionListener,
                                          stroke,
                                          JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    public static void addESCHandler( RootPaneContainer rootPaneContainer )
    {
        // Containers that are not Components get no binding; for a window the binding goes on its
        // root pane and the whole window is hidden.
        if ( rootPaneContainer instanceof Component )
        {
        	ActionListener actionListener = new ESCHandler((Component) rootPaneContainer);
            KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE,
                                                       0 );
            rootPaneContainer.getRootPane().registerKeyboardAction( actionListener,
                                                       stroke,
                                                       JComponent.WHEN_IN_FOCUSED_WINDOW );
        }
    }

    public static void centerWindowOnScreen(Window window){
    	Dimension d = window.getToolkit().getScreenSize();
		int w = window.getSize().width;
		int h = window.getSize().height;
		// The window must be sized first; a 500x300 window on a 1920x1080 screen lands at (710,
		// 390), and one larger than the screen gets negative coordinates.
		window.setLocation( ( d.width - w ) / 2, ( d.height - h ) / 2 );    	
    }
}
