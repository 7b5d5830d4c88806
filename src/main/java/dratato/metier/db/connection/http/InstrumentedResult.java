/*
 * Holds a reply object read from the servlet together with the delay that was read before it; both
 * are set once, in the constructor.
 */
package dratato.metier.db.connection.http;

import java.io.Serializable;

public class InstrumentedResult
{	
	private Serializable serializable;

	private long delay;	
	
	public InstrumentedResult(Serializable serializable, long delay)
	{
		this.serializable = serializable;
		this.delay = delay;
	}

	public long getDelay()
	{
		return delay;
	}

	public Serializable getSerializable()
	{
		return serializable;
	}

}
