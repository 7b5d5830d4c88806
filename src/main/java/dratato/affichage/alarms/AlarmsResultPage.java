/*
 * Builds the alarm results panel, which has two tabs. The first tab splits an evaluation table on
 * the left from a case table on the right; each table has a display button that its selection
 * listener enables, and a popup menu. The second tab lets the user tick columns grouped by
 * ExportAlarms themes, show them in a sortable export table, and write them to a file. Both
 * tables' models come from the parent AlarmsPanel, and the case model also supplies the export
 * model used by the second tab. Checkbox changes update the Export object's column list; viewData
 * pushes that list into the export model's headers, and export() writes those rows out.
 */
package dratato.affichage.alarms;

import dratato.Trace;
import dratato.affichage.composants.JButtonApp;
import dratato.affichage.composants.JLabelApp;
import dratato.affichage.composants.WarningBox;
import dratato.affichage.modeles.TableSorter;
import dratato.affichage.modeles.alarms.AlarmsCaseTableModel;
import dratato.affichage.modeles.alarms.AlarmsEvalTableModel;
import dratato.export.Export;
import dratato.export.ExportAlarms;
import dratato.export.ExportAppException;
import dratato.export.ExportFileChooserAccessory;
import dratato.metier.alarms.cases.ClefAlarmsCases;
import dratato.metier.alarms.cases.FabriqueAlarmsCases;
import dratato.summaries2.AlarmCaseXMLSerializer;
import dratato.summaries2.HTMLSummary;
import dratato.utils.CenteredIntegerRenderer;
import dratato.utils.DoubleRenderer;
import dratato.utils.ExpKeyRenderer;
import dratato.utils.FilesHTML;
import dratato.utils.FilesPdf;
import dratato.utils.JTableToolbox;
import dratato.utils.Settings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AlarmsResultPage extends JPanel
{
    /**
     * One listener is shared by all five buttons; it tells them apart by comparing the event
     * source.
     */
    private MyActionListener myActionListener = new MyActionListener();

    private static final String LABEL_RESULTS = "RESULTS";
    private static final String LABEL_DISPLAY_PDF = "Display Evaluation (PDF document)";
    private static final String LABEL_DISPLAY_SUMMARY = "Display Case";
    private static final String LABEL_SAVE_SUMMARY = "Save summary";
    private static final String LABEL_EXPORT_DATA = "Export Data to file";
    private static final String LABEL_VIEW_DATA = "View Data";
    private static final String LABEL_RETURN_SEARCH = "Return to Search Page";

    // Tabbed pane of results
    private static JTabbedPane resultTabbedPane = null;
    // Titles of tabs
    private String[] TabbedPaneTitle = {"Results - Summary of evaluations and cases found", "Results - Selection of details to display"};

    //Parent
    private AlarmsPanel parent;

    //Tables
    public JTable caseTable; //Table with list cases
    /**
     * Shows the case model's export model through a TableSorter, so header clicks reorder its rows
     * without touching caseTable.
     */
    public JTable caseExportTable; //Table with list cases + columns selected for export
    public JTable evalTable; //Table with list evaluations
    //Buttons
    private JButtonApp jbReturnSearchPage;
    public JButtonApp jbDisplayPDF;
    public JButtonApp jbDisplaySummary;
    public JButtonApp jbExport;
    private JButtonApp jbView;

    //Panels of fist tab results
    private JSplitPane jpSplitResult;
    private JPanel jpRightSplit;
    private JPanel jpLeftSplit;
    private JPanel jpSummaryButtonsPanel = null;
    //Edit table cases with scroll
    private JScrollPane jpScrollCase;
    //Table evaluation with scroll
    private JScrollPane jpScrollEval;

    //Panels of second tab result
    private JScrollPane jpScrollExport;
    private JSplitPane jpSplitExport;
    /**
     * Holds the ticked export column names. The checkbox listeners update it, and viewData and
     * export() read it.
     */
    private Export export;

    private CaseTableSelectionListener caseTableSelectionListener;
    private EvalTableSelectionListener evalTableSelectionListener;

    //Cached classes for the default renderers
    static Class integerClass;
    /**
     * These static Class fields start null, are filled by loadClass the first time buildIG needs
     * each one, and are then shared by every instance.
     */
    static Class expKeyClass;
    static Class doubleClass;
    static Class precisionDoubleClass;

    /**
     * parent and export must be set before buildIG runs, because buildIG reads both table models
     * from parent and wires checkboxes that call export.
     */
    public AlarmsResultPage(AlarmsPanel alarmsPanel)
    {
	super();
	parent = alarmsPanel;
	export = new Export();
	buildIG();
    }

    /**
     * The PDF, Display Case and Export buttons start disabled; the selection listeners and
     * viewData enable them later. View starts enabled.
     */
    private void buildButtons()
    {
	/**EVAL */
	jbDisplayPDF = new JButtonApp(LABEL_DISPLAY_PDF);
	jbDisplayPDF.setEnabled(false);
	jbDisplayPDF.addActionListener(myActionListener);
	/**CASES */
	jbDisplaySummary = new JButtonApp(LABEL_DISPLAY_SUMMARY);
	jbDisplaySummary.setEnabled(false);
	jbDisplaySummary.addActionListener(myActionListener);
	/**RESULTS */
	jbReturnSearchPage = new JButtonApp(LABEL_RETURN_SEARCH);
	jbReturnSearchPage.setName("Return_Search_Page");
	jbReturnSearchPage.addActionListener(myActionListener);
	jbView = new JButtonApp(LABEL_VIEW_DATA);
	jbView.addActionListener(myActionListener);
	jbExport = new JButtonApp(LABEL_EXPORT_DATA);
	jbExport.addActionListener(myActionListener);
	jbExport.setEnabled(false);
    }

    private void buildIG()
    {
	buildButtons();

	GridBagLayout gridbag =  null;
	GridBagConstraints c =  null;

	//Table EVALUATION
	evalTable = new JTable(parent.getEvalTableModel());
	evalTable.getTableHeader().setBackground(Color.orange);
	evalTable.validate();
	evalTable.setVisible(true);
	// Single selection means the PDF action and the evaluation listener always work on at most one
	// evaluation row.
	evalTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	evalTableSelectionListener = new EvalTableSelectionListener();
	evalTable.getSelectionModel().addListSelectionListener(evalTableSelectionListener);
	evalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	evalTable.addMouseListener(new EvalTableMouseAdapter(this));

	//Configure Class for the DEFAUT RENDERER for the evaluation table
	evalTable.setDefaultRenderer(integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass,  new CenteredIntegerRenderer());

	//jpanel with scroll of evaluations
	jpScrollEval = new JScrollPane(evalTable,
				       JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				       JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	//Panel left Button Desplay PDF
	jpLeftSplit = new JPanel(new BorderLayout());
	jpLeftSplit.add(jbDisplayPDF, BorderLayout.NORTH);
	jpLeftSplit.add(jpScrollEval, BorderLayout.CENTER);
	//Panel Summary Button Displau Summary
	jpSummaryButtonsPanel = new JPanel(new GridLayout(1,1));
	jpSummaryButtonsPanel.add(jbDisplaySummary);

	//Table of cases
	caseTable = new JTable(parent.getCaseTableModel());
	caseTable.getTableHeader().setBackground(Color.orange);
	caseTable.validate();
	caseTable.setVisible(true);
	// Multiple intervals are allowed so the popup's remove and keep actions can act on several
	// cases; the display button still needs exactly one row.
	caseTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	caseTableSelectionListener = new CaseTableSelectionListener();
	caseTable.getSelectionModel().addListSelectionListener(caseTableSelectionListener);
	caseTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	caseTable.addMouseListener(new CaseTableMouseAdapter(this));

	//jpanel with scrollListCases
	jpScrollCase = new JScrollPane(caseTable,
				       JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				       JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	//panel right Summary + case
	jpRightSplit = new JPanel(new BorderLayout());
	jpRightSplit.add(jpSummaryButtonsPanel, BorderLayout.NORTH);
	jpRightSplit.add(jpScrollCase, BorderLayout.CENTER);
	//SplitPlane Panel left Eval and Panel right cases
	jpSplitResult = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jpLeftSplit,jpRightSplit);
	jpSplitResult.setDividerSize(10);
	jpSplitResult.setOneTouchExpandable(true);
	jpSplitResult.setBorder(BorderFactory.createRaisedBevelBorder());

	//Panel of export data tab 2
	//Panel to disposing checkbox on right and top side
	JPanel jpExportCb = new JPanel();
        jpExportCb.setLayout(new BoxLayout(jpExportCb, BoxLayout.X_AXIS)); //horizontal disposing

	//Panels to dispose checkbox of each theme on Y axis.
        JPanel [] jpcb = new JPanel[ExportAlarms.themesCount()];
        JPanel [] jpcbg = new JPanel[ExportAlarms.themesCount()];
        for (int i=0; i<ExportAlarms.themesCount(); i++) {
            jpcb[i] = new JPanel();
            jpcbg[i] = new JPanel();
            jpcb[i].setLayout(new BoxLayout(jpcb[i], BoxLayout.Y_AXIS)); //vertical disposing
            jpcbg[i] = new JPanel(new GridLayout(1,1));
            jpcbg[i].add(jpcb[i]);
        }

	//Theme checbox
        for (int i=0; i<ExportAlarms.themesCount(); i++) {
            // Checkbox text comes from ExportAlarms.table_export[theme][column]. The same text
            // becomes the component name, which is the column identifier passed to Export.
            JCheckBox []cb = new JCheckBox[ExportAlarms.colCount(i)];
            for (int j=0; j<ExportAlarms.colCount(i); j++) {
                cb[j] = new JCheckBox(ExportAlarms.table_export[i][j], false);
                cb[j].setMargin(new Insets(0,2,0,0));
                jpcb[i].add(cb[j]);
                cb[j].setName(cb[j].getText());
                // The listener is registered before the default tick below, so that tick also
                // reaches export.select and enables View.
                cb[j].addItemListener(new ItemListener() {
                        public void itemStateChanged(ItemEvent e) {
                            if (e.getStateChange() == ItemEvent.DESELECTED) {
                                jbView.setEnabled(true);
                                cbx_deselect((JCheckBox)(e.getSource()));
                            } else if (e.getStateChange() == ItemEvent.SELECTED) {
                                jbView.setEnabled(true);
                                cbx_select((JCheckBox)(e.getSource()));
                            }
                        }});

                // Only the first column of the first theme starts ticked; cb[i] is cb[0] here
                // because i is 0.
                if ((i==0) && (j==0))
                    cb[i].setSelected(true);
            }
            jpcb[i].setBorder(BorderFactory.createTitledBorder(ExportAlarms.table_export_header[i]));
        }

	//Dispose checkbox in three panels +
        JPanel []jpcbgh = new JPanel[3];
        for (int i=0; i<jpcbgh.length; i++) {
            jpcbgh[i] = new JPanel();
            jpcbgh[i].setLayout(new BoxLayout(jpcbgh[i], BoxLayout.Y_AXIS));
            jpExportCb.add(jpcbgh[i]);
        }
        jpcbgh[0].add(jpcbg[0]);
        jpcbgh[1].add(jpcbg[1]);
        jpcbgh[2].add(jpcbg[2]);

	//jpanels top option avec title Results
	JLabelApp label = new JLabelApp(LABEL_RESULTS, JLabelApp.CENTER );
	JPanel headerPanel = new JPanel(new GridLayout(1,2));
	headerPanel.add(label);
	headerPanel.add(jbReturnSearchPage);

	//Button under panel
	JPanel exportButtons = new JPanel(new GridLayout(1,2));
	exportButtons.add(jbView);
	exportButtons.add(jbExport);

	//Data after viewing
        AlarmsCaseTableModel caseTableModel = (AlarmsCaseTableModel)caseTable.getModel();
        TableSorter tableSorter = new TableSorter(caseTableModel.getExportModel());
        // Create case export table
        caseExportTable = new JTable(tableSorter);
        // Lets clicks on the export table's header sort its rows through the TableSorter.
        tableSorter.addMouseListenerToHeaderInTable(caseExportTable);
        // Configure case export table
        caseExportTable.getTableHeader().setBackground(Color.orange);
        caseExportTable.setRowSelectionAllowed(false);
        caseExportTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        caseExportTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        //Setting default renderer of case export table
        caseExportTable.setDefaultRenderer(expKeyClass == null ? (expKeyClass = loadClass("dratato.metier.cases.ExpKey")) : expKeyClass, new ExpKeyRenderer());
        // Renderers are chosen by column class. ExpKey cells use ExpKeyRenderer, and both Double
        // and PrecisionDouble cells use a DoubleRenderer built with 6.
        caseExportTable.setDefaultRenderer(doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass, new DoubleRenderer(6));
        caseExportTable.setDefaultRenderer(precisionDoubleClass == null ? (precisionDoubleClass = loadClass("dratato.affichage.modeles.PrecisionDouble")) : precisionDoubleClass, new DoubleRenderer(6));

	//Scroll for case export table
        jpScrollExport = new JScrollPane(caseExportTable,
			      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        //Scroll for checkbox panel jpExportCb
        JScrollPane jpScrollCb = new JScrollPane(jpExportCb,
			      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // The checkbox area sits on top and the table below it; the divider starts 220 pixels
        // down.
        jpSplitExport = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jpScrollCb, jpScrollExport);
        jpSplitExport.setDividerLocation(220);
        jpSplitExport.setDividerSize(10);
        jpSplitExport.setOneTouchExpandable(true);
        jpSplitExport.setBorder(BorderFactory.createRaisedBevelBorder());

	// This local panel shadows the export field for the rest of buildIG; the field is not used
	// below this point.
	JPanel export = new JPanel(new BorderLayout());
        export.add(exportButtons, BorderLayout.NORTH);
        export.add(jpSplitExport, BorderLayout.CENTER);

	// Create tabs and add panels to be displayed
	resultTabbedPane = new JTabbedPane(JTabbedPane.TOP);
	resultTabbedPane.add(TabbedPaneTitle[0], jpSplitResult);
	resultTabbedPane.add(TabbedPaneTitle[1], export);

	//Panel main
	setLayout(new BorderLayout());
	add(headerPanel,BorderLayout.NORTH);
	//Panels first tab
	add(resultTabbedPane, BorderLayout.CENTER);

	//Scrollable mode of viewPorts
	JTableToolbox.viewportSetScrollMode(jpScrollExport.getViewport());
	JTableToolbox.viewportSetScrollMode(jpScrollEval.getViewport());
	JTableToolbox.viewportSetScrollMode(jpScrollCase.getViewport());
    }

    // Deal with case table
    void caseTable_mousePressed(MouseEvent e) {
        // Called by the case table's mouse adapter. Display and Save summary are offered only when
        // exactly one row is selected, and Remove and Keep when one or more are selected. With no
        // selection nothing is shown; for example, three selected rows give a two-item menu.
        int nbRowsSelected = caseTable.getSelectedRowCount();
        // Create popup menu
        JPopupMenu menuPopup = new JPopupMenu();
        JMenuItem menuItem;
        if (nbRowsSelected == 1) // One row selected => 2 menu items
	{
	    menuItem = new JMenuItem(LABEL_DISPLAY_SUMMARY);
	    menuItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae) {
			try {
			    // The temporary file is created in the default temporary directory and deleted
			    // when the JVM exits, so the browser has to read it while the application is
			    // running.
			    File tmpFile = File.createTempFile("DICESummary",".html");
			    tmpFile.deleteOnExit();
			    displayCaseSummary(tmpFile, true);
			} catch (IOException ce) {
			    JOptionPane.showMessageDialog(AlarmsResultPage.this, "Can't create temporary file", "Error", JOptionPane.ERROR_MESSAGE);
			}
		    }});
	    menuPopup.add(menuItem);

	    menuItem = new JMenuItem(LABEL_SAVE_SUMMARY);
	    menuItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae) {
			JFileChooser fc = new JFileChooser();
			// The chosen file is written without launching a browser; cancelling the dialog writes
			// nothing.
			int returnVal = fc.showSaveDialog(AlarmsResultPage.this);
			if (returnVal == JFileChooser.APPROVE_OPTION)
			    displayCaseSummary(fc.getSelectedFile(), false);
		    }});
	    menuPopup.add(menuItem);
	}
	if (nbRowsSelected >= 1) // One or more row(s) selected => show remove & keep case(s) menu items
	{
	    menuItem = new JMenuItem("Remove selected case(s) from list");
	    menuItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae) {
			removeSelectedCasesFromList();
		    }});
	    menuPopup.add(menuItem);

	    menuItem = new JMenuItem("Keep only selected case(s) in list");
	    menuItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae) {
			keepOnlySelectedCasesInList();
		    }});
	    menuPopup.add(menuItem);
	}
	// Actually show the popup menu
	if (nbRowsSelected > 0)
	    menuPopup.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Checkbox names equal their labels, so Export receives the column title.
     */
    private void cbx_deselect(JCheckBox jcb)
    {
	export.deselect(jcb.getName());
    }

    private void cbx_select(JCheckBox jcb)
    {
	export.select(jcb.getName());
    }

    // Display summary of selected case
    public void displayCaseSummary(File destFile, boolean launchBrowser)
    {
        // Does nothing unless exactly one row is selected. No row sorter is installed on caseTable
        // here, so the selected view row is used directly as the model row.
        if (caseTable.getSelectedRowCount() != 1)
            return;
        // Column 0 holds the case key string. It is parsed into a ClefAlarmsCases, which also
        // yields the evaluation id.
        String exp_key = (String)caseTable.getModel().getValueAt(caseTable.getSelectedRow(), 0);
        try {
            ClefAlarmsCases clef = new ClefAlarmsCases(exp_key);
            // The case is fetched from the FabriqueAlarmsCases instance, turned into XML, and
            // transformed with AlarmCaseXMLSerializer.XSLT into destFile. Any exception shows a
            // dialog and returns before the browser step.
            HTMLSummary.buildHTML(clef.getEvalId(), destFile, AlarmCaseXMLSerializer.createXMLAlarmCase(FabriqueAlarmsCases.getInstance().getCase(clef)), AlarmCaseXMLSerializer.XSLT);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Can't generate summary :\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Browser failures get their own message, because the summary file has already been
        // written by this point.
        if (launchBrowser) {
            try {
                FilesHTML.viewFile(destFile);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(this, "Can't launch browser :\n" + e.getMessage() + "\nPlease enter path of your HTML browser in Settings dialog (Menu File)", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    // Display PDF of selected evaluation
    public void displayEvaluationPDF()
    {
        // Expects one selected row: the PDF button is enabled only then, and the popup appears
        // only with a selection. Column 0 holds the evaluation id that FilesPdf uses to locate the
        // file.
        String eval_id = (String)evalTable.getModel().getValueAt(evalTable.getSelectedRow(), 0);
        File pdfFile = FilesPdf.getEvaluationFile(eval_id);
        // A null result means no file name could be built; a name whose file does not exist gets a
        // separate message below.
        if (pdfFile == null) {
            JOptionPane.showMessageDialog(this, "Can't build PDF file name", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!pdfFile.exists()) {
            JOptionPane.showMessageDialog(this, "Can't find PDF file :\n" + pdfFile.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            FilesPdf.viewFile(pdfFile);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "Can't display PDF file :\n" + pdfFile.toString() + "\n" + e.getMessage() + "\nPlease enter path of your PDF viewer in Settings dialog (Menu File)", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    // Deal with evaluation table
    void evalTable_mousePressed(MouseEvent e) {
        // No popup is shown without a selection, since displayEvaluationPDF reads the selected
        // row.
        if (evalTable.getSelectedRowCount()<=0)
            return;
        // Create popup menu
        JPopupMenu menuPopup = new JPopupMenu();
        JMenuItem menuItem;
        menuItem = new JMenuItem(LABEL_DISPLAY_PDF);
        menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    displayEvaluationPDF();
                }});
        menuPopup.add(menuItem);
        // Actually show the popup menu
        menuPopup.show(e.getComponent(), e.getX(), e.getY());
    }

    /*
     * Export case table
     */
    private void export()
    {
	//Exporting data
        AlarmsCaseTableModel caseTableModel = (AlarmsCaseTableModel)caseTable.getModel();
        // There is nothing to write when the export model is empty; viewData also keeps the Export
        // button disabled in that case.
        if (caseTableModel.getExportModel().getRowCount()==0)
            return;
        // The data vector is cloned before the header row is inserted at index 0, so the model's
        // own row vector stays unchanged and the written file starts with the column titles.
        Vector listexport = new Vector();
        if (caseTableModel.getExportModel().getDataVector() != null)
            listexport = (Vector)caseTableModel.getExportModel().getDataVector().clone();
        if (caseTableModel.getExportModel().listHeaders != null)
            listexport.insertElementAt(caseTableModel.getExportModel().listHeaders, 0);
        // The chooser opens at the last path and uses the separator stored in Settings. Both are
        // saved back only after runExport succeeds, so a failed export keeps the previous values.
        JFileChooser fc = new JFileChooser(Settings.getString("export.last_path"));
        ExportFileChooserAccessory accessory = new ExportFileChooserAccessory();
        accessory.setColumnsSeparator(Settings.getString("export.columns_separator"));
        fc.setAccessory(accessory);
        int choice = fc.showDialog(this, "Select");
        if (choice != JFileChooser.APPROVE_OPTION)
            return;
        try {
            export.runExport(listexport, fc.getSelectedFile(), accessory.getColumnsSeparator());
            Settings.setString("export.last_path", fc.getCurrentDirectory().getAbsolutePath());
            Settings.setString("export.columns_separator", accessory.getColumnsSeparator());
            JOptionPane.showMessageDialog(this, ""+fc.getSelectedFile()+" exported", "DICE Export", JOptionPane.INFORMATION_MESSAGE);
        } catch (ExportAppException eae) {
            JOptionPane.showMessageDialog(this, "Exporting "+fc.getSelectedFile()+" failed !\n"+eae.getMessage(), "DICE Export", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void keepOnlySelectedCasesInList()
    {
        // Keys are gathered first and removed afterwards because removeCase changes row positions.
        // For example, five rows with rows 1 and 3 selected give an array of three holding the
        // keys of rows 0, 2 and 4.
        AlarmsCaseTableModel ctm = (AlarmsCaseTableModel)caseTable.getModel();
        int[] selectedRows = caseTable.getSelectedRows();
        // Find cases to remove
        String[] expKeysToRemove = new String[ctm.getRowCount() - selectedRows.length];
        int k=0;
        boolean keepRow;
        // Each model row is checked against every selected index; the array's size assumes every
        // selected index is a valid model row.
        for (int i=0 ; i<ctm.getRowCount() ; i++) {
            keepRow = false;
            for (int j=0 ; j<selectedRows.length ; j++)
                if (selectedRows[j]==i) {
                    keepRow = true;
                    break;
                }
            if (!keepRow) {
                expKeysToRemove[k] = (String)ctm.getValueAt(i,0);
                k++;
            }
        }
        // Remove cases
        for (int i=0 ; i<expKeysToRemove.length ; i++)
            ctm.removeCase(expKeysToRemove[i]);
    }

    public void removeSelectedCasesFromList()
    {
        // Keys are read for every selected row before any removal. Removing by index along the way
        // would shift rows: after row 1 goes, the old row 3 becomes row 2.
        AlarmsCaseTableModel ctm = (AlarmsCaseTableModel)caseTable.getModel();
        int[] selectedRows = caseTable.getSelectedRows();
        // Find cases to remove
        String[] expKeysToRemove = new String[selectedRows.length];
        for (int i=0 ; i<selectedRows.length ; i++)
            expKeysToRemove[i] = (String)ctm.getValueAt(selectedRows[i],0);
        // Remove cases
        for (int i=0 ; i<expKeysToRemove.length ; i++)
            ctm.removeCase(expKeysToRemove[i]);
    }

    private class EvalTableSelectionListener implements ListSelectionListener
    {
	public void valueChanged(ListSelectionEvent e)
	{
	    // Intermediate events fired while the user drags are ignored; only the final selection is
	    // handled.
	    if (e.getValueIsAdjusting()) {
		//The mouse button has not yet been released
		return;
	    }

	    AlarmsEvalTableModel etm = (AlarmsEvalTableModel)evalTable.getModel();

	    // While the model's disableSelectionEvents flag is set, selection changes are ignored, so
	    // the model can change the selection without triggering showEval or emptySelection.
	    if (etm.disableSelectionEvents)
		return;

	    ListSelectionModel lsm = (ListSelectionModel)e.getSource();

	    //tester si une seulle ligne est sélectionnée
	    boolean multipleSelection = lsm.getMinSelectionIndex() != lsm.getMaxSelectionIndex();

	    // The minimum and maximum indices differ only when more than one row is selected; for
	    // example, rows 2 to 4 give 2 and 4. An empty or multiple selection disables the PDF
	    // button and calls emptySelection on getFils(). A single row passes its column 0 id to
	    // showEval, and the case table's columns are then refit.
	    if (lsm.isSelectionEmpty() || multipleSelection) {
		// Selection is empty or multiple
		jbDisplayPDF.setEnabled(false);
		etm.getFils().emptySelection();
	    } else{
		// One selection
		jbDisplayPDF.setEnabled(true);
		etm.getFils().showEval((String)etm.getValueAt(lsm.getMinSelectionIndex(), 0));
		JTableToolbox.sizeAllColumnsWidthToFit(caseTable);
	    }
	}
    }

    private class CaseTableSelectionListener implements ListSelectionListener
    {
	public void valueChanged(ListSelectionEvent e)
	{
	    if (e.getValueIsAdjusting()) {
		// The mouse button has not yet been released
		return;
	    }

	    ListSelectionModel lsm = (ListSelectionModel)e.getSource();

	    //tester si une seulle ligne est sélectionnée
	    boolean multipleSelection = lsm.getMinSelectionIndex() != lsm.getMaxSelectionIndex();

	    // As in the evaluation listener, only final events reach here. The display button is
	    // enabled only for a single row, since displayCaseSummary returns without acting
	    // otherwise.
	    if (lsm.isSelectionEmpty() || multipleSelection) {
		// Selection is empty or multiple
		jbDisplaySummary.setEnabled(false);
	    } else {
		// One selection
		jbDisplaySummary.setEnabled(true);
	    }
	}
    }

    private class MyActionListener implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{

	    // Each button is tested with a separate if, and each event source matches at most one of
	    // them.
	    if (e.getSource() == jbReturnSearchPage)
	    {
		Trace.message ("Click sur button ReturnSearchPage");
		parent.displaySearchPage();
	    }

	    if (e.getSource() == jbDisplayPDF) {
              displayEvaluationPDF();
            }

            if (e.getSource() == jbDisplaySummary) {
	      try {
		File tmpFile = File.createTempFile("DICESummary",".html");
		// Same temporary-file path as the popup's Display Case item, so both entry points behave
		// alike.
		tmpFile.deleteOnExit();
		displayCaseSummary(tmpFile, true);
	      } catch (IOException ce) {
		JOptionPane.showMessageDialog(AlarmsResultPage.this, "Can't create temporary file", "Error", JOptionPane.ERROR_MESSAGE);
	      }
	    }

	    if (e.getSource() == jbExport) {
              // A warning keyed by "export.message" is shown before the file chooser, owned by the
              // nearest Frame ancestor of parent. The Frame class is looked up once and kept in
              // frameClass.
              WarningBox.show((Frame)(SwingUtilities.getAncestorOfClass(frameClass==null ? (frameClass = loadClass("java.awt.Frame")) : frameClass, parent)), "export.message");
              export();
            }

            if (e.getSource() == jbView) {
              viewData();
            }
	}
	static Class frameClass;
    }

    private void viewData()
    {
	// Nothing happens until Export holds a column list. View is then disabled until the next
	// checkbox change re-enables it. Export is enabled only if the export model still has rows
	// after its headers are set.
	if (export.selectedColumns != null) {
	    jbView.setEnabled(false);
	    jbView.repaint();
	    AlarmsCaseTableModel caseTableModel = (AlarmsCaseTableModel)caseTable.getModel();
	    caseTableModel.getExportModel().setColumnHeaders(export.selectedColumns);
	    JTableToolbox.sizeAllColumnsWidthToFit(caseExportTable);
	    if (caseTableModel.getExportModel().getRowCount()!=0)
		jbExport.setEnabled(true);
	    else
		jbExport.setEnabled(false);
	}
    }

    //Return view button
    public JButtonApp getButtonView()
    {
	return jbView;
    }

    //Load a class by its name
    static Class loadClass(String className )  {
	// A failed Class.forName lookup is rethrown as NoClassDefFoundError, which is unchecked, so
	// buildIG needs no try block. A missing class stops construction of the page.
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
