/*
 * Holds sources in insertion order in a Vector and finds one by key.
 */
package dratato.metier.sources;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

/**
 * Description de la classe CollectionConvoyeursSource.<p>
 */
public class CollectionConvoyeursSource  extends CollectionConvoyeurs {
  private Vector v = new Vector();
  
  public void addElement(ConvoyeurSource cvrSource) {
    v.addElement(cvrSource);
  }
  
  public ConvoyeurSource elementAt(int index) {
    return (ConvoyeurSource) v.elementAt(index);
  }
  
  /**
   * Linear scan returning the first source whose key equals the given one, or null; every stored
   * source needs a non-null key, since getClef().equals is called on it.
   */
  public ConvoyeurSource get(ClefSource clefSource) {
    ConvoyeurSource cvr = null;
    for (int i=0; i < v.size(); i++) {
      cvr = (ConvoyeurSource) v.elementAt(i);
      if (cvr.getClef().equals(clefSource)) {
        return cvr;
      }
    }
    return null; 
  }
  
  public int size() {
    return v.size();
  }
}
