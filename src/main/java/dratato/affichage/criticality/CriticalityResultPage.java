/*
 * Shows the results of a criticality search as a Swing panel with a header row of buttons and a
 * tabbed pane whose first two tabs are fixed: a split view of evaluations and cases, and an export
 * view where checkboxes choose columns for a sortable preview table. Every button goes through
 * actionPerformed, while checkbox changes go straight to an Export object that records the chosen
 * column names. View Data pushes that selection into the export model of the parent's case table
 * model. Export Data then writes that model's rows, headed by its column names, to a file the user
 * picks. Spectra and sensitivity plots open as extra tabs numbered through their titles, and two
 * counters track how many of each are open. Case summaries, evaluation PDFs and balance data are
 * all found from column 0 of the selected row.
 */
package dratato.affichage.criticality;

import dratato.DratatoApp;
import dratato.affichage.composants.JButtonApp;
import dratato.affichage.composants.JLabelApp;
import dratato.affichage.composants.WarningBox;
import dratato.affichage.modeles.criticality.CaseTableModel;
import dratato.affichage.modeles.PrecisionDouble;
import dratato.affichage.modeles.TableSorter;
import dratato.export.Export;
import dratato.export.ExportCriticality;
import dratato.export.ExportAppException;
import dratato.export.ExportFileChooserAccessory;
import dratato.graph.SpectraPlotPanel;
import dratato.graph.SensitivityPlotPanel;
import dratato.metier.cases.ExpKey;
import dratato.summaries.SummaryCriticality;
import dratato.summaries.SummaryException;
import dratato.utils.CenteredIntegerRenderer;
import dratato.utils.DoubleRenderer;
import dratato.utils.ExecuteCmd;
import dratato.utils.ExpKeyRenderer;
import dratato.utils.FilesHTML;
import dratato.utils.FilesPdf;
import dratato.utils.JTableToolbox;
import dratato.utils.Settings;
import dratato.utils.WindowToolbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * The page registers itself as action listener of its own buttons. The parent panel supplies both
 * table models and takes control back when the user returns to the search page.
 */
public class CriticalityResultPage extends JPanel implements ActionListener {

    private String RESULT_PAGE_LABEL;
    private String RESULT_EDITBUTTON_LABEL;
    private String RESULT_DISPLAYBUTTON_LABEL;
    private String RESULT_SAVE_SUMMARY_LABEL;
    private String RESULT_EXPORTBUTTON_LABEL;
    private String RESULT_VIEWBUTTON_LABEL;
    private String PLOTPANEL_LABEL;
    private String SENSITIVITY_PLOTPANEL_LABEL;
    private String BALANCE_DATA_LABEL;
    private String SPECTRA_PLOT_LABEL;
    private String SENSITIVITY_PLOT_LABEL;
    private String CLOSE_CURRENT_PLOT_LABEL;
    private String CLOSE_ALL_PLOTS_LABEL;
    private String RESULT_SEARCHBUTTON_LABEL;
    /**
     * Static, so every page instance shares one tabbed pane and each new page replaces it. The
     * plot and close methods of all instances then act on the newest pane.
     */
    private static JTabbedPane resultTabbedPane = null;
    /**
     * Titles of the fixed tabs at indices 0 and 1. They match neither plot prefix, so the
     * plot-closing code never removes them.
     */
    private String[] TabbedPaneTitle = new String[]{"Results - Summary of evaluations and cases found", "Results - Selection of details to display"};
    /**
     * Number of open tabs whose title starts with "Spectra Plot ". When it is zero, the next
     * spectra plot restarts at number 1.
     */
    private int spectraPlotNb = 0;
    /**
     * The same count for tabs whose title starts with "Sensitivity Plot ".
     */
    private int sensitivityPlotNb = 0;
    private CriticalityPanel parent;
    public JTable caseTable;
    /**
     * Shows the case model's export model through a TableSorter, so its columns follow the last
     * View Data selection.
     */
    public JTable caseExportTable;
    public JTable evalTable;
    public JButtonApp spectraPlot, sensitivityPlot, closeCurrentPlot, jbCloseAllPlots, jbReturnSearchPage, jbEditPDF, jbDisplay, jbExport, jbView;
    public JButtonApp jbBalanceData = null;
    private JSplitPane jpSplitResult;
    private JPanel jpRightSplit, jpLeftSplit;
    private JPanel summaryButtonsPanel = null;
    private JScrollPane jpScrollCase, jpScrollEval, jpScrollExport;
    private JSplitPane jpSplitExport;
    /**
     * Records which export columns are selected. The checkbox listeners feed it, and viewData and
     * export read from it.
     */
    private Export export;

