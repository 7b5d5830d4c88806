/*
 * Key of a source made of an experiment case id plus a source number, compared on both.
 */
package dratato.metier.sources;

/**
 * Description d'une source.<br>
 */
public class ClefSource {
  private String caseId;
  private int srcNo;
  /**
   * Constructeur de la classe ClefSource.
   */
  public ClefSource(String caseId, int srcNo) {
    this.caseId = caseId;
    this.srcNo = srcNo;
  }
  
  /**
   * Needs both the case id and the source number to match; a null case id on the other key throws.
   */
  public boolean equals(Object obj) {
    if (obj instanceof ClefSource) {
      ClefSource other = (ClefSource) obj;
  		return (other.caseId.equals(this.caseId) && other.srcNo == this.srcNo);
    } else {
    	return false;
    }
  
  }
  
  public String getCaseId() {
  	return caseId;
  }

  public int getSrcNo() {
  	return srcNo;
  }

}
