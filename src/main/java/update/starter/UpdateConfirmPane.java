/*
 * Shows an update prompt as a Swing panel: an HTML message in a scrolling text pane, and below it
 * a Download button and a Remind button with a combo box of delays. Each child component is built
 * lazily by its getter on first call, and initialize assembles them and attaches one shared
 * listener. A button click goes through EventHandler to a wrapper that calls the public handler.
 * The handler stores a delay in updateWhen and fires an "updateWhen" property change that outside
 * code can listen for. updateWhen is -1 until a button sets it, 0 after Download, and the chosen
 * delay in milliseconds after Remind.
 */
package update.starter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

import update.UpdateInformations;

public class UpdateConfirmPane
    extends JPanel
{
    /**
     * Wraps one delay id so the combo box can show it through toString, and onButtonRemindMe can
     * turn the selected item into milliseconds.
     */
    private class TimeDelay
    {
    	/** The value for when to launch again */
        public static final int ONE_DAY = 1;

        /** The value for when to launch again */
        public static final int ONE_WEEK = 2;

        /** The value for when to launch again */
        public static final int ONE_MONTH = 3;

        /** The value for when to launch again */
        public static final int NEXT_LAUNCH = 9;

        /** The value for when to launch again */
        public static final int FIVE_MINUTES = 10;
        
        /** The time selected */
        private int id;

        public TimeDelay(int id) {
        	this.id = id;
        }
        
        /**
         * Maps the id to a delay in milliseconds and returns -1 for an unknown id; for example,
         * ONE_DAY gives 24*60*60*1000 = 86,400,000.
         */
        public long getMilliseconds() {
        	switch(id) {
        		case ONE_DAY : return 24 * 60 * 60 * 1000;
        		case ONE_WEEK : return 7 * 24 * 60 * 60 * 1000;
        		// The 30L literal makes the product long arithmetic, since 2,592,000,000 is above
        		// the int maximum of 2,147,483,647; the day and week products (86,400,000 and
        		// 604,800,000) still fit in an int.
        		case ONE_MONTH : return 30L * 24 * 60 * 60 * 1000;
        		case NEXT_LAUNCH : return 5 * 1000;
        		case FIVE_MINUTES : return 5 * 60 * 1000;
        		default : return -1;
        	}
        }
        
        /**
         * The combo box renders each item with this text, so it is what the user sees in the delay
         * list.
         */
        public String toString() {
            switch(id) {
        		case ONE_DAY : return "in one day";
        		case ONE_WEEK : return "in one week";
        		case ONE_MONTH : return "in one month";
        		case NEXT_LAUNCH : return "at next launch";
        		case FIVE_MINUTES : return "in 5 minutes";
        		default : return "yesterday";
        	} 
        }
    }
    
    private JButton buttonDownload = null;
    private JButton buttonRemindMe = null;
    private JComboBox comboBoxLater = null;
    private JPanel panelActions = null;
    private JScrollPane scrollPaneMessage = null;
    private JTextPane textPaneMessage = null;
    /**
     * One listener instance serves both buttons, and actionPerformed tells them apart by event
     * source.
     */
    EventHandler eventHandler = new EventHandler();

    class EventHandler implements ActionListener
    {
        /**
         * The source is compared by identity with the getters' results; the buttons already exist
         * by the time an event arrives, so each getter returns the same instance that was
         * registered.
         */
        public void actionPerformed(ActionEvent e)
        {
            if(e.getSource() == UpdateConfirmPane.this.getButtonRemindMe()) {
                UpdateConfirmPane.this.onRemindMeAction(e);
            }
            if(e.getSource() == UpdateConfirmPane.this.getButtonDownload()) {
                UpdateConfirmPane.this.onDownloadAction(e);
            }
        }
    }
    /**
     * Builds the component tree and wires the listeners through initialize.
     */
    public UpdateConfirmPane()
    {
        super();
        initialize();
    }
    public UpdateConfirmPane(LayoutManager layout)
    {
        super(layout);
    }
    public UpdateConfirmPane(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout,isDoubleBuffered);
    }
    public UpdateConfirmPane(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
    }
	
    /**
     * Puts this panel into a new frame sized to the panel's current size and shows it; it returns
     * false right after showing, and updateInfos is not read.
     */
    public boolean confirmUpdate(UpdateInformations updateInfos) {
    	JFrame frame = new JFrame();
        frame.setContentPane(this);
        frame.setSize(getSize());
        frame.show();
        frame.setVisible(true);
   
		return false;
    }
    
    /**
     * The catch keeps an exception from the handler inside this class, where it is printed,
     * instead of letting it propagate into the Swing event dispatch thread.
     */
    private void onRemindMeAction(ActionEvent event)
    {
        try
        {
            onButtonRemindMe();
        }
        catch(Throwable exception)
        {
            handleException(exception);
        }
    }
    private void onDownloadAction(ActionEvent event)
    {
        try
        {
            onButtonDownload();
        }
        catch(Throwable exception)
        {
            handleException(exception);
        }
    }

    /**
     * Insertion order sets the list order, and the first item added to an empty JComboBox becomes
     * the selection, so "at next launch" is preselected.
     */
    private void fillLaterCombo() {
    	getComboBoxLater().addItem(new TimeDelay(TimeDelay.NEXT_LAUNCH));
    	getComboBoxLater().addItem(new TimeDelay(TimeDelay.ONE_DAY));
    	getComboBoxLater().addItem(new TimeDelay(TimeDelay.ONE_WEEK));
    	getComboBoxLater().addItem(new TimeDelay(TimeDelay.ONE_MONTH));
    }
    
    /**
     * Lazy getter: the button is created and configured once, then reused; min, preferred and max
     * are all 130x25, so both buttons keep the same size.
     */
    private JButton getButtonDownload()
    {
        if(buttonDownload == null)
        {
            try
            {
            	buttonDownload = new JButton();
            	buttonDownload.setName("JButtonDownload");
            	buttonDownload.setPreferredSize(new Dimension(130, 25));
            	buttonDownload.setText("Download now");
            	buttonDownload.setMaximumSize(new Dimension(130, 25));
            	buttonDownload.setMinimumSize(new Dimension(130, 25));
            }
            catch(Throwable exception)
            {
                handleException(exception);
            }
        }
        return buttonDownload;
    }
    private JButton getButtonRemindMe()
    {
        if(buttonRemindMe == null)
        {
            try
            {
            	buttonRemindMe = new JButton();
            	buttonRemindMe.setName("JButtonRemindMe");
            	buttonRemindMe.setPreferredSize(new Dimension(130, 25));
            	buttonRemindMe.setText("Remind me ...");
            	buttonRemindMe.setMaximumSize(new Dimension(130, 25));
            	buttonRemindMe.setMinimumSize(new Dimension(130, 25));
            }
            catch(Throwable exception)
            {
                handleException(exception);
            }
        }
        return buttonRemindMe;
    }
    /**
     * fillLaterCombo calls back into this getter, but by then the field is assigned, so it returns
     * the new box instead of recursing.
     */
    private JComboBox getComboBoxLater()
    {
        if(comboBoxLater == null)
        {
            try
            {
            	comboBoxLater = new JComboBox();
            	comboBoxLater.setName("JComboBoxLater");
                fillLaterCombo();
            }
            catch(Throwable exception)
            {
                handleException(exception);
            }
        }
        return comboBoxLater;
    }
    /**
     * Grid positions: Download at column 0 row 0, Remind at column 0 row 1, and the combo at
     * column 1 row 1, next to Remind; weightx=1 on the combo gives the spare width to column 1.
     */
    private JPanel getPanelActions()
    {
        if(panelActions == null)
        {
            try
            {
            	panelActions = new JPanel();
            	panelActions.setName("JPanelActions");
            	panelActions.setLayout(new GridBagLayout());
                GridBagConstraints constraintsComboBoxLater = new GridBagConstraints();
                constraintsComboBoxLater.gridx = 1;
                constraintsComboBoxLater.gridy = 1;
                constraintsComboBoxLater.anchor = GridBagConstraints.WEST;
                constraintsComboBoxLater.weightx = 1;
                constraintsComboBoxLater.insets = new Insets(4, 4, 4, 4);
                // The field is already set at this point, so this nested getter call returns the
                // same panel without rebuilding it.
                getPanelActions().add(getComboBoxLater(), constraintsComboBoxLater);
                GridBagConstraints constraintsButtonRemindMe = new GridBagConstraints();
                constraintsButtonRemindMe.gridx = 0;
                constraintsButtonRemindMe.gridy = 1;
                constraintsButtonRemindMe.fill = GridBagConstraints.HORIZONTAL;
                constraintsButtonRemindMe.anchor = GridBagConstraints.EAST;
                constraintsButtonRemindMe.insets = new Insets(4, 4, 4, 4);
                getPanelActions().add(getButtonRemindMe(), constraintsButtonRemindMe);
                GridBagConstraints constraintsButtonDownload = new GridBagConstraints();
                constraintsButtonDownload.gridx = 0;
                constraintsButtonDownload.gridy = 0;
                constraintsButtonDownload.fill = GridBagConstraints.HORIZONTAL;
                constraintsButtonDownload.anchor = GridBagConstraints.EAST;
                constraintsButtonDownload.insets = new Insets(4, 4, 4, 4);
                getPanelActions().add(getButtonDownload(), constraintsButtonDownload);
            }
            catch(Throwable exception)
            {
                handleException(exception);
            }
        }
        return panelActions;
    }
    private JScrollPane getScrollPaneMessage()
    {
        if(scrollPaneMessage == null)
        {
            try
            {
            	scrollPaneMessage = new JScrollPane();
            	scrollPaneMessage.setName("JScrollPaneMessage");
                // As in getPanelActions, the field is assigned before this call, so the getter
                // returns the new scroll pane.
                getScrollPaneMessage().setViewportView(getTextPaneMessage());
            }
            catch(Throwable exception)
            {
                handleException(exception);
            }
        }
        return scrollPaneMessage;
    }
    private JTextPane getTextPaneMessage()
    {
        if(textPaneMessage == null)
        {
            try
            {
                textPaneMessage = new JTextPane();
                textPaneMessage.setName("JTextPaneMessage");
                textPaneMessage.setBounds(0, 0, 11, 6);
                // With the HTML editor kit installed, setMessage's text is parsed and rendered as
                // HTML rather than shown as plain text.
                textPaneMessage.setEditorKit(new HTMLEditorKit());
            }
            catch(Throwable exception)
            {
                handleException(exception);
            }
        }
        return textPaneMessage;
    }
	/** The value for when to launch again*/
    public long getUpdateWhen() {
        // Returns -1 before any button press, 0 after Download, or the selected delay in
        // milliseconds after Remind.
        return this.fieldUpdateWhen;
    }
    private void handleException(Throwable exception)
    {
        // Prints the exception's string form, then its full stack trace, to standard error.
        System.out.println(exception);
        exception.printStackTrace();
    }
    /**
     * Declared to throw, but the caller in initialize catches Throwable; the getters create the
     * buttons here if they do not exist yet.
     */
    private void initConnections() throws Exception {
        getButtonRemindMe().addActionListener(eventHandler);
        getButtonDownload().addActionListener(eventHandler);
    }
    /**
     * The message pane goes in CENTER, so it takes all space left after the actions panel in
     * SOUTH; the 448x374 size is what callers read through getSize to size their frame.
     */
    private void initialize()
    {
        try
        {
            setName("UpdateConfirmPane");
            setLayout(new BorderLayout());
            setSize(448, 374);
            add(getScrollPaneMessage(), BorderLayout.CENTER);
            add(getPanelActions(), BorderLayout.SOUTH);
            initConnections();
        }
        catch(Throwable exception)
        {
            handleException(exception);
        }
    }
    /**
     * Standalone demo that shows the panel in its own frame and exits the JVM when the window
     * closes.
     */
    public static void main(String[] args)
    {
        try
        {
            JFrame frame = new JFrame();
            UpdateConfirmPane updateConfirmPane = new UpdateConfirmPane();
            frame.setContentPane(updateConfirmPane);
            frame.setSize(updateConfirmPane.getSize());
            frame.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    System.exit(0);
                }
            });
            frame.show();
            // Frame insets are valid only once the frame is shown; adding them to the size keeps
            // the frame's content area at the panel's 448x374.
            Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        }
        catch(Throwable exception)
        {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }
    /**
     * A value of 0 marks that the user chose to update now.
     */
    public void onButtonDownload() {
        setUpdateWhen(0);
    }
    public void onButtonRemindMe() {
    	// Every combo item is a TimeDelay, so the cast holds; for example, picking "in one week"
    	// stores 604,800,000.
    	TimeDelay selected = (TimeDelay) getComboBoxLater().getSelectedItem();
        setUpdateWhen(selected.getMilliseconds());
    }
    /** @param htmlMessage Sets the associated message */
    public void setMessage(String htmlMessage) {
        // Replaces the whole document; the HTML editor kit set in getTextPaneMessage parses the
        // string.
        getTextPaneMessage().setText(htmlMessage);
    }
	/** @param updateWhen the value for when to launch again*/
    public void setUpdateWhen(long updateWhen) {
        long oldValue = this.fieldUpdateWhen;
        this.fieldUpdateWhen = updateWhen;
        // Component.firePropertyChange sends nothing when the old and new values are equal and
        // non-null, so pressing Download twice notifies listeners only once.
        firePropertyChange("updateWhen", new Long(oldValue), new Long(updateWhen));
    }
	/** The value for when to launch again*/
    private long fieldUpdateWhen = -1;
}
