/*
 * Builds the search criteria widgets of the criticality theme and the list models that feed them.
 * Every widget is registered with the collecteur inherited from Criteres in the order of the
 * search page's themes, which is the order of the Selection Viewer. The search page reads these
 * public fields to lay the widgets out, and FabriqueCases reads them to build its SQL.
 */
package dratato.affichage.criticality;

import dratato.Trace;
import dratato.affichage.Criteres;
import dratato.affichage.composants.InputBooleanApp;
import dratato.affichage.composants.InputNumApp;
import dratato.affichage.composants.IntegerRangeApp;
import dratato.affichage.composants.JComboApp;
import dratato.affichage.composants.JListApp;
import dratato.affichage.composants.JTextFieldApp;
import dratato.affichage.modeles.AssmTypeListModel;
import dratato.affichage.modeles.CoreTypeListModel;
import dratato.affichage.modeles.DiceListModel;
import dratato.affichage.modeles.EvalIdComboModel;
import dratato.affichage.modeles.IcbdicsListModel;
import dratato.affichage.modeles.criticality.CriticalityEvalIdListModel1;
import dratato.affichage.modeles.criticality.CriticalityEvalIdListModel2;
import dratato.affichage.modeles.criticality.CriticalityEvalIdListModel3;
import dratato.affichage.modeles.criticality.IsotopeListModel;
import dratato.metier.db.DicField;

import java.util.Vector;

/**
 * Builds every criticality criterion in its constructor, mostly through the list and num helpers,
 * which register each widget with collecteur and also record it in private vectors. resetCriteres
 * walks those vectors plus the few widgets built by hand, so a new criterion made outside the
 * helpers must also be cleared there by name. refreshLists refills every recorded list model and
 * then the identification combo model, whose contents come from the database-backed models.
 * Registration happens in field-assignment order inside the constructor, so moving a line changes
 * that widget's slot in the collecteur.
 */
public class CriticalityCriteres extends Criteres
{
    // --- Modèles de listes
    public EvalIdComboModel evalIdComboModel = new EvalIdComboModel();
    /** U and Pu isotopes (index 0 = none selected), also the composition columns of the export. */
    public IsotopeListModel isotopeUListModel = new IsotopeListModel("U");
    /**
     * Passed to the fuelCompositionIsotopePu list below; being a public field, the same instance
     * is reachable from outside this class.
     */
    public IsotopeListModel isotopePuListModel = new IsotopeListModel("PU");

    /** Every list widget and every list model, for resetCriteres and refreshLists. */
    private Vector lists = new Vector();
    /**
     * Filled in step with lists by list(), so index i of both vectors belongs to the same widget;
     * refreshLists only needs the models.
     */
    private Vector listModels = new Vector();
    /**
     * Only InputNumApp widgets made by num() land here; evalYears is an IntegerRangeApp and is
     * cleared separately with clearNum.
     */
    private Vector nums = new Vector();

    // --- Critères
    public JComboApp       evalId;
    public JListApp        evalId_FissileMat;
    public JListApp        evalId_Form;
    public JListApp        evalId_Spectrum;
    public InputBooleanApp evalId_Subcritical;
    public JListApp        evalEvaluator;
    public JListApp        evalMainDiff;
    public JListApp        evalFacility;
    public JListApp        evalPurpose;
    public JTextFieldApp   evalTitle;
    public IntegerRangeApp evalYears;
    public JTextFieldApp   evalReferences;

    public JListApp        fuelForm;
    public JListApp        fuelMaterialsUranium;
    public JListApp        fuelMaterialsPlutonium;
    public JListApp        fuelMaterialsMixed;
    public JListApp        fuelMaterialsSpecial;
    public InputNumApp     fuelConcentration;
    public JListApp        fuelCompositionIsotopeU;
    public InputNumApp     fuelCompositionPercentWeightU;
    public JListApp        fuelCompositionIsotopePu;
    public InputNumApp     fuelCompositionPercentWeightPu;
    public JListApp        fuelCompositionIsotopes;
    public InputNumApp     fuelPuURatio;

