// Stand-in for the game's update server, which can't be had here. Run it as
//   java stubs/server/UpdateServer.java PORT VERSION DOWNLOAD_URL
// It answers the version check at /qy/jk/jh3.jsp with the latest version and download address
// that it was started with, and logs the parameters that came with each request.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {
	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), args[1], args[2]);
	}

	public static HttpServer start(int port, String version, String downloadUrl) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		byte[] answer = ("{\"version\":\"" + version + "\",\"url\":\"" + downloadUrl + "\"}")
				.getBytes(StandardCharsets.UTF_8);
		server.createContext("/qy/jk/jh3.jsp", exchange -> {
			System.out.println("version check: " + exchange.getRequestURI().getQuery());
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("update server on port " + port + ": version " + version + " at " + downloadUrl);
		return server;
	}
}
