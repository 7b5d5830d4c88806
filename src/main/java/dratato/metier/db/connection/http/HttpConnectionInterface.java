/*
 * Constants for the HTTP connection: the servlet path and the SELECT method code.
 */
package dratato.metier.db.connection.http;

public interface HttpConnectionInterface
{
	public final static String SERVLET_NAME = "connection";
	public final static int SELECT = 0x00001;

}
