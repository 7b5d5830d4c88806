/*
 * Builds the XML summary document for one alarm case from its evaluation and its dependent sources
 * and detectors, and checks every alarm case by rendering each one to a temporary HTML file.
 * createXMLAlarmCase loads the evaluation first, then starts a new shared document through initXML
 * and appends nodes in a fixed order. checkAllCases calls it for each case and passes the
 * document, with the XSLT name, to HTMLSummary.
 */
package dratato.summaries2;

import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.alarms.cases.CollectionConvoyeursAlarmsCases;
import dratato.metier.alarms.cases.ConvoyeurAlarmsCases;
import dratato.metier.alarms.cases.FabriqueAlarmsCases;
import dratato.metier.alarms.evaluations.ConvoyeurAlarmsEvaluations;
import dratato.metier.alarms.evaluations.FabriqueAlarmsEvaluations;

import java.io.File;

import org.w3c.dom.Document;

public class AlarmCaseXMLSerializer 
	extends CaseXMLSerializer 
{
	/**
	 * Stylesheet name passed to HTMLSummary.buildHTML for every alarm summary.
	 */
	public static final String XSLT = "summary_alarm.xslt";
	public static Document createXMLAlarmCase(ConvoyeurAlarmsCases alarmCase)
	{
		// create the DOM Document
		ConvoyeurAlarmsEvaluations eval = 
			FabriqueAlarmsEvaluations.getInstance().getEvaluation(getEvalIdFromExpKey(alarmCase.getClef().getExpKey()));
		
		// The evaluation is found by the part of the case's experiment key before its last '-',
		// attached to the case, and then replaced by the result of getEvaluationDependencies,
		// which every node below reads.
		alarmCase.setEval(eval);
		eval = alarmCase.getEval().getEvaluationDependencies();

		// The document is started only after the data is loaded, and each node below is appended
		// to the new root in call order.
		initXML();
		
		appendTextNode("id", eval.getClef().getEvalId());
		
		appendTextNode("case_number", getCaseNumberFromExpKey(alarmCase.getClef().getExpKey()));
		
		appendIntegerNode("number_cases", eval.getNumber_cases());

		appendTextNode("case_label", alarmCase.getCaseLabel());

		appendEvaluators(eval.getEvaluators());


		if (eval.getDate_approved() != null)
		{
			appendTextNode("date_approved", eval.getDate_approved().toString());
		}

		if (eval.getDate_revised() != null)
		{
			appendTextNode("date_revised", eval.getDate_revised().toString());
		}

		appendTextNode("title", eval.getTitle());

		appendDictionnaryEntryNode("purpose", eval.getPurpose());

		appendMaindiffs(eval.getMaindiff());

		appendDictionnaryEntryNode("laboratory", eval.getLaboratory());

		
		appendTextNode("exp_years", alarmCase.getExp_years());

		
		appendTextNode("exp_years_end", alarmCase.getExp_years_end());

		
		appendTextNode("commt", alarmCase.getComment());

		// les sources
		CollectionConvoyeursAlarmsCases listCases = new CollectionConvoyeursAlarmsCases();

		listCases.addElement(alarmCase);
		// The case is wrapped in a one-element collection for the dependency call; its sources are
		// then read from alarmCase itself, not from the returned collection.
		listCases = ConvoyeurAlarmsCases.getCaseDependenciesSources(listCases);
		appendSources(alarmCase.getSources());
		
		// les detecteurs
		listCases = ConvoyeurAlarmsCases.getCaseDependenciesDetectors(listCases);
		appendDetectors(alarmCase.getDetectors());

		appendReferences(eval.getReferences());


		// return document
		return dom;
	}
	
	public static String checkAllCases()
	{
		StringBuffer sb = new StringBuffer();
		int nbAlarmsMalformed = 0;

		try
		{
			// get all alarm cases
			CollectionConvoyeursAlarmsCases ccvAlarmsCases = FabriqueAlarmsCases.getInstance().getListCases();
			
			//traverse all cases
			for(int i=0; i<ccvAlarmsCases.size(); i++)
			{
				ConvoyeurAlarmsCases cvrCase = ccvAlarmsCases.elementAt(i);
				String caseId = cvrCase.getClef().getCaseId();
				String evalId = cvrCase.getClef().getEvalId();
				

				try
				{
					// Each case gets its own temporary HTML file named after its case id, removed when
					// the program ends.
					File htmlFile = File.createTempFile("case" + caseId, ".html");
					htmlFile.deleteOnExit();
					Document dom =createXMLAlarmCase(cvrCase);

					HTMLSummary.buildHTML(evalId, htmlFile, dom , XSLT);
				}
				catch(Exception e)
				{
					// A failure for one case is logged as caseId: message and counted, and the
					// loop goes on; with 10 cases of which 2 fail, the log has two such lines,
					// then 10 evaluations and 2 malformed HTML summaries.
					sb.append(new StringBuffer().append(caseId).append(": ").append(e.toString()).append("\n").toString());
					nbAlarmsMalformed++;
				}
			}

			sb.append(new StringBuffer().append(ccvAlarmsCases.size()).append(" evaluations\n").toString());
			sb.append(new StringBuffer().append(nbAlarmsMalformed).append(" malformed HTML summaries\n").toString());
		}
		catch (DBConnectionException e)
		{
			// A failure to load the list is written in the log, after what was written so far.
			e.printStackTrace();
			sb.append(e.toString() + "\n");
		}
		
		return sb.toString();

		
	}

}
