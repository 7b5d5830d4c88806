package dratato.connection.http;

/**
 * This interface gathers the servlet methods within a unique id.<br>
 *
 */
public interface HttpConnectionInterface {

 // variables
 String SERVLET_NAME = "connection";
 int SELECT = 1;

}
