/*
 * Describes one database column by name. The type string decides whether it is a date, and the two
 * modifier strings decide whether it refers to ICBDICS. Comparisons ignore case, and both flags
 * are fixed at construction.
 */
package dratato.summaries;

/**
 * Un DBField est un champ d'une base de donnée.
 */
public class DBField {

  private String name;
  private boolean referenceICBDICS;
  private boolean isDate;
  
  public DBField(String name, String typeStr, String mod1, String mod2) {
    this.name = name;
    referenceICBDICS = (mod1.compareToIgnoreCase("references") == 0) &&
                       (mod2.compareToIgnoreCase("icbdics") == 0);
    isDate = (typeStr.compareToIgnoreCase("date") == 0);
  }
  
  public String getName() {
    return name;
  }
  
  public boolean isDate() {
    return isDate;
  }
  
  public boolean isReferenceICBDICS() {
    return referenceICBDICS;
  }
  
  public String toString() {
    return name;
  }

}
