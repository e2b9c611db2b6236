/* Stand-in for the Setu web service and the certificate files server, JDK only.
 * Start it from the project's root: java stubs/setuservice/SetuService.java <port>
 * It answers the SOAP call GetSetuInwardDetails at /setuwebservice/Service.asmx from records.tsv
 * and serves GET /setu/<InwardNo>.pdf from files/, both beside this file. */
package setuservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetuService {
	static final Path DIR = Path.of("stubs", "setuservice");

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Setu service stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/setuwebservice/Service.asmx", SetuService::inwardDetails);
		server.createContext("/setu/", SetuService::certificate);
		server.start();
		return server;
	}

	static void inwardDetails(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String inwardNumber = property(request, "inwardnumber");
		String centreId = property(request, "SetucentereId");
		List<String> lines = Files.readAllLines(DIR.resolve("records.tsv"));
		String[] names = lines.get(0).split("\t");
		StringBuilder json = new StringBuilder("[");
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t", -1);
			if (!values[0].equalsIgnoreCase(inwardNumber) || !values[1].equals(centreId)) {
				continue;
			}
			json.append(json.length() > 1 ? ",{" : "{");
			for (int i = 0; i < names.length; i++) {
				json.append(i > 0 ? ",\"" : "\"").append(names[i]).append("\":\"")
						.append(values[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			}
			json.append('}');
		}
		send(exchange, "<GetSetuInwardDetailsResponse xmlns=\"http://tempuri.org/\"><GetSetuInwardDetailsResult>"
				+ escape(json.append(']').toString()) + "</GetSetuInwardDetailsResult></GetSetuInwardDetailsResponse>");
	}

	/** The text of the request's element of that name, unescaped. */
	static String property(String request, String name) {
		Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "[^>]*>([^<]*)<").matcher(request);
		return !m.find() ? "" : m.group(1).replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void send(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static void certificate(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/setu/".length());
		Path file = DIR.resolve("files").resolve(name);
		if (name.contains("/") || name.startsWith(".") || !Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/pdf");
		exchange.sendResponseHeaders(200, Files.size(file));
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file, out);
		}
	}
}
