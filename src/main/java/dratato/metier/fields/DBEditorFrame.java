/*
 * Shows a Swing window for editing one database element: a DBTreeEditor in the top half of a
 * vertical split, a read-only text pane listing pending modifications below it, and Cancel and
 * Commit buttons along the bottom. Each component is built lazily by its getter on first call and
 * cached in a field, so initialize() builds the whole component tree by asking for the content
 * pane, which in turn asks for its children. The two-argument constructor then hands the view and
 * data to the editor. onDBElementChange rewrites the text pane from the editor's current
 * modification list.
 */
package dratato.metier.fields;

import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionManager;
import dratato.metier.db.DBElementChangeEvent;
import dratato.metier.db.DBElementChangeListener;
import dratato.metier.db.data.DBData;
import dratato.metier.db.data.Evaluation;
import dratato.metier.db.views.DBView;
import dratato.metier.db.views.EvaluationView;
import dratato.utils.ProgressHandlerNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;

public class DBEditorFrame extends JFrame implements DBElementChangeListener {
	/**
	 * Shared by getDBTreeEditor and getElementEditor; whichever runs first creates the editor, and
	 * only getElementEditor sets the parent frame.
	 */
	private DBTreeEditor ivjElementEditor = null;
	private JButton ivjJButtonCancel = null;
	private JButton ivjJButtonCommit = null;
	private JPanel ivjJFrameContentPane = null;
	private JPanel ivjJPanelActions = null;
	private BorderLayout ivjJFrameContentPaneBorderLayout = null;
	private FlowLayout ivjJPanelActionsFlowLayout = null;
	/**
	 * Set only by the two-argument constructor; null when the frame is built with no arguments.
	 */
	private DBView dbView;
	private DBData dbData;
	private JPanel ivjJPanelModifs = null;
 
	private JScrollPane ivjJScrollPaneModifs = null;
	private JSplitPane ivjJSplitPaneVertical = null;
 
	private JTextPane ivjJTextPaneModifs = null;
 
	private BorderLayout ivjJPanelModifsBorderLayout = null;

