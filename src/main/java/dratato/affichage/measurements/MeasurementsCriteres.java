/*
 * Builds the search criteria widgets for the measurements theme and the list models that feed
 * them, and offers a reset and a reload over all of them. The constructor creates every model and
 * widget and registers each widget with the collecteur inherited from Criteres, so all criteria
 * report to that one shared object. The models start unfilled, so refreshLists must run before the
 * lists and the combo show any entries. resetCriteres undoes user input widget by widget and then
 * clears the collecteur, and the search page reads these public fields directly to lay the widgets
 * out.
 */
package dratato.affichage.measurements;

import dratato.Trace;
import dratato.affichage.Criteres;
import dratato.affichage.ThemePanel;
import dratato.affichage.composants.InputNumApp;
import dratato.affichage.composants.IntegerRangeApp;
import dratato.affichage.composants.JComboApp;
import dratato.affichage.composants.JListApp;
import dratato.affichage.composants.JTextFieldApp;
import dratato.affichage.modeles.IcbdicsListModel;
import dratato.affichage.modeles.measurements.MeasurementsEvalIdComboModel;
import dratato.affichage.modeles.measurements.MeasurementsEvalIdListModel1;
import dratato.affichage.modeles.measurements.MeasurementsEvalIdListModel2;
import dratato.affichage.modeles.measurements.MeasurementsEvalIdListModel3;
import dratato.affichage.modeles.measurements.MeasurementsEvalIdListModel4;

/**
 * Holds one public field per criterion widget, plus the models behind the list widgets.
 */
public class MeasurementsCriteres extends Criteres {

    // --- Modèles de listes
    public MeasurementsEvalIdComboModel measurementsEvalIdComboModel = new MeasurementsEvalIdComboModel();
    /**
     * Left null at declaration and set in the constructor once super(parent) returns;
     * evaluatorListModel and the combo model are instead created by their field initializers,
     * which also run after super(parent).
     */
    public IcbdicsListModel facilityListModel;
    public IcbdicsListModel purposeListModel;
    public IcbdicsListModel evaluatorListModel = new IcbdicsListModel("measurements_evaluator");
    public IcbdicsListModel sourceParticleListModel;
    public IcbdicsListModel sourceTimeDependencyListModel;
    public IcbdicsListModel sourceGeometryListModel;
    public IcbdicsListModel detectorListModel;
    public IcbdicsListModel targetMaterialListModel;

    // --- Critères
    public JComboApp evalId;
    /**
     * Each of the four evalId lists gets its own model instance, and they are the only lists set
     * to the "LIKE" method; every other list keeps the default method of JListApp.
     */
    public JListApp evalIdFacility;
    public JListApp evalIdSourceType;
    public JListApp evalIdTargetMaterial;
    public JListApp evalIdExperimentType;
    public JListApp evalEvaluator;
    public JListApp evalPurpose;
    public JTextFieldApp evalTitle;
    public IntegerRangeApp evalYears;
    public JTextFieldApp evalReferences;
    public JListApp caseSourceParticle;
    public JListApp caseSourceTimeDependency;
    public InputNumApp caseSourceFrequency;
    public InputNumApp caseSourceStrengthNeutrons;
    public InputNumApp caseSourceStrengthGammas;
    public JListApp caseSourceGeometry;
    public JListApp caseDetector;
    public InputNumApp caseDetectorSize;
    public InputNumApp caseDetectorEfficiency;
    public JListApp caseTargetMaterial;

