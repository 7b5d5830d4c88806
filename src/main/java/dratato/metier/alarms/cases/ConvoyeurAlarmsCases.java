/*
 * Holds one case: its key, evaluation, label, experiment years, comment, and the lists of
 * detectors and sources attached to it. The static getCaseDependencies methods fill those links
 * for a whole collection in place and return the same collection, so the calls can be chained.
 * Sources and detectors use getExpKey, so a subcase gets its experiment's lists. The evaluation
 * method replaces each case's existing eval with the result of getEvaluationDependencies, so eval
 * must already be set.
 */
package dratato.metier.alarms.cases;

import dratato.Trace;
import dratato.metier.Convoyeur;
import dratato.metier.detectors.CollectionConvoyeursDetector;
import dratato.metier.detectors.FabriqueDetector;
import dratato.metier.alarms.evaluations.ConvoyeurAlarmsEvaluations;
import dratato.metier.sources.CollectionConvoyeursSource;
import dratato.metier.sources.FabriqueSource;

/**
 * Convoyeur portant les données modélisant un case.
 * 
 */
public class ConvoyeurAlarmsCases extends Convoyeur {

	/** Clef du convoyeur case */
	private ClefAlarmsCases clef;

	/** Convoyeur d'évaluation */
	private ConvoyeurAlarmsEvaluations eval;
	
	/** Nom de l'exemple (SM-1,...) */
    private String caseLabel;

    /**
     * Années au cours desquelles les expériences ont été menées : "1920-1921"
     */
	private String exp_years;
	/**
     * Donne l'année à prendre en compte : 19xx 
     */
	private String exp_years_end;

	/**
	 * Commentaire de l'exemple.
	 */
	private String comment;
	
	/**
	 * Constructeur par défaut.
	 */
	public ConvoyeurAlarmsCases() {
		super();
	}

	/** Detector list */
	private CollectionConvoyeursDetector ccvDetectors;
	/** Sources */
	private CollectionConvoyeursSource ccvSources;

	/**
	 * Complémente une liste de convoyeurs de cases avec les convoyeurs d'évaluation à associer.
	 */
	public static CollectionConvoyeursAlarmsCases getCaseDependenciesEval(
			CollectionConvoyeursAlarmsCases listCase) {
		// Every case must already carry a non-null eval. Otherwise the loop stops with a
		// NullPointerException at that case, and the earlier cases are left already updated.
		Trace.message("Complement AlarmsEvaluations");
		for (int i = 0; i < listCase.size(); i++) {
			ConvoyeurAlarmsCases cvrCases = listCase.elementAt(i);
			// The current evaluation is replaced by the object its getEvaluationDependencies
			// returns.
			cvrCases.setEval(cvrCases.getEval().getEvaluationDependencies());
		}
		
		// This is the same instance as the argument. The cases were changed in place.
		return listCase;
	}

	/**
	 * Complémente une liste de convoyeurs de cases avec les convoyeurs source à
	 * associer.
	 */
	public static CollectionConvoyeursAlarmsCases getCaseDependenciesSources(
			CollectionConvoyeursAlarmsCases listCase) {
		Trace.message("Complement Sources");
		FabriqueSource fabrique = FabriqueSource.getInstance();
		for (int i = 0; i < listCase.size(); i++) {
			ConvoyeurAlarmsCases cvrCases = listCase.elementAt(i);
			// getExpKey drops a trailing letter. ABC-002B and ABC-002 therefore ask for sources
			// with the same key.
			cvrCases.setSources(fabrique.getListSources(cvrCases.getClef().getExpKey()));
		}
		
		return listCase;
	}

	
	/**
	 * Complémente une liste de convoyeurs de cases avec les convoyeurs detector à
	 * associer.
	 */
	public static CollectionConvoyeursAlarmsCases getCaseDependenciesDetectors(
			CollectionConvoyeursAlarmsCases listCase) {
		Trace.message("Complement Detectors");
		FabriqueDetector fabrique = FabriqueDetector.getInstance();
		for (int i = 0; i < listCase.size(); i++) {
			ConvoyeurAlarmsCases cvrCases = listCase.elementAt(i);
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
	public ClefAlarmsCases getClef() {
		// Null when the case was built with the default constructor. The getCaseDependencies
		// methods and collection lookups call methods on it.
		return clef;
	}

	/**
	 * @return Evaluation.
	 */
	public ConvoyeurAlarmsEvaluations getEval() {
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
	 *            caseLabel à fixer.
	 */
	public void setCaseLabel(String value) {
		caseLabel = value;
	}

	/**
	 * @param value
	 *            Clef à fixer.
	 */
	public void setClef(ClefAlarmsCases value) {
		clef = value;
	}

	/**
	 * @param value
	 *            eval à fixer.
	 */
	public void setEval(ConvoyeurAlarmsEvaluations value) {
		eval = value;
	}
	
	/**
	 * @param value
	 *            the attribut exp_years à fixer.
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
