// Stand-in for the content server at content.example, which can't be had here: serves the files under a folder by the request's path, over TLS.
package contentserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class ContentServer {

	// Starts serving root on a free port of 127.0.0.1, as the JVM's HTTPS proxy that answers for content.example
	// itself with a new self-signed key, which the JVM's HTTPS connections then trust
	public static ServerSocket start(final Path root) throws Exception {
		Path keys = Files.createTempDirectory("content").resolve("keys.p12");
		char[] password = "changeit".toCharArray();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keys.toString(),
				"-storepass", "changeit", "-keyalg", "EC", "-dname", "CN=content.example", "-ext", "SAN=dns:content.example")
				.start().waitFor();
		KeyStore store = KeyStore.getInstance(keys.toFile(), password);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(store, password);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
		trustManagers.init(store);
		final SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket tunnel = server.accept()) {
					head(tunnel.getInputStream()); // CONNECT content.example:443
					tunnel.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
					try (SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket(tunnel, null, 443, true)) {
						socket.setUseClientMode(false);
						Path file = root.resolve(head(socket.getInputStream()).split(" ")[1].substring(1));
						boolean found = Files.isRegularFile(file);
						byte[] body = found ? Files.readAllBytes(file) : new byte[0];
						OutputStream out = socket.getOutputStream();
						out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: "
								+ body.length + "\r\nConnection: close\r\n\r\n").getBytes());
						out.write(body);
					}
				} catch (IOException e) {
					// the next connection, or the end once closed
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
		return server;
	}

	// Reads a request's head and returns its first line
	static String head(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		while (head.indexOf("\r\n\r\n") < 0) {
			int c = in.read();
			if (c < 0)
				throw new IOException("closed");
			head.append((char) c);
		}
		return head.substring(0, head.indexOf("\r\n"));
	}
}