    /**
     * Constructeur.
     */
    public MeasurementsCriteres(ThemePanel parent) {
        super(parent);
        facilityListModel = new IcbdicsListModel("facility");
        purposeListModel = new IcbdicsListModel("measurements_purpose");
        sourceParticleListModel = new IcbdicsListModel("src_particle");
        sourceTimeDependencyListModel = new IcbdicsListModel("src_time_dep");
        sourceGeometryListModel = new IcbdicsListModel("src_geometry");
        detectorListModel = new IcbdicsListModel("det_type");
        targetMaterialListModel = new IcbdicsListModel("target");

        // Every widget is fully configured before register(collecteur) is called, and this order
        // holds for each widget below.
        evalId = new JComboApp("Identification code");
        evalId.setModel(measurementsEvalIdComboModel);
        evalId.setMaximumRowCount(5);
        evalId.register(collecteur);
        evalIdFacility = new JListApp(new MeasurementsEvalIdListModel1(), "Facility");
        evalIdFacility.setMethode("LIKE");
        evalIdFacility.register(collecteur);
        evalIdSourceType = new JListApp(new MeasurementsEvalIdListModel2(), "Source type");
        evalIdSourceType.setMethode("LIKE");
        evalIdSourceType.register(collecteur);
        evalIdTargetMaterial = new JListApp(new MeasurementsEvalIdListModel3(), "Target material");
        evalIdTargetMaterial.setMethode("LIKE");
        evalIdTargetMaterial.register(collecteur);
        evalIdExperimentType = new JListApp(new MeasurementsEvalIdListModel4(), "Experiment type");
        evalIdExperimentType.setMethode("LIKE");
        evalIdExperimentType.register(collecteur);

        // These lists share the IcbdicsListModel instances held in the fields, so refreshLists
        // reloads exactly the data they display.
        evalEvaluator = new JListApp(evaluatorListModel, "Evaluator");
        evalEvaluator.register(collecteur);
        evalPurpose = new JListApp(purposeListModel, "Main purpose");
        evalPurpose.register(collecteur);
        evalTitle = new JTextFieldApp("", 30, "Title");
        evalTitle.register(collecteur);
        // The range widget takes a label plus begin and end captions for its two bounds.
        evalYears = new IntegerRangeApp("Years experiment performed", "Begin", "End", true);
        evalYears.register(collecteur);
        evalReferences = new JTextFieldApp("", 30, "References");
        evalReferences.register(collecteur);
        caseSourceParticle = new JListApp(sourceParticleListModel, "Source particle");
        caseSourceParticle.register(collecteur);
        caseSourceTimeDependency = new JListApp(sourceTimeDependencyListModel, "Source time dependency");
        caseSourceTimeDependency.register(collecteur);
        // These are numeric criteria for source and detector values; each is registered like the
        // list widgets and cleared in resetCriteres.
        caseSourceFrequency = new InputNumApp("Source frequency (Hz)", true, true);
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
        caseTargetMaterial = new JListApp(targetMaterialListModel, "Target material");
        caseTargetMaterial.register(collecteur);
    }

    /**
     * Réinitialise les critères.
     */
    public void resetCriteres() {
        evalId.clearSelection();
        evalIdFacility.clearSelection();
        evalIdSourceType.clearSelection();
        evalIdTargetMaterial.clearSelection();
        evalIdExperimentType.clearSelection();
        evalEvaluator.clearSelection();
        evalPurpose.clearSelection();
        evalTitle.clearSelection();
        // The year range is the only widget reset through clearNum instead of clearSelection.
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
        caseTargetMaterial.clearSelection();
        // The collecteur is cleared last, after every widget registered with it has been cleared.
        collecteur.clearCollecteur();
    }

    /**
     * Remplit les modèles de listes.
     */
    public void refreshLists() {
        // Refills the eight IcbdicsListModel fields and then the combo model; the four evalId list
        // models created inline in the constructor are not reloaded here.
        Trace.message("MeasurementsCriteres.refreshLists");
        evaluatorListModel.remplirListe();
        facilityListModel.remplirListe();
        purposeListModel.remplirListe();
        sourceParticleListModel.remplirListe();
        sourceTimeDependencyListModel.remplirListe();
        sourceGeometryListModel.remplirListe();
        detectorListModel.remplirListe();
        targetMaterialListModel.remplirListe();
        // The combo model is filled through fillComboModel rather than remplirListe, because it is
        // a different model type.
        measurementsEvalIdComboModel.fillComboModel();
    }
}