	/**
	 * Builds the window with no view or data attached to the editor.
	 */
	public DBEditorFrame() {
		super();
		initialize();
	}
	/**
	 * initialize() runs before the fields are set, so the editor is built without a view; the view
	 * and data are then pushed to it explicitly.
	 */
	public DBEditorFrame(DBView dbView, DBData dbData) {
		super();
		initialize();
		
		this.dbData = dbData;
		this.dbView = dbView;
 		getDBTreeEditor().setDBView(dbView);
		getDBTreeEditor().setDBData(dbData);
	}
	/**
	 * Return the DBTreeEditor property value.
	 * @return DBTreeEditor
	 */
	private DBTreeEditor getDBTreeEditor() {
		// Returns the shared editor, creating and sizing it on first use.
		if (ivjElementEditor == null) {
			try {
				ivjElementEditor = new DBTreeEditor();
				ivjElementEditor.setName("ElementEditor");
				ivjElementEditor.setBounds(new Rectangle(0, 0, 561, 438));
				ivjElementEditor.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
				ivjElementEditor.setMinimumSize(new Dimension(2, 2));
				// Reached only if this getter creates the editor; under the constructors shown the
				// editor already exists from initialize(), which builds it through
				// getElementEditor.
				if( dbView != null )
					ivjElementEditor.setDBView(dbView);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjElementEditor;
	}
	/**
	 * Return the ElementEditor property value.
	 * @return dratato.metier.fields.DBTreeEditor
	 */
	private DBTreeEditor getElementEditor() {
		if (ivjElementEditor == null) {
			try {
				ivjElementEditor = new DBTreeEditor();
				ivjElementEditor.setName("ElementEditor");
				ivjElementEditor.setBounds(new Rectangle(0, 0, 561, 438));
				ivjElementEditor.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
				ivjElementEditor.setMinimumSize(new Dimension(2, 2));
				// This is the getter initialize() reaches, via the split pane, so the editor gets
				// this frame as its parent.
				ivjElementEditor.setParentFrame(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjElementEditor;
	}
	/**
	 * Return the JButtonCancel property value.
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCancel() {
		// Fixed at 73 by 27 pixels for both minimum and maximum size; the action command matches
		// the label.
		if (ivjJButtonCancel == null) {
			try {
				ivjJButtonCancel = new JButton();
				ivjJButtonCancel.setName("JButtonCancel");
				ivjJButtonCancel.setText("Cancel");
				ivjJButtonCancel.setMaximumSize(new Dimension(73, 27));
				ivjJButtonCancel.setMinimumSize(new Dimension(73, 27));
				ivjJButtonCancel.setActionCommand("Cancel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonCancel;
	}
	/**
	 * Return the JButtonCommit property value.
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCommit() {
		// Commit is 79 by 27 pixels, six wider than Cancel; its action command is "Commit".
		if (ivjJButtonCommit == null) {
			try {
				ivjJButtonCommit = new JButton();
				ivjJButtonCommit.setName("JButtonCommit");
				ivjJButtonCommit.setText("Commit");
				ivjJButtonCommit.setMaximumSize(new Dimension(79, 27));
				ivjJButtonCommit.setMinimumSize(new Dimension(79, 27));
				ivjJButtonCommit.setActionCommand("Commit");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonCommit;
	}
	/**
	 * Return the JFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(getJFrameContentPaneBorderLayout());
				ivjJFrameContentPane.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
				ivjJFrameContentPane.setMinimumSize(new Dimension(167, 39));
				ivjJFrameContentPane.setBounds(0, 0, 0, 0);
				// The field is already assigned, so these calls return it instead of recursing;
				// BorderLayout puts the button row at the bottom and the split pane in the middle.
				getJFrameContentPane().add(getJPanelActions(), "South");
				getJFrameContentPane().add(getJSplitPaneVertical(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}
	/**
	 * Return the JFrameContentPaneBorderLayout property value.
	 * @return BorderLayout
	 */
	private BorderLayout getJFrameContentPaneBorderLayout() {
		// A local variable with the field's name: each call returns a fresh layout and the field
		// itself stays null.
		BorderLayout ivjJFrameContentPaneBorderLayout = null;
		try {
			ivjJFrameContentPaneBorderLayout = new BorderLayout();
			ivjJFrameContentPaneBorderLayout.setVgap(0);
			ivjJFrameContentPaneBorderLayout.setHgap(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		return ivjJFrameContentPaneBorderLayout;
	}
	/**
	 * Return the JPanelActions property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelActions() {
		if (ivjJPanelActions == null) {
			try {
				ivjJPanelActions = new JPanel();
				ivjJPanelActions.setName("JPanelActions");
				ivjJPanelActions.setLayout(getJPanelActionsFlowLayout());
				ivjJPanelActions.setMinimumSize(new Dimension(167, 37));
				// FlowLayout places components in add order, so Cancel sits left of Commit,
				// centred with 5-pixel gaps.
				getJPanelActions().add(getJButtonCancel(), getJButtonCancel().getName());
				getJPanelActions().add(getJButtonCommit(), getJButtonCommit().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelActions;
	}
	/**
	 * Return the JPanelActionsFlowLayout property value.
	 * @return FlowLayout
	 */
	private FlowLayout getJPanelActionsFlowLayout() {
		// Same pattern as the content pane layout: a new FlowLayout per call, with the field left
		// untouched.
		FlowLayout ivjJPanelActionsFlowLayout = null;
		try {
			ivjJPanelActionsFlowLayout = new FlowLayout();
			ivjJPanelActionsFlowLayout.setAlignment(java.awt.FlowLayout.CENTER);
			ivjJPanelActionsFlowLayout.setVgap(5);
			ivjJPanelActionsFlowLayout.setHgap(5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		return ivjJPanelActionsFlowLayout;
	}
	/**
	 * Return the JPanelModifs property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelModifs() {
		if (ivjJPanelModifs == null) {
			try {
				ivjJPanelModifs = new JPanel();
				ivjJPanelModifs.setName("JPanelModifs");
				ivjJPanelModifs.setLayout(getJPanelModifsBorderLayout());
				ivjJPanelModifs.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
				ivjJPanelModifs.setMinimumSize(new Dimension(32, 48));
				// The modifications panel holds only the scroll pane, stretched to fill it.
				getJPanelModifs().add(getJScrollPaneModifs(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelModifs;
	}
	/**
	 * Return the JPanelModifsBorderLayout property value.
	 * @return BorderLayout
	 */
	private BorderLayout getJPanelModifsBorderLayout() {
		BorderLayout ivjJPanelModifsBorderLayout = null;
		try {
			ivjJPanelModifsBorderLayout = new BorderLayout();
			ivjJPanelModifsBorderLayout.setVgap(0);
			ivjJPanelModifsBorderLayout.setHgap(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		return ivjJPanelModifsBorderLayout;
	}
	/**
	 * Return the JScrollPaneModifs property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPaneModifs() {
		if (ivjJScrollPaneModifs == null) {
			try {
				ivjJScrollPaneModifs = new JScrollPane();
				ivjJScrollPaneModifs.setName("JScrollPaneModifs");
				ivjJScrollPaneModifs.setOpaque(true);
				// Only vertical scrolling is offered, and its bar appears just when the text is
				// taller than the view.
				ivjJScrollPaneModifs.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				ivjJScrollPaneModifs.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				getJScrollPaneModifs().setViewportView(getJTextPaneModifs());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneModifs;
	}

	
 
	private JSplitPane getJSplitPaneVertical() {
		if (ivjJSplitPaneVertical == null) {
			try {
				ivjJSplitPaneVertical = new JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT);
				ivjJSplitPaneVertical.setName("JSplitPaneVertical");
				ivjJSplitPaneVertical.setBackground(new Color(204,204,204));
				ivjJSplitPaneVertical.setForeground(new Color(0,0,0));
				// The divider starts 450 pixels from the top, leaving most of the 593-pixel-high
				// frame to the editor.
				ivjJSplitPaneVertical.setDividerLocation(450);
				ivjJSplitPaneVertical.setFont(new Font("Dialog", Font.PLAIN, 12));
				ivjJSplitPaneVertical.setMinimumSize(new Dimension(34, 52));
				// Top holds the tree editor, bottom the modifications list.
				getJSplitPaneVertical().add(getElementEditor(), "top");
				getJSplitPaneVertical().add(getJPanelModifs(), "bottom");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJSplitPaneVertical;
	}
	/**
	 * Return the JTextPaneModifs property value.
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getJTextPaneModifs() {
		if (ivjJTextPaneModifs == null) {
			try {
				ivjJTextPaneModifs = new JTextPane();
				ivjJTextPaneModifs.setName("JTextPaneModifs");
				ivjJTextPaneModifs.setBounds(new Rectangle(0, 0, 84, 51));
				// Read-only: its content comes only from onDBElementChange.
				ivjJTextPaneModifs.setEditable(false);
				// This later call replaces the bounds set just above.
				ivjJTextPaneModifs.setBounds(0, 0, 653, 467);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextPaneModifs;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Initializes the frame.
	 */
	private void initialize() {
		try {
			setName("DBEditorFrame");
			// Closing disposes only this frame; main adds its own listener to end the process.
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			// Places the frame at the screen origin at 658 by 593 pixels; setSize repeats the same
			// size.
			setBounds(new Rectangle(0, 0, 658, 593));
			setSize(658, 593);
			setTitle("Evaluation");
			// Asking for the content pane builds every child component through the lazy getters.
			setContentPane(getJFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			DBConnectionManager cm = DBConnectionManager.getInstance();
			// The connection named "Local" must be made current before getCurrentConnection
			// returns it for the load below.
			cm.setCurrentConnection("Local", new ProgressHandlerNull());
			DBConnection conn = cm.getCurrentConnection();
			DBView dbView = new EvaluationView();
			// Loads one evaluation by its identifier to fill the editor.
			DBData dbData = Evaluation.get(conn, "LEU-COMP-THERM-011");
			DBEditorFrame aDBEditorFrame;
			aDBEditorFrame = new DBEditorFrame(dbView, dbData);
			// Needed because the frame only disposes itself on close; this ends the JVM when the
			// window closes.
			aDBEditorFrame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			aDBEditorFrame.setVisible(true);
		} catch (Throwable exception) {
			// The message goes to standard error while the stack trace goes to standard output.
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Joins the editor's modifications one per line, each followed by a newline: ["a", "b"] gives
	 * "a\nb\n", and an empty array clears the pane.
	 */
	public void onDBElementChange(DBElementChangeEvent event) {
		String[] modifs = getElementEditor().getModifs();
		StringBuffer buffer = new StringBuffer();
		for( int i = 0; i < modifs.length; i++ ) {
			buffer.append(modifs[i]);
			buffer.append("\n");
		}
		getJTextPaneModifs().setText(buffer.toString());
	}
}
