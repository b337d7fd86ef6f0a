/*
 * Stands in for the app's content servers (api.shop.example and shade-company.example): answers a GET
 * with the bytes of the file at the request's path under a folder, and 404 where there is none. The app's
 * URLs stay as they are; the JVM's proxy settings (useAsProxy) send its requests here.
 */
package com.dalleFen.mssuncontrol;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {
	HttpServer server;

	public ContentServer(int port, final File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}

	/** Points the JVM's HTTP proxy at this server, so that every http:// URL is fetched from it. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new ContentServer(Integer.parseInt(args[0]), new File(args[1]));
	}
}
