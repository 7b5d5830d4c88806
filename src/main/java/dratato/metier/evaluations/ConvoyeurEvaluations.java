package dratato.metier.evaluations;

import dratato.metier.DictionnaryEntry;
import dratato.metier.evaluators.CollectionConvoyeursEvaluators;
import dratato.metier.evaluators.FabriqueEvaluators;
import dratato.metier.maindiff.CollectionConvoyeursMaindiff;
import dratato.metier.maindiff.FabriqueMaindiff;
import dratato.metier.references.CollectionConvoyeursReferences;
import dratato.metier.references.FabriqueReferences;
import dratato.metier.Convoyeur;

import java.util.Date;

/**
 * Classe ConvoyeurEvaluations
 */
public class ConvoyeurEvaluations extends Convoyeur {
  private ClefEvaluations clef;
  private String title;
  private DictionnaryEntry facility;
  private DictionnaryEntry purpose;
  private DictionnaryEntry mat_u;
  private DictionnaryEntry mat_pu;
  private DictionnaryEntry mat_mixed;
  private DictionnaryEntry mat_special;
  private CollectionConvoyeursEvaluators ccvEvaluators; /**<<<DEPEND ON fabricEvaluators.Evaluators >>>*/
  private CollectionConvoyeursMaindiff ccvMaindiff; /**<<<DEPEND ON fabricMaindiff.Maindiff >>>*/
  private CollectionConvoyeursReferences ccvReferences; /**<<<DEPEND ON fabricReferences.References >>>*/
  private String comment;
  private Date date_approved;
  private Date date_revised;
  private Integer number_cases;

  public ConvoyeurEvaluations() {
  }

  public ConvoyeurEvaluations(ClefEvaluations clef) {
    setClef(clef);
  }

  public ConvoyeurEvaluations(ClefEvaluations clef, String title) {
    this(clef);
    setTitle(title);
  }

  public boolean equals(ConvoyeurEvaluations eval) {
    return getClef().equals(eval.getClef());
  }

  /**
   * getter clef
   * @return clef
   */
  public ClefEvaluations getClef() {
    return clef;
  }

  /**
   * getter comment
   * @return comment comment
   */
  public String getComment() {
    return comment;
  }

  /**
   * getter date_approved
   * @return date_approved
   */
  public Date getDate_approved() {
    return date_approved;
  }

  /**
   * getter date_revised
   * @return date_revised
   */
  public Date getDate_revised() {
    return date_revised;
  }

  /**
   * getter eval dependances objets
   * @return cvrEvaluation
   */
  public ConvoyeurEvaluations getEvaluationDependencies() {
    FabriqueEvaluators fabriqueEvaluators = FabriqueEvaluators.getInstance();
    setEvaluators(fabriqueEvaluators.getListEvaluators(getClef().getEvalId()));

    FabriqueMaindiff fabriqueMaindiff = FabriqueMaindiff.getInstance();
    setMaindiff(fabriqueMaindiff.getListMaindiff(getClef().getEvalId()));

    FabriqueReferences fabriqueReferences = FabriqueReferences.getInstance();
    setReferences(fabriqueReferences.getListReferences (getClef().getEvalId()));

    return this;
  }

  /**
   * getter evaluators
   * @return ccvEvaluators
   */
  public CollectionConvoyeursEvaluators getEvaluators() {
    return ccvEvaluators;
  }

  /**
   * getter facility
   * @return facility
   */
  public DictionnaryEntry getFacility() {
    return facility;
  }

  /**
   * getter maindiff
   * @return ccvMaindiff
   */
  public CollectionConvoyeursMaindiff getMaindiff() {
    return ccvMaindiff;
  }

  /**
   * getter mat_mixed
   * @return mat_mixed
   */
  public DictionnaryEntry getMat_mixed() {
    return mat_mixed;
  }

  /**
   * getter mat_pu
   * @return mat_pu
   */
  public DictionnaryEntry getMat_pu() {
    return mat_pu;
  }

  /**
   * getter mat_special
   * @return mat_special
   */
  public DictionnaryEntry getMat_special() {
    return mat_special;
  }

  /**
   * getter mat_u
   * @return mat_u
   */
  public DictionnaryEntry getMat_u() {
    return mat_u;
  }

  /**
   * getter number_cases
   * @return number_cases
   */
  public Integer getNumber_cases() {
    return number_cases;
  }

  /**
   * getter purpose
   * @return purpose
   */
  public DictionnaryEntry getPurpose() {
    return purpose;
  }

  /**
   * getter eval dependances objets
   * @return references
   */
  public CollectionConvoyeursReferences getReferences() {
    return ccvReferences;
  }

  /**
   * getter title
   * @return title
   */
  public String getTitle() {
    return title;
  }

  /**
   * setter Clef
   * @param value
   */
  public void setClef(ClefEvaluations value) {
    clef = value;
  }

  /**
   * setter comment : deprecated
   * @param value comment
   */
  public void setComment(String value) {
    comment = value;
  }

  /**
   * setter date_approved
   * @param value
   */
  public void setDate_approved(Date value) {
    date_approved = value;
  }

  /**
   * setter date_revised
   * @param value
   */
  public void setDate_revised(Date value) {
    date_revised = value;
  }

  /**
   * setter Evaluators
   * @param value
   */
  public void setEvaluators(CollectionConvoyeursEvaluators value) {
    ccvEvaluators = value;
  }

  /**
   * setter facility
   * @param value
   */
  public void setFacility(DictionnaryEntry value) {
    facility = value;
  }

  /**
   * setter Maindiff
   * @param value
   */
  public void setMaindiff(CollectionConvoyeursMaindiff value) {
    ccvMaindiff = value;
  }

  /**
   * setter mat_mixed
   * @param value
   */
  public void setMat_mixed(DictionnaryEntry value) {
    mat_mixed = value;
  }

  /**
   * setter mat_pu
   * @param value
   */
  public void setMat_pu(DictionnaryEntry value) {
    mat_pu = value;
  }

  /**
   * setter mat_special
   * @param value
   */
  public void setMat_special(DictionnaryEntry value) {
    mat_special = value;
  }

  /**
   * setter mat_u
   * @param value
   */
  public void setMat_u(DictionnaryEntry value) {
    mat_u = value;
  }

  /**
   * setter number_cases
   * @param number_cases
   */
  public void setNumber_cases(Integer number_cases) {
    this.number_cases = number_cases;
  }

  /**
   * setter purpose
   * @param value
   */
  public void setPurpose(DictionnaryEntry value) {
    purpose = value;
  }

  /**
   * setter references
   * @param value
   */
  public void setReferences(CollectionConvoyeursReferences value) {
    ccvReferences = value;
  }

  /**
   * setter title
   * @param value
   */
  public void setTitle(String value) {
    title = value;
  }
}
