/*
 * Builds the search screen: a tree of themes on the left, and on the right the Execute Search and
 * Clear All Selection buttons above a card panel with one card of criteria per theme. A footer
 * lists the current selection and holds a results-count label. Every criterion widget comes from
 * parent.getCriteres(), so the frame must exist and be assigned before buildTreeWithThemes runs.
 * That method creates treeApp and jThemePane, which the constructor lays out afterwards. Selecting
 * a tree node calls valueChanged, which turns the node's level into a theme, and possibly an item,
 * and shows that theme's card.
 */
package dratato.affichage.composants;

import dratato.DratatoFrame;
import dratato.affichage.modeles.ListeCriteresModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
*
* SearchPage contains the search panel
* 
 */
public class SearchPage extends JPanel implements TreeSelectionListener {
  // Application labels
  private String SEARCH_SEARCHBUTTON_LABEL;
  private String SEARCH_CLEARBUTTON_LABEL;
  private String SEARCH_THEMES_LABEL;


  /**
   * Shown in a message panel inside every spectrum, energy, neutron balance and temperature item,
   * because those criteria rely on data that not all configurations have.
   */
  private static final String SPECTRA_MESSAGE = "Spectra and Neutron Balance Data are currently available for only about 90% of the Available Configurations in the DRATATO Handbook.";

  /**
   * Source of every criterion widget and of the action listener shared by both buttons; it stays
   * null when the no-argument constructor is used alone, and buildTreeWithThemes dereferences it.
   */
  private DratatoFrame parent;
  /**
   * Placed in the top-left corner beside the "Search options" label, above the tree.
   */
  private CriteresModeSelector modeSelector;

  private JPanel controlButtonPanel;

  private JPanel headerPanel;

  /**
   * main split pane (contains <code>leftCentralPanel</code> and <code>rightCentralPanel</code>)
   */
  private JSplitPane centralPanel;

  /**
   * bottom panel (contains the selection viewer and the cases counter)
   */
  private JPanel footerPanel;

  /**
   * the right panel of <code>centralPanel</code> : contains the search and reset buttons and the <code>jThemesPane</code>
   */
  private JPanel rightCentralPanel;

  /**
   * the left panel of <code>centralPanel</code> : contains the tree
   */
  private JPanel leftCentralPanel;

  private JPanel jpLabel;

  private JPanel jpTree;

  /**
   * The themes tree.
   */
  private JTree treeApp;
  /**
   * Card panel with one card per theme, keyed by "Constraint" plus the theme's index in themeApp;
   * valueChanged rebuilds the same key to flip cards.
   */
  private JPanel jThemePane;
  /**
   * Fixed at 11 slots, and buildTreeWithThemes fills indexes 0 to 10; every loop runs to
   * themeApp.length, so adding a theme means enlarging the array, and an unfilled slot would be
   * null and fail at themeApp[i].build.
   */
  private ThemesApp[] themeApp = new ThemesApp[11];

  /**
   * The search button.
   */
  public JButton jbSearch;

  /**
   * The reset button.
   */
  public JButton jbReset;

  public ListeCriteresModel listeCriteresModel;

  /** Label containing the number of results found by the search */
  private JLabel casesCounterLabel;


  /**
   * Runs only the JPanel constructor and leaves every component of this page null.
   */
  public SearchPage() {
      super();
  }
                      