    public JListApp        fuelModerator;
    public JListApp        fuelModeratorType;
    public InputNumApp     fuelModeratorFR;
    public InputNumApp     fuelModeratorFissRatio;
    public JListApp        fuelCladdingMat;
    public JListApp        caseReflector;
    public JListApp        caseNabsSolid;
    public JListApp        caseNabsSoluble;
    public InputNumApp     nabsConcentration;
    public JListApp        sepMaterials;

    public JListApp        geometryCoreType;
    public InputNumApp     fuelFissileUnits;
    public JListApp        geometryAssmType;
    public JListApp        geometryPitchType;
    public InputNumApp     geometryPitchSize;
    public JListApp        fuelUnitGeometry;

    public InputNumApp     EALF;
    public InputNumApp     AFGE;
    public InputNumApp     fluxSpectrum1;
    public InputNumApp     fluxSpectrum2;
    public InputNumApp     fluxSpectrum3;
    public InputNumApp     fissionSpectrum1;
    public InputNumApp     fissionSpectrum2;
    public InputNumApp     fissionSpectrum3;
    public InputNumApp     captureSpectrum1;
    public InputNumApp     captureSpectrum2;
    public InputNumApp     captureSpectrum3;
    public JListApp        neutronBalanceIsotopeFission;
    public InputNumApp     fuelCompositionPercentFission;
    public JListApp        neutronBalanceIsotopeCapture;
    public InputNumApp     fuelCompositionPercentCapture;
    public InputNumApp     temperature;

    public InputNumApp     keff;
    public InputNumApp     keffUncertainty;
    public InputNumApp     confidenceInterval;

    public JListApp        caseCodeName;
    public JListApp        caseLibrary;
    public InputNumApp     calculatedKeff;
    public InputNumApp     calculatedKeffUncertainty;

    //--------------------------------------------------------------------------

