// Replacement for B4A's SocketWrapper (outside code that no registry serves), written from its callers: a TCP socket, and a server socket that also tells the device's IP address.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
	public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
		private BA ba;
		private String eventName;
		private int port;

		public void Initialize(BA ba, int port, String eventName) {
			this.ba = ba;
			this.port = port;
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		/** Opens the server socket (once) and waits on a daemon thread for one connection, raised as <eventName>_NewConnection(success, socket). */
		public void Listen() throws IOException {
			if (getObject() == null)
				setObject(new ServerSocket(port));
			final ServerSocket ss = getObject();
			Thread t = new Thread(() -> {
				SocketWrapper sw = new SocketWrapper();
				boolean ok;
				try {
					sw.setObject(ss.accept());
					ok = true;
				} catch (IOException e) {
					ok = false;
				}
				if (!ss.isClosed() && eventName.length() > 0)
					ba.raiseEventFromDifferentThread(ServerSocketWrapper.this, eventName + "_newconnection", ok, sw);
			}, "ServerSocketWrapper.Listen");
			t.setDaemon(true);
			t.start();
		}

		public void Close() throws IOException {
			if (getObject() != null)
				getObject().close();
			setObject(null);
		}

		/** The first non-loopback IPv4 address of the device, else "127.0.0.1". */
		public String GetMyIP() {
			return firstIPv4(null);
		}

		/** The IPv4 address of the Wi-Fi interface (wlan*), else "127.0.0.1". */
		public String GetMyWifiIP() {
			return firstIPv4("wlan");
		}

		private static String firstIPv4(String namePrefix) {
			try {
				for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
					if (!ni.isUp() || ni.isLoopback() || (namePrefix != null && !ni.getName().startsWith(namePrefix)))
						continue;
					for (InetAddress a : Collections.list(ni.getInetAddresses()))
						if (a instanceof Inet4Address && !a.isLoopbackAddress())
							return a.getHostAddress();
				}
			} catch (SocketException | NullPointerException e) {
				// no interfaces: no network
			}
			return "127.0.0.1";
		}
	}
}
