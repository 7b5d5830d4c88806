package dratato.affichage.composants;

import dratato.DiceErrorHandler;
import dratato.debug.Trace;
import dratato.metier.alarms.evaluations.CollectionConvoyeursAlarmsEvaluations;
import dratato.metier.alarms.evaluations.ConvoyeurAlarmsEvaluations;
import dratato.metier.alarms.evaluations.FabriqueAlarmsEvaluations;
import dratato.metier.evaluations.CollectionConvoyeursEvaluations;
import dratato.metier.evaluations.ConvoyeurEvaluations;
import dratato.metier.evaluations.FabriqueEvaluations;
import dratato.utils.FilesPdf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLEditorKit;

/**
 * About window showing the version and the Java, system and network settings.
 */
public class AboutBox extends JFrame {

    /**
     * Like the other ivj fields, stays null until its getter first runs and is then reused on
     * every later call.
     */
    private JButton ivjJButtonOk = null;

    private JPanel ivjJFrameContentPane = null;

    private JPanel ivjJPanelActions = null;

    private JTextPane ivjJTextPaneInfos = null;

    /**
     * A single instance serves as action listener for the OK button and as key listener for both
     * the button and the text pane.
     */
    class IvjEventHandler implements ActionListener, KeyListener {
        public void actionPerformed(ActionEvent e) {
            // Only actions coming from the OK button close the window.
            if (e.getSource() == AboutBox.this.getJButtonOk()) {
                connEtoM1(e);
            }
        }

        /**
         * Key presses from either the button or the text pane reach onKeyPressed, so the hidden
         * sequences work whichever of them has focus.
         */
        public void keyPressed(KeyEvent e) {
            onKeyPressed(e);
        }

        public void keyReleased(KeyEvent e) {}

        public void keyTyped(KeyEvent e) {}
    }

    /**
     * Created at field initialisation, before the constructor body runs, so it already exists when
     * initConnections registers it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private JScrollPane ivjJScrollPane = null;

    private JLabel ivjJLabelCopyright = null;

    private JLabel ivjJLabelDICE = null;

    private JLabel ivjJLabelDICE2 = null;

    private JLabel ivjJLabelVersion = null;

    private JPanel ivjJPanelTop = null;

    /**
     * Raw list of Integer key codes pressed while Ctrl was held, oldest first; it is created only
     * in initialize and is cleared by any key pressed without Ctrl or when a sequence fires.
     */
    private List ctrlKeysList;

    private JLabel ivjJLabelVersion2 = null;

    /**
     * constructeur.
     */
    public AboutBox() {
        super();
        initialize();
    }

    /**
     * constructeur.
     * 
     * @param title java.lang.String
     */
    public AboutBox(String title) {
        // Only sets the title: initialize is not called, so no content, listeners or key list are
        // set up by this constructor.
        super(title);
    }

    /**
     * Builds an HTML table row showing a system property.
     * 
     * @param key java.lang.String
     * @param label java.lang.String
     */
    private String buildPropertyTableRow(String key, String label) {
        // Produces one two-column row with the value in bold; a SecurityException while reading
        // gives "can't read !" and a missing property gives "not set", e.g. key os.name with label
        // "Name" yields <tr><td>Name : </td><td><b>value</b></td></tr>.
        StringBuffer result = new StringBuffer();
        result.append("<tr><td>");
        result.append(label);
        result.append(" : ");
        result.append("</td><td>");
        String value;
        try {
            value = System.getProperty(key);
        } catch (SecurityException e) {
            value = "can't read !";
        }
        if (value == null) {
            value = "not set";
        }
        result.append("<b>");
        result.append(value);
        result.append("</b>");
        result.append("</td></tr>");
        return result.toString();
    }

