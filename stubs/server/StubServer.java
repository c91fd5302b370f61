// Stand-in for the app's own server (the product's backend, which can't be had): a small HTTP server on 127.0.0.1.
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers the app's "?action=A&control=C" requests (form or multipart POSTs) with the JSON its parsers
 * read, computed from an in-memory Store seeded from seed/*.json, and serves the images its data names
 * (img/ and posted files). The app reaches it through the system property pts.server.
 */
public class StubServer implements HttpHandler {

	/** Every area of actions; an area is added here with one entry. */
	static final Area[] AREAS = {
			new AccountActions(),
			new CircleActions(),
			new OrderActions(),
			new SocialActions(),
			new ShopActions(),
			new ProductActions(),
	};

	private final Map<String, Area> table = new HashMap<String, Area>();
	private final Map<String, Integer> asked = new HashMap<String, Integer>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Store store;
	private final HttpServer http;

	/** A server on port (0: any free port) with the data in stubs/server, or where pts.server.dir says. */
	public StubServer(int port) throws IOException {
		store = new Store(new File(System.getProperty("pts.server.dir", "stubs/server")));
		for (Area area : AREAS) {
			for (String name : area.names()) {
				table.put(name, area);
			}
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** The value for the app's pts.server setting, e.g. http://127.0.0.1:8080 */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public Store getStore() {
		return store;
	}

	/** How many times the "action/control" name was asked for so far. */
	public synchronized int asked(String name) {
		Integer n = asked.get(name);
		return n == null ? 0 : n;
	}

	private synchronized void count(String name) {
		asked.put(name, asked(name) + 1);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			Request request = new Request();
			parseForm(uri.getRawQuery(), request);
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type, request);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.ISO_8859_1), request);
			}
			if (request.has("action")) {
				String name = request.get("action") + "/" + request.get("control");
				count(name);
				Area area = table.get(name);
				JsonObject reply;
				if (area == null) {
					reply = Reply.error("unknown action " + name);
				} else {
					synchronized (store) {
						reply = area.answer(name, request, store);
					}
				}
				send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
			} else {
				String path = uri.normalize().getPath().replaceFirst("^/+", "");
				byte[] image = store.image(path);
				if (image == null) {
					send(exchange, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** a=1&b=2, url-encoded in UTF-8 (the raw text holds only ASCII). */
	private static void parseForm(String form, Request request) throws IOException {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (name.length() > 0) {
				request.add(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
	}

	/** multipart/form-data: string parts become params (UTF-8), parts with a filename become files. */
	private static void parseMultipart(byte[] body, String type, Request request) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		// ISO-8859-1 maps each byte to one char, so indexes in text are indexes in body.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int at = text.indexOf(boundary);
		while (at >= 0) {
			int start = at + boundary.length();
			if (text.startsWith("--", start)) {
				break;
			}
			int headersEnd = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf("\r\n" + boundary, headersEnd);
			if (headersEnd < 0 || next < 0) {
				break;
			}
			String headers = text.substring(start, headersEnd);
			byte[] data = new byte[next - headersEnd - 4];
			System.arraycopy(body, headersEnd + 4, data, 0, data.length);
			String name = headerParam(headers, "name");
			String fileName = headerParam(headers, "filename");
			if (fileName != null) {
				request.addFile(name, new Request.Upload(fileName, data));
			} else if (name != null) {
				request.add(name, new String(data, StandardCharsets.UTF_8));
			}
			at = next + 2;
		}
	}

	private static String headerParam(String headers, String param) {
		int i = headers.indexOf(" " + param + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + param + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + param.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	/** Runs the server on its own: java server.StubServer [port] (default 8080). */
	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		server.start();
		System.out.println("stand-in server at " + server.getBaseUrl()
				+ " (start the app with -D" + "pts.server=" + server.getBaseUrl() + ")");
	}
}
