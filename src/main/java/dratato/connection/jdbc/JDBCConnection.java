package dratato.connection.jdbc;

import dratato.connection.DBConnection;
import dratato.connection.DBConnectionException;
import dratato.connection.DBConnectionParameters;
import dratato.connection.DBResult;
import dratato.utils.Logger;
import dratato.utils.ProgressHandler;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.AccessControlException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JDBCConnection implements DBConnection {

  // variables
  /** The jdbc driver class name. */
  private String driverClassName;
  /** The data base connection url. */
  private String url;
  /** The user login. */
  private String user;
  /** The user password. */
  private String password;
  /** The jdbc connection. */
  private Connection jdbcConnection;

  // query log
  private static PrintStream logStream;

  /** 
   * Builds a jdbc connection.
   * @param params db connection parameters.
   * @throws DBConnectionException
   */  
  public JDBCConnection(DBConnectionParameters params) throws DBConnectionException {
    driverClassName=params.getDriverClassName();
    url=params.getUrl();
    user=params.getUser();
    password=params.getPassword();
    open();
  }

  /** 
   * Builds a jdbc connection.
   * @param params db connection parameters.
   * @param progressHandler progress handler.
   * @throws DBConnectionException
   */  
  public JDBCConnection(DBConnectionParameters params,ProgressHandler progressHandler) throws DBConnectionException {
    driverClassName=params.getDriverClassName();
    url=params.getUrl();
    user=params.getUser();
    password=params.getPassword();
    open();
  }

  /** 
   * Closes the data base connection.
   * @see DBConnection#close
   */  
  public void close() {
    try {
      Logger.log("jdbc","JDBCConnection.close");
      jdbcConnection.close();
      jdbcConnection=null;
    }
    catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /** 
   * Executes an sql query.
   * @param SQL the query.
   * @return the result.
   * @see DBConnection#executeSelect
   */  
  public DBResult executeSelect(String SQL) throws DBConnectionException {
    // write queries to log file
  	try {
    	if (logStream==null)
    		logStream=new PrintStream(new FileOutputStream("dice_queries.sql"));
    	logStream.println(SQL);
    }
  	catch(Throwable t) {
  		System.out.println(t.getClass().toString());
  	}
  	
    // call the query
    Statement st;
    try {
      Logger.log("jdbc","JDBCConnection.executeSelect: createStatement");
      st=jdbcConnection.createStatement();
    }
    catch (SQLException e) {
      Logger.log("jdbc","executeSelect : SQLException");
      open();
      try {
        Logger.log("jdbc","JDBCConnection.executeSelect: createStatement 2");
        st=jdbcConnection.createStatement();
      }
      catch (SQLException f) {
        throw DBConnectionException.catchSQL("Can't create statement",f);
      }
    }
    ResultSet rs;
    try {
      Logger.log("jdbc","JDBCConnection.executeSelect: executeQuery");
      rs=st.executeQuery(SQL);
    }
    catch (SQLException e) {
      try {
        st.close();
      }
      catch (SQLException f) {
        f.printStackTrace();
      }
      throw DBConnectionException.catchSQL("Can't execute query ["+SQL+"]",e);
    }

    // build the result
    DBResult result;
    try {
      Logger.log("jdbc","JDBCConnection.executeSelect: build result");
      result=new DBResult(rs);
    }
    catch (SQLException e) {
      try {
        st.close(); // closes its result set too
      }
      catch (SQLException f) {
        f.printStackTrace();
      }
      throw DBConnectionException.catchSQL("Can't get query result",e);
    }

    // close the result set and the statement
    try {
      Logger.log("jdbc","JDBCConnection.executeSelect: close result set");
      rs.close();
    }
    catch (SQLException e) {
      throw DBConnectionException.catchSQL("Can't close result set",e);
    }
    try {
      Logger.log("jdbc","JDBCConnection.executeSelect: close statement");
      st.close();
    }
    catch (SQLException e) {
      throw DBConnectionException.catchSQL("Can't close statement",e);
    }
    return result;
  }


  /** 
   * @return true if the connection is always valid (open).
   */  
  private boolean isAlwaysValid() {
    try {
      if (jdbcConnection.isClosed())
        return false;
      else
        return true;
    }
    catch (SQLException e) {
      return false;
    }
  }

  /** 
   * Opens the connection.
   * @throws DBConnectionException
   */  
  private void open() throws DBConnectionException {
    // load the driver
    try {
      Logger.log("jdbc","JDBCConnection.open: class forName");
      Class.forName(driverClassName);
    }
    catch (ClassNotFoundException e) {
      throw new DBConnectionException("Can't load driver ["+driverClassName+"]");
    }
    catch (Throwable t) {
      throw DBConnectionException.catchThrowable("Can't load driver ["+driverClassName+"]",t);
    }
    // get the connection
    try {
      Logger.log("jdbc","JDBCConnection.open: DriverManager.getConnection");
      if (user!=null && user.length()>0)
        jdbcConnection=DriverManager.getConnection(url,user,password);
      else
        jdbcConnection=DriverManager.getConnection(url);
    }
    catch (SQLException sqle) {
      throw DBConnectionException.catchSQL("Can't connect ["+url+"]",sqle);
    }
    catch (UnsatisfiedLinkError ule) {
      throw DBConnectionException.catchThrowable("Can't connect ["+url+"]",ule);   
    }
    catch (AccessControlException acce) {
      throw DBConnectionException.catchThrowable("Can't connect ["+url+"]",acce);   
    }
    catch (Throwable t) {
      throw DBConnectionException.catchThrowable("Can't connect ["+url+"]",t);   
    }
  }

}
