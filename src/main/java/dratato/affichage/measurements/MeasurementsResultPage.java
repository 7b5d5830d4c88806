/*
 * Builds and drives the results screen of the measurements search. The first tab pairs the
 * evaluations table with the cases table, and the second tab lets the user tick export columns,
 * preview the matching case data and write it to a file. Picking one evaluation row asks the
 * evaluation model's getFils() object to show that evaluation. A single selection in either table
 * enables the PDF or case summary button. Checkbox clicks update the Export object's column
 * choice, which viewData later pushes into the case model's export model, shown through a
 * TableSorter. One shared listener dispatches every button by event source, and popup menus on
 * both tables offer the same actions plus trimming the case list.
 */
package dratato.affichage.measurements;

import dratato.DiceErrorHandler;
import dratato.Trace;
import dratato.affichage.composants.JButtonApp;
import dratato.affichage.composants.JLabelApp;
import dratato.affichage.composants.WarningBox;
import dratato.affichage.modeles.TableSorter;
import dratato.affichage.modeles.measurements.MeasurementsCaseTableModel;
import dratato.affichage.modeles.measurements.MeasurementsEvalTableModel;
import dratato.export.Export;
import dratato.export.ExportAppException;
import dratato.export.ExportFileChooserAccessory;
import dratato.export.ExportMeasurements;
import dratato.metier.measurements.cases.ClefMeasurementsCases;
import dratato.metier.measurements.cases.FabriqueMeasurementsCases;
import dratato.summaries2.HTMLSummary;
import dratato.summaries2.MeasurementCaseXMLSerializer;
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
import javax.swing.table.TableModel;

public class MeasurementsResultPage extends JPanel {
    /**
     * Shared by all six buttons; it tells them apart only by comparing the event source with the
     * button fields, so each button must already exist when an event arrives.
     */
    private MyActionListener myActionListener = new MyActionListener();
    private static final String LABEL_RESULTS = "RESULTS";
    private static final String LABEL_DISPLAY_PDF = "Display Evaluation (PDF document)";
    private static final String LABEL_DISPLAY_SUMMARY = "Display Case";
    private static final String LABEL_SAVE_SUMMARY = "Save summary";
    private static final String LABEL_EXPORT_DATA = "Export Data to file";
    private static final String LABEL_EXPORT_EVALUATIONS = "Export list to file";
    private static final String LABEL_VIEW_DATA = "View Data";
    private static final String LABEL_RETURN_SEARCH = "Return to Search Page";
    /**
     * Static field, reassigned by every call to buildIG with the pane that holds the two tabs.
     */
    private static JTabbedPane resultTabbedPane = null;
    /**
     * Tab titles: index 0 labels the evaluation and case split, index 1 labels the export column
     * selection tab.
     */
    private String[] TabbedPaneTitle = {"Results - Summary of evaluations and cases found", "Results - Selection of details to display"};

    /**
     * Owning panel: it supplies both table models and is asked to show the search page again.
     */
    private MeasurementsPanel parent;
    public JTable caseTable;
    /**
     * Read-only preview of the columns chosen for export, backed by a TableSorter over the case
     * model's export model.
     */
    public JTable caseExportTable;
    public JTable evalTable;

    private JButtonApp jbReturnSearchPage;
    public JButtonApp jbDisplayPDF;
    public JButtonApp jbExportEvaluations;
    public JButtonApp jbDisplaySummary;
    public JButtonApp jbExport;
    private JButtonApp jbView;

    private JSplitPane jpSplitResult;
    private JPanel jpRightSplit;
    private JPanel jpLeftSplit;
    private JPanel jpEvalsButtonsPanel = null;
    private JPanel jpCasesButtonsPanel = null;
    private JScrollPane jpScrollCase;
    private JScrollPane jpScrollEval;
    private JScrollPane jpScrollExport;
    private JSplitPane jpSplitExport;

    /**
     * Holds the column names ticked in the checkboxes and writes table models to files; viewData
     * reads its selectedColumns field.
     */
    private Export export;

    private CaseTableSelectionListener caseTableSelectionListener;
    private EvalTableSelectionListener evalTableSelectionListener;

