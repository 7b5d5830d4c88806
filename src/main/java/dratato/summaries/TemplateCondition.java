/*
 * Holds one template condition parsed from an "<!--if ... -->" comment and tests it against a
 * Case. parse picks one of four tests: the field is present, the field is absent, its text
 * contains one of a list of values, or its text contains none of them. isValidated applies the
 * chosen test to the field's value on the given case.
 */
package dratato.summaries;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class TemplateCondition
{
	static final private int OPERATOR_FIELD_PRESENT = 1;
	static final private int OPERATOR_IN = 2;
	static final private int OPERATOR_NOT_IN = 3;
	static final private int OPERATOR_FIELD_NULL = 4;

	private int operator;
	private String field;
	/**
	 * The alternatives, split on '|'. Null for the presence and null tests.
	 */
	private Vector values;

	private TemplateCondition()
	{
	}
	
	/**
	 * IN and NOT_IN compare case-insensitively by substring, so values "U|Pu" accept a field value
	 * "UO2" because it contains "u". A missing field fails IN and passes NOT_IN.
	 */
	public boolean isValidated(Case c)
	{
		Object o;
		String str, value;
		Iterator it;
		switch (operator)
		{
			case OPERATOR_FIELD_PRESENT :
				return c.getValue(field) != null;

			case OPERATOR_IN :
				if ((o=c.getValue(field)) == null) return false;
				str = o.toString().toLowerCase();
				it = values.iterator();
				while (it.hasNext())
				{
					value = ((String)it.next()).toLowerCase();
					if (str.indexOf(value) >= 0)
					{
						return true;
					}
				}
				return false;

			case OPERATOR_NOT_IN :
				if ((o=c.getValue(field)) == null) return true;
				str = o.toString().toLowerCase();
				it = values.iterator();
				while (it.hasNext())
				{
					value = ((String)it.next()).toLowerCase();
					if (str.indexOf(value) >= 0)
					{
						return false;
					}
				}
				return true;

			case OPERATOR_FIELD_NULL :
				return c.getValue(field) == null;
		}
	
			
		return true;
	}

	public static TemplateCondition parse(String strCondition)
	{
		TemplateCondition result = new TemplateCondition();
		int iEqual, iDifferent, iNull;
		String strField;
		String strValues;
		
		result.operator = OPERATOR_FIELD_PRESENT;
		// The condition text must contain " -->" with its leading space, because this cut and the
		// values cut below both search for it.
		strField = strCondition.substring(0, strCondition.indexOf(" -->"));
		strValues = null;

		// Later checks override earlier ones, so "==null", whose first '=' also matches here, ends
		// up as a null test.
		if ((iEqual = strCondition.indexOf("=")) >= 0)
		{
			result.operator = OPERATOR_IN;
			strField = strCondition.substring(0, iEqual);
			strValues = strCondition.substring(iEqual+1);
		}
		if ((iDifferent = strCondition.indexOf("<>")) >= 0)
		{
			result.operator = OPERATOR_NOT_IN;
			strField = strCondition.substring(0, iDifferent);
			strValues = strCondition.substring(iDifferent+2);
		}
		if ((iNull = strCondition.indexOf("==null")) >= 0)
		{
			result.operator = OPERATOR_FIELD_NULL;
			strField = strCondition.substring(0, iNull);
		}

		// Example: "<!--if $fuel=U|Pu -->" gives the field "fuel", taken after the '$'. Once the "
		// -->" suffix is cut off, it gives the values "U" and "Pu". Without a '$', the whole
		// prefix is kept as the field.
		result.field = strField.substring(strField.indexOf("$")+1);

		if (strValues != null)
		{
			result.values = new Vector();
			strValues = strValues.substring(0,strValues.indexOf(" -->"));
			StringTokenizer st = new StringTokenizer(strValues, "|");
			while (st.hasMoreTokens())
			{
				result.values.add(st.nextToken());
			}
		}
		else
		{
			result.values = null;
		}
		
		
		return result;
	}

	public String toString()
	{
		StringBuffer valuesBuffer = new StringBuffer();
		if (values != null) 
		{
			Iterator it = values.iterator();
			while (it.hasNext()) valuesBuffer.append(it.next()+" ");
		}

		switch (operator)
		{
			case OPERATOR_FIELD_PRESENT :
				return "["+ field +"] not null";

			case OPERATOR_IN :
				return "["+ field +"] in ["+valuesBuffer.toString()+"]";


			case OPERATOR_NOT_IN :
				return "["+field+"] not in ["+valuesBuffer.toString()+"]";

			case OPERATOR_FIELD_NULL :
				return "["+field+"] null";
		}
		return "!!!!!!";
	}
}
