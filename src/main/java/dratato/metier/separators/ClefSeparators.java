/*
 * Composite key pairing a case id with a separator dictionary entry; two keys are equal only when
 * both parts match.
 */
package dratato.metier.separators;

import dratato.metier.DictionnaryEntry;

public class ClefSeparators
{

    public ClefSeparators(String caseId, DictionnaryEntry separator)
    {
        this.caseId = caseId;
        this.separator = separator;
    }

    /**
     * Calls equals on the other key's caseId and separator, so both must be non-null there; null
     * or any other type gives false.
     */
    public boolean equals(Object obj)
    {
        if(obj instanceof ClefSeparators)
        {
            ClefSeparators other = (ClefSeparators)obj;
            if(other.caseId.equals(caseId) && other.separator.equals(separator))
                return true;
            else
                return false;
        } else
        {
            return false;
        }
    }

	public String getCaseId()
	{
		return caseId;
	}

	public DictionnaryEntry getSeparator()
	{
		return separator;
	}

	private String caseId;
        private DictionnaryEntry separator;
}
