/*
 * Carries one evaluation's row data (key, title, case count, purpose entry, approval and revision
 * dates) plus three lazily loaded collections. FabriqueMeasurementsEvaluations fills the row
 * fields through the setters, while the evaluator, reference and main-diff collections stay null
 * until getEvaluationDependencies asks the three singleton fabriques for them by evaluation id.
 * The key must therefore be set before dependencies are loaded, and dependencies must be loaded
 * before those collections are read.
 */
package dratato.metier.measurements.evaluations;

import dratato.metier.Convoyeur;
import dratato.metier.DictionnaryEntry;
import dratato.metier.evaluators.CollectionConvoyeursEvaluators;
import dratato.metier.evaluators.FabriqueEvaluators;
import dratato.metier.maindiff.CollectionConvoyeursMaindiff;
import dratato.metier.maindiff.FabriqueMaindiff;
import dratato.metier.references.CollectionConvoyeursReferences;
import dratato.metier.references.FabriqueReferences;

import java.util.Date;

/**
 * Description d'une Evaluation Fondamentaux.<p>
 * Cette classe contient entre autres informations :
 * <ul>
 * <li>Un identifiant (clef)</li>
 * <li>Le titre de l'évaluation</li>
 * <li>Le nombre de cas</li>
 * <li>La date à laquelle elle a été approuvée</li>
 * <li>La date de sa dernière révision</li>
 * <li>Le but de cette évaluation</li>
 * </ul>
 * Cette classe nécessite l'appel de la fonction getEvaluationDependencies, afin de récupérer
 * les évaluateurs, les références et les main-diffs de l'évaluation.
 */
public class ConvoyeurMeasurementsEvaluations extends Convoyeur {
  /** Clef de l'évaluation */
  private ClefMeasurementsEvaluations clef;
  /** nombre de cas */
  private Integer number_cases;
  /** Titre de l'évaluation */
  private String title;
  /** Object Dictionnary Entry associé au but */
  private DictionnaryEntry purpose;
  /** Date à laquelle l'évaluation a été approuvée */
  private Date date_approved;
  /** Dernière date de révision de l'évaluation */
  private Date date_revised;
  /** Collection de convoyeurs évaluateurs associés à l'évaluation */
  private CollectionConvoyeursEvaluators ccvEvaluators;
  /** Collection de convoyeurs référence */
  private CollectionConvoyeursReferences ccvReferences;
  /** Collection de convoyeurs main-diffs */
  private CollectionConvoyeursMaindiff ccvMaindiff;
  
  
  /**
   * Constructeur de la classe ConvoyeurMeasurementsEvaluations.
   */
  public ConvoyeurMeasurementsEvaluations() {}
  
  /**
   * Constructeur de la classe ConvoyeurMeasurementsEvaluations.
   */
  public ConvoyeurMeasurementsEvaluations(ClefMeasurementsEvaluations clef) {
    // Only the key is set; every other field starts null.
    setClef(clef);
  }

  /**
   * Chains to the key constructor, then sets the title; all other fields stay null.
   */
  public ConvoyeurMeasurementsEvaluations(ClefMeasurementsEvaluations clef, String title) {
  	this(clef);
  	setTitle(title);
  }
  
  /**
   * This overload takes the concrete type, so it does not override Object.equals, and calls made
   * through an Object reference still compare identity. Both keys must be non-null, since the
   * key's equals is called on this key and reads the other key's id.
   */
  public boolean equals(ConvoyeurMeasurementsEvaluations eval) {
  	return (this.getClef().equals(eval.getClef()));
  }
  
  /**
   * Accesseur de l'attribut clef.
   * @return Clef
   */
  public ClefMeasurementsEvaluations getClef() {
    return clef;
  }

