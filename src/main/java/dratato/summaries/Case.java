/*
 * Holds the values of one table cell keyed by field name and renders them as HTML fragments for
 * summary pages. addKeyValuePair turns repeated keys into Vectors, and the getHTML methods read
 * the values back through getString, with fourDigits choosing the decimal format. Missing keys and
 * unexpected shapes produce visible markers starting with "!!" instead of exceptions.
 * getHTMLStringsArray rewrites single values in the map into one-element Vectors, which changes
 * what later calls see for those keys.
 */
package dratato.summaries;

import dratato.DratatoApp;
import dratato.affichage.modeles.Percentage;
import dratato.affichage.modeles.PrecisionDouble;
import dratato.utils.DoubleRenderer;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Case est une unité de case d'un tableau.
 * Une case est simplement une association de mots-clés (noms d'un champ de la base de données)
 * et de valeurs de ces champs.
 * Les mots-clés et les valeurs sont rangés dans une HashMap.
 * Les valeurs sont soit des objets autre qu'un Vector, soit des Vector.
 * Ces dernier sont soit le résultat de la lecture dans la base de données d'un champ
 * multi-occurences (exemple compilers pour une fiche), soit d'un recalcul de plusieurs valeurs
 * d'un tableau d'issue de la base de données (résultats recalculés).
 * Dans les deux cas, il est rapide d'avoir la valeur associée à un mot-clé. 
 */
public class Case {

  /** Map des valeurs (Object et Vector) associées à un nom de champ de la table. */
  private HashMap valuesMap;
  
  /**
   * exp_key and eval_id are stored up front, so a later addKeyValuePair with either name turns the
   * entry into a Vector whose first element is the constructor value.
   */
  public Case(String exp_key, String eval_id) {
    valuesMap = new HashMap();
    valuesMap.put("exp_key", exp_key);
    valuesMap.put("eval_id", eval_id);
  }
  
  /**
   * Ajoute une valeur pour un mot-clé ; les occurrences multiples sont regroupées dans un Vector.
   * @param key le mot-clé
   * @param value la valeur associée
   */
  public void addKeyValuePair(String key, Object value) {
    // Repeated keys accumulate in arrival order. For example, adding 1.0, then 2.0, then 3.0 for
    // keff gives a plain 1.0, then the Vector [1.0, 2.0], then [1.0, 2.0, 3.0]. A null first value
    // is kept as an element of the Vector.
    if (valuesMap.containsKey(key)) {
      // Si plusieur occurences pour le même nom.
      Object old = valuesMap.get(key);
      Vector v;
      if (old instanceof Vector) {
        v = (Vector)old;
      }
      else {
        v = new Vector();
        v.add(old);
      }
      v.add(value);
      valuesMap.put(key, v);
    }
    else {
      // Une seul occurence d'une valeur pour un nom.
      valuesMap.put(key, value);
    }
  }
  
  /**
   * Indique si une valeur est accessible dans un format à 4 décimales.
   * @return true si la valeur est accessible dans un format à 4 décimales.
   */
  private boolean fourDigits(String key) {
    // Matching ignores case. Only these five keys get the four-decimal format; every other key
    // gets the default one.
    return (key.equalsIgnoreCase("keff") ||
           key.equalsIgnoreCase("uncertainty") ||
           key.equalsIgnoreCase("prod_abs_ratio") ||
           key.equalsIgnoreCase("code_keff") ||
           key.equalsIgnoreCase("code_dkeff"));
  }
  
  /**
   * Renvoie une chaîne HTML correspondant à la valeur associée à un mot-clé.
   * Les dates et les nombres sont formatés ;
   * pour les autres objets, la méthode 'toString' de l'objet est appliquée.
   * @param key le mot-clé
   * @return la valeur associée au mot-clé. 
   */
  public String getHTMLString(String key) {
    // A missing key and a null value are told apart: the first gives a visible marker, the second
    // an HTML non-breaking space.
    if (!valuesMap.containsKey(key)) {
      return "!! ["+key+"] !!";
    }
    Object o = valuesMap.get(key);
    if (o == null) {
      return "&nbsp;";
    }
    else if (o instanceof Vector) {
      return "!! " +key+" is a Vector !!";
    }
    else {
      return getString(o, fourDigits(key));
    }
  }
  
  /**
   * Renvoie une chaîne HTML correspondant à la concatenation des valeurs issues à un ensemble de mots-clés.
   * Toutes les valeurs doivent avoir le même nombre de lignes.
   * Les valeurs sont concaténées par colonne après conversion en chaîne.
   * La valeur d'une case peut porter l'indicateur d'erreur '!!'.
   * @param keys les mots-clés
   * @param iNotNullKey indice du mot-clé qui ne doit pas être null pour être pris en compte. Dans le cas où cette condition n'est pas requise, cette indice est -1.
   * @param mergeLastColumns si true, les deux dernières colonnes sont fusionnées avec le signe ±.
   * @return une chaîne HTML correspondant à la concatenation des valeurs issues à un ensemble de mots-clés.
   */
  public String getHTMLStringsArray(String[] keys, int iNotNullKey, boolean mergeLastColumns) {
    // Vérification que les mot-clés sont présents ainsi que leurs valeurs.
    // Les valeurs uniques sont transformées en vecteur de 1 élément.
    for (int i=0; i<keys.length; i++) {
      // The first missing or null key stops the whole rendering with a marker. Keys checked before
      // it may already have been wrapped into Vectors in the map.
      if (!valuesMap.containsKey(keys[i])) {
        return "!! ["+keys[i]+"] !!";
      }
      // Si la valeur est nulle.
      Object o = valuesMap.get(keys[i]);
      if (o == null) {
        return "!! NULL !!";
      }
      // Si la valeur associée au mot-clé est identifiée à un (et un seul) élément.
      if (!(o instanceof Vector)) {
        // The wrapping is written back to valuesMap, so afterwards getHTMLString on this key
        // returns the Vector marker.
        Vector v = new Vector();
        v.add(o);
        valuesMap.put(keys[i], v);
      }
    }
    // Prendre la taille du premier, puis vérifier que tous les autres ont la même taille
    int nbRows = -1;
    Vector[] vects = new Vector[keys.length];
    for (int i=0; i<keys.length; i++) {
      vects[i] = (Vector)valuesMap.get(keys[i]);
      // Every column must have the first key's row count; sizes 3, 3, 2 stop at the third key.
      // With no keys, nbRows stays -1 and an empty string is returned.
      if (nbRows < 0) {
        nbRows = vects[i].size();
      }
      else {
        if (vects[i].size() != nbRows) {
          return "!! Different size !!"; 
        }
      }
    }
 
    // Création d'un tableau des chaînes. Colonnes X lignes
    int nbColumns = (mergeLastColumns) ? (keys.length - 1) : (keys.length);
	// With mergeLastColumns the last key gets no column of its own. With keys a, b, c and d there
	// are three columns, and d is appended to c after a ± sign, formatted with c's precision.
	Vector[] vectsStrings = new Vector[nbColumns];
    for (int col=0; col<nbColumns; col++) {
    	vectsStrings[col] = new Vector();
    }
    for (int row=0; row<nbRows; row++) {
      // When iNotNullKey is set, a row whose value for that key is null is dropped from every
      // column, so the columns stay aligned row by row.
      if ((iNotNullKey < 0) || (vects[iNotNullKey].get(row) != null)) {
        for (int col=0; col<nbColumns; col++) {
        	Object value = vects[col].get(row);
			String str = getString(value, fourDigits(keys[col]));

			if (mergeLastColumns && (col == nbColumns - 1)) {
				Object value2 = vects[col+1].get(row);
				if (value2 != null) {
					str += "&#177;";
					str += getString(value2, fourDigits(keys[col]));
				}
			}
			
			// A trailing 0 right after a letter is read as natural abundance, so "Fe0" becomes "Fe
			// Nat". "U235" is unchanged because it does not end in 0, and "B10" because its 0
			// follows a digit.
			if ((keys[col].compareToIgnoreCase("isotope") == 0) && str.endsWith("0") &&
			  (str.length() >= 2) && Character.isLetter(str.charAt(str.length()-2))) {
			  // On est en présence d'un isotope naturel
			  str = str.substring(0, str.length()-1) + " Nat";	
			}
			vectsStrings[col].add(str);
        }
      }
    }
    // Concatenation par colonne 
    StringBuffer result = new StringBuffer();
    // Values are written column after column, each followed by <br>. The first opening <td> and
    // the last closing </td> are left to the caller, which places the result inside a cell.
    for (int col=0; col<vectsStrings.length; col++) {
      for (int row=0; row<vectsStrings[col].size(); row++) {
        result.append(vectsStrings[col].get(row));
        result.append("<br>");
      }
      if (col < vectsStrings.length-1) {
        result.append("</td>");
        
		// The cell opened right after column nbColumns-3 spans two columns; with four columns,
		// that is the cell of column 2, counting from 0.
		if (mergeLastColumns && (col == vectsStrings.length-3)) {
			result.append("<td colspan=2>");
		} else {
			result.append("<td>");
		}
      }
    }
    return result.toString();
  }
  
  /**
   * Renvoie une chaîne HTML correspondant à une liste des valeurs associées à un mot-clé.
   * Si la valeur associée au mot-clé est un Vector, les valeurs sont concaténées.
   * Une valeur unique est renvoyée par sa méthode 'toString';
   * les éléments d'un Vector sont formatés.
   * @param key le mot-clé
   * @return la liste des valeurs associées au mot-clé, en chaîne HTML
   */
  public String getHTMLStringsList(String key) {
    if (!valuesMap.containsKey(key)) {
      return "!! ["+key+"] !!";
    }
    Object o = valuesMap.get(key);
    if (o == null) {
      return "&nbsp;";
    }
    else if (!(o instanceof Vector)) {
      // A single value goes through toString, without the number or date formatting that Vector
      // items get.
      return o.toString();
    }

    StringBuffer result = new StringBuffer();
    Vector v = (Vector)o;
    Iterator it = v.iterator();
    while (it.hasNext()) {
      Object item = it.next();
      result.append(getString(item, fourDigits(key)));
      result.append("<br>");
    }
    return result.toString();
  }

  /**
   * Renvoie une chaîne correspondant à une liste des valeurs associées à un mot-clé.
   * Si la valeur associée au mot-clé est un Vector, les valeurs sont concaténées
   * sans saut de ligne (contrairement à getHTMLStringsList) ; une valeur commençant
   * par "- " ouvre un nouveau paragraphe à puce.
   * L'appel de cette méthode est réservée à la liste des références.
   * @param key le mot-clé
   * @return la liste des valeurs associées au mot-clé, en chaîne HTML
   */  
  public String getHTMLStringsListReference(String key) {
    if (!valuesMap.containsKey(key)) {
      return "!! ["+key+"] !!";
    }
    Object o = valuesMap.get(key);
    if (o == null) {
      // Unlike getHTMLStringsList, a null value gives a marker here instead of a blank.
      return "!! NULL !!";
    }
    else if (!(o instanceof Vector)) {
      return o.toString();
    }

    StringBuffer result = new StringBuffer();
    Vector v = (Vector)o;
    Iterator it = v.iterator();
    while (it.hasNext()) {
      Object item = it.next();
      String str = getString(item, fourDigits(key));
      // Items are joined with no separator. An item starting with "- " has that prefix replaced by
      // a paragraph and a bullet, so "- Report A" becomes "<p>&#149;Report A".
      if (str.startsWith("- ")) {
      	result.append("<p>&#149;");
      	str = str.substring(2);
      }
      result.append(str);
    }
    return result.toString();
  }
  
  /**
   * Renvoie une chaîne correspondant à la valeur stockée dans l'objet o.
   * Les dates et les nombres sont formatés ;
   * pour les autres objets, la méthode 'toString' de l'objet est appliquée.
   * @param o la valeur
   * @return la valeur sous forme de chaîne.
   */
  private String getString(Object o, boolean fourDigits) {
    // The Vector case is tested before the generic one, so a nested list shows a marker instead of
    // its toString.
    if (o == null) {
      return "&nbsp;";
    }
    else if (o instanceof Vector) {
      return "!! Vector !!";
    }
    else if (o instanceof Date) {
      Date d = (Date)o;
      // Dates use the long US style whatever the default locale is.
      DateFormat df = DateFormat.getDateInstance(DateFormat.LONG,Locale.US);
      return df.format(d);
    }
    else if (o instanceof Double) {
      Double d = (Double)o;
      if (fourDigits) {
        return DratatoApp.DOUBLE_DECIMAL_FORMAT_4_DIGITS.format(d.doubleValue());
      }
      else {
        return DratatoApp.DOUBLE_DECIMAL_FORMAT.format(d.doubleValue());
      }      
    }
    else if (o instanceof BigDecimal) {
      return o.toString();
    }
    else if (o instanceof PrecisionDouble) {
      PrecisionDouble d = (PrecisionDouble)o;
      // PrecisionDouble always uses the default format and ignores fourDigits.
      return DratatoApp.DOUBLE_DECIMAL_FORMAT.format(d.doubleValue());     
    }
    else if (o instanceof Percentage) {
      Percentage p = (Percentage)o;
      return DoubleRenderer.renderPercentage(p);
    }
    else {
      return o.toString();
    }
  }
  
  /**
   * Returns the raw stored object. That is null both for a missing key and for a null value, and a
   * Vector for repeated keys or for keys already passed to getHTMLStringsArray.
   */
  public Object getValue(String key)
  {
    return valuesMap.get(key);
  }
  
  /**
   * Renvoie une Chaîne correspondant à la représentaion de la Case et des résultats associés.
   * @return la Chaîne correspondant à la représentaion de la Case et des résultats associés.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    // Keys come out in HashMap order, which is unspecified. Vector items are separated by two
    // spaces, and a null item prints NULL with no spacing.
    Iterator it=valuesMap.keySet().iterator();
    while (it.hasNext()) {
      String key = (String)it.next();
      buffer.append(key+" : ");
      Object o = valuesMap.get(key);
      if (o == null) {
        buffer.append("NULL");
      }
      else if (o instanceof Vector) {
        Vector v = (Vector)o;
        Iterator it2 = v.iterator();
        while(it2.hasNext()) {
          Object o2 = it2.next();
          if (o2 != null) {
            buffer.append(o2.toString()+"  ");
          }
          else {
            buffer.append("NULL");
          }
        } // fin du while it2.hasNext()
      } // fin du else/if o instanceof Vector
      else {
        if (o != null) {
          buffer.append(o.toString());
        }
      }
      buffer.append("\n");  
    } // fin du while it.hasNext()
    return buffer.toString();
  }
}
