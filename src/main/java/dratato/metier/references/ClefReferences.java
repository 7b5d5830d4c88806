/*
 * Identifies one reference line of an evaluation by the pair of evaluation id and line number.
 * equals compares both strings, and CollectionConvoyeursReferences.get relies on it to find an
 * entry.
 */
package dratato.metier.references;

/**
 * Référence à une évaluation.
 */
public class ClefReferences
{
  private String eval_id; 
  private String line_no; 
  
  /**
   * Construit une nouvelle clef pour une évaluation.
   * @param evalId identifiant de l'évaluation
   * @param lineNo numéro de ligne de la référence
   */
  public ClefReferences(String evalId, String lineNo)
  {
    eval_id = evalId; 
    line_no = lineNo;
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof ClefReferences)
    {
    	ClefReferences k = (ClefReferences)obj;
      // Both fields are compared by string content, so keys built separately from the same row
      // values are equal.
      return k.eval_id.equals(eval_id) && k.line_no.equals(line_no);
    }
    return false;
  }  
  
  public String getEvalId()
  {
    return eval_id;
  }
  
  public String getLine()
  {
    return line_no;
  }
}