    public CriticalityCriteres(CriticalityPanel criticalityPanel)
    {
        // The super call creates collecteur, which every register call below needs.
        super(criticalityPanel);

        // Built by hand rather than through a helper because it is a combo, so it is in neither
        // lists nor nums and resetCriteres clears it by name.
        evalId = new JComboApp("Identification code");
        evalId.setModel(evalIdComboModel);
        // Shows at most five identifications in the open drop-down before it scrolls.
        evalId.setMaximumRowCount(5);
        evalId.register(collecteur);
        // These three lists and the Identification code combo are registered before any other
        // widget in this constructor, so they take the first slots this constructor assigns.
        evalId_FissileMat = list(new CriticalityEvalIdListModel1(), "Fissile material");
        // With LIKE, choosing two entries yields "(col LIKE '%a%' OR col LIKE '%b%')" instead of
        // an IN list, so a case matches when its column merely contains a chosen code.
        evalId_FissileMat.setMethode("LIKE");
        evalId_Form = list(new CriticalityEvalIdListModel2(), "Physical form");
        evalId_Form.setMethode("LIKE");
        evalId_Spectrum = list(new CriticalityEvalIdListModel3(), "Spectrum");
        evalId_Spectrum.setMethode("LIKE");
        // Not made by a helper, so resetCriteres resets it with clear() rather than through the
        // lists or nums loops.
        evalId_Subcritical = new InputBooleanApp("Subcritical measurements", true, "Subcritical", "Critical");
        evalId_Subcritical.register(collecteur);
        evalEvaluator = list(new IcbdicsListModel(DicField.EVALUATOR), "Evaluator");
        evalMainDiff = list(new IcbdicsListModel(DicField.MAIN_DIFF), "Varying parameter across cases");
        evalFacility = list(new IcbdicsListModel(DicField.FACILITY), "Experimental facility");
        evalPurpose = list(new IcbdicsListModel(DicField.PURPOSE), "Main purpose");
        // Text fields also bypass the helpers; resetCriteres calls clearSelection on each one,
        // which empties the field and pushes an empty summary to collecteur.
        evalTitle = new JTextFieldApp("", 30, "Title");
        evalTitle.register(collecteur);
        // Cleared in resetCriteres by clearNum, since it is absent from nums.
        evalYears = new IntegerRangeApp("Years experiment performed", "Begin", "End", true);
        evalYears.register(collecteur);
        evalReferences = new JTextFieldApp("", 30, "References");
        evalReferences.register(collecteur);

        fuelForm = list(new IcbdicsListModel(DicField.FUEL_FORM), "Fuel form");
        fuelMaterialsUranium = list(new IcbdicsListModel(DicField.MAT_U), "Uranium material");
        fuelMaterialsPlutonium = list(new IcbdicsListModel(DicField.MAT_PU), "Plutonium material");
        fuelMaterialsMixed = list(new IcbdicsListModel(DicField.MAT_MIXED), "Mixed fuel material");
        fuelMaterialsSpecial = list(new IcbdicsListModel(DicField.MAT_SPECIAL), "Special fuel material");
        // The two booleans are floatingValues then displayTitle, as num() passes them to
        // InputNumApp unchanged.
        fuelConcentration = num("Fuel concentration (g/l)", true, true);
        fuelCompositionIsotopeU = list(isotopeUListModel, "U isotope");
        // Built with displayTitle false; the U isotope list just above carries its title.
        fuelCompositionPercentWeightU = num("U isotope percent weight", true, false);
        fuelCompositionIsotopePu = list(isotopePuListModel, "Pu isotope");
        fuelCompositionPercentWeightPu = num("Pu isotope percent weight", true, false);
        // A separate IsotopeListModel instance from the U and Pu ones; each list gets its own
        // model, and all three are refilled by refreshLists.
        fuelCompositionIsotopes = list(new IsotopeListModel(null), "Fuel compositions");
        fuelPuURatio = num("Pu/(U+Pu) ratio", true, true);

        fuelModerator = list(new IcbdicsListModel(DicField.MODERATOR), "Moderator material");
        fuelModeratorType = list(new IcbdicsListModel(DicField.MOD_RAT_TYPE), "Moderation ratio type");
        fuelModeratorFR = num("Moderator to fuel ratio", true, true);
        fuelModeratorFissRatio = num("Moderator to fissile ratio", true, true);
        fuelCladdingMat = list(new IcbdicsListModel(DicField.CLADDING), "Cladding material");
        caseReflector = list(new IcbdicsListModel(DicField.REFLECTOR), "Reflector material");
        caseNabsSolid = list(new IcbdicsListModel(DicField.NABS_SOL), "Solid poison");
        caseNabsSoluble = list(new IcbdicsListModel(DicField.NABS_LIQ), "Soluble poison");
        nabsConcentration = num("Concentration (g/l)", true, true);
        sepMaterials = list(new IcbdicsListModel(DicField.SEPARATOR), "Separation material");

        geometryCoreType = list(new CoreTypeListModel(), "Core geometry");
        // floatingValues is false here, unlike every other numeric criterion in this constructor.
        fuelFissileUnits = num("Number of fissile units", false, true);
        geometryAssmType = list(new AssmTypeListModel(), "Assembly geometry");
        geometryPitchType = list(new IcbdicsListModel(DicField.PITCH), "Pitch type");
        geometryPitchSize = num("Pitch size (cm)", true, true);
        fuelUnitGeometry = list(new IcbdicsListModel(DicField.GEOMETRY), "Fuel unit geometry");

        EALF = num("EALF (eV)", true, true);
        AFGE = num("AFGE (eV)", true, true);
        fluxSpectrum1 = num("Percent of flux below 0.625 eV", true, true);
        fluxSpectrum2 = num("Percent of flux between 0.625 eV and 100 keV", true, true);
        fluxSpectrum3 = num("Percent of flux above 100 keV", true, true);
        fissionSpectrum1 = num("Percent of fission below 0.625 eV", true, true);
        fissionSpectrum2 = num("Percent of fission between 0.625 eV and 100 keV", true, true);
        fissionSpectrum3 = num("Percent of fission above 100 keV", true, true);
        captureSpectrum1 = num("Percent of capture below 0.625 eV", true, true);
        captureSpectrum2 = num("Percent of capture between 0.625 eV and 100 keV", true, true);
        captureSpectrum3 = num("Percent of capture above 100 keV", true, true);
        neutronBalanceIsotopeFission = list(new IsotopeListModel(null), "Isotope (fissions)");
        // displayTitle false again: the title sits on the fissions isotope list above, as with the
        // composition pairs.
        fuelCompositionPercentFission = num("Percent fissions", true, false);
        neutronBalanceIsotopeCapture = list(new IsotopeListModel(null), "Isotope (captures)");
        fuelCompositionPercentCapture = num("Percent captures", true, false);
        temperature = num("Neutron gas temperature (\u00B0K)", true, true);

        keff = num("Benchmark Keff", true, true);
        keffUncertainty = num("Benchmark Keff uncertainty (1 sigma)", true, true);
        confidenceInterval = num("Confidence interval", true, true);

        caseCodeName = list(new IcbdicsListModel(DicField.CODENAME), "Code name");
        caseLibrary = list(new IcbdicsListModel(DicField.LIBRARY), "Library");
        calculatedKeff = num("Calculated Keff", true, true);
        calculatedKeffUncertainty = num("Calculated Keff uncertainty", true, true);
    }

