/*
 * Composite key of an evaluation id and a numeric main-diff id, equal only when both parts match.
 */
package dratato.metier.maindiff;

public class ClefMaindiff
{
    private String evalId;
    private int maindiffId;

    public ClefMaindiff(String evalId, int maindiff)
    {
        this.evalId = evalId;
        maindiffId = maindiff;
    }

    /**
     * Calls equals on the other key's evalId, so that field must be non-null there; null or any
     * other type gives false.
     */
    public boolean equals(Object obj)
    {
        if(obj instanceof ClefMaindiff)
        {
            ClefMaindiff other = (ClefMaindiff)obj;
            if(other.evalId.equals(evalId) && other.maindiffId == maindiffId)
                return true;
            else
                return false;
        } else
        {
            return false;
        }
    }

	public String getEvalId()
	{
		return evalId;
	}

	public int getMaindiff()
	{
		return maindiffId;
	}
}
