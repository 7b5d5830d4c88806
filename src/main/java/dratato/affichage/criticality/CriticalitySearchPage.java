/*
 * Lays out the criticality search form: each criterion component held by the panel's
 * CriticalityCriteres is wrapped in a titled ItemApp, and the items are grouped into eleven
 * ThemesApp sections returned from buildThemeApp. List criteria are added through their
 * getScroll() views, while numeric criteria are attached with setParentItem and usually followed
 * by vertical glue. Every spectra and neutron balance item also shows the same availability
 * notice. The page is built for a CriticalityPanel, whose criteria must already exist when
 * buildThemeApp runs.
 */
package dratato.affichage.criticality;

import dratato.affichage.SearchPage;
import dratato.affichage.composants.ItemApp;
import dratato.affichage.composants.MessagePanelApp;
import dratato.affichage.composants.ThemesApp;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/** Search page specific to the criticality database.*/
public class CriticalitySearchPage extends SearchPage {

	/**
	 * Shared notice added to the EALF, AFGE, flux, fission, capture, neutron balance and
	 * temperature items.
	 */
	private static final String SPECTRA_MESSAGE =
		"Spectra and Neutron Balance Data are currently available for only about 90% of the"
			+ " Available Configurations in the DRATATO Handbook.";

	public CriticalitySearchPage(CriticalityPanel criticalityPanel) {
		super(criticalityPanel);
	}

