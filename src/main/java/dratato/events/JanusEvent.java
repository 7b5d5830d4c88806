/*
 * Abstract event that pairs its source with an int type code and an optional message object, all
 * fixed at construction and only readable afterwards.
 */
package dratato.events;

import java.util.EventObject;

/** Événement typé porteur d'un message. */
public abstract class JanusEvent extends java.util.EventObject {

	/** Type de l'event. */
	private int type;

	/** Message pour le listener. */
	private Object message;

	/** Construct */
	public JanusEvent(Object source, int type, Object message)
	{
		super(source);
		this.type = type;
		this.message = message;
	}

	/** Reference the associated message (if any) */
	public Object getMessage() { return message; }

	/** Get the type of this event */
	public int getType() { return type; }
}
