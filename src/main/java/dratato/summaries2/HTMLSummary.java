package dratato.summaries2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * Builds the HTML summary of a case: the DOM made by a CaseXMLSerializer is transformed by an XSLT
 * read from the classpath.
 */
public class HTMLSummary
{
	/**
	 * @param evalId evaluation of the case, given to the XSLT as the parameter "evalId"
	 * @param out the HTML file written
	 * @param dom the case, as built by a CaseXMLSerializer
	 * @param xsltName name of the XSLT resource, at the root of the classpath
	 */
	public static void buildHTML(String evalId, File out, Document dom, String xsltName) throws Exception
	{
		InputStream xslt = HTMLSummary.class.getResourceAsStream("/" + xsltName);
		if (xslt == null)
			throw new FileNotFoundException("Can't find resource [" + xsltName + "]");
		// A new transformer for each summary: the alarms and measurements pages use different XSLTs.
		Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xslt));
		xslt.close();
		transformer.setParameter("evalId", evalId);
		OutputStream os = new FileOutputStream(out);
		try
		{
			transformer.transform(new DOMSource(dom), new StreamResult(os));
		}
		finally
		{
			os.close();
		}
	}
}
