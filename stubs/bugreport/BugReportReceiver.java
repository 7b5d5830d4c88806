/*
 * Stand-in for the bug-report server (the form receiver that dratato.error.BugReportSender posts
 * to, setting bug_report.url). It listens on this machine only and prints every field of each
 * report it receives.
 *   java -cp target/classes bugreport.BugReportReceiver 8099
 */
package bugreport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class BugReportReceiver
{
	/** Starts the receiver on the given port (0: any free port), printing reports to out. */
	public static HttpServer start(int port, final PrintStream out) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				InputStream in = exchange.getRequestBody();
				String body = new String(in.readAllBytes(), "ISO-8859-1");
				synchronized (out)
				{
					out.println("---- bug report " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
						+ " from " + exchange.getRemoteAddress());
					String[] fields = body.split("&");
					for (int i = 0; i < fields.length; i++)
					{
						int eq = fields[i].indexOf('=');
						if (eq >= 0)
							out.println(fields[i].substring(0, eq) + " = " + URLDecoder.decode(fields[i].substring(eq + 1), "ISO-8859-1"));
					}
					out.println("----");
					out.flush();
				}
				byte[] reply = "Bug report received\n".getBytes("ISO-8859-1");
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream os = exchange.getResponseBody();
				os.write(reply);
				os.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]), System.out);
		System.out.println("Bug report receiver listening on http://localhost:" + server.getAddress().getPort() + "/");
	}
}