  /**
   * Constructs a new <code>SearchPage</code> instance with the specified parent.
   */
  public SearchPage(DratatoFrame frame) {
    this();
    
    // Must be assigned before buildTreeWithThemes, which reads parent.getCriteres() for every
    // item.
    parent = frame;

    this.headerPanel = new JPanel(new GridLayout(1,2));
    // Creates treeApp and jThemePane; both are used just below (jspTree wraps treeApp and
    // jThemePane is aligned and added), so this call cannot move later.
    buildTreeWithThemes();
    
    JPanel topLeftCorner = new JPanel(new GridLayout(1,2));
        JLabelApp label = new JLabelApp("Search options",JLabel.CENTER);
        topLeftCorner.add(label,label.getName());
        modeSelector = new CriteresModeSelector(frame);
        topLeftCorner.add(modeSelector,modeSelector.getName());        

    JScrollPane jspTree = new JScrollPane(treeApp,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    jspTree.setAlignmentX(0.5f);
    jspTree.setBorder(BorderFactory.createEtchedBorder());
    leftCentralPanel = new JPanel(new BorderLayout());
        // Minimum width 200 and preferred width 400 bound where the split pane divider can sit;
        // the zero height leaves vertical sizing to the layout.
        leftCentralPanel.setMinimumSize(new Dimension(200, 0));
        leftCentralPanel.setPreferredSize(new Dimension(400, 0));
    leftCentralPanel.add(topLeftCorner,"North");
    leftCentralPanel.add(jspTree,"Center");

    rightCentralPanel = new JPanel();
      rightCentralPanel.setMinimumSize(new Dimension(200, 100));
        rightCentralPanel.setMaximumSize(new Dimension(600, 1000));
        rightCentralPanel.setLayout(new BoxLayout(rightCentralPanel,BoxLayout.Y_AXIS));
        // Alignment X of 0 on this panel, jpButtons and jThemePane keeps every child of the
        // vertical BoxLayout left-aligned; mixed alignments would shift children sideways.
        rightCentralPanel.setAlignmentX(0);
        JPanel jpButtons = new JPanel(new GridLayout(1,2));
            jbSearch = new JButtonApp("Execute Search");
            jbSearch.setName("search_button");
            // Both buttons send their events to the same listener object from the frame; besides
            // the label, the name set on each button is what tells them apart.
            jbSearch.addActionListener(parent.getDelegue());
            jbReset = new JButtonApp("Clear All Selection");
            jbReset.setName("reset_button");
            jbReset.addActionListener(parent.getDelegue());
            jpButtons.add(jbSearch);
            jpButtons.add(jbReset);
            jpButtons.setOpaque(true);
              jpButtons.setBorder(BorderFactory.createEtchedBorder());
              jpButtons.setAlignmentX(0);
          jThemePane.setAlignmentX(0);
        rightCentralPanel.add(jpButtons);
        rightCentralPanel.add(jThemePane);

    // Alignment Y of 0 on both halves keeps them top-aligned.
    leftCentralPanel.setAlignmentY(0);
        rightCentralPanel.setAlignmentY(0);

    // Horizontal split with the tree on the left and the buttons and criteria cards on the right.
    this.centralPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        this.centralPanel.add(this.leftCentralPanel,JSplitPane.LEFT);
        this.centralPanel.add(this.rightCentralPanel,JSplitPane.RIGHT);

    this.footerPanel = new JPanel();
        casesCounterLabel = new JLabel("");
        JPanel jpSuiviCriteres = new JPanel(new BorderLayout());
         jpSuiviCriteres.setMinimumSize(new Dimension(0,200));
        // The list shows whatever the criteria collector's listeCriteresModel holds; nothing in
        // this class adds to it, so it updates as that model changes.
        JList jListeSuivi = new JList(parent.getCriteres().collecteur.listeCriteresModel);
        jpSuiviCriteres.add(new JScrollPane(jListeSuivi,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),"Center");        
        // Starts empty; other code reaches it through getCasesCounterLabel to write the number of
        // cases found.
        jpSuiviCriteres.add(casesCounterLabel,"South");
        jpSuiviCriteres.setBackground(new Color(175,148,154));
        jpSuiviCriteres.setBorder(BorderFactory.createTitledBorder("Selection Viewer"));
      footerPanel.setLayout(new GridLayout(1,1));
        footerPanel.add(jpSuiviCriteres);

    // Stacks the split pane above the footer.
    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
      add(this.centralPanel);
      add(this.footerPanel);
  }

  /**
   * Internal method.  Create the tree of themes with the parameter panels.
   */
  public void buildTreeWithThemes() {
    // Identification items
    ItemApp icIdentification = new ItemApp("Identification");
      // Two-row GridBag: row 0 holds the identification panel with weighty 0, so it keeps its
      // natural height; row 1 holds the three lists with weighty 1, so they take all the extra
      // height.
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      icIdentification.setLayout(gridbag);
      
      JPanel idPanel = parent.getCriteres().evalId.getPanel();
      c.gridx = 0;
      c.gridy = 0;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.BOTH;
      gridbag.setConstraints(idPanel, c);
      icIdentification.add(idPanel);

      // Fissile material, form and spectrum lists shown side by side in equal thirds.
      JPanel jpIdentificationBottom = new JPanel(new GridLayout(1,3));
        jpIdentificationBottom.add(parent.getCriteres().evalId_FissileMat.getScroll());
        jpIdentificationBottom.add(parent.getCriteres().evalId_Form.getScroll());
        jpIdentificationBottom.add(parent.getCriteres().evalId_Spectrum.getScroll());

      c.gridx = 0;
      c.gridy = 1;
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.fill = GridBagConstraints.BOTH;
      gridbag.setConstraints(jpIdentificationBottom, c);
      icIdentification.add(jpIdentificationBottom);

    // Evaluator items
    ItemApp icEvaluator = new ItemApp("Evaluator");
      // An item that wraps a single list uses GridLayout(1,1) so the list's scroll pane fills the
      // whole item.
      icEvaluator.setLayout(new GridLayout(1,1));
     icEvaluator.add(parent.getCriteres().evalEvaluator.getScroll());

    // Varying parameter items
    ItemApp icMainDiff = new ItemApp("Varying parameter across cases");
    icMainDiff.setLayout(new GridLayout(1,1));
    icMainDiff.add(parent.getCriteres().evalMainDiff.getScroll());

    // Experimental facility items
    ItemApp icFacility = new ItemApp("Experimental facility");
    icFacility.setLayout(new GridLayout(1,1));
    icFacility.add(parent.getCriteres().evalFacility.getScroll());

    // Main purpose items
    ItemApp icPurpose = new ItemApp("Main purpose");
    icPurpose.setLayout(new GridLayout(1,1));
    icPurpose.add(parent.getCriteres().evalPurpose.getScroll());

    // Title items
    ItemApp icTitle = new ItemApp("Title");
    // Title and References add a label with the item's toString text and then the text criterion
    // directly, keeping ItemApp's default layout.
    icTitle.add(new JLabel(icTitle.toString()));
    icTitle.add(parent.getCriteres().evalTitle);

    // Years experiment performed items
    ItemApp icYears = new ItemApp("Years experiment performed");
    icYears.setLayout(new BoxLayout(icYears,BoxLayout.Y_AXIS));
    // Range-style criteria such as evalYears are not added here; each receives the item through
    // setParentItem. The BoxLayout ignores the BorderLayout.CENTER constraint given with the glue
    // below.
    parent.getCriteres().evalYears.setParentItem(icYears);
    icYears.add(Box.createVerticalGlue(),BorderLayout.CENTER);

    // References items
    ItemApp icReferences = new ItemApp("References");
    icReferences.add(new JLabel(icReferences.toString()));
    icReferences.add(parent.getCriteres().evalReferences);
    
    // Fuel form items
    ItemApp icFuelForm = new ItemApp("Fuel form");
    icFuelForm.setLayout(new GridLayout(1,1));
    icFuelForm.add(parent.getCriteres().fuelForm.getScroll());
    
    // Fuel materials Items
    ItemApp icFuelMaterials = new ItemApp("Fuel Material");
    icFuelMaterials.setLayout(new GridLayout(2,2));
    icFuelMaterials.add(parent.getCriteres().fuelMaterialsUranium.getScroll());
    icFuelMaterials.add(parent.getCriteres().fuelMaterialsPlutonium.getScroll());
    icFuelMaterials.add(parent.getCriteres().fuelMaterialsMixed.getScroll());
    icFuelMaterials.add(parent.getCriteres().fuelMaterialsSpecial.getScroll());

    // Fuel concentration items
    ItemApp icFuelConcentration = new ItemApp("Fuel concentration (g/l)");
    icFuelConcentration.setLayout(new BoxLayout(icFuelConcentration,BoxLayout.Y_AXIS));
    parent.getCriteres().fuelConcentration.setParentItem(icFuelConcentration);
    icFuelConcentration.add(Box.createVerticalGlue());

    // Fuel U and Pu percent weight items
    ItemApp icFuelComposition_u_pu = new ItemApp("U and Pu Percent Weight");
      // U and Pu columns sit side by side on the X axis; each column stacks an isotope list, a
      // 10-pixel rigid gap, the percent-weight number panel and trailing glue.
      icFuelComposition_u_pu.setLayout(new BoxLayout(icFuelComposition_u_pu,BoxLayout.X_AXIS));
        JPanel jpU = new JPanel();
        JPanel jpPu = new JPanel();
      jpU.setLayout(new BoxLayout(jpU,BoxLayout.Y_AXIS));
      jpPu.setLayout(new BoxLayout(jpPu,BoxLayout.Y_AXIS));
      jpU.add(parent.getCriteres().fuelCompositionIsotopeU.getScroll());
        jpU.add(Box.createRigidArea(new Dimension(0,10)));        
      jpU.add(parent.getCriteres().fuelCompositionPercentWeightU.jpNum);
      jpU.add(Box.createVerticalGlue());
        jpU.setBackground(new Color(199,207,205));
        // Compound border: the titled outer border names the isotope family, and the 5-pixel empty
        // inner border pads the contents.
        jpU.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Percent weight for the selected isotope (U)"),BorderFactory.createEmptyBorder(5,5,5,5)));        
      jpPu.add(parent.getCriteres().fuelCompositionIsotopePu.getScroll());
        jpPu.add(Box.createRigidArea(new Dimension(0,10)));
      jpPu.add(parent.getCriteres().fuelCompositionPercentWeightPu.jpNum);
      jpPu.add(Box.createVerticalGlue());
        jpPu.setBackground(new Color(199,207,205));
        jpPu.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Percent weight for the selected isotope (Pu)"),BorderFactory.createEmptyBorder(5,5,5,5)));        
    icFuelComposition_u_pu.add(jpU);
    icFuelComposition_u_pu.add(jpPu);

    // Fuel composition items
    ItemApp icFuelComposition = new ItemApp("Fuel compositions");
    icFuelComposition.setLayout(new GridLayout(1,1));
    icFuelComposition.add(parent.getCriteres().fuelCompositionIsotopes.getScroll());

    // Fuel (pu) / (u+pu) items
    ItemApp icFuelPuURatio = new ItemApp("Pu/(U+Pu) ratio");
    icFuelPuURatio.setLayout(new BoxLayout(icFuelPuURatio,BoxLayout.Y_AXIS));
    parent.getCriteres().fuelPuURatio.setParentItem(icFuelPuURatio);
    icFuelPuURatio.add(Box.createVerticalGlue());
    
    // Fuel moderator items
    ItemApp icFuelModerator = new ItemApp("Moderator material");
    icFuelModerator.setLayout(new GridLayout(1,1));
    icFuelModerator.add(parent.getCriteres().fuelModerator.getScroll());
    
    // Fuel moderator type items
    ItemApp icFuelModeratorType = new ItemApp("Moderation ratio");
    // Moderation ratio stacks the moderator-type list first, then hands the item to
    // fuelModeratorFR and fuelModeratorFissRatio in that order.
    icFuelModeratorType.setLayout(new BoxLayout(icFuelModeratorType,BoxLayout.Y_AXIS));
    icFuelModeratorType.add(parent.getCriteres().fuelModeratorType.getScroll());
    parent.getCriteres().fuelModeratorFR.setParentItem(icFuelModeratorType);
    parent.getCriteres().fuelModeratorFissRatio.setParentItem(icFuelModeratorType);
    icFuelModeratorType.add(Box.createVerticalGlue());

   // Cladding material items
    ItemApp icFuelCladdingMat = new ItemApp("Cladding material",false,true);
    icFuelCladdingMat.setLayout(new GridLayout(1,1));
    icFuelCladdingMat.add(parent.getCriteres().fuelCladdingMat.getScroll());
    
    // Surrounding reflector material items
    ItemApp icReflector = new ItemApp("Reflector material",false,true);
    icReflector.setLayout(new GridLayout(1,1));
    icReflector.add(parent.getCriteres().caseReflector.getScroll());
    
    // Neutron absorbing material items
    ItemApp icNeutronAbs = new ItemApp("Neutron absorbing material",false,true);
    // Solid and soluble absorber lists come first, then the absorber concentration criterion is
    // attached through setParentItem.
    icNeutronAbs.setLayout(new BoxLayout(icNeutronAbs,BoxLayout.Y_AXIS));
    icNeutronAbs.add(parent.getCriteres().caseNabsSolid.getScroll());
    icNeutronAbs.add(parent.getCriteres().caseNabsSoluble.getScroll());
    parent.getCriteres().nabsConcentration.setParentItem(icNeutronAbs);
    icNeutronAbs.add(Box.createVerticalGlue());

    // Separation material items
    ItemApp icSeparationMat = new ItemApp("Separation material",false,true);
    icSeparationMat.setLayout(new GridLayout(1,1));
    icSeparationMat.add(parent.getCriteres().sepMaterials.getScroll());
    
   // Core geometry items
    ItemApp icCoreGeometry = new ItemApp("Core geometry");
    icCoreGeometry.setLayout(new BoxLayout(icCoreGeometry,BoxLayout.Y_AXIS));
    icCoreGeometry.add(parent.getCriteres().geometryCoreType.getScroll());
    // Core geometry stacks the core-type list, then attaches the fissile-units criterion.
    parent.getCriteres().fuelFissileUnits.setParentItem(icCoreGeometry);
    
    // Assembly geometry items
    ItemApp icAssemblyGeometry = new ItemApp("Assembly geometry");
    icAssemblyGeometry.setLayout(new BoxLayout(icAssemblyGeometry,BoxLayout.Y_AXIS));
    icAssemblyGeometry.add(parent.getCriteres().geometryAssmType.getScroll());
    icAssemblyGeometry.add(parent.getCriteres().geometryPitchType.getScroll());
    parent.getCriteres().geometryPitchSize.setParentItem(icAssemblyGeometry);
    
    // Unit geometry items
    ItemApp icUnitGeometry = new ItemApp("Fuel unit geometry");
    icUnitGeometry.setLayout(new GridLayout(1,1));
    icUnitGeometry.add(parent.getCriteres().fuelUnitGeometry.getScroll());
    
    // Energy of Average Neutron Lethargy causing Fission
    ItemApp icEALF = new ItemApp("Energy of Average Neutron Lethargy causing Fission (eV)");
    icEALF.setLayout(new BoxLayout(icEALF,BoxLayout.Y_AXIS));
    parent.getCriteres().EALF.setParentItem(icEALF);
    // The availability message is added after the criterion attached through setParentItem, then
    // glue takes the spare height.
    icEALF.add(new MessagePanelApp(SPECTRA_MESSAGE));
    icEALF.add(Box.createVerticalGlue());
    
    // Average Fission Group Energy
    ItemApp icAFGE = new ItemApp("Average Fission Group Energy (eV)");
    icAFGE.setLayout(new BoxLayout(icAFGE,BoxLayout.Y_AXIS));
    parent.getCriteres().AFGE.setParentItem(icAFGE);
    icAFGE.add(new MessagePanelApp(SPECTRA_MESSAGE));
    icAFGE.add(Box.createVerticalGlue());
    
    // Flux distribution items    
    ItemApp icFluxSpectrum = new ItemApp("Flux distribution (3-g)");
    icFluxSpectrum.setLayout(new BoxLayout(icFluxSpectrum,BoxLayout.Y_AXIS));
    // Flux, fission and capture distributions each attach three group criteria (1, 2, 3) to one
    // item, and the tooltip tells the user that each set totals 100.
    icFluxSpectrum.setToolTipText("Total flux is normalised to 100");
    parent.getCriteres().fluxSpectrum1.setParentItem(icFluxSpectrum);
    parent.getCriteres().fluxSpectrum2.setParentItem(icFluxSpectrum);
    parent.getCriteres().fluxSpectrum3.setParentItem(icFluxSpectrum);
    icFluxSpectrum.add(new MessagePanelApp(SPECTRA_MESSAGE));
    icFluxSpectrum.add(Box.createVerticalGlue());
    
    // Fission distribution items    
    ItemApp icFissionSpectrum = new ItemApp("Fission distribution (3-g)");
    icFissionSpectrum.setLayout(new BoxLayout(icFissionSpectrum,BoxLayout.Y_AXIS));
    icFissionSpectrum.setToolTipText("Total fissions is normalised to 100");
    parent.getCriteres().fissionSpectrum1.setParentItem(icFissionSpectrum);
    parent.getCriteres().fissionSpectrum2.setParentItem(icFissionSpectrum);
    parent.getCriteres().fissionSpectrum3.setParentItem(icFissionSpectrum);
    icFissionSpectrum.add(new MessagePanelApp(SPECTRA_MESSAGE));
    icFissionSpectrum.add(Box.createVerticalGlue());
    
   // Capture distribution items    
    ItemApp icCaptureSpectrum = new ItemApp("Capture distribution (3-g)");
    icCaptureSpectrum.setLayout(new BoxLayout(icCaptureSpectrum,BoxLayout.Y_AXIS));
    icCaptureSpectrum.setToolTipText("Total captures is normalised to 100");
    parent.getCriteres().captureSpectrum1.setParentItem(icCaptureSpectrum);
    parent.getCriteres().captureSpectrum2.setParentItem(icCaptureSpectrum);
    parent.getCriteres().captureSpectrum3.setParentItem(icCaptureSpectrum);
    icCaptureSpectrum.add(new MessagePanelApp(SPECTRA_MESSAGE));
    icCaptureSpectrum.add(Box.createVerticalGlue());
    
    // Neutron balance items
    ItemApp icNeutronBalance = new ItemApp("Neutron balance");    
      // Two-by-two GridBag: row 0 puts the fission and capture panels side by side with weight 1
      // each, so they share width and height equally; row 1 holds the message, spanning both
      // columns with weighty 0.
      GridBagLayout gridbag1 = new GridBagLayout();
      GridBagConstraints c1 = new GridBagConstraints();
      icNeutronBalance.setLayout(gridbag1);      
      JPanel jpNBFission = new JPanel();
        jpNBFission.setBorder(new TitledBorder("Percent fissions for the selected isotope"));
        jpNBFission.setLayout(new BoxLayout(jpNBFission,BoxLayout.Y_AXIS));
        jpNBFission.setBackground(new Color(199,207,205));
        jpNBFission.add(parent.getCriteres().neutronBalanceIsotopeFission.getScroll());
        jpNBFission.add(parent.getCriteres().fuelCompositionPercentFission.jpNum);
        
      // c1 is reused for all three panels, so each field is set again before every setConstraints;
      // GridBagLayout stores a copy of the constraints, so later changes to c1 do not affect
      // earlier panels.
      c1.gridx = 0;
      c1.gridy = 0;
      c1.weightx = 1.0;
      c1.weighty = 1.0;
      c1.gridwidth = 1;
      c1.fill = GridBagConstraints.BOTH;
      gridbag1.setConstraints(jpNBFission, c1);
      icNeutronBalance.add(jpNBFission);

      JPanel jpNBCapture = new JPanel();        
        jpNBCapture.setBorder(new TitledBorder("Percent captures for the selected isotope"));
        jpNBCapture.setLayout(new BoxLayout(jpNBCapture,BoxLayout.Y_AXIS));
        jpNBCapture.setBackground(new Color(199,207,205));        
        jpNBCapture.add(parent.getCriteres().neutronBalanceIsotopeCapture.getScroll());
        jpNBCapture.add(parent.getCriteres().fuelCompositionPercentCapture.jpNum);

      c1.gridx = 1;
      c1.gridy = 0;
      c1.weightx = 1.0;
      c1.weighty = 1.0;
      c1.gridwidth = 1;
      c1.fill = GridBagConstraints.BOTH;
      gridbag1.setConstraints(jpNBCapture, c1);
      icNeutronBalance.add(jpNBCapture);

      JPanel jpMessage = (JPanel) new MessagePanelApp(SPECTRA_MESSAGE);
        
      c1.gridx = 0;
      c1.gridy = 1;
      c1.weightx = 1.0;
      c1.weighty = 0.0;
      c1.gridwidth = 2;
      c1.fill = GridBagConstraints.BOTH;
      gridbag1.setConstraints(jpMessage, c1);
      icNeutronBalance.add(jpMessage);

    // Neutron gas temperature
    ItemApp icTemperature = new ItemApp("Neutron gas temperature (\u00B0K)");
    parent.getCriteres().temperature.setParentItem(icTemperature);
    icTemperature.add(new MessagePanelApp(SPECTRA_MESSAGE));
    icTemperature.add(Box.createVerticalGlue());
    icTemperature.setLayout(new BoxLayout(icTemperature,BoxLayout.Y_AXIS));
    
    // Benchmark Keff and uncertainty
    ItemApp icKeff = new ItemApp("Benchmark Keff and uncertainty",false,true);
    icKeff.setLayout(new BoxLayout(icKeff,BoxLayout.Y_AXIS));
    parent.getCriteres().keff.setParentItem(icKeff);
    parent.getCriteres().keffUncertainty.setParentItem(icKeff);
    parent.getCriteres().confidenceInterval.setParentItem(icKeff);
    icKeff.add(Box.createVerticalGlue());
    
    // Calculations items
    ItemApp icCalculations = new ItemApp("Calculations",false,true);
    icCalculations.setLayout(new BoxLayout(icCalculations,BoxLayout.Y_AXIS));
    icCalculations.add(parent.getCriteres().caseCodeName.getScroll());
    icCalculations.add(parent.getCriteres().caseLibrary.getScroll());    
    parent.getCriteres().calculatedKeff.setParentItem(icCalculations);
    parent.getCriteres().calculatedKeffUncertainty.setParentItem(icCalculations);
    icCalculations.add(Box.createVerticalGlue());

    // Create themes and add their items
    themeApp[0] = new ThemesApp("General Items");
    themeApp[0].addItem(icIdentification);
    themeApp[0].addItem(icEvaluator);
    themeApp[0].addItem(icMainDiff);
    themeApp[0].addItem(icFacility);
    themeApp[0].addItem(icPurpose);
    themeApp[0].addItem(icTitle);
    themeApp[0].addItem(icYears);
    themeApp[0].addItem(icReferences);
    
    themeApp[1] = new ThemesApp("Fuel");
    themeApp[1].addItem(icFuelForm);
    themeApp[1].addItem(icFuelMaterials);
    themeApp[1].addItem(icFuelConcentration);
    themeApp[1].addItem(icFuelComposition_u_pu);
    themeApp[1].addItem(icFuelComposition);
    themeApp[1].addItem(icFuelPuURatio);
    
    themeApp[2] = new ThemesApp("Moderator");
    themeApp[2].addItem(icFuelModerator);
    themeApp[2].addItem(icFuelModeratorType);
    
    themeApp[3] = new ThemesApp("Cladding material");
    themeApp[3].addItem(icFuelCladdingMat);
    
    themeApp[4] = new ThemesApp("Reflector material");
    themeApp[4].addItem(icReflector);
    
    themeApp[5] = new ThemesApp("Neutron absorbing material");
    themeApp[5].addItem(icNeutronAbs);
    
    themeApp[6] = new ThemesApp("Separation material");
    themeApp[6].addItem(icSeparationMat);
    
    themeApp[7] = new ThemesApp("Geometry");
    themeApp[7].addItem(icCoreGeometry);
    themeApp[7].addItem(icAssemblyGeometry);
    themeApp[7].addItem(icUnitGeometry);
    
    themeApp[8] = new ThemesApp("Energy and spectra");    
    themeApp[8].addItem(icEALF);
    themeApp[8].addItem(icAFGE);
    themeApp[8].addItem(icFluxSpectrum);
    themeApp[8].addItem(icFissionSpectrum);    
    themeApp[8].addItem(icCaptureSpectrum);    
    themeApp[8].addItem(icNeutronBalance);    
    themeApp[8].addItem(icTemperature);
    
    themeApp[9] = new ThemesApp("Benchmark Keff and uncertainty");
    themeApp[9].addItem(icKeff);
    
    themeApp[10] = new ThemesApp("Calculations");
    themeApp[10].addItem(icCalculations);

    // Creation of the tree which contains the themes
    DefaultMutableTreeNode top = new DefaultMutableTreeNode("Themes");
    DefaultMutableTreeNode theme;

    for (int i = 0;i < themeApp.length;i++) {
      theme = new DefaultMutableTreeNode((ThemesApp) themeApp[i]);

      themeApp[i].build(theme);
      top.add(theme);
    }

    treeApp = new JTree(top);
    // Single selection ensures getLastSelectedPathComponent in valueChanged refers to the only
    // selected node.
    treeApp.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    treeApp.setFont(new Font("Dialog", Font.BOLD, 12));
    treeApp.setAutoscrolls(true);
    treeApp.setBackground(Color.white);
    treeApp.setBorder(BorderFactory.createEtchedBorder());
    treeApp.addTreeSelectionListener(this);

    // getRowCount is read again on every pass, so rows that appear after expanding earlier rows
    // are also reached and expanded, leaving the themes open.
    for (int i = 0;i < treeApp.getRowCount();i++) {
      treeApp.expandRow(i);
    }

    jThemePane = new JPanel();
    jThemePane.setLayout(new CardLayout());

    for (int i = 0;i < themeApp.length;i++) {

    	 JScrollPane jScroll = new JScrollPane(themeApp[i],JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
         jScroll.setBorder(BorderFactory.createEtchedBorder());

       // The card key here must match the one valueChanged builds; theme i is added as component
       // i, which valueChanged also relies on when calling getComponent(i).
       jThemePane.add(
         themeApp[i]
         ,new StringBuffer("Constraint").append(Integer.toString(i)).toString()
       );
    }

    // Shows the first card, General Items, before any tree selection is made.
    CardLayout cards = (CardLayout) jThemePane.getLayout();
    cards.first(jThemePane);

    for (int i = 1;i < jThemePane.getComponentCount();i++) {
      jThemePane.getComponent(i).setVisible(true);

      if (i == 0) {
        themeApp[i].setVisible(true);
      } else {
        themeApp[i].setVisible(false);
      }
    }

  }

  /**
   * Access method
   */
  public JLabel getCasesCounterLabel() {
      // Returns the footer label so callers can write the number of cases found.
      return this.casesCounterLabel;
  }

    /**
     * Shows the theme card of the node selected in the themes tree.
     *
     * @param e the selection event
     */
    public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
        // Any exception while switching cards ends in an error dialog titled "BUG" and does not
        // reach the event dispatch thread.
        try {
            ThemesApp theme = null;
            ItemApp item = null;
            DefaultMutableTreeNode nodeParent = null;

            // Returns at once if the tree does not exist yet.
            if (treeApp == null) {
                return;
            }

            // Null when the selection was cleared, and the page then stays unchanged.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeApp.getLastSelectedPathComponent();
            if (node == null) {
                return;
            }

            // Level 0 is the root and changes nothing; level 1 is a theme; level 2 is an item,
            // whose theme comes from its parent node. Any deeper level leaves theme null, so
            // nothing is shown.
            switch (node.getLevel()) {
                case 0:
                    return;
                case 1:
                    theme = (ThemesApp) node.getUserObject();
                    break;
                case 2:
                    item = (ItemApp) node.getUserObject();
                    nodeParent = (DefaultMutableTreeNode) node.getParent();

                    theme = (ThemesApp) nodeParent.getUserObject();
                    break;
            }
            if (theme != null) {

                // Compares by identity against every theme: the matching theme's card is shown and
                // made visible, and every other theme is hidden, so only one card stays visible.
                for (int i = 0; i < themeApp.length; i++) {

                    if (theme == themeApp[i]) {
                        ((CardLayout) jThemePane.getLayout()).show(jThemePane, new StringBuffer("Constraint").append(Integer.toString(i)).toString());

                        jThemePane.getComponent(i).setVisible(true);
                        themeApp[i].setVisible(true);

                        if (item != null) {
                            // Select the item within its theme.
                            // The 'index' of ItemApp in its theme corresponds to
                            // its order in the children list of it's parent node in the tree.

                            int j = 0;

                            // Finds the selected node's position among its siblings; selecting
                            // Title under General Items stops at j = 5, after Identification,
                            // Evaluator, Varying parameter, Experimental facility and Main
                            // purpose.
                            while (j < nodeParent.getChildCount()) {
                                DefaultMutableTreeNode nodeTmp = (DefaultMutableTreeNode) nodeParent.getChildAt(j);

                                if (nodeTmp == node) {
                                    break;
                                }

                                j++;
                            }

                            // Passes that sibling position to the theme, which relies on the tree
                            // children following the order of addItem.
                            theme.setSelectedIndex(j);
                        }

                        // Repaints the shown theme so its new visibility and selected item appear
                        // at once.
                        themeApp[i].repaint();

                    } else {
                        jThemePane.getComponent(i).setVisible(false);
                        themeApp[i].setVisible(false);

                    }

                }

            }
        } catch (Exception exc) {
            JOptionPane.showMessageDialog(null, exc.toString(), "BUG", JOptionPane.ERROR_MESSAGE);
        }

    }

}
