/*
 * Runs SQL selects by posting them over HTTP to a servlet instead of opening a JDBC connection.
 * The constructor resolves SERVLET_NAME against the configured URL. executeSelect calls
 * postObjects, which writes the method code, an object count and the serialized objects, and then
 * returns the gzip-decompressed reply as an object stream. getResult reads a long delay and one
 * object from that stream and turns any exception that was sent back into a DBConnectionException.
 * executeSelect then closes the stream, logs its own time and the remote time, and casts the
 * object to DBResult. Each call opens its own URLConnection, so calls share no state except the
 * URL.
 */
package dratato.metier.db.connection.http.client;

import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBConnectionParameters;
import dratato.metier.db.connection.DBResult;
import dratato.metier.db.connection.http.HttpConnectionInterface;
import dratato.metier.db.connection.http.InstrumentedResult;
import dratato.utils.ProgressHandler;
import dratato.utils.StringToolbox;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

public class HttpConnection implements DBConnection, HttpConnectionInterface
{

	private URL url;

	public HttpConnection(DBConnectionParameters params, ProgressHandler progressHandler) throws DBConnectionException
	{
		super();

		try
		{
			url = new URL(params.getUrl());
			url = new URL(url, SERVLET_NAME);
		}
		catch (MalformedURLException e)
		{
			throw new DBConnectionException(e.toString());
		}
	}

	/**
	 * Each request opens its own URLConnection and executeSelect closes its reply stream, so
	 * nothing is held open between calls.
	 */
	public void close()
	{
		// Rien à faire ...
	}

	public DBResult executeSelect(String sql) throws DBConnectionException
	{
		long start = System.currentTimeMillis();
		ObjectInputStream is = postObjects(url, SELECT, sql);
		InstrumentedResult instrumentedResult;
		try
		{
			instrumentedResult = getResult(is);
		}
		finally
		{
			try
			{
				// Closing in finally releases the reply stream even when getResult throws; if the
				// close itself fails, the error is only printed.
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		long delay = System.currentTimeMillis() - start;
		logCall(delay, instrumentedResult.getDelay(), "SQL(" + sql + ")");

		return (DBResult) instrumentedResult.getSerializable();
	}

	public InstrumentedResult getResult(ObjectInputStream is) throws DBConnectionException
	{
		try
		{
			// The servlet must write the reply in this order: first a long holding its own delay,
			// then one serialized object.
			long delay = is.readLong();
			Serializable o = (Serializable) is.readObject();
			// An exception sent as the reply object is thrown again on the client: a
			// DBConnectionException as it is, and any other Throwable wrapped in a new
			// DBConnectionException.
			if (o instanceof DBConnectionException)
			{
				throw (DBConnectionException) o;
			}
			if (o instanceof Throwable)
			{
				throw new DBConnectionException("getResult - Throwable", (Throwable) o);
			}
			return new InstrumentedResult(o, delay);
		}
		catch (ClassNotFoundException e)
		{
			// Raised when the class of the reply object is not available on the client side.
			throw new DBConnectionException("getResult ClassNotFound", e);
		}
		catch (IOException e)
		{
			throw new DBConnectionException("getResult IO", e);
		}
	}

	private void logCall(long localDelay, long distantDelay, String s)
	{
		// Subtracting the remote delay leaves the time spent outside the servlet's own work; for
		// example, 120 ms measured locally with 80 ms reported remotely logs 40.
		long roundTrip = localDelay - distantDelay;
		System.out.println(StringToolbox.rightJustisfy(Long.toString(localDelay), 5) + " "
				+ StringToolbox.rightJustisfy(Long.toString(roundTrip), 4) + " " + s);
	}

	/**
	 * Construit et poste une requête HTTP vers un servlet : envoie le code de méthode,
	 * le nombre d'objets puis les objets sérialisés, et rend le flux de réponse décompressé (GZIP).
	 *
	 * @param servletUrl
	 *            URL du servlet destination
	 * @param methodCode
	 *            code de la méthode appelée
	 * @param objs
	 *            objets sérialisables à envoyer
	 */
	public ObjectInputStream postObjects(URL servletUrl, int methodCode, Serializable[] objs) throws DBConnectionException
	{
		try
		{
			 URLConnection con = servletUrl.openConnection();
			 con.setDoInput(true);
			 con.setDoOutput(true);
			 con.setUseCaches(false);
			 con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			 ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
			 // The servlet has to read the same sequence: an int method code, an int object count,
			 // and then that many objects.
			 out.writeInt(methodCode);
			 int numObjects = objs.length;
			 out.writeInt(numObjects);
			 for (int x = 0; x < numObjects; x++)
			 {
				 out.writeObject(objs[x]);
			 }
			 out.flush();
			 // The request body must be complete before getInputStream, which sends the request
			 // and waits for the reply.
			 out.close();
			 InputStream is = con.getInputStream();
			 // Both constructors read stream headers, so they block until the servlet answers. A
			 // reply that is not gzip data, or not a serialization stream, fails here with an
			 // IOException.
			 GZIPInputStream unzipperIs = new GZIPInputStream(is, 32000);
			 // The caller owns the returned stream and must close it, as executeSelect does.
			 return new ObjectInputStream(unzipperIs);
        }
        catch(StreamCorruptedException sce)
		{
				// StreamCorruptedException is a subclass of IOException and gets the same
				// wrapping; in both cases the message is the servlet URL.
				throw new DBConnectionException(servletUrl.toString(), sce);
		}
		catch (IOException ioe)
		{
				throw new DBConnectionException(servletUrl.toString(), ioe);
		}
	}

	public ObjectInputStream postObjects(URL servletUrl, final int methodCode, final Serializable obj) throws DBConnectionException
	{
		// Sends an object count of 1 followed by obj.
		return postObjects(servletUrl, methodCode, new Serializable[] { obj });
	}

}
