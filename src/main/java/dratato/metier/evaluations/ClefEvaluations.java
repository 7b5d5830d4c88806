package dratato.metier.evaluations;

public class ClefEvaluations {
   private String evalId;

  /**
   * Constructeur
   * @param String evalId
   */
   public ClefEvaluations(String s_evalId) {
      evalId = s_evalId;
   }

 /**
   * v&eacute;rifie l'&eacute;galit&eacute; avec un objet ClefEvaluations
   * @param Object o : un objet
   */
   public boolean equals(Object o) {
      if (o instanceof ClefEvaluations) {
         ClefEvaluations c = (ClefEvaluations)o;

         return (c.evalId.equals(this.evalId));
      }

   return false;
   }

  /**
   * getter evalId
   * @return evalId
   */
   public String getEvalId() {
      return evalId;
   }

}
