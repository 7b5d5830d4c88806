/*
 * Stand-in for the JDK 8 internal class sun.rmi.transport.proxy.RMIHttpToCGISocketFactory, which
 * JDK 17 no longer has. It opens plain TCP sockets: RMI works through it, without the HTTP tunnel.
 */
package sun.rmi.transport.proxy;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

public class RMIHttpToCGISocketFactory extends RMISocketFactory {

	public Socket createSocket(String host, int port) throws IOException {
		return new Socket(host, port);
	}

	public ServerSocket createServerSocket(int port) throws IOException {
		return new ServerSocket(port);
	}
}
