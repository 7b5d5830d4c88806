/*
 * Builds the alarms search form by turning each criterion of the AlarmsPanel's AlarmsCriteres into
 * a titled ItemApp and grouping the items into three ThemesApp groups: general items, source and
 * detector. buildThemeApp overrides the SearchPage method of that name and returns the groups in
 * that order. Most criteria hand over a scroll component that fills its item. Some are placed
 * through setParentItem, with vertical glue added afterwards.
 */
package dratato.affichage.alarms;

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

public class AlarmsSearchPage extends SearchPage {

    /**
     * buildThemeApp later casts themePanel to AlarmsPanel, so this relies on the superclass
     * keeping the panel given here as themePanel.
     */
    public AlarmsSearchPage(AlarmsPanel pThemePanel) {
        super(pThemePanel);
    }

    /*
     * (non-Javadoc)
     * 
     * @see dratato.affichage.SearchPage#buildThemeApp()
     */
    protected ThemesApp[] buildThemeApp() {

        // The cast throws ClassCastException if themePanel is not an AlarmsPanel.
        AlarmsCriteres criteres = ((AlarmsPanel) themePanel).getAlarmsCriteres();
        // identification
        ItemApp icIdentification = new ItemApp("Identification");
        // One GridBagConstraints is reused for both rows; GridBagLayout.setConstraints stores a
        // copy, so changing c after each call does not affect the row already set.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        icIdentification.setLayout(gridbag);
        JPanel idPanel = criteres.evalId.getPanel();
        {
            c.gridx = 0;
            // Row 0 has weighty 0, so the id panel keeps its preferred height and the bottom row
            // receives all the extra vertical space.
            c.gridy = 0;c.weightx = 1.0;c.weighty = 0.0;c.fill = GridBagConstraints.BOTH;
            gridbag.setConstraints(idPanel, c);            
        }        

        icIdentification.add(idPanel);
        // The three scroll lists sit side by side in equal-width columns; the panel is transparent
        // so the item's own background shows behind them.
        JPanel jpIdentificationBottom = new JPanel(new GridLayout(1, 3));
        {
            jpIdentificationBottom.setOpaque(false);
            jpIdentificationBottom.add(criteres.evalIdSource.getScroll());
            jpIdentificationBottom.add(criteres.evalIdShieldMaterial.getScroll());
            jpIdentificationBottom.add(criteres.evalIdExperimentType.getScroll());           
        }      
        {
            c.gridx = 0;
            // Row 1 with weighty 1.0 stretches to fill whatever height the item has left after row
            // 0.
            c.gridy = 1;
            c.weightx = 1.0;
            c.weighty = 1.0;
            c.fill = GridBagConstraints.BOTH;
            gridbag.setConstraints(jpIdentificationBottom, c);            
        }
        icIdentification.add(jpIdentificationBottom);
        

        // evaluator
        ItemApp icEvaluator = new ItemApp("Evaluator");
        // A 1x1 GridLayout makes the single scroll component fill the whole item; Facility,
        // Purpose, Source particle and Source geometry use the same pattern.
        icEvaluator.setLayout(new GridLayout(1, 1));
        icEvaluator.add(criteres.evalEvaluator.getScroll());

        // Facility
        ItemApp icFacility = new ItemApp("Experimental facility");
        icFacility.setLayout(new GridLayout(1, 1));
        icFacility.add(criteres.evalFacility.getScroll());

        // Purpose
        ItemApp icPurpose = new ItemApp("Main purpose");
        icPurpose.setLayout(new GridLayout(1, 1));
        icPurpose.add(criteres.evalPurpose.getScroll());
        
        // title
        ItemApp icTitle = new ItemApp("Title");
        // Title keeps ItemApp's own layout and gets a label whose text is whatever
        // icTitle.toString() returns, followed by the title field.
        icTitle.add(new JLabel(icTitle.toString()));
        icTitle.add(criteres.evalTitle);        
        
        //years
        ItemApp icYears= new ItemApp("Years experiment performed");
        icYears.setLayout(new BoxLayout(icYears,BoxLayout.Y_AXIS));
        // The years criterion is attached through setParentItem instead of add, so how it enters
        // icYears is decided there; BoxLayout ignores the BorderLayout.CENTER argument, and the
        // glue goes last in the column.
        criteres.evalYears.setParentItem(icYears);
        icYears.add(Box.createVerticalGlue(),BorderLayout.CENTER);
        
        // References
        ItemApp icReferences = new ItemApp("References");
        icReferences.add(new JLabel(icReferences.toString()));
        icReferences.add(criteres.evalReferences);
        
        // source : particle
        ItemApp icSourceParticle = new ItemApp("Source particule");
        icSourceParticle.setLayout(new GridLayout(1, 1));
        icSourceParticle.add(criteres.caseSourceParticle.getScroll());
        
        //source : time dependency + frequency
        ItemApp icSourceTimeDependencyAndFrequency= new ItemApp( "Source time dependency");
        // The time-dependency scroll is added first, so it sits above anything the frequency
        // criterion places through setParentItem.
        icSourceTimeDependencyAndFrequency.setLayout(new BoxLayout(icSourceTimeDependencyAndFrequency,BoxLayout.Y_AXIS));
        icSourceTimeDependencyAndFrequency.add(criteres.caseSourceTimeDependency.getScroll());
        criteres.caseSourceFrequency.setParentItem(icSourceTimeDependencyAndFrequency);
        
        //source : strength neutrons+gammas
        ItemApp icSourceStrength= new ItemApp( "Source strength");
        icSourceStrength.setLayout(new BoxLayout(icSourceStrength,BoxLayout.Y_AXIS));
        // Neutrons then gammas are attached in call order, and the glue added last takes up the
        // spare height below them.
        criteres.caseSourceStrengthNeutrons.setParentItem(icSourceStrength);
        criteres.caseSourceStrengthGammas.setParentItem(icSourceStrength);
        icSourceStrength.add(Box.createVerticalGlue());

        //source : geometry
        ItemApp icSourceGeometry= new ItemApp( "Source geometry");
        icSourceGeometry.setLayout(new GridLayout(1, 1));
        icSourceGeometry.add(criteres.caseSourceGeometry.getScroll());

        //detector : Type + size
        ItemApp icDetectorTypeAndsize= new ItemApp( "Detector type");
        // Detector type's scroll is added before the size criterion is attached, so type comes
        // first in the vertical box.
        icDetectorTypeAndsize.setLayout(new BoxLayout(icDetectorTypeAndsize,BoxLayout.Y_AXIS));
        icDetectorTypeAndsize.add(criteres.caseDetector.getScroll());
        criteres.caseDetectorSize.setParentItem(icDetectorTypeAndsize);        

        //detector : efficiency
        ItemApp icDetectorEfficiency= new ItemApp( "Detector efficiency");
        icDetectorEfficiency.setLayout(new BoxLayout(icDetectorEfficiency,BoxLayout.Y_AXIS));
        criteres.caseDetectorEfficiency.setParentItem(icDetectorEfficiency);        
        icDetectorEfficiency.add(Box.createVerticalGlue());               
        
        // Fixed three groups; within each group the addItem calls set the order in which items are
        // handed to it.
        ThemesApp themeApp[] = new ThemesApp[3];
        {
            themeApp[0] = new ThemesApp("General Items");
            themeApp[0].addItem(icIdentification);
            themeApp[0].addItem(icEvaluator);
            themeApp[0].addItem(icFacility);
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
        }
        return themeApp;
    }

}
