/*
 * Defines the search criteria of the alarms theme. The constructor builds list models, each keyed
 * by a name string, and one input component per criterion, and it registers every component with
 * the collector that the Criteres superclass creates. resetCriteres clears each component and then
 * the collector. refreshLists refills every list model and the identification combo.
 * ThemePanel.databaseChanged calls these two in that order.
 */
package dratato.affichage.alarms;

import dratato.Trace;
import dratato.affichage.Criteres;
import dratato.affichage.composants.InputNumApp;
import dratato.affichage.composants.IntegerRangeApp;
import dratato.affichage.composants.JComboApp;
import dratato.affichage.composants.JListApp;
import dratato.affichage.composants.JTextFieldApp;
import dratato.affichage.modeles.IcbdicsListModel;
import dratato.affichage.modeles.alarms.AlarmEvalIdListModel1;
import dratato.affichage.modeles.alarms.AlarmEvalIdListModel2;
import dratato.affichage.modeles.alarms.AlarmEvalIdListModel3;
import dratato.affichage.modeles.alarms.AlarmsEvalIdComboModel;

/**
 * AlarmsPanel passes itself in, and it becomes the ThemePanel for the collector's model.
 */
public class AlarmsCriteres extends Criteres
{
    /**
     * Created at field initialisation together with evaluatorListModel; the other models are
     * created in the constructor, so all of them exist before any component is built.
     */
    public AlarmsEvalIdComboModel  alarmsEvalIdComboModel = new AlarmsEvalIdComboModel();

    public IcbdicsListModel facilityListModel;
    public IcbdicsListModel purposeListModel;
    public IcbdicsListModel evaluatorListModel = new IcbdicsListModel("alarms_evaluator");

    public IcbdicsListModel sourceParticleListModel;
    public IcbdicsListModel sourceTimeDependencyListModel;
    public IcbdicsListModel sourceGeometryListModel;
    public IcbdicsListModel detectorListModel;

    public JComboApp       evalId;
    public JListApp        evalIdSource;
    public JListApp        evalIdShieldMaterial;
    public JListApp        evalIdExperimentType;
    public JListApp        evalEvaluator;
    public JListApp        evalFacility;
    public JListApp        evalPurpose;
    public JTextFieldApp   evalTitle;
    public IntegerRangeApp evalYears;
    public JTextFieldApp   evalReferences;

    public JListApp        caseSourceParticle;
    public JListApp        caseSourceTimeDependency;
    public InputNumApp     caseSourceFrequency;
    public InputNumApp     caseSourceStrengthNeutrons;
    public InputNumApp     caseSourceStrengthGammas;
    public JListApp        caseSourceGeometry;
    public JListApp        caseDetector;
    public InputNumApp     caseDetectorSize;
    public InputNumApp     caseDetectorEfficiency;

    //--------------------------------------------------------------------------