    /**
     * Builds the HTML text shown in the window.
     * 
     * @return java.lang.String
     */
    private String buildText() {
        // Three sections, Java, operating system and network, each opened by a header row spanning
        // both columns and followed by one buildPropertyTableRow per property.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">");
        buffer.append("<html>\n");
        buffer.append("<body>\n");
        buffer.append("<table border=0 cellpadding=1>");
        buffer.append("<tr><td colspan=2><h4>Java</h4></td></tr>\n");
        buffer.append(buildPropertyTableRow("java.version", "Version"));
        buffer.append(buildPropertyTableRow("java.vendor", "Vendor"));
        buffer.append(buildPropertyTableRow("java.vm.name", "Virtual Machine"));
        buffer.append(buildPropertyTableRow("java.class.version", "Class version"));
        buffer.append("<tr><td colspan=2><h4>Operating system</h4></td></tr>\n");
        buffer.append(buildPropertyTableRow("os.name", "Name") + '\n');
        buffer.append(buildPropertyTableRow("os.version", "Version") + '\n');
        buffer.append(buildPropertyTableRow("os.arch", "Architecture") + '\n');
        buffer.append("<tr><td colspan=2><h4>Network</h4></td></tr>\n");
        buffer.append(buildPropertyTableRow("http.proxyHost", "HTTP proxy host") + '\n');
        buffer.append(buildPropertyTableRow("http.proxyPort", "HTTP proxy port") + '\n');
        buffer.append(buildPropertyTableRow("socksProxyHost", "SOCKS proxy host") + '\n');
        buffer.append(buildPropertyTableRow("socksProxyPort", "SOCKS proxy port") + '\n');
        buffer.append("</table>\n");
        buffer.append("</body>\n");
        buffer.append("</html>\n");
        return buffer.toString();
    }