    //--------------------------------------------------------------------------

    /** A registered list on the given model. */
    private JListApp list(DiceListModel model, String title)
    {
        // register runs before the vectors are appended, so a widget has its collecteur slot even
        // though only the vectors drive reset and refresh.
        JListApp list = new JListApp(model, title);
        // Each call asks collecteur for its next registration number, so the order of list and num
        // calls in the constructor sets each widget's slot.
        list.register(collecteur);
        // Both vectors grow together here and nowhere else, which keeps their indices aligned.
        lists.add(list);
        listModels.add(model);
        return list;
    }

    /** A registered numeric criterion. */
    private InputNumApp num(String title, boolean floatingValues, boolean displayTitle)
    {
        // Same registration order rule as list(): the slot comes from the moment num is called.
        InputNumApp num = new InputNumApp(title, floatingValues, displayTitle);
        num.register(collecteur);
        // This is the only path into nums, so any InputNumApp built directly would be skipped by
        // resetCriteres.
        nums.add(num);
        return num;
    }

    //--------------------------------------------------------------------------

    public void resetCriteres()
    {
        // The five widgets not made by the helpers are reset one by one; forgetting one leaves its
        // old value in the next search.
        evalId.clearSelection();
        evalId_Subcritical.clear();
        evalTitle.clearSelection();
        evalYears.clearNum();
        evalReferences.clearSelection();
        // Clearing a list's selection fires its selection listener, which sends an empty summary
        // to collecteur before the final clear.
        for (int i = 0; i < lists.size(); i++)
            ((JListApp) lists.elementAt(i)).clearSelection();
        // Each InputNumApp from num() is reset through its own clearSelection.
        for (int i = 0; i < nums.size(); i++)
            ((InputNumApp) nums.elementAt(i)).clearSelection();

        // The collecteur is cleared last, after every widget registered with it has been cleared.
        collecteur.clearCollecteur();
    }

    //--------------------------------------------------------------------------

    /**
     * Rafraichit tous les composants sélectionnables.
     * Il s'agit des listes de ce critère.
     */
    public void refreshLists()
    {
        // Traced so a refresh is visible in the log before the database-backed models start
        // refilling.
        Trace.message("CriticalityCriteres.refreshLists");
        for (int i = 0; i < listModels.size(); i++)
            ((DiceListModel) listModels.elementAt(i)).remplirListe();
        // The combo model never goes into listModels, so it needs this separate call or the
        // Identification code choices would go stale.
        evalIdComboModel.fillComboModel();
    }

    //--------------------------------------------------------------------------
}
