package dratato.connection.http;

import java.io.Serializable;

/**
 * Used as a server answer to each HttpConnection request.<br>
 * The instrumentations data contain client call duration, received,
 * build and sent on local side.<br>
 *
 */
public class InstrumentedResult {

  // variables
	private Serializable serializable;
  private long delay;

  // build
	public InstrumentedResult(Serializable serializable,long delay) {
    super();
    this.serializable=serializable;
    this.delay=delay;
  }

	public long getDelay() {
		return delay;
	}
	
	public Serializable getSerializable() {
		return serializable;
	}

}
