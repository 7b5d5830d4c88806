/*
 * Serializes one measurement case and its evaluation into a DOM document for HTML summaries, and
 * checks that every stored case can be rendered. createXMLMeasurementCase loads the evaluation and
 * the case's targets, sources and detectors, then writes them into the inherited static dom
 * through the base class's append helpers. The dom is reset by initXML at the start of each call,
 * so a returned document must be used before the next call. checkAllCases runs each case through
 * createXMLMeasurementCase and HTMLSummary.buildHTML, and gathers the failures into a text log.
 */
package dratato.summaries2;

import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.measurements.cases.CollectionConvoyeursMeasurementsCases;
import dratato.metier.measurements.cases.ConvoyeurMeasurementsCases;
import dratato.metier.measurements.cases.FabriqueMeasurementsCases;
import dratato.metier.measurements.evaluations.ConvoyeurMeasurementsEvaluations;
import dratato.metier.measurements.evaluations.FabriqueMeasurementsEvaluations;
import dratato.metier.target.CollectionConvoyeursTargets;
import dratato.metier.target.ConvoyeurTargets;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is the CaseXMLSerializer dedicated for measurements. 
 *
 */
public class MeasurementCaseXMLSerializer extends CaseXMLSerializer {

    /**
     * The XSLT file used by this HTML summary builder 
     */
	public static final String XSLT = "summary_measurement.xslt";

	
	/**
	 * Create the DOM serialization of a measurement case.
	 * @param measurementCase the Case to create
	 * @return the DOM
	 */
    public static Document createXMLMeasurementCase(ConvoyeurMeasurementsCases measurementCase) {

        // get the evaluation for this case 
        ConvoyeurMeasurementsEvaluations eval = FabriqueMeasurementsEvaluations.getInstance().getEvaluation(getEvalIdFromExpKey(measurementCase.getClef().getExpKey()));
        // The case keeps the evaluation fetched by the id taken from its exp key; eval is then
        // replaced by the result of getEvaluationDependencies, and every later eval read uses that
        // result.
        measurementCase.setEval(eval);
        eval = measurementCase.getEval().getEvaluationDependencies();

        // Resets the shared dom, so this must run before any append call in this method.
        initXML();

        appendTextNode("id", eval.getClef().getEvalId());
        appendTextNode("case_number", getCaseNumberFromExpKey(measurementCase.getClef().getExpKey()));
        appendIntegerNode("number_cases", eval.getNumber_cases());
        appendTextNode("case_label", measurementCase.getCaseLabel());
        appendEvaluators(eval.getEvaluators());
        // Both dates are optional: when one is null its element is left out rather than written
        // empty.
        if (eval.getDate_approved() != null) {
            appendTextNode("date_approved", eval.getDate_approved().toString());
        }
        if (eval.getDate_revised() != null) {
            appendTextNode("date_revised", eval.getDate_revised().toString());
        }
        appendTextNode("title", eval.getTitle());
        appendDictionnaryEntryNode("purpose", eval.getPurpose());
        appendMaindiffs(eval.getMaindiff());
        appendTextNode("exp_years", measurementCase.getExp_years());
        appendTextNode("exp_years_end", measurementCase.getExp_years_end());
        appendTextNode("commt", measurementCase.getComment());

        // Target
        CollectionConvoyeursMeasurementsCases listCases = new CollectionConvoyeursMeasurementsCases();
        // The dependency loaders take a collection, so the single case is wrapped in one. Each
        // loader's result is passed to the next one, and the lists are then read back from
        // measurementCase itself.
        listCases.addElement(measurementCase);
        listCases = ConvoyeurMeasurementsCases.getCaseDependenciesTargets(listCases);
        appendTargets(measurementCase.getTargets());

        // Source
        listCases = ConvoyeurMeasurementsCases.getCaseDependenciesSources(listCases);
        appendSources(measurementCase.getSources());

        // Detector
        listCases = ConvoyeurMeasurementsCases.getCaseDependenciesDetectors(listCases);
        appendDetectors(measurementCase.getDetectors());

        appendReferences(eval.getReferences());

        return dom;
    }
    

    /**
     * Appends the targets of this case
     *
     * @param ccvTargets the targets
     */
    protected static void appendTargets(CollectionConvoyeursTargets ccvTargets) {
        // Produces a "targets" element with one "target" child per entry, each holding an isotope
        // dictionary entry. An empty collection still adds an empty "targets" element to the root.
        String collectionName = "target";
        Element collection = dom.createElement(collectionName + "s");
        for (int k = 0; k < ccvTargets.size(); k++) {
            ConvoyeurTargets cvrTargets = ccvTargets.elementAt(k);

            Element item = dom.createElement(collectionName);
            appendDictionnaryEntryNode(item, "isotope", cvrTargets.getClef().getIsotope());

            collection.appendChild(item);
        }
        dom.getDocumentElement().appendChild(collection);
    }
    

    /**
     * This method check all cases to detect errors
     * @return error log
     */
    public static String checkAllCases() {
    	StringBuffer sb = new StringBuffer();
    	int nbMeasurementsMalformed = 0;
        try {
            CollectionConvoyeursMeasurementsCases ccvMeasurementsCases = FabriqueMeasurementsCases.getInstance().getListCases();
            for (int i = 0; i < ccvMeasurementsCases.size(); i++) {
                ConvoyeurMeasurementsCases cvrCase = ccvMeasurementsCases.elementAt(i);
                String caseId = cvrCase.getClef().getCaseId();
                String evalId = cvrCase.getClef().getEvalId();
                // The try sits inside the loop, so one failing case is logged with its case id and
                // counted, and the loop goes on to the next case.
                try {
                    // createTempFile rejects prefixes shorter than three characters, hence "case".
                    // The file is removed when the program ends.
                    File htmlFile = File.createTempFile("case" + caseId, ".html");
                    htmlFile.deleteOnExit();
                    Document dom = createXMLMeasurementCase(cvrCase);
                    HTMLSummary.buildHTML(evalId, htmlFile, dom, XSLT);
                } catch (Exception e) {
                	sb.append(caseId + ": " + e.toString() + "\n");
                    nbMeasurementsMalformed++;
                }
            }
            // This count is the number of cases read, written under the label "evaluations".
            sb.append(ccvMeasurementsCases.size() + " evaluations\n");
            sb.append(nbMeasurementsMalformed + " malformed HTML summaries" + "\n");
        } catch (DBConnectionException e) {
            e.printStackTrace();
            sb.append(e.toString() + "\n");
        }
        
        return sb.toString();
    }
    

}