    /**
     * Constructor : builds export tables and the GUI associated.
     */
    public CriticalityResultPage(CriticalityPanel frame) {
        super();
        // The parent must be set before buildIG runs, because building the tables reads both
        // models from it.
        parent = frame;
        export = new Export();
        buildIG();
    }

    /**
     * The actionPerformed method in this class is called each time an
     * action event occurs on a registered object.
     */
    public void actionPerformed(ActionEvent e) {
        // Each branch compares the source with one button. The buttons are distinct objects, so at
        // most one branch runs per event.
        if (e.getSource() == spectraPlot) {
            createSpectraPlot();
        }
        if (e.getSource() == sensitivityPlot) {
            createSensitivityPlot();
        }
        if (e.getSource() == closeCurrentPlot) {
            closeCurrentPlot();
        }
        if (e.getSource() == jbCloseAllPlots) {
            closeAllPlots();
        }
        if (e.getSource() == jbReturnSearchPage) {
            // Plot tabs are closed before the switch, so coming back later shows only the two
            // fixed tabs.
            closeAllPlots();
            parent.displaySearchPage();
        }
        if (e.getSource() == jbEditPDF) {
            displayEvaluationPDF();
        }
        if (e.getSource() == jbDisplay) {
            try {
                // The summary goes to a temporary HTML file that is deleted when the JVM exits,
                // and the browser then opens it.
                File tmpFile = File.createTempFile("DICESummary", ".html");
                tmpFile.deleteOnExit();
                displayCaseSummary(tmpFile, true);
            } catch (IOException ioe) {
                JOptionPane.showMessageDialog(this, "Can't create temporary file", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        if (e.getSource() == jbBalanceData) {
            openBalanceData();
        }
        if (e.getSource() == jbExport) {
            // The warning is shown first. export then returns at once if the export model has no
            // rows.
            WarningBox.show(parent, "export.message");
            export();
        }
        if (e.getSource() == jbView) {
            viewData();
        }
    }

    /**
     * buildButtons
     * Builds all the buttons of this page
     */
    private void buildButtons() {
        // Starts disabled, as do Display Case and the balance data button. Nothing in this class
        // enables any of the three again.
        jbEditPDF = new JButtonApp("Display Evaluation (PDF document)");
        jbEditPDF.setEnabled(false);
        jbEditPDF.addActionListener(this);

        jbDisplay = new JButtonApp("Display Case");
        jbDisplay.setEnabled(false);
        jbDisplay.addActionListener(this);

        spectraPlot = new JButtonApp("New Spectra plot");
        spectraPlot.addActionListener(this);

        sensitivityPlot = new JButtonApp("New Sensitivity plot");
        sensitivityPlot.addActionListener(this);

        closeCurrentPlot = new JButtonApp("Close current plot");
        closeCurrentPlot.addActionListener(this);

        jbCloseAllPlots = new JButtonApp("Close all plots");
        jbCloseAllPlots.addActionListener(this);

        jbReturnSearchPage = new JButtonApp("Return to Search Page");
        jbReturnSearchPage.setName("Return_Search_Page");
        jbReturnSearchPage.addActionListener(this);

        jbBalanceData = new JButtonApp("Detailed balance data");
        jbBalanceData.setEnabled(false);
        jbBalanceData.addActionListener(this);

        jbView = new JButtonApp("View Data");
        jbView.addActionListener(this);

        jbExport = new JButtonApp("Export Data to file");
        jbExport.addActionListener(this);
        // Stays disabled until viewData finds rows in the export model.
        jbExport.setEnabled(false);

    }

    /**
     * Builds the GUI of the ResultPage
     */
    private void buildIG() {
        /* Buttons */
        buildButtons();

        /* Evaluations & Cases tables */
        evalTable = new JTable(parent.getEvalTableModel());
        evalTable.getTableHeader().setBackground(Color.orange);
        evalTable.validate();
        evalTable.setVisible(true);
        evalTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The eval table model is added as a selection listener, so it is told of each row change
        // on this table.
        evalTable.getSelectionModel().addListSelectionListener(parent.getEvalTableModel());
        // With auto resize off, column widths stay as set and the horizontal scroll bar appears
        // when the columns are wider than the view.
        evalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        evalTable.addMouseListener(new EvalTableMouseAdapter(this));
        // Integer cells of the evaluation table are drawn centred.
        evalTable.setDefaultRenderer(Integer.class, new CenteredIntegerRenderer());
        jpScrollEval = new JScrollPane(evalTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        /* Left side of main tabbed pane */
        jpLeftSplit = new JPanel(new BorderLayout());
        jpLeftSplit.add(jbEditPDF, BorderLayout.NORTH);
        jpLeftSplit.add(jpScrollEval, BorderLayout.CENTER);

        /* buttons for display & memorize */
        summaryButtonsPanel = new JPanel(new GridLayout(1, 2));
        // Display Case and the balance data button sit side by side above the case table, and both
        // act on the selected case row.
        summaryButtonsPanel.add(jbDisplay);
        summaryButtonsPanel.add(jbBalanceData);

        // Several methods later cast this model to CaseTableModel, so the parent has to supply
        // that type.
        caseTable = new JTable(parent.getCaseTableModel());
        caseTable.getTableHeader().setBackground(Color.orange);
        caseTable.validate();
        caseTable.setVisible(true);
        // Single selection matters because every case action reads only getSelectedRow.
        caseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        caseTable.getSelectionModel().addListSelectionListener(parent.getCaseTableModel());
        caseTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        caseTable.addMouseListener(new CaseTableMouseAdapter(this));
        jpScrollCase = new JScrollPane(caseTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        /* Right side of main tabbed pane */
        jpRightSplit = new JPanel(new BorderLayout());
        jpRightSplit.add(summaryButtonsPanel, BorderLayout.NORTH);
        jpRightSplit.add(jpScrollCase, BorderLayout.CENTER);

        /* Main tabbed pane */
        jpSplitResult = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jpLeftSplit, jpRightSplit);
        jpSplitResult.setDividerSize(10);
        jpSplitResult.setOneTouchExpandable(true);
        jpSplitResult.setBorder(BorderFactory.createRaisedBevelBorder());

        /* Export panel */
        int i, j;
        // Builds the export view: one titled column of checkboxes per export theme, grouped into
        // five vertical stacks.
        JPanel jpExportCb = new JPanel();
        jpExportCb.setLayout(new BoxLayout(jpExportCb, BoxLayout.X_AXIS));
        // ExportCriticality.themesCount() must be at least 11, because the column layout below reads jpcbg[0]
        // through jpcbg[10].
        JPanel jpcb[] = new JPanel[ExportCriticality.themesCount()];
        // jpcbg wraps each theme panel in a one-cell grid, and the stacks below take these
        // wrappers.
        JPanel jpcbg[] = new JPanel[ExportCriticality.themesCount()];
        for (i = 0; i < ExportCriticality.themesCount(); i++) {
            jpcb[i] = new JPanel();
            jpcbg[i] = new JPanel();
            jpcb[i].setLayout(new BoxLayout(jpcb[i], BoxLayout.Y_AXIS));
            jpcbg[i] = new JPanel(new GridLayout(1, 1));
            jpcbg[i].add(jpcb[i]);
            // One checkbox per column name of theme i, with labels taken from
            // ExportCriticality.table_export[i].
            JCheckBox cb[] = new JCheckBox[ExportCriticality.colCount(i)];
            for (j = 0; j < ExportCriticality.colCount(i); j++) {
                cb[j] = new JCheckBox(ExportCriticality.table_export[i][j], false);
                cb[j].setMargin(new Insets(0, 2, 0, 0));
                jpcb[i].add(cb[j]);
                // The name equals the label, and cbx_select and cbx_deselect pass that name to
                // Export. The label text is therefore the key Export receives.
                cb[j].setName(cb[j].getText());
                cb[j].addItemListener(
                    new ItemListener() {
                        public void itemStateChanged(ItemEvent e) {
                            // Any change re-enables View Data, so the preview can be refreshed
                            // after viewData has disabled the button.
                            if (e.getStateChange() == ItemEvent.DESELECTED) {
                                jbView.setEnabled(true);
                                cbx_deselect((JCheckBox)e.getSource());
                            } else if (e.getStateChange() == ItemEvent.SELECTED) {
                                jbView.setEnabled(true);
                                cbx_select((JCheckBox)e.getSource());
                            }
                        }
                    }
                );
                // Only the first checkbox of theme 0 starts selected. Its listener is already
                // attached, so this fires SELECTED and records that column in export before the
                // page is shown.
                if (i == 0 && j == 0)
                    cb[i].setSelected(true);
            }
            jpcb[i].setBorder(BorderFactory.createTitledBorder(ExportCriticality.table_export_header[i]));
        }
        // Five stacks sit side by side: stack 0 holds themes 0 and 3, stack 1 holds 1 and 4, stack
        // 2 holds 2, 5 and 6, stack 3 holds 7, 9 and 10, and stack 4 holds 8. Themes past index 10
        // are built but not added to any stack.
        JPanel jpcbgh[] = new JPanel[5];
        for (i = 0; i < jpcbgh.length; i++) {
            jpcbgh[i] = new JPanel();
            jpcbgh[i].setLayout(new BoxLayout(jpcbgh[i], BoxLayout.Y_AXIS));
            jpExportCb.add(jpcbgh[i]);
        }
        jpcbgh[0].add(jpcbg[0]);
        jpcbgh[0].add(jpcbg[3]);
        jpcbgh[1].add(jpcbg[1]);
        jpcbgh[1].add(jpcbg[4]);
        jpcbgh[2].add(jpcbg[2]);
        jpcbgh[2].add(jpcbg[5]);
        jpcbgh[2].add(jpcbg[6]);
        jpcbgh[3].add(jpcbg[7]);
        jpcbgh[3].add(jpcbg[9]);
        jpcbgh[3].add(jpcbg[10]);
        jpcbgh[4].add(jpcbg[8]);

        JLabelApp label = new JLabelApp("RESULTS", JLabelApp.CENTER);
        // Six equal cells hold the label and the five header buttons.
        JPanel headerPanel = new JPanel(new GridLayout(1, 6));
        headerPanel.add(label);
        headerPanel.add(spectraPlot);
        headerPanel.add(sensitivityPlot);
        headerPanel.add(closeCurrentPlot);
        headerPanel.add(jbCloseAllPlots);
        headerPanel.add(jbReturnSearchPage);
        JPanel exportButtons = new JPanel(new GridLayout(1, 2));
        exportButtons.add(jbView);
        exportButtons.add(jbExport);
        CaseTableModel caseTableModel = (CaseTableModel)caseTable.getModel();
        // The sorter wraps the export model of the case table model, not the case table itself.
        // Header clicks on the export table are handed to the sorter.
        TableSorter tableSorter = new TableSorter(caseTableModel.getExportModel());
        caseExportTable = new JTable(tableSorter);
        tableSorter.addMouseListenerToHeaderInTable(caseExportTable);
        caseExportTable.getTableHeader().setBackground(Color.orange);

        // Row selection is off. No method here reads the preview's selection.
        caseExportTable.setRowSelectionAllowed(false);
        caseExportTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        caseExportTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // ExpKey cells use their own renderer, and both Double and PrecisionDouble cells use
        // DoubleRenderer(6).
        caseExportTable.setDefaultRenderer(ExpKey.class, new ExpKeyRenderer());
        caseExportTable.setDefaultRenderer(Double.class, new DoubleRenderer(6));
        caseExportTable.setDefaultRenderer(PrecisionDouble.class, new DoubleRenderer(6));
        jpScrollExport = new JScrollPane(caseExportTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        JScrollPane jpScrollCb = new JScrollPane(jpExportCb, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jpSplitExport = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jpScrollCb, jpScrollExport);
        // The checkbox area gets the top 320 pixels of the split, and the preview table gets the
        // rest.
        jpSplitExport.setDividerLocation(320);
        jpSplitExport.setDividerSize(10);
        jpSplitExport.setOneTouchExpandable(true);
        jpSplitExport.setBorder(BorderFactory.createRaisedBevelBorder());
        JPanel export = new JPanel(new BorderLayout());
        export.add(exportButtons, BorderLayout.NORTH);
        export.add(jpSplitExport, BorderLayout.CENTER);

        /* Build tabbed pane */
        resultTabbedPane = new JTabbedPane(JTabbedPane.TOP);
        // The order of adding fixes the indices: summary tab 0, export tab 1, and plots from 2
        // upward. closeCurrentPlot relies on this.
        resultTabbedPane.add(TabbedPaneTitle[0], jpSplitResult);
        resultTabbedPane.add(TabbedPaneTitle[1], export);

        /* Page */
        setLayout(new BorderLayout());
        add(headerPanel, BorderLayout.NORTH);
        add(resultTabbedPane, BorderLayout.CENTER);
        // JTableToolbox sets the scroll mode of all three table viewports once the layout is
        // complete.
        JTableToolbox.viewportSetScrollMode(jpScrollExport.getViewport());
        JTableToolbox.viewportSetScrollMode(jpScrollEval.getViewport());
        JTableToolbox.viewportSetScrollMode(jpScrollCase.getViewport());
    }

    /**
     * Mouse press events linked to the CaseTable: shows a popup menu.
     */
    void caseTable_mousePressed(MouseEvent e) {
        // The popup opens only when a case row is selected, because every item reads
        // getSelectedRow.
        if (caseTable.getSelectedRowCount() > 0) {
            JPopupMenu menuPopup = new JPopupMenu();
            JMenuItem menuItemShowSummary = new JMenuItem("Display Case");
            menuItemShowSummary.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        try {
                            File tmpFile = File.createTempFile("DICESummary", ".html");
                            tmpFile.deleteOnExit();
                            displayCaseSummary(tmpFile, true);
                        } catch (IOException ioe) {
                            JOptionPane.showMessageDialog(CriticalityResultPage.this, "Can't create temporary file", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            );
            menuPopup.add(menuItemShowSummary);
            JMenuItem menuItemSaveSummary = new JMenuItem("Save summary");
            menuItemSaveSummary.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JFileChooser fc = new JFileChooser();
                        if (fc.showSaveDialog(CriticalityResultPage.this) == JFileChooser.APPROVE_OPTION) {
                            // Save summary writes the HTML to the chosen file without opening the
                            // browser. Cancelling the chooser does nothing.
                            displayCaseSummary(fc.getSelectedFile(), false);
                        }
                    }
                }
            );
            menuPopup.add(menuItemSaveSummary);
            JMenuItem menuItemRemoveCaseFromList = new JMenuItem("Remove from list");
            menuItemRemoveCaseFromList.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        removeCaseFromList();
                    }
                }
            );
            menuPopup.add(menuItemRemoveCaseFromList);
            // The popup appears at the press point, relative to the component that got the event.
            menuPopup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Deselects the export column named after a checkbox.
     */
    private void cbx_deselect(JCheckBox jcb) {
        export.deselect(jcb.getName());
    }

    /**
     * Selects the export column named after a checkbox.
     */
    private void cbx_select(JCheckBox jcb) {
        export.select(jcb.getName());
    }

    /**
     * Closes all plotpanel
     */
    public void closeAllPlots() {
        // Walks the indices from the end, so removing a tab never shifts a tab not yet visited.
        // For tabs [summary, export, Spectra Plot 1, Sensitivity Plot 1], index 3 is removed
        // first, then index 2.
        for (int i = resultTabbedPane.getTabCount() - 1; i >= 0; i--) {
            if (resultTabbedPane.getTitleAt(i).startsWith("Spectra Plot ") || resultTabbedPane.getTitleAt(i).startsWith("Sensitivity Plot ")) {
                // Selecting the tab and then removing the selected component removes that tab.
                resultTabbedPane.setSelectedIndex(i);
                resultTabbedPane.remove(resultTabbedPane.getSelectedComponent());
            }
        }
        // No plot tabs are left, so both counters reset and the next plots start again at 1.
        spectraPlotNb = 0;
        sensitivityPlotNb = 0;
        // Selection returns to the summary tab whenever any tab remains.
        if (resultTabbedPane.getTabCount() != 0) {
            resultTabbedPane.setSelectedIndex(0);
        }
    }

    /**
     * Closes current plot panel
     */
    public void closeCurrentPlot() {
        // The counter is decremented from the title before the index check. The fixed tabs match
        // neither prefix, so pressing close on index 0 or 1 changes no counter.
        if (resultTabbedPane.getTitleAt(resultTabbedPane.getSelectedIndex()).startsWith("Spectra Plot ")) {
            spectraPlotNb--;
        } else {
            if (resultTabbedPane.getTitleAt(resultTabbedPane.getSelectedIndex()).startsWith("Sensitivity Plot ")) {
                sensitivityPlotNb--;
            }
        }

        // Indices 0 and 1 are the fixed tabs, so only tabs from index 2 upward are removed.
        if (resultTabbedPane.getSelectedIndex() > 1) {
            resultTabbedPane.remove(resultTabbedPane.getSelectedComponent());
            // Once the last plot of either kind is closed, selection returns to the summary tab.
            if ((spectraPlotNb + sensitivityPlotNb) == 0) {
                resultTabbedPane.setSelectedIndex(0);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Cannot close this plot.", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Creates a Sensitivity Plot
     */
    private void createSensitivityPlot() {
        // The panel gets the parent panel for its data and this page as its parent panel.
        SensitivityPlotPanel sensitivityPlotPanel = new SensitivityPlotPanel(parent);
        sensitivityPlotPanel.setParentPanel(this);
        // When no sensitivity plot is counted as open, the new tab is always titled "Sensitivity
        // Plot 1".
        if (sensitivityPlotNb == 0) {
            sensitivityPlotNb++;
            resultTabbedPane.add("Sensitivity Plot 1", sensitivityPlotPanel);
        } else {
            sensitivityPlotNb++;
            // Otherwise the new number is one past that of the last sensitivity tab in tab order,
            // not the lowest free number. With plots 1 and 2 open and 1 closed, the next tab is
            // "Sensitivity Plot 3".
            int availableNb=0; boolean found=false;
            // Find last used plotNb
            for (int i=resultTabbedPane.getTabCount()-1;( i>=0)&&(!found);i--)
                if (resultTabbedPane.getTitleAt(i).startsWith("Sensitivity Plot ")) {
                    // Parses the text after the prefix as an integer. Titles made here always end
                    // in that number.
                    availableNb=new Integer(resultTabbedPane.getTitleAt(i).substring("Sensitivity Plot ".length())).intValue()+1;
                    found=true;
                }
            resultTabbedPane.add(new StringBuffer("Sensitivity Plot ").append(availableNb).toString(), sensitivityPlotPanel);
        }
        // The new plot tab is selected at once, so it becomes the current plot for
        // closeCurrentPlot.
        resultTabbedPane.setSelectedComponent(sensitivityPlotPanel);
    }

    /**
     * Creates a Spectra Plot
     */
    private void createSpectraPlot() {
        // The panel gets the parent panel for its data and this page as its parent panel.
        SpectraPlotPanel plotPanel = new SpectraPlotPanel(parent);
        plotPanel.setParentPanel(this);
        if (spectraPlotNb == 0) {
            spectraPlotNb++;
            resultTabbedPane.add("Spectra Plot 1", plotPanel);
        } else {
            spectraPlotNb++;
            // Numbering works as for sensitivity plots. With Spectra Plot 1 and 2 open, the scan
            // from the last tab finds 2 first and names the new tab Spectra Plot 3.
            int availableNb=0; boolean found=false;
            // Find last used plotNb
            for (int i=resultTabbedPane.getTabCount()-1;( i>=0)&&(!found);i--)
                if (resultTabbedPane.getTitleAt(i).startsWith("Spectra Plot ")) {
                    availableNb=new Integer(resultTabbedPane.getTitleAt(i).substring("Spectra Plot ".length())).intValue()+1;
                    found=true;
                }
            resultTabbedPane.add(new StringBuffer("Spectra Plot ").append(availableNb).toString(), plotPanel);
        }
        // The new spectra tab is selected, so Close current plot acts on it.
        resultTabbedPane.setSelectedComponent(plotPanel);
    }

    /**
     * Displays the summary of a case.
     * @pre DratatoApp.getConnectionManager().getCurrentConnection() != null
     * @param destFile the file to write summary to
     * @param launchBrowser if true launches browser
     * @exception NullPointerException if DratatoApp.getConnectionManager().getCurrentConnection() is null because
     * DratatoApp.getConnectionManager().getCurrentConnection() is used.
     */
    public void displayCaseSummary(File destFile, boolean launchBrowser) {
        // Getting exp_key
        String exp_key = (String)caseTable.getModel().getValueAt(caseTable.getSelectedRow(), 0);

        // Building Summary
        try {
            // exp_key is column 0 of the selected row, read from the model with the view row
            // index; the case table has no sorter, so the two indices agree. SummaryCriticality
            // writes the HTML for that key into destFile over the current connection. On
            // SummaryException the message is shown and the method returns before any browser
            // opens.
            new SummaryCriticality(DratatoApp.getConnectionManager().getCurrentConnection(), exp_key).buildHTML(destFile);
        } catch (SummaryException e) {
            JOptionPane.showMessageDialog(this, new StringBuffer("Can't generate summary :\n").append(e.getMessage()).toString(), "Error",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Lauching browser
        if (launchBrowser) {
            try {
                // FilesHTML.viewFile opens the written file. An IOException gives a dialog that
                // points to the browser path in Settings.
                FilesHTML.viewFile(destFile);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(this,
                                              new StringBuffer("Can't launch browser :\n").append(e.getMessage()).append("\n"
                                                                                                                                                   +
                                                                             "Please enter path of your HTML browser in Settings dialog (Menu File)").toString(), "Error",
                                                                JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Displays the PDF handbook of the selected evaluation
     */
    public void displayEvaluationPDF() {
        // Getting eval_id
        String eval_id = (String)evalTable.getModel().getValueAt(evalTable.getSelectedRow(), 0);

        // Building file name
        File pdfFile = FilesPdf.getEvaluationFile(eval_id);
        // getEvaluationFile maps the eval_id from column 0 of the selected evaluation row to a
        // file. A null result means no name could be built.
        if (pdfFile == null) {
            JOptionPane.showMessageDialog(this, "Can't build PDF file name", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A file name that was built but does not exist on disk is reported with its full path.
        if (!pdfFile.exists()) {
            JOptionPane.showMessageDialog(this, new StringBuffer("Can't find PDF file :\n").append(pdfFile.toString()).toString(), "Error",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Launching PDF viewer
        try {
            // An IOException from the viewer gives a dialog that names the file and points to the
            // PDF viewer setting.
            FilesPdf.viewFile(pdfFile);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, new StringBuffer("Can't display PDF file :\n").append(pdfFile.toString()).append("\n").append(e.getMessage()).append("\nPlease enter path of your PDF viewer in Settings dialog (Menu File)").toString(), "Error",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Mouse press events linked to the EvalTable: shows a popup menu.
     */
    void evalTable_mousePressed(MouseEvent e) {
        // The popup opens only with a selected evaluation row, since displayEvaluationPDF reads
        // getSelectedRow.
        if (evalTable.getSelectedRowCount() > 0) {
            JPopupMenu menuPopup = new JPopupMenu();
            JMenuItem menuItem = new JMenuItem("Display Evaluation (PDF document)");
            menuItem.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        displayEvaluationPDF();
                    }
                }
            );
            menuPopup.add(menuItem);
            menuPopup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Opens the exporting dialog to build file to export and saves it.
     */
    private void export() {
        Vector listexport;
        CaseTableModel caseTableModel = (CaseTableModel)caseTable.getModel();
        // With no rows in the export model nothing happens, and no dialog opens.
        if (caseTableModel.getExportModel().getRowCount() == 0) {
            return;
        }
        /* Retrieve 2D-Vector containing data */
        listexport = new Vector();
        if (caseTableModel.getExportModel().getDataVector() != null) {
            // clone makes a new Vector holding the same row objects, so inserting the header row
            // does not change the model's own data vector.
            listexport = (Vector)caseTableModel.getExportModel().getDataVector().clone();
        }
        /* Insert headers as the first line */
        if (caseTableModel.getExportModel().listHeaders != null) {
            // listHeaders becomes row 0, so the file starts with the column names. For example,
            // two data rows give a three-row list.
            listexport.insertElementAt(caseTableModel.getExportModel().listHeaders, 0);
        }
        /* Open export dialog */
        JFileChooser fc = new JFileChooser(Settings.getString("export.last_path"));
        // The accessory lets the user pick the column separator, preset to the last one used.
        ExportFileChooserAccessory accessory = new ExportFileChooserAccessory();
        // Default value for column separator
        accessory.setColumnsSeparator(Settings.getString("export.columns_separator"));
        fc.setAccessory(accessory);
        // Cancelling or closing the dialog returns without writing anything.
        int choice = fc.showDialog(this, "Select");
        if (choice != JFileChooser.APPROVE_OPTION) {
            return;
        }
        /* Write into file */
        try {
            // Settings are updated only after runExport succeeds, so a failed export keeps the
            // previous folder and separator.
            export.runExport(listexport, fc.getSelectedFile(), accessory.getColumnsSeparator());
            Settings.setString("export.last_path", fc.getCurrentDirectory().getAbsolutePath());
            Settings.setString("export.columns_separator", accessory.getColumnsSeparator());
            JOptionPane.showMessageDialog(this, new StringBuffer().append(fc.getSelectedFile()).append(" exported").toString(), "DICE Export", JOptionPane.INFORMATION_MESSAGE);
        } catch (ExportAppException eae) {
            JOptionPane.showMessageDialog(this, new StringBuffer("Exporting ").append(fc.getSelectedFile()).append(" failed !\n").append(eae.getMessage()).toString(), "DICE Export", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * @ return the file providing detailed balance data
     */
    public File getBalanceFile(String caseId) {
        // Building path
        StringBuffer strFileName = new StringBuffer();
        // The path starts with the balance.path setting, followed by a folder named after the case
        // id text before its first hyphen.
        strFileName.append(Settings.getString("balance.path"));
        strFileName.append(File.separator);

        // Building eval dir name
        int index, begin = 0;
        String name = caseId.substring(begin, caseId.length());
        // caseId must contain a hyphen. With none, index is -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        index = name.indexOf("-", begin);
        strFileName.append(name.substring(0, index));
        strFileName.append(File.separator);

        // Building first eval file name
        strFileName.append(name.charAt(0));
        // The file name starts with the first character of the case id, appended just above.
        begin = 0;
        // Each hyphen followed by a non-digit adds the letter after it, or "MC" when the segment
        // starts with MISC. The loop stops at the first hyphen before a digit and leaves index
        // there. For "HEU-MET-FAST-001" the name so far is "HMF" and index is 12.
        while ((((index = name.indexOf("-", begin)) > 0) && !(Character.isDigit(name.charAt(index + 1))))) {
            if (name.startsWith("MISC", index + 1)) {
                strFileName.append("MC");
                // index + 5 points just past the four letters MISC. For a segment that is exactly
                // MISC, that is its closing hyphen.
                begin = index + 5;
            } else {
                strFileName.append(name.charAt(index + 1));
                begin = index + 1;
            }
        }
        // Any hyphens inside the numeric tail become dots. For "HEU-MET-FAST-001-2" this appends
        // "001." and then the final "2", giving balance.path/HEU/HMF001.2. "HEU-MET-FAST-001"
        // gives HMF001.
        for (begin = index + 1; name.indexOf("-", begin) > 0; begin = index) {
            index = name.indexOf("-", begin) + 1;
            strFileName.append(new StringBuffer(String.valueOf(name.substring(begin, index - 1))).append(".").toString());
        }
        strFileName.append(name.substring(begin, name.length()));

        // Getting File
        File balanceFile = new File(strFileName.toString());
        if (balanceFile == null) {
            JOptionPane.showMessageDialog(this, "Cannot build detailed balance file name", "Error", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // A missing file is reported in a dialog and null is returned, so callers must check for
        // null.
        if (!balanceFile.exists()) {
            JOptionPane.showMessageDialog(this, new StringBuffer("Cannot find detailed balance file :\n").append(balanceFile.toString()).toString(), "Error",
                                          JOptionPane.ERROR_MESSAGE);
            return null;
        }

        return balanceFile;

    }

    /**
     * Get the parent object
     * @return parent object (build with)
     */
    public CriticalityPanel getParentFrame() {
        return parent;
    }

    /**
     * Open the dialog windows to display detailed balance data
     */
    public void openBalanceData()

    {
        String caseId;
        try {
            // Get detailed balance file form current case
            caseId = (String)caseTable.getModel().getValueAt(caseTable.getSelectedRow(), 0);
            File balanceFile = getBalanceFile(caseId);
            if (balanceFile != null) {
                // launch current balance data viewer
                String balanceViewer = Settings.getString("balance.viewer");
                // A non-empty balance.viewer setting is run as its own command with the file path
                // as sole argument. Each part of the command is first printed to standard output.
                if ((balanceViewer != null) && (balanceViewer.length() > 0)) {
                    String[] cmd = new String[2];
                    cmd[0] = balanceViewer;
                    cmd[1] = balanceFile.toString();
                    for (int i = 0; i < cmd.length; i++) {
                        System.out.println(cmd[i]);
                    }
                    ExecuteCmd.execute(cmd);
                }

                // use default viewer
                else {
                    // The reader is closed once the text is read, or when reading fails.
                    try (BufferedReader br = new BufferedReader(new FileReader(balanceFile))) {
                        String line = br.readLine();
                        JFrame frame = new JFrame();
                        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                        // The window is the screen width minus 550 pixels by the screen height
                        // minus 100, centred on screen. On a 1920 by 1080 screen that gives 1370
                        // by 980.
                        frame.setSize(d.width - 550, d.height - 100);
                        WindowToolbox.centerWindowOnScreen(frame);
                        frame.setResizable(true);

                        frame.setTitle(new StringBuffer("Detailed balance data - ").append(caseId).toString());
                        JTextArea text = new JTextArea();

                        // Every line is copied into the text area with a newline restored, since
                        // readLine strips it.
                        while (line != null) {
                            text.append(new StringBuffer(String.valueOf(line)).append("\n").toString());
                            line = br.readLine();
                        }

                        JScrollPane sp=new JScrollPane(text,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                        frame.getContentPane().add(sp);
                        frame.setVisible(true);
                    }
                }

            }
        } catch (IOException e) {
            // Read errors are only printed to standard error, and no dialog is shown.
            System.err.println(e.getMessage());

        }
    }

    /**
    * Remove the selected case from list
    */
    public void removeCaseFromList() {
        ((CaseTableModel)caseTable.getModel()).removeRow(caseTable.getSelectedRow());
    }

    /**
     * Show in result page selected data
     */
    private void viewData() {
        // export.selectedColumns stays null until Export records a column selection. Until then,
        // View Data does nothing.
        if (export.selectedColumns != null) {
            // View Data disables itself after applying the selection, and any later checkbox
            // change re-enables it.
            jbView.setEnabled(false);
            jbView.repaint();
            CaseTableModel caseTableModel = (CaseTableModel)caseTable.getModel();
            // The selected names become the export model's column headers, which the sorted
            // preview table then shows.
            caseTableModel.getExportModel().setColumnHeaders(export.selectedColumns);
            // Column widths are refitted because the new headers can differ in count and width.
            JTableToolbox.sizeAllColumnsWidthToFit(caseExportTable);

            // Export is enabled only when rows exist, matching the early return in export().
            if (caseTableModel.getExportModel().getRowCount() != 0) {
                jbExport.setEnabled(true);
            } else {
                jbExport.setEnabled(false);
            }
        }
    }


}