	/**
	 * Builds every item once and returns them grouped as eleven themes; the array order of the
	 * themes is the order in which they are returned.
	 */
	protected ThemesApp[] buildThemeApp() {
		ThemesApp[] themeApp;

		// themePanel is treated as a CriticalityPanel; the constructor only accepts one.
		CriticalityCriteres criteres = ((CriticalityPanel) themePanel).getCriticalityCriteres();

		//ÉvalID
		//--------------------------------
		ItemApp icIdentification = new ItemApp("Identification");
		// Identification uses three GridBag rows in one column: the id panel (row 0), the three
		// list scrolls (row 1) and the subcritical panel (row 2).
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		icIdentification.setLayout(gridbag);
		JPanel idPanel = criteres.evalId.getPanel();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		// weighty 0 keeps the id panel at its preferred height, so extra vertical space goes
		// elsewhere.
		c.weighty = 0.0;
		c.fill = GridBagConstraints.BOTH;
		// GridBagLayout stores a copy of the constraints, which is why the same object c can be
		// changed and reused for the next rows.
		gridbag.setConstraints(idPanel, c);
		icIdentification.add(idPanel);

		//Fissile material, form of material, and general spectrum type
		JPanel jpIdentificationBottom = new JPanel(new GridLayout(1, 3));
		jpIdentificationBottom.setOpaque(false);
		jpIdentificationBottom.add(criteres.evalId_FissileMat.getScroll());
		jpIdentificationBottom.add(criteres.evalId_Form.getScroll());
		jpIdentificationBottom.add(criteres.evalId_Spectrum.getScroll());
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 1.0;
		// Row 1 is the only row with weighty 1.0, so it takes all extra height of the item.
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(jpIdentificationBottom, c);
		icIdentification.add(jpIdentificationBottom);

		//Subcritical
		JPanel idSubcriticalPanel = criteres.evalId_Subcritical.getPanel();
		c.gridx = 0;
		c.gridy = 2;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(idSubcriticalPanel, c);
		icIdentification.add(idSubcriticalPanel);

		//--------------------------------

		ItemApp icEvaluator = new ItemApp("Evaluator");
		// A 1x1 GridLayout makes the single list scroll fill the whole item; the same pattern
		// repeats for the other single-list items.
		icEvaluator.setLayout(new GridLayout(1, 1));
		icEvaluator.add(criteres.evalEvaluator.getScroll());

		ItemApp icMainDiff = new ItemApp("Varying parameter across cases");
		icMainDiff.setLayout(new GridLayout(1, 1));
		icMainDiff.add(criteres.evalMainDiff.getScroll());

		ItemApp icFacility = new ItemApp("Experimental facility");
		icFacility.setLayout(new GridLayout(1, 1));
		icFacility.add(criteres.evalFacility.getScroll());

		ItemApp icPurpose = new ItemApp("Main purpose");
		icPurpose.setLayout(new GridLayout(1, 1));
		icPurpose.add(criteres.evalPurpose.getScroll());

		ItemApp icTitle = new ItemApp("Title");
		// Title keeps the item's default layout, with a label (text from the item's toString())
		// followed by the title field.
		icTitle.add(new JLabel(icTitle.toString()));
		icTitle.add(criteres.evalTitle);

		ItemApp icYears = new ItemApp("Years experiment performed");
		icYears.setLayout(new BoxLayout(icYears, BoxLayout.Y_AXIS));
		// The numeric criterion is attached through setParentItem rather than added here; the glue
		// is added afterwards, so whatever setParentItem places in the item sits above it.
		criteres.evalYears.setParentItem(icYears);
		icYears.add(Box.createVerticalGlue(), "Center");

		ItemApp icReferences = new ItemApp("References");
		icReferences.add(new JLabel(icReferences.toString()));
		icReferences.add(criteres.evalReferences);

		//Fuel Forms
		//--------------------------------
		ItemApp icFuelForm = new ItemApp("Fuel form");
		icFuelForm.setLayout(new GridLayout(1, 1));
		icFuelForm.add(criteres.fuelForm.getScroll());

		//Fuel Mat
		//--------------------------------
		ItemApp icFuelMaterials = new ItemApp("Fuel Material");
		// GridLayout fills row by row, so with 2x2 uranium and plutonium form the top row and
		// mixed and special the bottom row.
		icFuelMaterials.setLayout(new GridLayout(2, 2));
		icFuelMaterials.add(criteres.fuelMaterialsUranium.getScroll());
		icFuelMaterials.add(criteres.fuelMaterialsPlutonium.getScroll());
		icFuelMaterials.add(criteres.fuelMaterialsMixed.getScroll());
		icFuelMaterials.add(criteres.fuelMaterialsSpecial.getScroll());

		//Fuel Conentration
		//--------------------------------
		ItemApp icFuelConcentration = new ItemApp("Fuel concentration (g/l)");
		icFuelConcentration.setLayout(new BoxLayout(icFuelConcentration, BoxLayout.Y_AXIS));
		criteres.fuelConcentration.setParentItem(icFuelConcentration);
		icFuelConcentration.add(Box.createVerticalGlue());

		//Composition
		//--------------------------------

		ItemApp icFuelComposition_u_pu = new ItemApp("U and Pu Percent Weight");
		// X_AXIS puts the uranium and plutonium columns side by side; each column stacks the
		// isotope list, a 10-pixel gap, the percent-weight field panel and glue.
		icFuelComposition_u_pu.setLayout(new BoxLayout(icFuelComposition_u_pu, BoxLayout.X_AXIS));
		JPanel jpU = new JPanel();
		JPanel jpPu = new JPanel();
		jpU.setLayout(new BoxLayout(jpU, BoxLayout.Y_AXIS));
		jpPu.setLayout(new BoxLayout(jpPu, BoxLayout.Y_AXIS));
		jpU.setOpaque(false);
		jpPu.setOpaque(false);
		jpU.add(criteres.fuelCompositionIsotopeU.getScroll());
		jpU.add(Box.createRigidArea(new Dimension(0, 10)));
		jpU.add(criteres.fuelCompositionPercentWeightU.jpNum);
		jpU.add(Box.createVerticalGlue());
		// Compound border: the title on the outside, 5 pixels of empty padding inside it.
		jpU.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder("Percent weight for the selected isotope (U)"),
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		jpPu.add(criteres.fuelCompositionIsotopePu.getScroll());
		jpPu.add(Box.createRigidArea(new Dimension(0, 10)));
		jpPu.add(criteres.fuelCompositionPercentWeightPu.jpNum);
		jpPu.add(Box.createVerticalGlue());
		jpPu.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder("Percent weight for the selected isotope (Pu)"),
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		icFuelComposition_u_pu.add(jpU);
		icFuelComposition_u_pu.add(jpPu);

		ItemApp icFuelComposition = new ItemApp("Fuel compositions");
		icFuelComposition.setLayout(new GridLayout(1, 1));
		icFuelComposition.add(criteres.fuelCompositionIsotopes.getScroll());

		//Pu/(Pu+U) ratio
		//--------------------------------
		ItemApp icFuelPuURatio = new ItemApp("Pu/(U+Pu) ratio");
		// Same numeric-item pattern as the years item: criterion attached via setParentItem, then
		// glue.
		icFuelPuURatio.setLayout(new BoxLayout(icFuelPuURatio, BoxLayout.Y_AXIS));
		criteres.fuelPuURatio.setParentItem(icFuelPuURatio);
		icFuelPuURatio.add(Box.createVerticalGlue());

		//Moderator
		//--------------------------------
		ItemApp icFuelModerator = new ItemApp("Moderator material");
		icFuelModerator.setLayout(new GridLayout(1, 1));
		icFuelModerator.add(criteres.fuelModerator.getScroll());

		//Type of Moderator
		//--------------------------------
		ItemApp icFuelModeratorType = new ItemApp("Moderation ratio");
		// The moderator-type list comes first, then the two numeric criteria attached below it in
		// call order, then glue.
		icFuelModeratorType.setLayout(new BoxLayout(icFuelModeratorType, BoxLayout.Y_AXIS));
		icFuelModeratorType.add(criteres.fuelModeratorType.getScroll());
		criteres.fuelModeratorFR.setParentItem(icFuelModeratorType);
		criteres.fuelModeratorFissRatio.setParentItem(icFuelModeratorType);
		icFuelModeratorType.add(Box.createVerticalGlue());

		//Cladding material
		//--------------------------------
		ItemApp icFuelCladdingMat = new ItemApp("Cladding material", false, true);
		icFuelCladdingMat.setLayout(new GridLayout(1, 1));
		icFuelCladdingMat.add(criteres.fuelCladdingMat.getScroll());

		//Reflectors
		//--------------------------------
		ItemApp icReflector = new ItemApp("Reflector material", false, true);
		icReflector.setLayout(new GridLayout(1, 1));
		icReflector.add(criteres.caseReflector.getScroll());

		// Neutron absorbing material ( case nabs & case nabs solutions )
		//--------------------------------
		ItemApp icNeutronAbs = new ItemApp("Neutron absorbing material", false, true);
		// Solid and soluble absorber lists are stacked vertically, with the absorber concentration
		// criterion attached after them.
		icNeutronAbs.setLayout(new BoxLayout(icNeutronAbs, BoxLayout.Y_AXIS));
		icNeutronAbs.add(criteres.caseNabsSolid.getScroll());
		icNeutronAbs.add(criteres.caseNabsSoluble.getScroll());
		criteres.nabsConcentration.setParentItem(icNeutronAbs);
		icNeutronAbs.add(Box.createVerticalGlue());

		//Separation material
		//--------------------------------
		ItemApp icSeparationMat = new ItemApp("Separation material", false, true);
		icSeparationMat.setLayout(new GridLayout(1, 1));
		icSeparationMat.add(criteres.sepMaterials.getScroll());

		//Geometry
		//--------------------------------
		ItemApp icCoreGeometry = new ItemApp("Core geometry");
		// The core-type list is followed by the fissile-units criterion; no glue is added to this
		// item.
		icCoreGeometry.setLayout(new BoxLayout(icCoreGeometry, BoxLayout.Y_AXIS));
		icCoreGeometry.add(criteres.geometryCoreType.getScroll());
		criteres.fuelFissileUnits.setParentItem(icCoreGeometry);

		ItemApp icAssemblyGeometry = new ItemApp("Assembly geometry");
		// Assembly and pitch-type lists are stacked, then the pitch-size criterion is attached.
		icAssemblyGeometry.setLayout(new BoxLayout(icAssemblyGeometry, BoxLayout.Y_AXIS));
		icAssemblyGeometry.add(criteres.geometryAssmType.getScroll());
		icAssemblyGeometry.add(criteres.geometryPitchType.getScroll());
		criteres.geometryPitchSize.setParentItem(icAssemblyGeometry);

		ItemApp icUnitGeometry = new ItemApp("Fuel unit geometry");
		icUnitGeometry.setLayout(new GridLayout(1, 1));
		icUnitGeometry.add(criteres.fuelUnitGeometry.getScroll());

		//Spectra
		//--------------------------------

		ItemApp icEALF = new ItemApp("Energy of Average Neutron Lethargy causing Fission (eV)");
		// Each spectra item attaches its criterion first, then the shared notice, then glue to
		// absorb extra height.
		icEALF.setLayout(new BoxLayout(icEALF, BoxLayout.Y_AXIS));
		criteres.EALF.setParentItem(icEALF);
		icEALF.add(new MessagePanelApp(SPECTRA_MESSAGE));
		icEALF.add(Box.createVerticalGlue());

		ItemApp icAFGE = new ItemApp("Average Fission Group Energy (eV)");
		icAFGE.setLayout(new BoxLayout(icAFGE, BoxLayout.Y_AXIS));
		criteres.AFGE.setParentItem(icAFGE);
		icAFGE.add(new MessagePanelApp(SPECTRA_MESSAGE));
		icAFGE.add(Box.createVerticalGlue());

		ItemApp icFluxSpectrum = new ItemApp("Flux distribution (3-g)");
		icFluxSpectrum.setLayout(new BoxLayout(icFluxSpectrum, BoxLayout.Y_AXIS));
		// The three group criteria below are attached in order 1, 2, 3 and share this tooltip
		// about normalisation to 100.
		icFluxSpectrum.setToolTipText("Total flux is normalised to 100");
		criteres.fluxSpectrum1.setParentItem(icFluxSpectrum);
		criteres.fluxSpectrum2.setParentItem(icFluxSpectrum);
		criteres.fluxSpectrum3.setParentItem(icFluxSpectrum);
		icFluxSpectrum.add(new MessagePanelApp(SPECTRA_MESSAGE));
		icFluxSpectrum.add(Box.createVerticalGlue());

		ItemApp icFissionSpectrum = new ItemApp("Fission distribution (3-g)");
		icFissionSpectrum.setLayout(new BoxLayout(icFissionSpectrum, BoxLayout.Y_AXIS));
		icFissionSpectrum.setToolTipText("Total fissions is normalised to 100");
		criteres.fissionSpectrum1.setParentItem(icFissionSpectrum);
		criteres.fissionSpectrum2.setParentItem(icFissionSpectrum);
		criteres.fissionSpectrum3.setParentItem(icFissionSpectrum);
		icFissionSpectrum.add(new MessagePanelApp(SPECTRA_MESSAGE));
		icFissionSpectrum.add(Box.createVerticalGlue());

		ItemApp icCaptureSpectrum = new ItemApp("Capture distribution (3-g)");
		icCaptureSpectrum.setLayout(new BoxLayout(icCaptureSpectrum, BoxLayout.Y_AXIS));
		icCaptureSpectrum.setToolTipText("Total captures is normalised to 100");
		criteres.captureSpectrum1.setParentItem(icCaptureSpectrum);
		criteres.captureSpectrum2.setParentItem(icCaptureSpectrum);
		criteres.captureSpectrum3.setParentItem(icCaptureSpectrum);
		icCaptureSpectrum.add(new MessagePanelApp(SPECTRA_MESSAGE));
		icCaptureSpectrum.add(Box.createVerticalGlue());

		ItemApp icNeutronBalance = new ItemApp("Neutron balance");
		GridBagLayout gridbag1 = new GridBagLayout();
		GridBagConstraints c1 = new GridBagConstraints();
		// Neutron balance uses a 2x2 GridBag grid: fission and capture panels share row 0 with
		// equal weights, so each gets half the width.
		icNeutronBalance.setLayout(gridbag1);

		JPanel jpNBFission = new JPanel();
		jpNBFission.setBorder(new TitledBorder("Percent fissions for the selected isotope"));
		jpNBFission.setLayout(new BoxLayout(jpNBFission, BoxLayout.Y_AXIS));
		jpNBFission.setOpaque(false);
		jpNBFission.add(criteres.neutronBalanceIsotopeFission.getScroll());
		jpNBFission.add(criteres.fuelCompositionPercentFission.jpNum);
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
		jpNBCapture.setLayout(new BoxLayout(jpNBCapture, BoxLayout.Y_AXIS));
		jpNBCapture.setOpaque(false);
		jpNBCapture.add(criteres.neutronBalanceIsotopeCapture.getScroll());
		jpNBCapture.add(criteres.fuelCompositionPercentCapture.jpNum);
		c1.gridx = 1;
		c1.gridy = 0;
		c1.weightx = 1.0;
		c1.weighty = 1.0;
		c1.gridwidth = 1;
		c1.fill = GridBagConstraints.BOTH;
		gridbag1.setConstraints(jpNBCapture, c1);
		icNeutronBalance.add(jpNBCapture);

		JPanel jpMessage = new MessagePanelApp(SPECTRA_MESSAGE);
		c1.gridx = 0;
		c1.gridy = 1;
		c1.weightx = 1.0;
		c1.weighty = 0.0;
		// The notice spans both columns (gridwidth 2), and weighty 0 keeps it at preferred height,
		// leaving the extra height to row 0.
		c1.gridwidth = 2;
		c1.fill = GridBagConstraints.BOTH;
		gridbag1.setConstraints(jpMessage, c1);
		icNeutronBalance.add(jpMessage);

		ItemApp icTemperature = new ItemApp("Neutron gas temperature (\u00B0K)");
		// The BoxLayout is installed only after the children are added; it still arranges them,
		// since BoxLayout lays out whatever children the container holds when layout runs.
		criteres.temperature.setParentItem(icTemperature);
		icTemperature.add(new MessagePanelApp(SPECTRA_MESSAGE));
		icTemperature.add(Box.createVerticalGlue());
		icTemperature.setLayout(new BoxLayout(icTemperature, BoxLayout.Y_AXIS));

		//Keff and uncertainty
		//--------------------------------
		ItemApp icKeff = new ItemApp("Benchmark Keff and uncertainty", false, true);
		// Benchmark keff, its uncertainty and the confidence interval are attached in that order,
		// then glue.
		icKeff.setLayout(new BoxLayout(icKeff, BoxLayout.Y_AXIS));
		criteres.keff.setParentItem(icKeff);
		criteres.keffUncertainty.setParentItem(icKeff);
		criteres.confidenceInterval.setParentItem(icKeff);
		icKeff.add(Box.createVerticalGlue());

		//Calculations
		//--------------------------------		
		ItemApp icCalculations = new ItemApp("Calculations", false, true);
		// Code name and library lists come first, then the calculated keff and its uncertainty
		// criteria.
		icCalculations.setLayout(new BoxLayout(icCalculations, BoxLayout.Y_AXIS));
		icCalculations.add(criteres.caseCodeName.getScroll());
		icCalculations.add(criteres.caseLibrary.getScroll());
		criteres.calculatedKeff.setParentItem(icCalculations);
		criteres.calculatedKeffUncertainty.setParentItem(icCalculations);
		icCalculations.add(Box.createVerticalGlue());

		//----------------------------------------------

		themeApp = new ThemesApp[11];

		// General Items groups eight items, from identification down to references.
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

		// Energy and spectra collects all seven items that carry the shared spectra notice.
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

		return themeApp;
	}
}
