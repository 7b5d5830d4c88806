package dratato.metier.evaluations;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

public class CollectionConvoyeursEvaluations extends CollectionConvoyeurs {

   private Vector elements = new Vector();

   public CollectionConvoyeursEvaluations() {
   }

 /**
   * Ins&eacute;rer un convoyer Evaluations &agrave; la liste
   * @param ConvoyeurEvaluations cvrEvaluationslui
   */
   public void addElement(ConvoyeurEvaluations cvrEvaluations) {
      elements.addElement(cvrEvaluations);
   }

 /**
   * Retourner le convoyeur Evaluations &agrave; la position donn&eacute;e
   * @param int i : position
   */
   public ConvoyeurEvaluations elementAt(int i) {
      return (ConvoyeurEvaluations) elements.elementAt(i);
   }

 /**
   * Retourner un objet ConvoyeurEvaluations
   * @param ClefEvaluations cl
   */
   public ConvoyeurEvaluations get(ClefEvaluations cl) {
      ConvoyeurEvaluations cvrEvaluations = null;

      for(int i=0; i<elements.size(); i++) {
         cvrEvaluations = (ConvoyeurEvaluations)elements.elementAt(i);

         if (cvrEvaluations.getClef().equals(cl)) {
               return cvrEvaluations;
         }

         cvrEvaluations = null;
      }

      return cvrEvaluations;
   }

 /**
   * Retourner la dimension de la liste
   */
   public int size() {
      return elements.size();
   }
}
