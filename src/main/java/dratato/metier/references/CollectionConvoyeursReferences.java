/*
 * Keeps ConvoyeurReferences in insertion order in a Vector, as filled by FabriqueReferences, and
 * offers index access and a linear lookup by ClefReferences.
 */
package dratato.metier.references;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

/**
 * Collection de références à des évaluations.
 */
public class CollectionConvoyeursReferences extends CollectionConvoyeurs
{
  private Vector v = new Vector(); 
    
  public void addElement(ConvoyeurReferences cvr)
  {
    v.addElement(cvr);
  }
  
  public ConvoyeurReferences elementAt(int index)
  {
    return (ConvoyeurReferences)v.elementAt(index);
  }
  
  /**
   * @param clef clef dont on recherche la référence à l'évaluation.
   * @return la référence trouvée. Null si rien n'a été trouvé.
   */
  public ConvoyeurReferences get(ClefReferences clef)
  {
    ConvoyeurReferences cvr = null;
    // Vérification si la référence est dans la liste 
    for (int i = 0; i < v.size(); i++)
    {
      cvr = (ConvoyeurReferences)v.elementAt(i);
      if (cvr.getClef().equals(clef))
      {
        break;
      }
      // cvr is reset after each mismatch so that null comes back when no key equals clef; when
      // keys repeat, the first match wins.
      cvr = null;
    }    
    return cvr;
  }

  public int size()
  {
    return (v.size());
  }
  
}
