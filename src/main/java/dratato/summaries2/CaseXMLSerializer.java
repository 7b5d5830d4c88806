/*
 * Builds a DOM document with root element eval through static helpers that all write into one
 * shared document field. initXML must run first; it creates a new document and root, and each
 * append method then adds a child under a given element or under that root. Scalar helpers skip
 * absent values, while the collection helpers always add a plural wrapper element, even when
 * empty, holding one child per item. The class also splits experiment keys into evaluation id and
 * case number, and keeps a transformer behind a static getter and setter.
 */
package dratato.summaries2;

import dratato.DiceErrorHandler;
import dratato.metier.DictionnaryEntry;
import dratato.metier.detectors.CollectionConvoyeursDetector;
import dratato.metier.detectors.ConvoyeurDetector;
import dratato.metier.evaluators.CollectionConvoyeursEvaluators;
import dratato.metier.evaluators.ConvoyeurEvaluators;
import dratato.metier.maindiff.CollectionConvoyeursMaindiff;
import dratato.metier.maindiff.ConvoyeurMaindiff;
import dratato.metier.references.CollectionConvoyeursReferences;
import dratato.metier.references.ConvoyeurReferences;
import dratato.metier.sources.CollectionConvoyeursSource;
import dratato.metier.sources.ConvoyeurSource;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CaseXMLSerializer
{
	/**
	 * Replaced by each initXML call; the helpers always write into the document created last.
	 */
	protected static Document dom;

	private static final String rootElement = "eval";

	private static Transformer transformer;

	/**
	 * Returns the part of the experiment key before its last '-'.
	 */
	protected static String getEvalIdFromExpKey(String exp_key) {
		// For ABC-12-3 this gives ABC-12; a key with no '-' makes lastIndexOf return -1 and
		// substring throw StringIndexOutOfBoundsException.
		return exp_key.substring(0, exp_key.lastIndexOf("-"));
	}

	/**
	 * Returns the part of the experiment key after its last '-'.
	 */
	protected static String getCaseNumberFromExpKey(String exp_key) {
		// For ABC-12-3 this gives 3; with no '-' the start index becomes 0 and the whole key is
		// returned.
		return exp_key.substring(exp_key.lastIndexOf("-") + 1);
	}

	/**
	 * Method initXML.
	 * 
	 * @return Element
	 */
	protected static Element initXML()
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Validation and namespace awareness are off; the builder is used here only to create an
		// empty document.
		dbf.setValidating(false);
		dbf.setNamespaceAware(false);
		
		DocumentBuilder db;
		try
		{
			db = dbf.newDocumentBuilder();
			dom = db.newDocument();
		} catch (NoSuchMethodError nsme) {
			DiceErrorHandler.catchError(nsme);
		} catch (ParserConfigurationException pce) {
			DiceErrorHandler.catchError(pce);
		}

		// The root element is appended to the new document and returned; it is the same element
		// the one-argument helpers reach through getDocumentElement.
		Element root = dom.createElement(rootElement);
		dom.appendChild(root);
		return root;
	}

	/**
	 * Method appendTextNode.
	 * 
	 * @param name
	 * @param content
	 */
	protected static void appendTextNode(String name, String content)
	{
		appendTextNode(dom.getDocumentElement(), name, content);
	}

	/**
	 * Method appendTextNode.
	 * 
	 * @param root
	 * @param name
	 * @param content
	 */
	protected static Element appendTextNode(Element root, String name, String content)
	{
		// Null or empty content adds nothing and returns null, which callers such as
		// appendReferences check before using the element.
		if (content != null && content.length() > 0)
		{
			Element newElement = dom.createElement(name);
			newElement.appendChild(dom.createTextNode(content));
			
			root.appendChild(newElement);
			return newElement;
		}
		else
			return null;
	}

	/**
	 * Method appendDoubleNode.
	 * 
	 * @param name
	 * @param value
	 */
	protected static void appendDoubleNode(String name, double value)
	{
		appendDoubleNode(dom.getDocumentElement(), name, value);
	}

	/**
	 * Method appendDoubleNode.
	 * 
	 * @param root
	 * @param name
	 * @param value
	 */
	protected static void appendDoubleNode(Element root, String name, double value)
	{
		// NaN marks a missing number and adds no node; other values are written with
		// String.valueOf, so 0.5 gives 0.5 and 0.00001 gives 1.0E-5.
		if (!Double.isNaN(value))
		{
			Element newElement = dom.createElement(name);
			newElement.appendChild(dom.createTextNode(String.valueOf(value)));
			root.appendChild(newElement);
		}
	}

	/**
	 * Method appendIntegerNode.
	 * @param name
	 * @param value
	 */
	protected static void appendIntegerNode(String name, Integer value)
	{
		appendIntegerNode(dom.getDocumentElement(), name, value);
	}

	/**
	 * @param root
	 * @param name
	 * @param value
	 */
	protected static void appendIntegerNode(Element root, String name, Integer value)
	{
		// A null Integer adds no node, so zero is written but an unknown count is not.
		if (value != null)
		{
			Element newElement = dom.createElement(name);
			newElement.appendChild(dom.createTextNode(String.valueOf(value)));
			root.appendChild(newElement);
		}
	}

	/**
	 * Method appendDictionnaryEntryNode.
	 * 
	 * @param name
	 * @param entry
	 */
	protected static void appendDictionnaryEntryNode(String name, DictionnaryEntry entry)
	{
		appendDictionnaryEntryNode(dom.getDocumentElement(), name, entry);
	}

	/**
	 * Method appendDictionnaryEntryNode.
	 * 
	 * @param root
	 * @param name
	 * @param entry
	 */
	protected static void appendDictionnaryEntryNode(Element root, String name, DictionnaryEntry entry)
	{
		// An entry whose description is blank after trimming is left out; otherwise the untrimmed
		// description is written as the element text.
		if (entry != null && entry.getDescr().trim().length() > 0)
		{
			Element newElement = dom.createElement(name);
			newElement.appendChild(dom.createTextNode(entry.getDescr()));
			root.appendChild(newElement);
		}
	}

	
	/**
	 * @param ccvDetectors
	 */
	protected static void appendDetectors(CollectionConvoyeursDetector ccvDetectors)
	{		
		String collectionName = "detector";

		// The wrapper name is the item name plus s, here detectors, and it is added to the root
		// even when the collection has no items.
		Element collection = dom.createElement(new StringBuffer().append(collectionName).append("s").toString());
		
		for (int k = 0; k < ccvDetectors.size(); k++)
		{
			ConvoyeurDetector cvrDetector = ccvDetectors.elementAt(k);
			
			// Each item is filled before being attached, so a detector with no type and only NaN
			// values still yields an empty detector element.
			Element item = dom.createElement(collectionName);
			CaseXMLSerializer.appendDictionnaryEntryNode(item, "type", cvrDetector.getDetType());
			CaseXMLSerializer.appendDoubleNode(item, "size", cvrDetector.getDetSize());
			CaseXMLSerializer.appendDoubleNode(item, "efficiency", cvrDetector.getDetEfficiency());

			collection.appendChild(item);
		}

		dom.getDocumentElement().appendChild(collection);

	}

	/**
	 * @param ccvEvaluators
	 */
	protected static void appendEvaluators(CollectionConvoyeursEvaluators ccvEvaluators)
	{
		String collectionName = "evaluator";
		Element evaluators = dom.createElement(new StringBuffer().append(collectionName).append("s").toString());

		for (int k = 0; k < ccvEvaluators.size(); k++)
		{
			ConvoyeurEvaluators cvrEvaluator = ccvEvaluators.elementAt(k);
			String evaluatorName = cvrEvaluator.getLibelle();
			dom.createElement(collectionName);

			// Each evaluator name becomes an evaluator child of the wrapper; a null or empty name
			// adds nothing.
			appendTextNode(evaluators, collectionName, evaluatorName);
		}

		dom.getDocumentElement().appendChild(evaluators);
	}

	
	/**
	 * @param ccvMaindiffs
	 */
	protected static void appendMaindiffs(CollectionConvoyeursMaindiff ccvMaindiffs)
	{		
		// create the element maindiffs
		String collectionName = "main_diff";
		
		Element collection = dom.createElement(new StringBuffer().append(collectionName).append("s").toString());
		
		for (int k = 0; k < ccvMaindiffs.size(); k++)
		{		
			ConvoyeurMaindiff cvrMaindiff  = ccvMaindiffs.elementAt(k);
			
			Element item = dom.createElement(collectionName);
			item.appendChild(dom.createTextNode(cvrMaindiff.getLibelle()));
			collection.appendChild(item);		
		}
		
		dom.getDocumentElement().appendChild(collection);
	}
	
	/**
	 * @param ccvReferences
	 */
	protected static void appendReferences(CollectionConvoyeursReferences ccvReferences)
	{
		String collectionName = "reference";
		Element collection = dom.createElement(new StringBuffer().append(collectionName).append("s").toString());

		for (int k = 0; k < ccvReferences.size(); k++)
		{
			ConvoyeurReferences cvrReference = ccvReferences.elementAt(k);

			// ajout de la ligne comme attribut de la balise
			Element referenceNode = appendTextNode(collection,  "reference", cvrReference.getLibelle());
			// The line attribute is set only on references whose label produced an element; a
			// reference with an empty label leaves no node at all.
			if (referenceNode != null)
			{
				referenceNode.setAttribute("line", cvrReference.getClef().getLine());
			}
		}

		dom.getDocumentElement().appendChild(collection);
	}

	/**
	 * @param ccvSources
	 */
	protected static void appendSources(CollectionConvoyeursSource ccvSources)
	{
		String collectionName = "source";
		Element collection = dom.createElement(new StringBuffer().append(collectionName).append("s").toString());

		for (int k = 0; k < ccvSources.size(); k++)
		{
			ConvoyeurSource cvrSource = ccvSources.elementAt(k);
			// Each source item holds only the children whose values are present, in the order
			// type, particle, time_dep, frequency, strength_n, strength_g, geometry.
			Element item = dom.createElement(collectionName);
			CaseXMLSerializer.appendDictionnaryEntryNode(item, "type", cvrSource.getSrcType());
			CaseXMLSerializer.appendDictionnaryEntryNode(item, "particle", cvrSource.getSrcParticle());
			CaseXMLSerializer.appendDictionnaryEntryNode(item, "time_dep", cvrSource.getSrcTimeDep());
			CaseXMLSerializer.appendDoubleNode(item, "frequency", cvrSource.getSrcFrequency());
			CaseXMLSerializer.appendDoubleNode(item, "strength_n", cvrSource.getSrcStrengthNeutrons());
			CaseXMLSerializer.appendDoubleNode(item, "strength_g", cvrSource.getSrcStrengthGammas());
			CaseXMLSerializer.appendDictionnaryEntryNode(item, "geometry", cvrSource.getSrcGeometry());

			collection.appendChild(item);
		}

		dom.getDocumentElement().appendChild(collection);
	}

	/**
	 * Returns whatever setTransformer last stored, or null until it has been called.
	 */
	public static Transformer getTransformer()
	{
		return transformer;
	}

	protected static void setTransformer(Transformer transformer)
	{
		CaseXMLSerializer.transformer = transformer;
	}
}
