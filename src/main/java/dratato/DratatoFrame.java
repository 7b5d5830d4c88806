/*
 * Builds the main window: three tabbed panels, a menu bar with look-and-feel, settings, update,
 * quit, database and about entries, and a wait-cursor glass pane. It registers itself as an
 * Observer of the connection manager, and on each notification from it tells every panel that the
 * database changed and redisplays the search pages of the criticality and alarms panels. Closing
 * the window or choosing Quit ends the process.
 */
package dratato;

import dratato.affichage.alarms.AlarmsPanel;
import dratato.affichage.composants.AboutBox;
import dratato.affichage.composants.WarningBox;
import dratato.affichage.criticality.CriticalityPanel;
import dratato.affichage.measurements.MeasurementsPanel;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBConnectionManager;
import dratato.error.ErrorHandler;
import dratato.utils.SettingsDialog;
import dratato.utils.WindowToolbox;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DratatoFrame extends JFrame implements Observer
{
	private static ErrorHandler errorHandlerDialog;
	private static ErrorHandler errorHandlerConsole;
	private CriticalityPanel criticalityPanel = null;
	private AlarmsPanel alarmsPanel = null;
	private MeasurementsPanel measurementsPanel = null;
	
	private JMenuBar menuApp = new JMenuBar();
	private JMenu menuFile = new JMenu("File");
	
	private JMenu menuFileLook = new JMenu("Look");

	private JCheckBoxMenuItem menuFileLookMetal = new JCheckBoxMenuItem("Look Metal");
	private JCheckBoxMenuItem menuFileLookMotif = new JCheckBoxMenuItem("Look Motif");
	/**
	 * The label carries the os.name system property.
	 */
	private JCheckBoxMenuItem menuFileLookOS = new JCheckBoxMenuItem("Look " + System.getProperty("os.name"));

	private JMenuItem menuFileSettings = new JMenuItem("Settings", KeyEvent.VK_S);
	private JMenuItem menuFileUpdate = new JMenuItem("Check update...", KeyEvent.VK_U);
	private JMenuItem menuFileQuit = new JMenuItem("Quit", KeyEvent.VK_Q);

	private JMenu menuDatabase;

	private JMenuItem menuDatabaseConnect = new JMenuItem("Connect...");
	
	private JMenu menuAbout = new JMenu("About");
	private JMenuItem menuAboutDratato = new JMenuItem("About D.I.C.E.");
	private JMenuItem menuAboutDisclaimer = new JMenuItem("Disclaimer");

	/**
	 * Registering as observer comes first; if the connection manager can't be obtained, the
	 * failure is printed and the frame is built without notifications.
	 */
	public DratatoFrame(DratatoApp app)
	{
		super("D.I.C.E.");
		
		try 
		{
			DBConnectionManager.getInstance().addObserver(this);
		}
		catch(DBConnectionException e)
		{
			e.printStackTrace();
		}
		
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try 
		{
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			// Leaves a 100-pixel margin in each direction: a 1920x1080 screen gives a 1820x980
			// window, which is then centered.
			setSize(d.width - 100,d.height - 100);
			WindowToolbox.centerWindowOnScreen(this);
			setResizable(true);
			
			// Any exception from building the content is printed, not rethrown, so the frame may
			// be shown with whatever was built.
			init();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	//Help | About action performed
	public void about_actionPerformed(ActionEvent e) 
	{
		AboutBox dlg = new AboutBox();
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		// Centers the dialog over the frame: a 1000-wide frame at x 50 and a 400-wide dialog give
		// x = 300 + 50 = 350.
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.show();
	}
	
	public void buildMenus()
	{
		menuApp.add(menuFile);
		menuFile.setMnemonic(KeyEvent.VK_F);
		
		try 
		{
			// The Database menu is supplied by the connection manager; if it is unavailable, the
			// bar holds only File and About.
			menuDatabase = DBConnectionManager.getInstance().getMenu(this);
			
			menuApp.add(menuDatabase);
			menuDatabase.setMnemonic(KeyEvent.VK_D);
		}
		catch(DBConnectionException e)
		{
			e.printStackTrace();
		}
		
		menuApp.add(menuAbout);
		menuAbout.setMnemonic(KeyEvent.VK_A);
		
		menuFile.add(menuFileLook);
		menuFile.add(menuFileSettings);
		menuFile.addSeparator();
		menuFile.add(menuFileUpdate);
		menuFile.addSeparator();
		menuFile.add(menuFileQuit);
		// Alt+Q quits at once, with no confirmation.
		menuFileQuit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, java.awt.Event.ALT_MASK));
		
		menuFileLook.add(menuFileLookMetal);
		menuFileLook.add(menuFileLookMotif);
		menuFileLook.add(menuFileLookOS);
		
		menuAbout.add(menuAboutDratato);
		menuAbout.add(menuAboutDisclaimer);
		
		menuFileLookMetal.addActionListener
		(
			new ActionListener() 
			{
				// Each look item clears the other two, so at most one stays checked; none is
				// checked at startup even though main set the system look.
				public void actionPerformed(ActionEvent ae) 
				{
					menuFileLookMotif.setState(false);
					menuFileLookOS.setState(false);
					
					try 
					{
						setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		);
	
		menuFileLookMotif.addActionListener
		(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent ae) 
				{
					menuFileLookMetal.setState(false);
					menuFileLookOS.setState(false);
	
					try 
					{
						setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		);

		menuFileLookOS.addActionListener
		(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent ae) 
				{
					menuFileLookMetal.setState(false);
					menuFileLookMotif.setState(false);
	
					try 
					{
						setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		);

		menuFileSettings.addActionListener
		(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent ae) 
				{
					SettingsDialog dlg = new SettingsDialog();
					dlg.setVisible(true);
				}
			}
		);

		menuFileUpdate.addActionListener
		(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent ae) 
				{
					// Runs on the event thread; it closes and reopens the database connection and
					// may exit the process.
					DratatoApp.checkUpdateNow();
				}
			}
		);

		menuFileQuit.addActionListener
		(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent ae) 
				{
					System.exit(0);
				}
			}
		);
		
		menuAboutDratato.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				about_actionPerformed(ae);
			}
		});
		
		menuAboutDisclaimer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				WarningBox.show(DratatoFrame.this, "disclaimer.message");
			}
		});
		
		setJMenuBar(menuApp);
	}
	
	/**
	 * Sends the throwable to every handler that is set, and prints its stack trace only when
	 * neither is.
	 */
	public static void catchError(Throwable throwable)
	{
		if(errorHandlerConsole != null)
		{
			errorHandlerConsole.catchError(throwable);
		}
		
		if (errorHandlerDialog != null)
		{
			errorHandlerDialog.catchError(throwable);
		}
		
		if (errorHandlerConsole == null && errorHandlerDialog == null)
		{
			throwable.printStackTrace();
		}
	}
	
	private void init() throws Exception
	{
		criticalityPanel = new CriticalityPanel();
		alarmsPanel = new AlarmsPanel();
		measurementsPanel = new MeasurementsPanel();
	                        
		JPanel contentPane = new JPanel();
		contentPane.setName("ContentPane");
		contentPane.setLayout(new BorderLayout());
		
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);

		javax.swing.Icon icon = null;
		// Inserting in index order keeps each index valid; the padded titles widen the tabs.
		tabbedPane.insertTab("     Criticality     ",icon,criticalityPanel,null,0); 
  		tabbedPane.insertTab("     Alarms     ",icon,alarmsPanel,null,1); 
  		tabbedPane.insertTab("     Physics Measurements     ",icon,measurementsPanel,null,2); 

		contentPane.add(tabbedPane, BorderLayout.CENTER);
		
		setContentPane(contentPane);

		// buildMenus adds menus and listeners on each call, so it runs once, here.
		buildMenus();

		// The glass pane carries the wait cursor; DratatoApp.beginWaitCursor and endWaitCursor
		// only toggle its visibility.
		getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		URL resouceURL = getClass().getResource("/dice32x32.gif");
		// The icon is optional: a missing resource leaves the default frame icon.
		if (resouceURL != null)
		{
			setIconImage(new ImageIcon(resouceURL).getImage());
		}
	}
	
	//Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e) 
	{
		super.processWindowEvent(e);
		// The superclass handles the event first; a closing window then ends the process rather
		// than only hiding the frame.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) 
		{
			System.exit(0);
		}
	}
	
	void setLookAndFeel(String lookAndFeelName) 
	{
		try 
		{
			// Loading the class first makes an unavailable look fail before UIManager is touched;
			// updateComponentTreeUI then restyles the components already built, and failures are
			// only printed.
			Class.forName(lookAndFeelName);
			
			UIManager.setLookAndFeel(lookAndFeelName);
			SwingUtilities.updateComponentTreeUI(DratatoFrame.this);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	public void update(final Observable o, final Object arg)
	{	
		// A switch made from the Database menu notifies on its worker thread: the panels are
		// refreshed on the event thread.
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(() -> update(o, arg));
			return;
		}
		try 
		{
			// Only notifications from the connection manager are acted on; all three panels learn
			// of the change before the two search pages are redisplayed.
			if(o.equals(DBConnectionManager.getInstance()))
			{
				getCriticalityPanel().databaseChanged();
				getAlarmsPanel().databaseChanged();
				getMeasurementsPanel().databaseChanged();
				getCriticalityPanel().displaySearchPage();
				getAlarmsPanel().displaySearchPage();
			}
		}
		catch(DBConnectionException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the panel if init did not, so update gets a panel even when init failed before
	 * assigning it.
	 */
	private AlarmsPanel getAlarmsPanel()
	{
		if (this.alarmsPanel == null)
		{
			this.alarmsPanel = new AlarmsPanel();
		}
		
		return alarmsPanel;
	}

	private CriticalityPanel getCriticalityPanel()
	{
		if (this.criticalityPanel == null)
		{
			this.criticalityPanel = new CriticalityPanel();
		}
		
		return criticalityPanel;
	}
	
	private MeasurementsPanel getMeasurementsPanel()
	{
		if (this.measurementsPanel == null)
		{
			this.measurementsPanel = new MeasurementsPanel();
		}
		
		return measurementsPanel;
	}
}