    public AlarmsCriteres(AlarmsPanel alarmsPanel)
    {
        // super creates collecteur, which every register call below needs.
        super(alarmsPanel);

        // Each model is identified only by the string it is given.
        facilityListModel = new IcbdicsListModel("facility");
        purposeListModel = new IcbdicsListModel("alarms_purpose");

        sourceParticleListModel = new IcbdicsListModel("src_particle");
        sourceTimeDependencyListModel = new IcbdicsListModel("src_time_dep");
        sourceGeometryListModel = new IcbdicsListModel("src_geometry");
        detectorListModel = new IcbdicsListModel("det_type");

        evalId = new JComboApp("Identification code");
        evalId.setModel(alarmsEvalIdComboModel);
        // The identification combo shows at most five rows at a time before scrolling.
        evalId.setMaximumRowCount(5);
        // All 19 components in this constructor are registered with this single collector, so
        // together they feed one selection viewer.
        evalId.register(collecteur);

        evalIdSource = new JListApp(new AlarmEvalIdListModel1(), "Source");
        // Only the three identification-code lists call setMethode with "LIKE"; the other lists
        // never call it.
        evalIdSource.setMethode("LIKE");
        evalIdSource.register(collecteur);

        evalIdShieldMaterial = new JListApp(new AlarmEvalIdListModel2(), "Shield material");
        evalIdShieldMaterial.setMethode("LIKE");
        evalIdShieldMaterial.register(collecteur);

        evalIdExperimentType = new JListApp(new AlarmEvalIdListModel3(), "Experiment type");
        evalIdExperimentType.setMethode("LIKE");
        evalIdExperimentType.register(collecteur);

        evalEvaluator = new JListApp(evaluatorListModel, "Evaluator");
        evalEvaluator.register(collecteur);
        evalFacility = new JListApp(facilityListModel, "Experimental facility");
        evalFacility.register(collecteur);
        evalPurpose = new JListApp(purposeListModel, "Main purpose");
        evalPurpose.register(collecteur);
        evalTitle = new JTextFieldApp( "", 30, "Title");
        evalTitle.register(collecteur);
        // A range criterion with separate Begin and End inputs.
        evalYears = new IntegerRangeApp("Years experiment performed", "Begin", "End", true);
        evalYears.register(collecteur);
        evalReferences = new JTextFieldApp( "", 30, "References");
        evalReferences.register(collecteur);

        caseSourceParticle = new JListApp(sourceParticleListModel, "Source particle");
        caseSourceParticle.register(collecteur);
        caseSourceTimeDependency = new JListApp(sourceTimeDependencyListModel, "Source time dependency");
        caseSourceTimeDependency.register(collecteur);
        // Every numeric criterion below is built with the same two flags set to true.
        caseSourceFrequency = new InputNumApp("Source frequency (Hz)",true, true);
        caseSourceFrequency.register(collecteur);
        caseSourceStrengthNeutrons = new InputNumApp("Source neutrons strength (n/s)", true, true);
        caseSourceStrengthNeutrons.register(collecteur);
        caseSourceStrengthGammas = new InputNumApp("Source gamma strength (g/s)", true, true);
        caseSourceStrengthGammas.register(collecteur);
        caseSourceGeometry = new JListApp(sourceGeometryListModel, "Source geometry");
        caseSourceGeometry.register(collecteur);
        caseDetector = new JListApp(detectorListModel, "Detector type");
        caseDetector.register(collecteur);
        caseDetectorSize = new InputNumApp("Detector size", true, true);
        caseDetectorSize.register(collecteur);
        caseDetectorEfficiency = new InputNumApp("Detector efficiency", true, true);
        caseDetectorEfficiency.register(collecteur);
    }
    
    //--------------------------------------------------------------------------

    public void resetCriteres()
    {
        // Each component clears its own input. evalYears uses clearNum instead of clearSelection.
        evalId.clearSelection();
        evalIdSource.clearSelection();
        evalIdShieldMaterial.clearSelection();
        evalIdExperimentType.clearSelection();
        evalEvaluator.clearSelection();
        evalFacility.clearSelection();
        evalPurpose.clearSelection();
        evalTitle.clearSelection();
        evalYears.clearNum();
        evalReferences.clearSelection();

        caseSourceParticle.clearSelection();
        caseSourceTimeDependency.clearSelection();
        caseSourceFrequency.clearSelection();
        caseSourceStrengthNeutrons.clearSelection();
        caseSourceStrengthGammas.clearSelection();
        caseSourceGeometry.clearSelection();
        caseDetector.clearSelection();
        caseDetectorSize.clearSelection();
        caseDetectorEfficiency.clearSelection();

        // Clearing the collector last empties every slot and rebuilds the viewer model, whatever
        // the component clears left in it.
        collecteur.clearCollecteur();
    }

    //--------------------------------------------------------------------------

    /**
     * Rafraichit tous les composants sélectionnables.
     * Il s'agit des listes de ce critère.
     */
    public void refreshLists()
    {
        Trace.message("AlarmsCriteres.refreshLists");

        // The seven list models are refilled one after another, then the combo model.
        evaluatorListModel.remplirListe();
        facilityListModel.remplirListe();
        purposeListModel.remplirListe();

        sourceParticleListModel.remplirListe();
        sourceTimeDependencyListModel.remplirListe();
        sourceGeometryListModel.remplirListe();
        detectorListModel.remplirListe();
        
        // The identification combo has its own fill method, separate from the list models.
        alarmsEvalIdComboModel.fillComboModel();
    }

    //--------------------------------------------------------------------------
}
