/*
 * Carries one reference row for a summary table: its ClefReferences key (evaluation id and line
 * number) and its label text. FabriqueReferences fills both through the setters, and both are null
 * until then. CollectionConvoyeursReferences.get calls getClef().equals, so the key must be set
 * before an element is searched.
 */
package dratato.metier.references;

import dratato.metier.Convoyeur;

/**
 * Information minimale relative à une référence servant à un affichage sommaire (tableau de références)
 * de la référence.
 */
public class ConvoyeurReferences extends Convoyeur
{
  private ClefReferences clef;
  private String libelle;
  
  public ConvoyeurReferences()
  {
    super();
  }

  /**
   * Renvoie la clef de la référence.
   * @return la clef de la référence
   */
  public ClefReferences getClef()
  {
    return  clef;
  }

  /**
   * Renvoie le libellé de la référence.
   * @return le libellé de la référence
   */
  public String getLibelle()
  {
    return  libelle;
  }

  /**
   * Positionne la clef de la référence.
   * @param value la clef de la référence
   */
  public void setClef(ClefReferences value)
  {
    clef = value;
  }

  /**
   * Positionne le libellé de la référence.
   * @param value le libellé de la référence
   */
  public void setLibelle(String value)
  {
    libelle = value;
  }
  
}
