/*
 * Carries one row of the sources table: a key of case id and source number, four dictionary
 * entries for type, particle, time dependence and geometry, and three numeric values.
 * FabriqueSource builds it with the no-argument constructor and fills every field through the
 * setters.
 */
package dratato.metier.sources;

import dratato.metier.Convoyeur;
import dratato.metier.DictionnaryEntry;

/**
 * Description de la classe Convoyeur Source.<p>
 * Cette classe contient entre autres informations :
 * <ul>
 *   <li>Un identifiant d'expérience (la clef)</li>
 *   <li>Un numéro de source</li>
 * </ul>
 */
public class ConvoyeurSource extends Convoyeur {
  private ClefSource clef;
  /**
   * The four entries are resolved by the fabrique from integer codes in the row.
   */
  private DictionnaryEntry srcType;
  private DictionnaryEntry srcParticle;
  private DictionnaryEntry srcTimeDep;
  /**
   * The three doubles default to 0.0 until set; the fabrique sets them from getDouble on each row.
   */
  private double srcFrequency;
  private double srcStrengthNeutrons;
  private double srcStrengthGammas;
  private DictionnaryEntry srcGeometry;
  
  /**
   * Constructeur de la classe ConvoyeurSource.
   */
  public ConvoyeurSource() {}
  
  /**
   * Constructeur de la classe ConvoyeurSource.
   */
  public ConvoyeurSource(ClefSource clef) {
    // Only the key is set; the entries stay null and the numbers stay 0.0.
    setClef(clef);
  }

  /**
   * Accesseur de l'attribut clef.
   * @return Clef
   */
  public ClefSource getClef() {
    // Read by CollectionConvoyeursSource.get, so it must be set before the source is stored there.
    return clef;
  }

  /**
   * Mutateur de l'attribut clef.
   * @param value new Clef value
   */
  public void setClef(ClefSource value) {
    clef = value;
  }

  public double getSrcFrequency() {
    return srcFrequency;
  }

  public void setSrcFrequency(double value) {
  	srcFrequency = value;
  }

  public DictionnaryEntry getSrcGeometry() {
    return srcGeometry;
  }

  public void setSrcGeometry(DictionnaryEntry value) {
  	srcGeometry = value;
  }

  public DictionnaryEntry getSrcParticle() {
    return srcParticle;
  }

  public void setSrcParticle(DictionnaryEntry value) {
  	srcParticle = value;
  }

  public double getSrcStrengthGammas() {
    return srcStrengthGammas;
  }

  public void setSrcStrengthGammas(double value) {
  	srcStrengthGammas = value;
  }

  public double getSrcStrengthNeutrons() {
    return srcStrengthNeutrons;
  }

  public void setSrcStrengthNeutrons(double value) {
  	srcStrengthNeutrons = value;
  }

  public DictionnaryEntry getSrcTimeDep() {
    return srcTimeDep;
  }

  public void setSrcTimeDep(DictionnaryEntry value) {
  	srcTimeDep = value;
  }

  public DictionnaryEntry getSrcType() {
    return srcType;
  }

  public void setSrcType(DictionnaryEntry value) {
  	srcType = value;
  }

}
