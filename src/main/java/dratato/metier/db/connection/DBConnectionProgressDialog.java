/*
 * Modal Swing dialog for connection progress, with a text pane inside a scroll pane in the center
 * and a Cancel button in a south panel. The getters build each component on first call and are
 * chained from initialize. Only the no-argument constructor calls initialize; the owner, title and
 * modal constructors leave the dialog with default content. newPhase, the
 * DBConnectionProgressHandler hook, has an empty body, and no listener is attached to Cancel.
 */
package dratato.metier.db.connection;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class DBConnectionProgressDialog
	extends JDialog
	implements DBConnectionProgressHandler
{
	/**
	 * Each field stays null until its getter first builds it; later calls return the same
	 * instance.
	 */
	private JButton jButtonCancel = null;
	private JPanel jDialogContentPane = null;
	private JPanel jPanelActions = null;
	private JScrollPane jScrollPaneInfos = null;
	private JTextPane jTextPaneInfos = null;
	/**
	 * This is the default constructor
	 */
	public DBConnectionProgressDialog()
	{
		super();
		initialize();
	}
	/**
	 * @param owner
	 */
	public DBConnectionProgressDialog(Dialog owner)
	{
		// Skips initialize, so no content pane, size or title is set beyond what super receives.
		super(owner);
	}
	/**
	 * @param owner
	 * @param title
	 */
	public DBConnectionProgressDialog(Dialog owner, String title)
	{
		super(owner, title);
	}
	/**
	 * @param owner
	 * @param modal
	 */
	public DBConnectionProgressDialog(Dialog owner, boolean modal)
	{
		super(owner, modal);
	}
	/**
	 * @param owner
	 * @param title
	 * @param modal
	 */
	public DBConnectionProgressDialog(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}
	/**
	 * @param owner
	 */
	public DBConnectionProgressDialog(Frame owner)
	{
		super(owner);
	}
	/**
	 * @param owner
	 * @param title
	 */
	public DBConnectionProgressDialog(Frame owner, String title)
	{
		super(owner, title);
	}
	/**
	 * @param owner
	 * @param modal
	 */
	public DBConnectionProgressDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
	}
	/**
	 * @param owner
	 * @param title
	 * @param modal
	 */
	public DBConnectionProgressDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}
	/**
	 * This method initializes jButtonCancel	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonCancel()
	{
		if (jButtonCancel == null)
		{
			try
			{
				jButtonCancel = new JButton();
				jButtonCancel.setName("JButtonCancel");
				jButtonCancel.setText("Cancel");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return jButtonCancel;
	}
	/**
	 * This method initializes jDialogContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJDialogContentPane()
	{
		if (jDialogContentPane == null)
		{
			try
			{
				jDialogContentPane = new JPanel();
				jDialogContentPane.setName("JDialogContentPane");
				jDialogContentPane.setLayout(new BorderLayout());
				// This recursive call is harmless because the field was assigned just above, so
				// the inner call returns that panel instead of building another.
				getJDialogContentPane().add(getJPanelActions(), BorderLayout.SOUTH);
				getJDialogContentPane().add(getJScrollPaneInfos(), BorderLayout.CENTER);
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return jDialogContentPane;
	}
	/**
	 * This method initializes jPanelActions	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelActions()
	{
		if (jPanelActions == null)
		{
			try
			{
				jPanelActions = new JPanel();
				jPanelActions.setName("JPanelActions");
				jPanelActions.setLayout(new FlowLayout());
				// The button name is passed as a layout constraint, which FlowLayout ignores.
				getJPanelActions().add(getJButtonCancel(), getJButtonCancel().getName());
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return jPanelActions;
	}
	/**
	 * This method initializes jScrollPaneInfos	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneInfos()
	{
		if (jScrollPaneInfos == null)
		{
			try
			{
				jScrollPaneInfos = new JScrollPane();
				jScrollPaneInfos.setName("JScrollPaneInfos");
				getJScrollPaneInfos().setViewportView(getJTextPaneInfos());
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return jScrollPaneInfos;
	}
	/**
	 * This method initializes jTextPaneInfos	
	 * 	
	 * @return javax.swing.JTextPane	
	 */
	private JTextPane getJTextPaneInfos()
	{
		if (jTextPaneInfos == null)
		{
			try
			{
				jTextPaneInfos = new JTextPane();
				jTextPaneInfos.setName("JTextPaneInfos");
				jTextPaneInfos.setBounds(0, 0, 57, 65);
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return jTextPaneInfos;
	}
	/**
	 * Method handleException.
	 * @param exception
	 */
	private void handleException(java.lang.Throwable exception)
	{
	}
	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		try
		{
			this.setName("DBConnectionProgressDialog");
			// Closing the dialog disposes it instead of just hiding it.
			this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			this.setSize(495, 334);
			// Being modal, setVisible(true) blocks the caller until the dialog is closed.
			this.setModal(true);
			this.setTitle("Database connection");
			this.setContentPane(getJDialogContentPane());
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	/**
	 * Run this JDialog as an application
	 * 
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args)
	{
		try
		{
			DBConnectionProgressDialog aDBConnectionProgressDialog;
			aDBConnectionProgressDialog = new DBConnectionProgressDialog();
			aDBConnectionProgressDialog.setModal(true);
			aDBConnectionProgressDialog.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e)
				{
					// Closing the window ends the whole JVM in this standalone run.
					System.exit(0);
				}
			});
			aDBConnectionProgressDialog.setVisible(true);
		}
		catch (java.lang.Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Method newPhase.
	 * @param phase
	 */
	public void newPhase(String phase)
	{
	}

}