  /**
   * Charge les évaluateurs, les références et les main-diffs de l'évaluation.
   * @return l'évaluation elle-même
   */
  public ConvoyeurMeasurementsEvaluations getEvaluationDependencies() {
  	// Needs the key set, since each of the three lookups passes its id; calling it again replaces
  	// the previous collections with fresh results.
  	FabriqueEvaluators fabriqueEvaluators = FabriqueEvaluators.getInstance();
  	this.setEvaluators(fabriqueEvaluators.getListEvaluators(this.getClef().getEvalId()));
  	FabriqueReferences fabriqueReferences = FabriqueReferences.getInstance();
  	this.setReferences(fabriqueReferences.getListReferences(this.getClef().getEvalId()));
  	FabriqueMaindiff fabriqueMaindiff = FabriqueMaindiff.getInstance();
  	this.setMaindiff(fabriqueMaindiff.getListMaindiff(this.getClef().getEvalId()));
  	
  	// Returning this lets a caller chain the call, for instance right after the fabrique's
  	// getEvaluation.
  	return this;
  }
    /**
   * Accesseur de l'attribut evaluators.
   * @return une collection de convoyeurs évaluateurs.
   */
  public CollectionConvoyeursEvaluators getEvaluators() {
    // Null until getEvaluationDependencies or setEvaluators has run.
    return ccvEvaluators;
  }

  
  /**
   * Accesseur de l'attribut number_cases.
   * @return Nombre de cas
   */
  public Integer getNumber_cases() {
    return number_cases;
  }
  
  /**
   * Accesseur de l'attribut purpose.
   * @return entrée dictionnary
   */
  public DictionnaryEntry getPurpose() {
    // Stays null when the purpose column was null, because the fabrique only resolves non-null
    // codes.
    return purpose;
  }
  
  /**
   * Accesseur de l'attribut references.
   * @return une collection de convoyeurs Réferences.
   */
  public CollectionConvoyeursReferences getReferences() {
    // Null until getEvaluationDependencies or setReferences has run.
    return ccvReferences;
  }
  
  /**
   * Accesseur de l'attribut title.
   * @return Titre de l'évaluation
   */
  public String getTitle() {
    return title;
  }
  
  /**
   * Mutateur de l'attribut clef.
   * @param value new Clef value
   */
  public void setClef(ClefMeasurementsEvaluations value) {
    // Replacing the key changes what both equals and getEvaluationDependencies use.
    clef = value;
  }

  
  /**
   * Mutateur de l'attribut évaluators.
   * @param value collection de convoyeurs évaluateurs
   */
  public void setEvaluators(CollectionConvoyeursEvaluators value) {
    ccvEvaluators = value;
  }

  
  /**
   * Mutateur de l'attribut number_cases.
   * @param number_cases nombre de cas
   */
  public void setNumber_cases(Integer number_cases) {
    // Stored as given; the fabrique passes the NUMBER_CASES value read with getInteger.
    this.number_cases = number_cases;
  }
  
  /**
   * Mutateur de l'attribut purpose.
   * @param value entrée dictionnary
   */
  public void setPurpose(DictionnaryEntry value) {
    purpose = value;
  }

    /**
   * Mutateur de l'attribut réferences.
   * @param value collection de convoyeurs références
   */
  public void setReferences(CollectionConvoyeursReferences value) {
    ccvReferences = value;
  }
    /**
   * Mutateur de l'attribut title.
   * @param value titre
   */
  public void setTitle(String value) {
    title = value;
  }

/**
 * Null until getEvaluationDependencies or setMaindiff has run; the setter stores the collection as
 * given.
 */
public CollectionConvoyeursMaindiff getMaindiff() {
	return ccvMaindiff;
}	
public void setMaindiff(CollectionConvoyeursMaindiff ccvMaindiff) {
	this.ccvMaindiff = ccvMaindiff;
}
/**
 * Accesseur de l'attribut date_approved.
 * @return Date d'approbation
 */
public Date getDate_approved() {
	// Set by the fabrique straight from the DATE_APPROVED column of the row.
	return date_approved;
}
	/**
 * Mutateur de l'attribut date_approved.
 * @param date_approved date d'approbation
 */
public void setDate_approved(Date date_approved) {
	this.date_approved = date_approved;
}
/**
 * Accesseur de l'attribut date_revised.
 * @return Date de revison
 */
public Date getDate_revised() {
	// Set by the fabrique straight from the DATE_REVISED column of the row.
	return date_revised;
}
/**
 * Mutateur de l'attribut date_revised.
 * @param date_revised date de révision
 */
public void setDate_revised(Date date_revised) {
	this.date_revised = date_revised;
}
}
