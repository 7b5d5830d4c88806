/*
 * Names a database table and keeps its DBField objects in a HashMap keyed by field name, so a
 * field is found by name without a scan.
 */
package dratato.summaries;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Une table d'un base de données. Son nom est stocké, ainsi que les champs qui la composent.
 * Les champs indéxés sont gérés par un HashMap.
 */
public class DBTable {
  
  private String name;
  private HashMap fieldsMap;

  public DBTable (String name) {
    this.name = name;
    fieldsMap = new HashMap();
  }
  
  public void addField(DBField f) {
    // A second field with the same name replaces the first.
    fieldsMap.put(f.getName(), f);
  }
  
  public boolean containsField(String fieldName) {
    return (fieldsMap.containsKey(fieldName));
  }
  
  public Iterator fieldsIterator() {
    // Iteration runs over field names, not DBField objects, in unspecified HashMap order. toString
    // lists the names in that order, one per indented line.
    return fieldsMap.keySet().iterator();
  }
  
  public DBField getField(String fieldName) {
    return (DBField)fieldsMap.get(fieldName);
  }
  
  public String getName() {
    return name;
  }
  
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(name+"\n");
    Iterator it=fieldsMap.keySet().iterator();
    while (it.hasNext()) {
      buffer.append("  "+it.next().toString()+"\n");
    }
    return buffer.toString();
  }
}