    /**
     * @param measurementsPanel
     */
    public MeasurementsResultPage(MeasurementsPanel measurementsPanel) {
        super();
        // parent and export must be set before buildIG runs, since the tables take their models
        // from parent and the initial checkbox selection calls export.select.
        parent = measurementsPanel;
        export = new Export();
        buildIG();
    }

    /**
     * construit les boutons
     */
    private void buildButtons() {
        // PDF, summary and data export start disabled and are enabled only by the selection
        // listeners or by viewData; the evaluations export is always available.
        jbDisplayPDF = new JButtonApp(LABEL_DISPLAY_PDF);
        jbDisplayPDF.setEnabled(false);
        jbDisplayPDF.addActionListener(myActionListener);
        jbDisplaySummary = new JButtonApp(LABEL_DISPLAY_SUMMARY);
        jbDisplaySummary.setEnabled(false);
        jbDisplaySummary.addActionListener(myActionListener);
        jbReturnSearchPage = new JButtonApp(LABEL_RETURN_SEARCH);
        jbReturnSearchPage.setName("Return_Search_Page");
        jbReturnSearchPage.addActionListener(myActionListener);
        jbView = new JButtonApp(LABEL_VIEW_DATA);
        jbView.addActionListener(myActionListener);
        jbExport = new JButtonApp(LABEL_EXPORT_DATA);
        jbExport.addActionListener(myActionListener);
        // Stays off until viewData has shown at least one row in the preview.
        jbExport.setEnabled(false);
        jbExportEvaluations = new JButtonApp(LABEL_EXPORT_EVALUATIONS);
        jbExportEvaluations.addActionListener(myActionListener);
        jbExportEvaluations.setEnabled(true);
    }

