/*
 * Lays out the measurements criteria widgets in three titled themes (general items, source and
 * detector) for the search page. buildThemeApp takes the widgets from the MeasurementsCriteres
 * held by the panel, wraps each one in an ItemApp with its own layout, and groups the items into
 * ThemesApp objects returned as the page's themes. No criterion widget is created here; the page
 * only places the ones the criteria object has already built and registered.
 */
package dratato.affichage.measurements;

import dratato.affichage.SearchPage;
import dratato.affichage.composants.ItemApp;
import dratato.affichage.composants.ThemesApp;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MeasurementsSearchPage extends SearchPage{

    /**
     * Constructeur.
     */
    public MeasurementsSearchPage(MeasurementsPanel panel) {
        super(panel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ThemesApp[] buildThemeApp() {
        // Accès aux critères
        MeasurementsCriteres criteres = ((MeasurementsPanel)themePanel).getMeasurementsCriteres();

        // Item Identification
        ItemApp icIdentification = new ItemApp("Identification");
        // Identification uses a two-row GridBagLayout. Row 0 holds the code combo with weighty 0,
        // so it keeps its preferred height. Row 1 holds the four evalId lists with weighty 1, so
        // they take all extra vertical space.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        icIdentification.setLayout(gridbag);
        JPanel idPanel = criteres.evalId.getPanel();
        // Reusing the same GridBagConstraints object works because GridBagLayout.setConstraints
        // stores a copy, so the later changes made for row 1 do not alter row 0.
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(idPanel, c);
        icIdentification.add(idPanel);
        // One row of four equal columns, one for each evalId list. setOpaque(false) lets the
        // item's own background show through.
        JPanel jpIdentificationBottom = new JPanel(new GridLayout(1, 4));
        jpIdentificationBottom.setOpaque(false);
        jpIdentificationBottom.add(criteres.evalIdFacility.getScroll());
        jpIdentificationBottom.add(criteres.evalIdSourceType.getScroll());
        jpIdentificationBottom.add(criteres.evalIdTargetMaterial.getScroll());
        jpIdentificationBottom.add(criteres.evalIdExperimentType.getScroll());
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(jpIdentificationBottom, c);
        icIdentification.add(jpIdentificationBottom);
        // Item Target Material
        ItemApp icTargetMaterial = new ItemApp("Target material");
        // A 1x1 GridLayout makes the single scroll pane fill the whole item; every single-list
        // item below follows the same pattern.
        icTargetMaterial.setLayout(new GridLayout(1, 1));
        icTargetMaterial.add(criteres.caseTargetMaterial.getScroll());
        // Item Evaluator
        ItemApp icEvaluator = new ItemApp("Evaluator");
        icEvaluator.setLayout(new GridLayout(1, 1));
        icEvaluator.add(criteres.evalEvaluator.getScroll());
        // Item Purpose
        ItemApp icPurpose = new ItemApp("Main purpose");
        icPurpose.setLayout(new GridLayout(1, 1));
        icPurpose.add(criteres.evalPurpose.getScroll());
        // Item Title
        ItemApp icTitle = new ItemApp("Title");
        // The label text comes from the item's toString, and the item keeps its default layout for
        // the label and the text field.
        icTitle.add(new JLabel(icTitle.toString()));
        icTitle.add(criteres.evalTitle);
        // Item Years
        ItemApp icYears = new ItemApp("Years experiment performed");
        icYears.setLayout(new BoxLayout(icYears, BoxLayout.Y_AXIS));
        // The range widget attaches its own fields to the item through setParentItem instead of
        // being added here, and the glue then takes up the leftover height in the vertical box.
        criteres.evalYears.setParentItem(icYears);
        icYears.add(Box.createVerticalGlue(), BorderLayout.CENTER);
        // Item References
        ItemApp icReferences = new ItemApp("References");
        icReferences.add(new JLabel(icReferences.toString()));
        icReferences.add(criteres.evalReferences);
        // Item Source Particle
        ItemApp icSourceParticle = new ItemApp("Source particle");
        icSourceParticle.setLayout(new GridLayout(1, 1));
        icSourceParticle.add(criteres.caseSourceParticle.getScroll());
        // Item Source time dependency and frequency
        ItemApp icSourceTimeDependencyAndFrequency = new ItemApp("Source time dependency");
        // Stacks the time-dependency list above the frequency field, which attaches itself through
        // setParentItem.
        icSourceTimeDependencyAndFrequency.setLayout(new BoxLayout(icSourceTimeDependencyAndFrequency, BoxLayout.Y_AXIS));
        icSourceTimeDependencyAndFrequency.add(criteres.caseSourceTimeDependency.getScroll());
        criteres.caseSourceFrequency.setParentItem(icSourceTimeDependencyAndFrequency);
        // Item Source strength
        ItemApp icSourceStrength = new ItemApp("Source strength");
        icSourceStrength.setLayout(new BoxLayout(icSourceStrength, BoxLayout.Y_AXIS));
        // Neutron strength is attached before gamma strength, so it sits above it in the vertical
        // box, and the trailing glue keeps both at the top.
        criteres.caseSourceStrengthNeutrons.setParentItem(icSourceStrength);
        criteres.caseSourceStrengthGammas.setParentItem(icSourceStrength);
        icSourceStrength.add(Box.createVerticalGlue());
        // Item Source Geometry
        ItemApp icSourceGeometry = new ItemApp("Source geometry");
        icSourceGeometry.setLayout(new GridLayout(1, 1));
        icSourceGeometry.add(criteres.caseSourceGeometry.getScroll());
        // Item Detector type and size
        ItemApp icDetectorTypeAndsize = new ItemApp("Detector type");
        icDetectorTypeAndsize.setLayout(new BoxLayout(icDetectorTypeAndsize, BoxLayout.Y_AXIS));
        icDetectorTypeAndsize.add(criteres.caseDetector.getScroll());
        criteres.caseDetectorSize.setParentItem(icDetectorTypeAndsize);
        // Item Detector efficiency
        ItemApp icDetectorEfficiency = new ItemApp("Detector efficiency");
        icDetectorEfficiency.setLayout(new BoxLayout(icDetectorEfficiency, BoxLayout.Y_AXIS));
        criteres.caseDetectorEfficiency.setParentItem(icDetectorEfficiency);
        icDetectorEfficiency.add(Box.createVerticalGlue());

        // Thèmes
        ThemesApp[] themeApp = new ThemesApp[3];
        themeApp[0] = new ThemesApp("General Items");
        themeApp[0].addItem(icIdentification);
        themeApp[0].addItem(icTargetMaterial);
        themeApp[0].addItem(icEvaluator);
        themeApp[0].addItem(icPurpose);
        themeApp[0].addItem(icTitle);
        themeApp[0].addItem(icYears);
        themeApp[0].addItem(icReferences);
        themeApp[1] = new ThemesApp("Source");
        themeApp[1].addItem(icSourceParticle);
        themeApp[1].addItem(icSourceTimeDependencyAndFrequency);
        themeApp[1].addItem(icSourceStrength);
        themeApp[1].addItem(icSourceGeometry);
        themeApp[2] = new ThemesApp("Detector");
        themeApp[2].addItem(icDetectorTypeAndsize);
        themeApp[2].addItem(icDetectorEfficiency);

        return themeApp;
    }
}
