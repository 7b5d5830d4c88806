/*
 * Serves a binary request/response protocol over HTTP POST. performTask reads a method code and a
 * count of serialized parameters from the request body, then passes them with the caller's address
 * to the subclass's callMethod. It writes back a delay and the result object through a
 * GZIP-compressed object stream. A GET answers with a small HTML page showing the servlet is up.
 */
package dratato.metier.db.connection.http.servlet;

import dratato.metier.db.connection.http.InstrumentedResult;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class DiceServlet extends HttpServlet {
  
  // What the program's client sends (HttpConnection.postObjects): one parameter, a string.
  private static final int MAX_PARAMS = 1;
  /**
   * Only java.lang.String objects and arrays of at most MAX_PARAMS elements are deserialized; the
   * final !* rejects every other class, so readObject throws InvalidClassException before building
   * it.
   */
  private static final ObjectInputFilter PARAMS_FILTER =
      ObjectInputFilter.Config.createFilter("java.lang.String;maxarray=" + MAX_PARAMS + ";!*");

  /**
   * Subclasses implement this; DiceServlet writes the returned delay, then the returned
   * serializable, back to the client in that order.
   */
  abstract public InstrumentedResult callMethod(int methodCode, Serializable[] parameters, String callerAddress);

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    out.println("<HTML>");
    out.println("<HEAD><TITLE>Janis Connection Servlet</TITLE></HEAD>");
    out.println("<BODY>");
    out.println("<H2>Alive !</H2>");
    out.println("</BODY></HTML>");
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    performTask(request, response);
  }

  public java.lang.String getServletInfo() {
    return super.getServletInfo();
  }

  public void init() {
  }

  public void performTask(HttpServletRequest request, HttpServletResponse response) {
    GZIPOutputStream zipperOs;
    ObjectInputStream is;
    ObjectOutputStream os;
    // open streams
    try {
      // If any stream cannot be opened, the error is only logged and no reply object is written.
      zipperOs = new GZIPOutputStream(response.getOutputStream());
      is = new ObjectInputStream(request.getInputStream());
      // The filter has to be set before the first readObject, because ObjectInputStream refuses a
      // new filter once reading has started.
      is.setObjectInputFilter(PARAMS_FILTER);
      os = new ObjectOutputStream(zipperOs);
    }
    catch(IOException e) {
      getServletContext().log("performTask, open streams", e);
      return;
    }
    try {
      // collect parameters
      int methodCode = is.readInt();
      int nbParams = is.readInt();
      // A count of 0 or 1 is accepted, while for example -1 or 2 is rejected before the array is
      // sized from the client's number.
      if (nbParams < 0 || nbParams > MAX_PARAMS)
        throw new InvalidObjectException("Unexpected number of parameters : " + nbParams);
      Serializable[] params = new Serializable[nbParams];
      for(int i = 0; i < nbParams; i++)
        params[i] = (Serializable)is.readObject();
      InstrumentedResult instrumentedResult = callMethod(methodCode, params, request.getRemoteAddr());
      os.writeLong(instrumentedResult.getDelay());
      os.writeObject(instrumentedResult.getSerializable());
      // finish writes the gzip trailer without closing the response stream; without it the client
      // cannot read a complete compressed stream.
      zipperOs.finish();
    }
    catch(Throwable t) {
      getServletContext().log("performTask, callMethod", t);
      try {
        // An error takes the shape of a normal reply: a delay of 0 followed by the Throwable
        // itself as the object.
        os.writeLong(0);
        os.writeObject(t);
        zipperOs.finish();
      }
      catch(IOException e) {
        getServletContext().log("performTask, callMethod returned throwable but can't write it", e);
        System.out.println(e);
      }
    }
  }
  
}