    /**
     * construit l'interface grapique
     */
    private void buildIG() {
        buildButtons();

        GridBagLayout gridbag = null;
        GridBagConstraints c = null;

        // *** Table final liste des Evaluations ***
        evalTable = new JTable(parent.getEvalTableModel());
        // The evaluations table shares parent's evaluation model, so any change made there shows
        // up here directly.
        evalTable.getTableHeader().setBackground(Color.orange);
        evalTable.validate();
        evalTable.setVisible(true);
        // Single selection because the listener, the PDF button and the popup all act on one
        // evaluation id.
        evalTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        evalTableSelectionListener = new EvalTableSelectionListener();
        evalTable.getSelectionModel().addListSelectionListener(evalTableSelectionListener);
        evalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        evalTable.addMouseListener(new EvalTableMouseAdapter(this));

        // Centrage des colonnes qui sont des Integer
        evalTable.setDefaultRenderer((integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer")), new CenteredIntegerRenderer());

        jpScrollEval = new JScrollPane(
                evalTable,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // The PDF and evaluations export buttons sit side by side above the evaluations table.
        jpEvalsButtonsPanel = new JPanel(new GridLayout(1, 2));
        jpEvalsButtonsPanel.add(jbDisplayPDF);
        jpEvalsButtonsPanel.add(jbExportEvaluations);

        jpLeftSplit = new JPanel(new BorderLayout());
        jpLeftSplit.add(jpEvalsButtonsPanel, BorderLayout.NORTH);
        jpLeftSplit.add(jpScrollEval, BorderLayout.CENTER);

        // *** Table final Liste des Cas ***
        jpCasesButtonsPanel = new JPanel(new GridLayout(1, 1));
        jpCasesButtonsPanel.add(jbDisplaySummary);

        caseTable = new JTable(parent.getCaseTableModel());
        caseTable.getTableHeader().setBackground(Color.orange);
        caseTable.validate();
        caseTable.setVisible(true);
        // Several rows may be selected so the remove and keep popup actions can work on many
        // cases; the summary actions still require exactly one.
        caseTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        caseTableSelectionListener = new CaseTableSelectionListener();
        caseTable.getSelectionModel().addListSelectionListener(caseTableSelectionListener);
        caseTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        caseTable.addMouseListener(new CaseTableMouseAdapter(this));

        jpScrollCase = new JScrollPane(
                caseTable,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        jpRightSplit = new JPanel(new BorderLayout());
        jpRightSplit.add(jpCasesButtonsPanel, BorderLayout.NORTH);
        jpRightSplit.add(jpScrollCase, BorderLayout.CENTER);

        // *** Creation du panel principal ***
        jpSplitResult = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jpLeftSplit, jpRightSplit);
        // Wide divider with one-touch arrows lets the user collapse either table.
        jpSplitResult.setDividerSize(10);
        jpSplitResult.setOneTouchExpandable(true);
        jpSplitResult.setBorder(BorderFactory.createRaisedBevelBorder());

        // *** Creation du panel des checkbox ***
        JPanel jpExportCb = new JPanel();
        jpExportCb.setLayout(new BoxLayout(jpExportCb, BoxLayout.X_AXIS));

        // Each theme gets a vertical column of checkboxes inside its own wrapper panel.
        JPanel[] jpcb = new JPanel[ExportMeasurements.themesCount()];
        JPanel[] jpcbg = new JPanel[ExportMeasurements.themesCount()];

        // For theme i, one checkbox is made per label in ExportMeasurements.table_export[i],
        // colCount(i) of them, all initially unticked.
        for (int i = 0; i < ExportMeasurements.themesCount(); i++) {
            jpcb[i] = new JPanel();
            jpcbg[i] = new JPanel();
            jpcb[i].setLayout(new BoxLayout(jpcb[i], BoxLayout.Y_AXIS));
            jpcbg[i] = new JPanel(new GridLayout(1, 1));
            jpcbg[i].add(jpcb[i]);

            JCheckBox[] cb = new JCheckBox[ExportMeasurements.colCount(i)];

            for (int j = 0; j < ExportMeasurements.colCount(i); j++) {

                cb[j] = new JCheckBox(ExportMeasurements.table_export[i][j], false);
                cb[j].setMargin(new Insets(0, 2, 0, 0));
                jpcb[i].add(cb[j]);
                // The checkbox name equals its label text, and that name is the key passed to
                // export.select and export.deselect.
                cb[j].setName(cb[j].getText());
                // Either change re-enables View Data so the preview can be refreshed once the
                // column choice differs from what is shown.
                cb[j].addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // Click on deselect
                        if (e.getStateChange() == ItemEvent.DESELECTED) {
                            jbView.setEnabled(true);
                            cbx_deselect((JCheckBox) e.getSource());
                        }
                        // Click on select
                        else if (e.getStateChange() == ItemEvent.SELECTED) {
                            jbView.setEnabled(true);
                            cbx_select((JCheckBox) e.getSource());
                        }
                    }
                });
                // The first column of the first theme starts ticked; the item listener is already
                // attached, so setSelected fires it and export holds that column before the user
                // clicks anything.
                if (i == 0 && j == 0) {
                    cb[i].setSelected(true);
                }

            }
            // The theme's header text becomes the titled border around its checkbox column.
            jpcb[i].setBorder(BorderFactory.createTitledBorder(ExportMeasurements.table_export_header[i]));
        }

        // Three vertical holders laid out side by side in the checkbox strip; the next lines place
        // the panels of themes 0, 1 and 2 into them.
        JPanel jpcbgh[] = new JPanel[3];
        for (int i = 0; i < jpcbgh.length; i++) {
            jpcbgh[i] = new JPanel();
            jpcbgh[i].setLayout(new BoxLayout(jpcbgh[i], BoxLayout.Y_AXIS));

            jpExportCb.add(jpcbgh[i]);
        }
        jpcbgh[0].add(jpcbg[0]);
        jpcbgh[1].add(jpcbg[1]);
        jpcbgh[2].add(jpcbg[2]);

        // *** Creation du panel d'en-tête ***
        JLabelApp label = new JLabelApp(LABEL_RESULTS, JLabelApp.CENTER);
        JPanel headerPanel = new JPanel(new GridLayout(1, 2));

        headerPanel.add(label);
        headerPanel.add(jbReturnSearchPage);

        JPanel exportButtons = new JPanel(new GridLayout(1, 2));
        exportButtons.add(jbView);
        exportButtons.add(jbExport);

        // Creation d'un tableModel filtre grace au TableSorter
        MeasurementsCaseTableModel caseTableModel = (MeasurementsCaseTableModel) caseTable.getModel();
        // Wrapping the export model in a TableSorter lets clicks on the preview header sort its
        // rows.
        TableSorter tableSorter = new TableSorter(caseTableModel.getExportModel());

        caseExportTable = new JTable(tableSorter);
        tableSorter.addMouseListenerToHeaderInTable(caseExportTable);
        caseExportTable.getTableHeader().setBackground(Color.orange);
        // Row selection is disabled because the preview offers no row actions.
        caseExportTable.setRowSelectionAllowed(false);
        caseExportTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        caseExportTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Rendu des colonnes qui sont des ExpKey
        caseExportTable.setDefaultRenderer((expKeyClass != null) ? expKeyClass : (expKeyClass = classForName("dratato.metier.cases.ExpKey")), new ExpKeyRenderer());

        // Rendu des colonnes qui sont des doubles
        caseExportTable.setDefaultRenderer((doubleClass != null) ? doubleClass : (doubleClass = classForName("java.lang.Double")), new DoubleRenderer(6));
        // PrecisionDouble columns use the same DoubleRenderer(6) as plain Double columns.
        caseExportTable.setDefaultRenderer((precisionDoubleClass != null) ? precisionDoubleClass : (precisionDoubleClass = classForName("dratato.affichage.modeles.PrecisionDouble")), new DoubleRenderer(6));

        jpScrollExport = new JScrollPane(
                caseExportTable,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        JScrollPane jpScrollCb = new JScrollPane(
                jpExportCb,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Checkboxes on top, preview below, with the divider starting 220 pixels down.
        jpSplitExport = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jpScrollCb, jpScrollExport);
        jpSplitExport.setDividerLocation(220);
        jpSplitExport.setDividerSize(10);
        jpSplitExport.setOneTouchExpandable(true);
        jpSplitExport.setBorder(BorderFactory.createRaisedBevelBorder());

        // This local named export hides the Export field for the rest of buildIG; the checkbox
        // handlers still reach the field through cbx_select and cbx_deselect.
        JPanel export = new JPanel(new BorderLayout());
        export.add(exportButtons, BorderLayout.NORTH);
        export.add(jpSplitExport, BorderLayout.CENTER);

        resultTabbedPane = new JTabbedPane(JTabbedPane.TOP);
        resultTabbedPane.add(TabbedPaneTitle[0], jpSplitResult);
        resultTabbedPane.add(TabbedPaneTitle[1], export);

        // Header with the title and return button above, tabs filling the rest.
        setLayout(new BorderLayout());
        add(headerPanel, BorderLayout.NORTH);
        add(resultTabbedPane, BorderLayout.CENTER);

        // Mode de défilement des viewports
        JTableToolbox.viewportSetScrollMode(jpScrollExport.getViewport());
        // The same scroll mode from JTableToolbox is applied to all three table viewports.
        JTableToolbox.viewportSetScrollMode(jpScrollEval.getViewport());
        JTableToolbox.viewportSetScrollMode(jpScrollCase.getViewport());
    }

    /**
     * Builds the popup from the number of selected cases: exactly one adds display and save
     * summary, one or more adds remove and keep-only, and with none no menu is shown.
     */
    void caseTable_mousePressed(MouseEvent e) {
        int nbRowsSelected = caseTable.getSelectedRowCount();
        JPopupMenu menuPopup = new JPopupMenu();
        if (nbRowsSelected == 1) {
            JMenuItem menuItemShowSummary = new JMenuItem(LABEL_DISPLAY_SUMMARY);
            menuItemShowSummary.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    try {
                        // The summary goes to a new temporary HTML file, removed when the JVM
                        // exits, and is then opened in the browser.
                        File tmpFile = File.createTempFile("DICESummary", ".html");
                        tmpFile.deleteOnExit();
                        displayCaseSummary(tmpFile, true);
                    }
                    catch (IOException exc) {
                        JOptionPane.showMessageDialog(MeasurementsResultPage.this, "Can't create temporary file", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
            menuPopup.add(menuItemShowSummary);

            JMenuItem menuItemSaveSummary = new JMenuItem(LABEL_SAVE_SUMMARY);
            menuItemSaveSummary.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Writes the summary to the chosen file, without opening it.
                    JFileChooser fc = new JFileChooser();
                    // Only an approved save dialog writes the file; cancelling does nothing.
                    if (fc.showSaveDialog(MeasurementsResultPage.this) == JFileChooser.APPROVE_OPTION) {
                        displayCaseSummary(fc.getSelectedFile(), false);
                    }
                }
            });
            menuPopup.add(menuItemSaveSummary);
        }
        // With one row selected both groups appear, giving four entries.
        if (nbRowsSelected >= 1) {
            JMenuItem menuItemRemoveSelectedCasesFromList = new JMenuItem("Remove selected case(s) from list");
            menuItemRemoveSelectedCasesFromList.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    removeSelectedCasesFromList();
                }
            });
            menuPopup.add(menuItemRemoveSelectedCasesFromList);

            JMenuItem menuItemKeepOnlySelectedCasesInList = new JMenuItem("Keep only selected case(s) in list");
            menuItemKeepOnlySelectedCasesInList.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    keepOnlySelectedCasesInList();
                }
            });
            menuPopup.add(menuItemKeepOnlySelectedCasesInList);
        }
        if (nbRowsSelected > 0)
            menuPopup.show(e.getComponent(), e.getX(), e.getY());
    }


    private void cbx_deselect(JCheckBox jcb) {
        // The checkbox name serves as the column key for Export.
        export.deselect(jcb.getName());
    }

    private void cbx_select(JCheckBox jcb) {
        export.select(jcb.getName());
    }

    /**
     * Construit la page HTML du cas sélectionné (XML traité par XSL) et ouvre éventuellement le navigateur
     *
     * @param destFile
     * @param launchBrowser
     */
    public void displayCaseSummary(File destFile, boolean launchBrowser) {
        // With zero or several selected cases there is no single case to summarize, so the method
        // returns without output.
        if (caseTable.getSelectedRowCount() != 1)
            return;

        // Column 0 of the case model holds the exp key as a String; it is wrapped in
        // ClefMeasurementsCases to fetch the case from the FabriqueMeasurementsCases instance.
        String expKey = (String) caseTable.getModel().getValueAt(caseTable.getSelectedRow(), 0);

        // The evaluation id comes from column 0 of the selected evaluation row and is passed to
        // the HTML build along with the case.
        String evalId = (String) evalTable.getModel().getValueAt(evalTable.getSelectedRow(), 0);
        try {
            // The case is serialized to XML, then HTMLSummary applies summary_measurement.xslt and
            // writes the result into destFile.
            HTMLSummary.buildHTML(evalId,
                    destFile,
                    MeasurementCaseXMLSerializer.createXMLMeasurementCase(FabriqueMeasurementsCases.getInstance().getCase(new ClefMeasurementsCases(expKey))),
                    "summary_measurement.xslt");
        }
        catch (Throwable t) {
            // Any Throwable from building the page goes to DiceErrorHandler, and the browser is
            // not launched for a page that was not built.
            DiceErrorHandler.catchError(t);
            return;
        }
        // The save action passes false, so the file is only written, never opened.
        if (launchBrowser) {
            try {
                FilesHTML.viewFile(destFile);
            }
            catch (IOException e) {
                JOptionPane.showMessageDialog(this,
                        "Can't launch browser :\n" + e.getMessage() + "\n" +
                        "Please enter path of your HTML browser in Settings dialog (Menu File)",
                        "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * display the pdf evaluation
     */
    public void displayEvaluationPDF() {
        // FilesPdf maps the selected evaluation id to its PDF file and returns null when there is
        // none, which is reported instead of opened.
        String evalId = (String) evalTable.getModel().getValueAt(evalTable.getSelectedRow(), 0);
        File pdfFile = FilesPdf.getEvaluationFile(evalId);

        if (pdfFile == null) {
            JOptionPane.showMessageDialog(this,
                    "Can't find PDF file for evaluation " + evalId,
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        try {
            FilesPdf.viewFile(pdfFile);
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(this,
                    "Can't display PDF file :\n" + pdfFile.toString() + "\n" + e.getMessage() + "\n" +
                    "Please enter path of your PDF viewer in Settings dialog (Menu File)",
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    void evalTable_mousePressed(MouseEvent e) {
        // The menu appears only when an evaluation row is selected; its single entry runs the same
        // code as the PDF button.
        if (evalTable.getSelectedRowCount() > 0) {
            JPopupMenu menuPopup = new JPopupMenu();
            JMenuItem menuItem = new JMenuItem(LABEL_DISPLAY_PDF);
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    displayEvaluationPDF();
                }
            });
            menuPopup.add(menuItem);
            menuPopup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Exporte le TableModel dans un fichier choisi par l'utilisateur, avec un separateur de colonnes
     *
     * @param table
     */
    private void export(TableModel table) {
        // The chooser opens in the last export directory, and the accessory starts with the last
        // columns separator, both read from Settings.
        JFileChooser fc = new JFileChooser(Settings.getString("export.last_path"));
        ExportFileChooserAccessory accessory = new ExportFileChooserAccessory();
        accessory.setColumnsSeparator(Settings.getString("export.columns_separator"));
        fc.setAccessory(accessory);
        int choice = fc.showDialog(this, "Select");
        if (choice != JFileChooser.APPROVE_OPTION) {
            return;
        }

        try {
            export.runExport(table, fc.getSelectedFile(), accessory.getColumnsSeparator());
            // Settings are updated only after runExport succeeds, so a failed export keeps the
            // previous directory and separator.
            Settings.setString("export.last_path", fc.getCurrentDirectory().getAbsolutePath());
            Settings.setString("export.columns_separator", accessory.getColumnsSeparator());
            JOptionPane.showMessageDialog(this, fc.getSelectedFile() + " exported", "DICE Export", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (ExportAppException eae) {
            JOptionPane.showMessageDialog(this, "Exporting " + fc.getSelectedFile() + " failed !\n" + eae.getMessage(), "DICE Export", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * remove the cases which aren't selected
     */
    public void keepOnlySelectedCasesInList() {
        // Collects the keys of the unselected rows first and removes them afterwards, because each
        // removal shifts the row indices. Example: with 5 rows and rows 1 and 3 selected, the
        // array has 5 - 2 = 3 slots, filled with the keys of rows 0, 2 and 4.
        MeasurementsCaseTableModel ctm = (MeasurementsCaseTableModel) caseTable.getModel();
        int[] selectedRows = caseTable.getSelectedRows();
        String[] expKeysToRemove = new String[ctm.getRowCount() - selectedRows.length];
        int k = 0;
        for (int i = 0; i < ctm.getRowCount(); i++) {
            boolean keepRow = false;
            // Linear scan of the selected indices; a row is kept as soon as one index matches it.
            for (int j = 0; j < selectedRows.length; j++) {
                if (selectedRows[j] == i) {
                    keepRow = true;
                    break;
                }
            }
            if (!keepRow) {
                expKeysToRemove[k] = (String) ctm.getValueAt(i, 0);
                k++;
            }
        }
        for (int i = 0; i < expKeysToRemove.length; i++) {
            ctm.removeCase(expKeysToRemove[i]);
        }
    }

    /**
     * remove the selected cases from the list
     */
    public void removeSelectedCasesFromList() {
        MeasurementsCaseTableModel ctm = (MeasurementsCaseTableModel) caseTable.getModel();
        int[] selectedRows = caseTable.getSelectedRows();
        // Keys are read before any removal; removing by index in a loop would go wrong, since with
        // rows 2 and 4 selected, deleting row 2 moves the old row 4 to index 3.
        String[] expKeysToRemove = new String[selectedRows.length];
        for (int i = 0; i < selectedRows.length; i++) {
            expKeysToRemove[i] = (String) ctm.getValueAt(selectedRows[i], 0);
        }
        for (int i = 0; i < expKeysToRemove.length; i++) {
            ctm.removeCase(expKeysToRemove[i]);
        }
    }

    /**
     * Permet l'affichage des données concernant l'export sélectionnées
     */
    private void viewData() {
        // A null selectedColumns means no column has been chosen, and nothing changes. The export
        // button keeps its last state.
        if (export.selectedColumns != null) {
            // View Data stays disabled until a checkbox changes again, showing that the preview
            // matches the current choice.
            jbView.setEnabled(false);
            jbView.repaint();

            MeasurementsCaseTableModel caseTableModel = (MeasurementsCaseTableModel) caseTable.getModel();
            // Setting the column headers on the export model changes what the preview and a later
            // data export contain.
            caseTableModel.getExportModel().setColumnHeaders(export.selectedColumns);
            JTableToolbox.sizeAllColumnsWidthToFit(caseExportTable);

            // Data export is allowed only when the preview has rows, so an empty result cannot be
            // written out.
            if (caseTableModel.getExportModel().getRowCount() != 0) {
                jbExport.setEnabled(true);
            }
            else {
                jbExport.setEnabled(false);
            }
        }
    }

    /**
     * Listener sur evalTable
     *
     */
    private class EvalTableSelectionListener implements ListSelectionListener {

        /**
         * Shows the chosen evaluation's cases in the case table, or clears them when the selection
         * is empty or spans rows.
         */
        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                // The mouse button has not yet been released
                return;
            }
            MeasurementsEvalTableModel etm = (MeasurementsEvalTableModel) evalTable.getModel();
            // The model raises this flag while it changes the selection itself, so those changes
            // do not reload the cases.
            if (etm.disableSelectionEvents) {
                // Selection is changed programmatically
                return;
            }
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            // The selection counts as multiple when its lowest and highest indices differ; on this
            // single-selection table an empty selection is the usual reason to clear.
            boolean multipleSelection = (lsm.getMinSelectionIndex() != lsm.getMaxSelectionIndex());
            if (lsm.isSelectionEmpty() || multipleSelection) {
                jbDisplayPDF.setEnabled(false);
                etm.getFils().emptySelection();
            }
            else {
                jbDisplayPDF.setEnabled(true);
                // The id in column 0 of the selected row tells getFils() which evaluation's cases
                // to show.
                etm.getFils().showEval((String) etm.getValueAt(lsm.getMinSelectionIndex(), 0));
                // Columns are resized after the case table has been refilled for the new
                // evaluation.
                JTableToolbox.sizeAllColumnsWidthToFit(caseTable);
            }
        }
    }

    /**
     * Listener sur caseTable
     */
    private class CaseTableSelectionListener implements ListSelectionListener {

        /**
         * Enables Display Case only for exactly one selected case; for example, rows 2 to 4 give
         * min 2 and max 4, so the button is disabled.
         */
        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                // The mouse button has not yet been released
                return;
            }
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            boolean multipleSelection = (lsm.getMinSelectionIndex() != lsm.getMaxSelectionIndex());
            if (lsm.isSelectionEmpty() || multipleSelection) {
                jbDisplaySummary.setEnabled(false);
            }
            else
                jbDisplaySummary.setEnabled(true);
        }
    }

    /**
     * @return the View Data button
     */
    public JButtonApp getButtonView() {
        // Lets other classes enable or disable View Data, for example after the export model
        // changes.
        return jbView;

    }

    /**
     * Listener click sur le boutons de la page
     */
    private class MyActionListener implements ActionListener {
        /**
         * Each test is independent, and each source matches at most one button.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == jbReturnSearchPage) {
                Trace.message("Click sur button ReturnSearchPage");
                parent.displaySearchPage();
            }
            if (e.getSource() == jbDisplayPDF) {
                displayEvaluationPDF();
            }
            if (e.getSource() == jbDisplaySummary) {
                try {
                    File tmpFile = File.createTempFile("DICESummary", ".html");
                    tmpFile.deleteOnExit();
                    displayCaseSummary(tmpFile, true);
                }
                catch (IOException ex) {
                    JOptionPane.showMessageDialog(MeasurementsResultPage.this, "Can't create temporary file", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
            if (e.getSource() == jbExport) {
                // A warning box, looked up by the export.message key and owned by the nearest
                // Frame above parent, is shown before the file chooser opens.
                WarningBox.show((Frame) SwingUtilities.getAncestorOfClass((frameClass != null) ? frameClass : (frameClass = classForName("java.awt.Frame")), parent), "export.message");
                // Exports the preview's TableSorter model rather than the bare export model.
                export(caseExportTable.getModel());
            }
            if (e.getSource() == jbView) {
                viewData();
            }
            if (e.getSource() == jbExportEvaluations) {
                // The evaluations list is exported straight from its table model, with no column
                // selection.
                export(evalTable.getModel());
            }
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, which is unchecked, so callers need no try
     * block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Cached Class objects, each filled on first use by the null checks in buildIG and
     * actionPerformed, then reused.
     */
    static Class frameClass;
    static Class integerClass;
    static Class expKeyClass;
    static Class doubleClass;
    static Class precisionDoubleClass;

}
