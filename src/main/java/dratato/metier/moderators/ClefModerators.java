/*
 * Composite key pairing a case id with a moderator dictionary entry; two keys are equal only when
 * both parts match.
 */
package dratato.metier.moderators;

import dratato.metier.DictionnaryEntry;

public class ClefModerators
{

    public ClefModerators(String caseId, DictionnaryEntry moderator)
    {
        this.caseId = caseId;
        this.moderator = moderator;
    }

    /**
     * Calls equals on the other key's caseId and moderator, so both must be non-null there; null
     * or any other type gives false.
     */
    public boolean equals(Object obj)
    {
        if(obj instanceof ClefModerators)
        {
            ClefModerators other = (ClefModerators)obj;
            if(other.caseId.equals(caseId) && other.moderator.equals(moderator))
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

	public DictionnaryEntry getModerator()
	{
		return moderator;
	}
        private String caseId;
        private DictionnaryEntry moderator;
}
