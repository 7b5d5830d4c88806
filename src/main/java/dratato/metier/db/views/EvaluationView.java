/*
 * Builds the tree shown for an evaluation: a General node with single fields from ICBEVALS and row
 * lists from the other evaluation tables, then a Fuel node that groups four material fields in one
 * leaf. Each leaf takes its editor from the field or rows definition when it is constructed. The
 * tables used are the same four that Evaluation loads.
 */
package dratato.metier.db.views;

import dratato.metier.db.DBTable;

public class EvaluationView extends DBView {

	public EvaluationView() {
		super();
		// General
		Item generalNode = new Node("General");
		generalNode.addChild(
				new SingleFieldLeaf(DBTable.ICBEVALS.getField("EVAL_ID")));
		generalNode.addChild(new RowsLeaf("Evaluators",
				DBTable.ICBEVALUATORS.getRows(new String[] { "EVALUATOR" })));
		generalNode.addChild(
				new SingleFieldLeaf(DBTable.ICBEVALS.getField("COMPLETE")));
		generalNode.addChild(
				new SingleFieldLeaf(DBTable.ICBEVALS.getField("NUMBER_CASES")));
		generalNode.addChild(new RowsLeaf("Varying parameter across cases",
				DBTable.ICBMAIN_DIFF.getRows(new String[] { "MAIN_DIFF" })));
		generalNode.addChild(
				new SingleFieldLeaf(DBTable.ICBEVALS.getField("FACILITY")));
		generalNode.addChild(
				new SingleFieldLeaf(DBTable.ICBEVALS.getField("PURPOSE")));
		generalNode.addChild(
				new SingleFieldLeaf(DBTable.ICBEVALS.getField("TITLE")));
		generalNode.addChild(
				new SingleFieldLeaf(DBTable.ICBEVALS.getField("DATE_APPROVED")));
		generalNode.addChild(
				new SingleFieldLeaf(DBTable.ICBEVALS.getField("DATE_REVISED")));
		generalNode.addChild(new RowsLeaf("References",
				DBTable.ICBREFERENCES.getRows(
						new String[] { "LINE_NO", "REFERENCE" })));
		this.addMainItem(generalNode);
		// Fuel
		Node fuelNode = new Node("Fuel");
		// The four fields share one leaf, so their editors appear stacked in a single panel.
		MultipleFieldsLeaf fuelLeaf = new MultipleFieldsLeaf("Fuel material");
		fuelLeaf.addField(DBTable.ICBEVALS.getField("MAT_U"));
		fuelLeaf.addField(DBTable.ICBEVALS.getField("MAT_PU"));
		fuelLeaf.addField(DBTable.ICBEVALS.getField("MAT_MIXED"));
		fuelLeaf.addField(DBTable.ICBEVALS.getField("MAT_SPECIAL"));
		fuelNode.addChild(fuelLeaf);
		this.addMainItem(fuelNode);
	}

}
