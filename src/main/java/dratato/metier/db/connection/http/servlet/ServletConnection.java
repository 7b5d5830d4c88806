/*
 * Handles the SELECT method code of the servlet protocol by running the given SQL on a database
 * connection looked up by JNDI. It returns the rows as a DBResult together with the query time in
 * milliseconds. init builds the connection from the connection_jndi_name init parameter, so it
 * must run before callMethod can query. callMethod and doGet share the request counter, which
 * appears with JVM memory on an auto-refreshing HTML status page. Errors in callMethod are
 * returned as the result object rather than thrown, so DiceServlet sends them back like any other
 * value.
 */
package dratato.metier.db.connection.http.servlet;

import dratato.Versions;
import dratato.metier.db.connection.DBResult;
import dratato.metier.db.connection.http.HttpConnectionInterface;
import dratato.metier.db.connection.http.InstrumentedResult;
import dratato.utils.StringToolbox;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.nea.jdbc.DBConnection;
import org.nea.jdbc.DBConnection.SafeResultSet;
import org.nea.jdbc.DataSourceConnectionProperties;

public class ServletConnection extends DiceServlet implements HttpConnectionInterface {
  
  /**
   * Counts every callMethod call, including failing and unknown ones; init resets it to 0.
   */
  private int requestsProcessed = 0;
  
  /**
   * Stays null if init fails, in which case a SELECT raises inside callMethod and that exception
   * is returned to the caller.
   */
  private DBConnection dbConnection;

  public InstrumentedResult callMethod(int methodCode, Serializable[] parameters, String callerAddress) {
    requestsProcessed++;
    SafeResultSet rs;
    long start, delay;
    Serializable result;
    try {
      switch(methodCode) {
        case SELECT: // execute select
          // An empty parameter array throws ArrayIndexOutOfBoundsException here, which the catch
          // below turns into the returned result.
          String sql = (String)parameters[0];
          // Only a select query is served: one statement, beginning with SELECT.
          if (!sql.trim().toUpperCase().startsWith("SELECT") || sql.indexOf(';') >= 0)
            throw new IllegalArgumentException("Only a select query is served [" + sql + "]");
          // The delay covers executing the query, building the DBResult and closing the result
          // set, but not the check above.
          start = System.currentTimeMillis();
          rs = dbConnection.safeExecuteQuery(sql);
          result = new DBResult(rs.getResultSet());
          rs.close();
          delay = System.currentTimeMillis() - start;
          logCall(callerAddress, delay, new StringBuffer("SQL (").append(sql).append(")").toString());
          break;
        default:
          getServletContext().log(new StringBuffer().append(callerAddress)
              .append(" ! call method : unexpected methodCode : ").append(methodCode).toString());
          // An unknown code does not raise: the exception becomes the result object with a delay
          // of 0, so the client receives it in the normal reply.
          result = new IllegalArgumentException(
              new StringBuffer().append("Unexpected methodCode : ").append(methodCode).toString());
          delay = 0;
      }
      return new InstrumentedResult(result, delay);
    }
    catch (Throwable t) {
      getServletContext().log(new StringBuffer().append(callerAddress).append(" ! call method").toString(), t);
      // Any failure, including a refused query, becomes the result with a delay of 0.
      return new InstrumentedResult(t, 0);
    }
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    out.println("<HTML>");
    out.println("<HEAD>");
    out.println("  <TITLE>Dice Connection Servlet</TITLE>");
    // The page reloads itself every 60 seconds so the memory and request figures stay current.
    out.println("  <META HTTP-EQUIV=\"Refresh\" CONTENT=\"60\">");
    out.println("</HEAD>");
    out.println("<BODY>");
    out.println("<TABLE width=\"100%%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">");
    out.println("");
    out.println(new StringBuffer().append("<DIV align=\"center\"><H1>").append(request.getServerName())
        .append(":").append(request.getServerPort()).append("</H1></DIV>").toString());
    out.println("<TR valign=\"top\" bgcolor=\"#00FF00\" color=\"#000000\">");
    out.println("  <TD bgcolor=\"#00FF00\" colspan=\"4\">");
    out.println(new StringBuffer().append("    <DIV align=\"center\"><B>Connection - ")
        .append(Versions.vaAssistVersionString).append("</B></DIV>").toString());
    out.println("  </TD>");
    out.println("</TR>");
    out.println("\n<TR bgcolor=\"#FFFFFF\"></TR>\n"); // Separator Row
    Runtime r = Runtime.getRuntime();
    // Bytes become whole megabytes by integer division, so for example 268435456 free bytes shows
    // as 256Mb and any fraction is dropped.
    int free = (int)(r.freeMemory() / 1024 / 1024);
    int total = (int)(r.totalMemory() / 1024 / 1024);
    String memoryStr = new StringBuffer().append(Integer.toString(free)).append("Mb free / ").append(Integer.toString(total)).append("Mb total").toString();
    out.println("<TR valign=\"top\" align=\"center\">");
    out.println("  <TD bgcolor=\"#FF0000\">");
    out.println("    <B><FONT color=\"#FFFFFF\">Memory</FONT></B>");
    out.println("  </TD>");
    out.println("  <TD bgcolor=\"#FFAAAA\" colspan=\"3\">");
    out.println(new StringBuffer().append("    <B>").append(memoryStr).append("</B>").toString());
    out.println("  </TD>");
    out.println("</TR>");
    out.println("\n<TR bgcolor=\"#FFFFFF\"></TR>\n"); // Separator Row
    out.println("<TR valign=\"top\" align=\"center\">");
    out.println("  <TD bgcolor=\"#0000FF\">");
    out.println("    <B><FONT color=\"#FFFFFF\">Requests</FONT></B>");
    out.println("  </TD>");
    out.println("  <TD bgcolor=\"#AAAAFF\" colspan=\"3\">");
    out.println(new StringBuffer().append("    <B>").append(requestsProcessed).append("</B>").toString());
    out.println("  </TD>");
    out.println("</TR>");
    out.println("\n<TR bgcolor=\"#FFFFFF\"></TR>\n"); // Separator Row
    out.println("");
    out.println("</TABLE>");
    out.println("");
    out.println("</BODY>");
    out.println("</HTML>");
  }

  public void init() {
    try {
      // get init parameter
      String connectionJndiName = getServletConfig().getInitParameter("connection_jndi_name");
      getServletContext().log(new StringBuffer().append("init : connection_jndi_name = ").append(connectionJndiName).toString());
      // create connection
      DataSourceConnectionProperties connProps = new DataSourceConnectionProperties();
      connProps.setSubkey("label", "JNDI Pooled Connection");
      connProps.setSubkey("jndi", connectionJndiName);
      dbConnection = new DBConnection(connProps);
      getServletContext().log("init : org.nea.jdbc.DBConnection created");
      // Reached only when the connection was created; if creation fails, the failure is logged and
      // the counter and connection keep their previous values.
      requestsProcessed = 0;
    }
    catch (Throwable t) {
      getServletContext().log("init", t);
    }
  }
  
  /**
   * Writes one log line per query: the caller address, the handling thread's name, the delay
   * formatted by StringToolbox.rightJustisfy with 5, then the message.
   */
  private void logCall(String callerAddress, long delay, String msg) {
    getServletContext().log(new StringBuffer().append(callerAddress).append(" ").append(Thread.currentThread().getName()).append(" ").append(StringToolbox.rightJustisfy(Long.toString(delay), 5)).append(" ").append(msg).toString());
  }

}
