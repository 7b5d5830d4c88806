/*
 * Holds one case: its key, evaluation, label, experiment years, comment, and the lists of targets,
 * detectors and sources attached to it. The static getCaseDependencies methods fill those links
 * for a whole collection in place and return the same collection, so the calls can be chained.
 * Targets are fetched by the full case id, while sources and detectors use getExpKey, so a subcase
 * gets its experiment's lists. The evaluation method replaces each case's existing eval with the
 * result of getEvaluationDependencies, so eval must already be set.
 */
package dratato.metier.measurements.cases;

import dratato.Trace;
import dratato.metier.Convoyeur;
import dratato.metier.detectors.CollectionConvoyeursDetector;
import dratato.metier.detectors.FabriqueDetector;
import dratato.metier.measurements.evaluations.ConvoyeurMeasurementsEvaluations;
import dratato.metier.sources.CollectionConvoyeursSource;
import dratato.metier.sources.FabriqueSource;
import dratato.metier.target.CollectionConvoyeursTargets;
import dratato.metier.target.FabriqueTargets;

/**
 * Convoyeur portant les donnï¿½es modï¿½lisant un case.
 * 
 */
public class ConvoyeurMeasurementsCases extends Convoyeur {

	/** Clef du convoyeur case */
	private ClefMeasurementsCases clef;

	/** Convoyeur d'ï¿½valuation */
	private ConvoyeurMeasurementsEvaluations eval;
	
	/** Nom de l'exemple (SM-1,...) */
    private String caseLabel;

    /**
     * Annï¿½es au cours desquelles les expï¿½riences ont ï¿½tï¿½ menï¿½es : "1920-1921"
     */
	private String exp_years;
	/**
     * Donne l'annï¿½e ï¿½ prendre en compte : 19xx 
     */
	private String exp_years_end;

	/**
	 * Commentaire de l'exemple.
	 */
	private String comment;
	
	/**
	 * Constructeur par dï¿½faut.
	 */
	public ConvoyeurMeasurementsCases() {
		super();
	}

	/**
	 * Constructeur.
	 * 
	 * @param clef
	 *            Clef.
	 */
	public ConvoyeurMeasurementsCases(ClefMeasurementsCases clef) {
		super();
		setClef(clef);
	}

    /** Target list */
	private CollectionConvoyeursTargets ccvTargets;
	/** Detector list */
	private CollectionConvoyeursDetector ccvDetectors;
	/** Sources */
	private CollectionConvoyeursSource ccvSources;

	/**
	 * Complï¿½mente une liste de convoyeurs de cases avec les convoyeurs d'évaluation ï¿½ associer.
	 */
	public static CollectionConvoyeursMeasurementsCases getCaseDependenciesEval(
			CollectionConvoyeursMeasurementsCases listCase) {
		// Every case must already carry a non-null eval. Otherwise the loop stops with a
		// NullPointerException at that case, and the earlier cases are left already updated.
		Trace.message("Complement AlarmsEvaluations");
		for (int i = 0; i < listCase.size(); i++) {
			ConvoyeurMeasurementsCases cvrCases = listCase.elementAt(i);
			// The current evaluation is replaced by the object its getEvaluationDependencies
			// returns.
			cvrCases.setEval(cvrCases.getEval().getEvaluationDependencies());
		}
		
		// This is the same instance as the argument. The cases were changed in place.
		return listCase;
	}

	/**
	 * Complï¿½mente une liste de convoyeurs de cases avec les convoyeurs target ï¿½
	 * associer.
	 */
	public static CollectionConvoyeursMeasurementsCases getCaseDependenciesTargets(
			CollectionConvoyeursMeasurementsCases listCase) {
		Trace.message("Complement Targets");
		FabriqueTargets fabriqueTargets = FabriqueTargets.getInstance();
		for (int i = 0; i < listCase.size(); i++) {
			ConvoyeurMeasurementsCases cvrCases = listCase.elementAt(i);
			// The full caseId, subcase letter included, selects the targets. One fetch is made per
			// case.
			cvrCases.setTargets(fabriqueTargets.getListTargets(cvrCases.getClef().getCaseId()));
		}
		
		return listCase;
	}
	
