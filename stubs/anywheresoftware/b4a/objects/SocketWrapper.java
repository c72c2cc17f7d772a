// Replacement for B4A's SocketWrapper (outside code that no registry serves), written from its callers: a TCP socket, and a server socket that also tells the device's IP address.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.ServerSocket;
import java.net.Socket;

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

		/** The device's IPv4 address on its active network (Android's connectivity service), else "127.0.0.1". */
		public String GetMyIP() {
			return activeIPv4(false);
		}

		/** The same, only when the active network is Wi-Fi. */
		public String GetMyWifiIP() {
			return activeIPv4(true);
		}

		private static String activeIPv4(boolean wifiOnly) {
			android.net.ConnectivityManager cm = (android.net.ConnectivityManager) BA.applicationContext
					.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
			android.net.Network network = cm.getActiveNetwork();
			android.net.NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
			android.net.LinkProperties lp = network == null ? null : cm.getLinkProperties(network);
			if (lp != null && (!wifiOnly || caps != null && caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)))
				for (android.net.LinkAddress la : lp.getLinkAddresses())
					if (la.getAddress() instanceof Inet4Address && !la.getAddress().isLoopbackAddress())
						return la.getAddress().getHostAddress();
			return "127.0.0.1";
		}
	}
}