    /**
     * Closes the window.
     */
    private void connEtoM1(ActionEvent event) {
        try {
            // Disposes the frame, which is the same action the window's close box triggers under
            // DISPOSE_ON_CLOSE.
            dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Return the JButtonOk property value.
     */
    private JButton getJButtonOk() {
        // Lazy getter: the button is built on the first call only, and any failure while building
        // is swallowed by handleException.
        if (ivjJButtonOk == null) {
            try {
                ivjJButtonOk = new JButton();
                ivjJButtonOk.setName("JButtonOk");
                ivjJButtonOk.setText("Ok");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonOk;
    }

    /**
     * Return the JFrameContentPane property value.
     */
    private JPanel getJFrameContentPane() {
        if (ivjJFrameContentPane == null) {
            try {
                ivjJFrameContentPane = new JPanel();
                ivjJFrameContentPane.setName("JFrameContentPane");
                ivjJFrameContentPane.setLayout(new BorderLayout());
                // The field is already non-null at this point, so these getJFrameContentPane calls
                // return it instead of recursing.
                getJFrameContentPane().add(getJPanelActions(), "South");
                getJFrameContentPane().add(getJScrollPane(), "Center");
                getJFrameContentPane().add(getJPanelTop(), "North");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJFrameContentPane;
    }

    /**
     * Return the JLabelCopyright property value.
     */
    private JLabel getJLabelCopyright() {
        if (ivjJLabelCopyright == null) {
            try {
                ivjJLabelCopyright = new JLabel();
                ivjJLabelCopyright.setName("JLabelCopyright");
                ivjJLabelCopyright.setFont(new Font("dialog", Font.PLAIN, 12));
                ivjJLabelCopyright.setText("Copyright (c) OCDE 2001-2005");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelCopyright;
    }

    /**
     * Return the JLabelDICE property value.
     */
    private JLabel getJLabelDICE() {
        if (ivjJLabelDICE == null) {
            try {
                ivjJLabelDICE = new JLabel();
                ivjJLabelDICE.setName("JLabelDICE");
                ivjJLabelDICE.setFont(new Font("dialog.bold", Font.BOLD, 18));
                ivjJLabelDICE.setText("D.I.C.E.");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelDICE;
    }

    /**
     * Return the JLabelDICE2 property value.
     */
    private JLabel getJLabelDICE2() {
        if (ivjJLabelDICE2 == null) {
            try {
                ivjJLabelDICE2 = new JLabel();
                ivjJLabelDICE2.setName("JLabelDICE2");
                ivjJLabelDICE2.setText("Database for the International Criticality Safety Benchmark Experiments");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelDICE2;
    }

    /**
     * Return the JLabelVersion property value.
     */
    private JLabel getJLabelVersion() {
        if (ivjJLabelVersion == null) {
            try {
                ivjJLabelVersion = new JLabel();
                ivjJLabelVersion.setName("JLabelVersion");
                ivjJLabelVersion.setFont(new Font("dialog.bold", Font.BOLD, 12));
                ivjJLabelVersion.setText("TODO");
                // The second setText replaces the first, so the label shows Versions.versionName.
                ivjJLabelVersion.setText(dratato.Versions.versionName);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelVersion;
    }

    /**
     * Return the JLabelVersion2 property value.
     */
    private JLabel getJLabelVersion2() {
        if (ivjJLabelVersion2 == null) {
            try {
                ivjJLabelVersion2 = new JLabel();
                ivjJLabelVersion2.setName("JLabelVersion2");
                ivjJLabelVersion2.setFont(new Font("dialog.bold", Font.BOLD, 12));
                ivjJLabelVersion2.setText("TODO");
                // The label shows the text "build " followed by Versions.vaAssistVersionString.
                ivjJLabelVersion2.setText("build " + dratato.Versions.vaAssistVersionString);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelVersion2;
    }

    /**
     * Return the JPanelActions property value.
     */
    private JPanel getJPanelActions() {
        if (ivjJPanelActions == null) {
            try {
                ivjJPanelActions = new JPanel();
                ivjJPanelActions.setName("JPanelActions");
                ivjJPanelActions.setLayout(new FlowLayout());
                // FlowLayout ignores the name passed as constraint, so the button is simply
                // centred in the action panel.
                getJPanelActions().add(getJButtonOk(), getJButtonOk().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelActions;
    }

    /**
     * Return the JPanelTop property value.
     */
    private JPanel getJPanelTop() {
        if (ivjJPanelTop == null) {
            try {
                ivjJPanelTop = new JPanel();
                ivjJPanelTop.setName("JPanelTop");
                ivjJPanelTop.setLayout(new GridBagLayout());
                GridBagConstraints constraintsJLabelDICE = new GridBagConstraints();
                constraintsJLabelDICE.gridx = 0;
                constraintsJLabelDICE.gridy = 0;
                constraintsJLabelDICE.insets = new Insets(4, 4, 4, 4);
                getJPanelTop().add(getJLabelDICE(), constraintsJLabelDICE);
                GridBagConstraints constraintsJLabelDICE2 = new GridBagConstraints();
                constraintsJLabelDICE2.gridx = 0;
                constraintsJLabelDICE2.gridy = 1;
                constraintsJLabelDICE2.insets = new Insets(4, 4, 4, 4);
                getJPanelTop().add(getJLabelDICE2(), constraintsJLabelDICE2);
                GridBagConstraints constraintsJLabelVersion = new GridBagConstraints();
                constraintsJLabelVersion.gridx = 0;
                constraintsJLabelVersion.gridy = 2;
                constraintsJLabelVersion.insets = new Insets(4, 4, 4, 4);
                getJPanelTop().add(getJLabelVersion(), constraintsJLabelVersion);
                GridBagConstraints constraintsJLabelCopyright = new GridBagConstraints();
                constraintsJLabelCopyright.gridx = 0;
                constraintsJLabelCopyright.gridy = 4;
                constraintsJLabelCopyright.insets = new Insets(4, 4, 4, 4);
                getJPanelTop().add(getJLabelCopyright(), constraintsJLabelCopyright);
                GridBagConstraints constraintsJLabelVersion2 = new GridBagConstraints();
                constraintsJLabelVersion2.gridx = 0;
                constraintsJLabelVersion2.gridy = 3;
                constraintsJLabelVersion2.insets = new Insets(4, 4, 4, 4);
                getJPanelTop().add(getJLabelVersion2(), constraintsJLabelVersion2);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelTop;
    }

    /**
     * Return the JScrollPane property value.
     */
    private JScrollPane getJScrollPane() {
        if (ivjJScrollPane == null) {
            try {
                ivjJScrollPane = new JScrollPane();
                ivjJScrollPane.setName("JScrollPane");
                // With no horizontal scrollbar, the text pane is laid out to the viewport width
                // and only vertical scrolling is offered.
                ivjJScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                getJScrollPane().setViewportView(getJTextPaneInfos());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJScrollPane;
    }

    /**
     * Return the JTextPaneInfos property value.
     */
    private JTextPane getJTextPaneInfos() {
        if (ivjJTextPaneInfos == null) {
            try {
                ivjJTextPaneInfos = new JTextPane();
                ivjJTextPaneInfos.setName("JTextPaneInfos");
                ivjJTextPaneInfos.setOpaque(false);
                ivjJTextPaneInfos.setBounds(0, 0, 503, 292);
                // The HTML kit makes the setText in initialize render buildText's markup;
                // checkPdfs and the BUG sequence later install a StyledEditorKit, which replaces
                // the document and drops that text.
                ivjJTextPaneInfos.setEditorKit(new HTMLEditorKit());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTextPaneInfos;
    }

    /**
     * Exceptions raised while building the window are ignored.
     */
    private void handleException(java.lang.Throwable exception) {
    }

    /**
     * Registers the event handler on the button and the text pane.
     */
    private void initConnections() throws java.lang.Exception {
        // The button also gets the key listener because initialize gives it the focus, so Ctrl
        // sequences work as soon as the window opens.
        getJButtonOk().addActionListener(ivjEventHandler);
        getJButtonOk().addKeyListener(ivjEventHandler);
        getJTextPaneInfos().addKeyListener(ivjEventHandler);
    }

    /**
     * Builds the window and fills in the information text.
     */
    private void initialize() {
        try {
            setName("AboutBox");
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            setSize(503, 329);
            setTitle("About DICE");
            // The content pane, and with it every component, is built before initConnections,
            // whose getters then return the existing instances.
            setContentPane(getJFrameContentPane());
            initConnections();
            URL resouceURL = getClass().getResource("/dice32x32.gif");
            // When the icon resource is not found, the frame keeps its default icon.
            if (resouceURL != null)
                setIconImage((new ImageIcon(resouceURL)).getImage());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        // Created outside the try, so the key list exists even if building the window failed part
        // way.
        ctrlKeysList = new ArrayList();
        // Text is set after the HTML kit has been installed so it is parsed as HTML; caret
        // position 0 makes the scroll pane start at the top.
        getJTextPaneInfos().setText(buildText());
        getJTextPaneInfos().setCaretPosition(0);
        getJButtonOk().requestFocus();
    }

    /**
     * Starts the application.
     * 
     * @param args an array of command-line arguments
     */
    public static void main(String[] args) {
        try {
            // Standalone launcher: the added window listener exits the JVM when the window is
            // closed, besides the frame's own dispose.
            AboutBox aAboutBox = new AboutBox();
            aAboutBox.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            aAboutBox.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JFrame");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Tells whether the last keys pressed with Ctrl match the given sequence.
     */
    private boolean iskeySequence(int[] seq) {
        // Compares only the tail of the list with seq; e.g. list [B,P,D,F] and seq [P,D,F] give
        // offset 4-3=1, and positions 1..3 match, so the result is true.
        if (ctrlKeysList.size() < seq.length)
            return false;
        int listOffset = ctrlKeysList.size() - seq.length;
        for (int i = 0; i < seq.length; i++) {
            if (((Integer) ctrlKeysList.get(listOffset + i)).intValue() != seq[i])
                return false;
        }
        return true;
    }

    /**
     * Records keys pressed with Ctrl: Ctrl+P,D,F lists the missing PDFs,
     * Ctrl+B,U,G raises a test bug report.
     * 
     * @param keyEvent java.awt.event.KeyEvent
     */
    private void onKeyPressed(KeyEvent keyEvent) {
        // Pressing Ctrl itself carries CTRL_MASK too, so VK_CONTROL is excluded; any key without
        // Ctrl clears the list, so a sequence must be typed with Ctrl held throughout, while
        // repeats such as [P,P,D,F] still match because only the tail counts.
        if ((keyEvent.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
            if (keyEvent.getKeyCode() != KeyEvent.VK_CONTROL)
                ctrlKeysList.add(new Integer(keyEvent.getKeyCode()));
        } else {
            ctrlKeysList.clear();
        }
        // The list is cleared before acting so the same keys cannot fire the sequence again.
        if (iskeySequence(new int[] { KeyEvent.VK_P, KeyEvent.VK_D, KeyEvent.VK_F })) {
            ctrlKeysList.clear();
            checkPdfs();
        }
        if (iskeySequence(new int[] { KeyEvent.VK_B, KeyEvent.VK_U, KeyEvent.VK_G })) {
            Trace.user.info("AboutBox : Magic : BUG");
            ctrlKeysList.clear();
            // Installing a new kit swaps in a fresh document, so the system information disappears
            // and the test lines start in an empty pane.
            getJTextPaneInfos().setEditorKit(new StyledEditorKit());
            StyledDocument doc = (StyledDocument) getJTextPaneInfos().getDocument();
            try {
                doc.insertString(doc.getLength(), "Test bug report\n", null);
                // Writes "NULL!" when no error handler is registered, otherwise the handler's
                // class name.
                doc.insertString(doc.getLength(), DiceErrorHandler.errorHandler == null ? "NULL!\n" : DiceErrorHandler.errorHandler.getClass().toString(), null);
            } catch (BadLocationException badLocException) {}
            // The exception is passed to catchError, not thrown, so the handler's reporting path
            // runs while this method returns normally.
            DiceErrorHandler.catchError(new InvalidAlgorithmParameterException("Wrong bug"));
        }
    }

    /**
     * Lists the criticality and alarms evaluations whose PDF file is missing.
     */
    private void checkPdfs() {
        // Replaces the HTML document with a plain styled one so the report below is appended as
        // plain text.
        getJTextPaneInfos().setEditorKit(new StyledEditorKit());
        StyledDocument doc = (StyledDocument) getJTextPaneInfos().getDocument();
        try {
            doc.insertString(doc.getLength(), "Missing PDFs :\n", null);
            doc.insertString(doc.getLength(), "-- Criticality --\n", null);
            int nbMissing = 0;

            // For each criticality evaluation, the PDF path comes from FilesPdf.getEvaluationFile
            // with its evalId; each file that does not exist is listed and counted, then the total
            // and missing counts follow.
            CollectionConvoyeursEvaluations ccvEvaluations = FabriqueEvaluations.getInstance().getListEvaluations();
            for (int i = 0; i < ccvEvaluations.size(); i++) {
                ConvoyeurEvaluations cvrEvaluation = (ConvoyeurEvaluations) ccvEvaluations.elementAt(i);
                String evalId = cvrEvaluation.getClef().getEvalId();
                File pdfFile = FilesPdf.getEvaluationFile(evalId);
                if (!pdfFile.exists()) {
                    doc.insertString(doc.getLength(), evalId + " : " + pdfFile.toString() + "\n", null);
                    nbMissing++;
                }
            }
            doc.insertString(doc.getLength(), "" + ccvEvaluations.size() + " evaluations\n", null);
            doc.insertString(doc.getLength(), "" + nbMissing + " missing PDFs\n", null);

            doc.insertString(doc.getLength(), "-- Alarms --\n", null);
            int nbAlarmsMissing = 0;
            // Same check for alarms evaluations, through the same FilesPdf.getEvaluationFile
            // lookup, with its own separate missing count.
            CollectionConvoyeursAlarmsEvaluations ccvAlarmsEvaluations = FabriqueAlarmsEvaluations.getInstance().getListEvaluations();
            for (int i = 0; i < ccvAlarmsEvaluations.size(); i++) {
                ConvoyeurAlarmsEvaluations cvrEvaluation = (ConvoyeurAlarmsEvaluations) ccvAlarmsEvaluations.elementAt(i);
                String evalId = cvrEvaluation.getClef().getEvalId();
                File pdfFile = FilesPdf.getEvaluationFile(evalId);
                if (!pdfFile.exists()) {
                    doc.insertString(doc.getLength(), evalId + " : " + pdfFile.toString() + "\n", null);
                    nbAlarmsMissing++;
                }
            }
            doc.insertString(doc.getLength(), "" + ccvAlarmsEvaluations.size() + " evaluations\n", null);
            doc.insertString(doc.getLength(), "" + nbAlarmsMissing + " missing PDFs\n", null);

        } catch (BadLocationException exception) {
            // Each insertion uses doc.getLength() as its offset, which is within the document.
            exception.printStackTrace();
        }
    }
}