	/**
	 * Complï¿½mente une liste de convoyeurs de cases avec les convoyeurs source ï¿½
	 * associer.
	 */
	public static CollectionConvoyeursMeasurementsCases getCaseDependenciesSources(
			CollectionConvoyeursMeasurementsCases listCase) {
		Trace.message("Complement Sources");
		FabriqueSource fabrique = FabriqueSource.getInstance();
		for (int i = 0; i < listCase.size(); i++) {
			ConvoyeurMeasurementsCases cvrCases = listCase.elementAt(i);
			// getExpKey drops a trailing letter. ABC-002B and ABC-002 therefore ask for sources
			// with the same key.
			cvrCases.setSources(fabrique.getListSources(cvrCases.getClef().getExpKey()));
		}
		
		return listCase;
	}

	
	/**
	 * Complï¿½mente une liste de convoyeurs de cases avec les convoyeurs detector ï¿½
	 * associer.
	 */
	public static CollectionConvoyeursMeasurementsCases getCaseDependenciesDetectors(
			CollectionConvoyeursMeasurementsCases listCase) {
		Trace.message("Complement Detectors");
		FabriqueDetector fabrique = FabriqueDetector.getInstance();
		for (int i = 0; i < listCase.size(); i++) {
			ConvoyeurMeasurementsCases cvrCases = listCase.elementAt(i);
			// The experiment-level key is used, as for sources. FabriqueDetector builds a new
			// collection on each call, so cases sharing a key still get separate instances.
			cvrCases.setDetectors(fabrique.getListDetectors(cvrCases.getClef().getExpKey()));
		}
		
		return listCase;
	}
	
	public String getCaseLabel() {
		return caseLabel;
	}
	
	/**
	 * @return Clef.
	 */
	public ClefMeasurementsCases getClef() {
		// Null when the case was built with the default constructor. The getCaseDependencies
		// methods and collection lookups call methods on it.
		return clef;
	}

	/**
	 * @return Evaluation.
	 */
	public ConvoyeurMeasurementsEvaluations getEval() {
		// Null until setEval runs; getCaseDependenciesEval needs it non-null.
		return eval;
	}

	/**
	 * @return the attribut exp_years
	 */
	public String getExp_years() {
		return exp_years;
	}

    /**
     * @return the exp_years_end
     */
    public String getExp_years_end() {
        return exp_years_end;
    }

    /**
	 * @param value
	 *            caseLabel ï¿½ fixer.
	 */
	public void setCaseLabel(String value) {
		caseLabel = value;
	}

	/**
	 * @param value
	 *            Clef à fixer.
	 */
	public void setClef(ClefMeasurementsCases value) {
		clef = value;
	}

	/**
	 * @param value
	 *            eval ï¿½ fixer.
	 */
	public void setEval(ConvoyeurMeasurementsEvaluations value) {
		eval = value;
	}
	
	/**
	 * @param value
	 *            the attribut exp_years ï¿½ fixer.
	 */
	public void setExp_years(String value) {
		exp_years = value;
	}
    /**
     * @param newExp_years_end the exp_years_end to set
     */
    public void setExp_years_end(String newExp_years_end) {
        exp_years_end = newExp_years_end;
    }

	/**
	 * @return the ccvTargets
	 */
	public CollectionConvoyeursTargets getTargets() {
		// Null until setTargets or getCaseDependenciesTargets has run for this case.
		return ccvTargets;
	}

	/**
	 * @param ccvTargets the ccvTargets to set
	 */
	public void setTargets(CollectionConvoyeursTargets ccvTargets) {
		this.ccvTargets = ccvTargets;
	}

	/**
	 * @return the ccvDetectors
	 */
	public CollectionConvoyeursDetector getDetectors() {
		// Null until setDetectors or getCaseDependenciesDetectors has run for this case.
		return ccvDetectors;
	}
	
	/**
	 * @param ccvDetectors the ccvDetectors to set
	 */
	public void setDetectors(CollectionConvoyeursDetector ccvDetectors) {
		this.ccvDetectors = ccvDetectors;
	}

	public CollectionConvoyeursSource getSources() {
		// Null until setSources or getCaseDependenciesSources has run for this case.
		return ccvSources;
	}

	/**
	 * @param ccvSources the ccvSources to set
	 */
	public void setSources(CollectionConvoyeursSource ccvSources) {
		this.ccvSources = ccvSources;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
