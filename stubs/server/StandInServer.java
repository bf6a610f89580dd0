// Stand-in for the app's config server and picture server: one small HTTP server on 127.0.0.1 that
// answers from the data files in stubs/server/data. Runs reach it through Java's proxy setting
// (http.proxyHost=127.0.0.1, http.proxyPort=port()), so it sees absolute URIs and answers by path.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
	private static final Gson GSON = new Gson();
	private final File dataDir;
	private final HttpServer httpServer;

	private StandInServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		httpServer.createContext("/", this::handle);
	}

	/** Starts on a free port of 127.0.0.1 with the data files under dataDir. */
	public static StandInServer start(File dataDir) throws IOException {
		StandInServer server = new StandInServer(dataDir);
		server.httpServer.start();
		return server;
	}

	public int port() {
		return httpServer.getAddress().getPort();
	}

	public void stop() {
		httpServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.endsWith("/ComParamApp/conf/infor.do")) {
				send(exchange, "application/json; charset=utf-8", settings(requestData(exchange)).getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/PictuerServer/picwaterfall/plasid.do")) {
				String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/PictuerServer/files/";
				send(exchange, "application/json; charset=utf-8", album(requestData(exchange), base).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/PictuerServer/files/")) {
				File file = new File(new File(dataDir, "albums"), path.substring("/PictuerServer/files/".length()));
				if (file.isFile()) {
					send(exchange, "image/png", Files.readAllBytes(file.toPath()));
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} finally {
			exchange.close();
		}
	}

	/**
	 * unix "0" (never fetched) gets all settings with statue "true"; an older unix gets them with
	 * statue "false" (the app merges the keys it has); the current one gets an empty result.
	 */
	private String settings(Map<String, String> data) throws IOException {
		JsonObject file = GSON.fromJson(Files.readString(new File(dataDir, "settings.json").toPath()), JsonObject.class);
		String current = file.get("unix").getAsString();
		String unix = data.containsKey("unix") ? data.get("unix") : "0";
		Map<String, String> answer = new LinkedHashMap<String, String>();
		if ("0".equals(unix)) {
			answer.put("statue", "true");
			answer.put("result", file.get("settings").toString());
		} else if (Long.parseLong(unix) < Long.parseLong(current)) {
			answer.put("statue", "false");
			answer.put("result", file.get("settings").toString());
		} else {
			answer.put("statue", "false");
			answer.put("result", "");
		}
		answer.put("unixservice", current);
		return GSON.toJson(answer);
	}

	/** The album folder named by plasid, as a list of pictures whose urls point back here; no such folder: statue "false". */
	private String album(Map<String, String> data, String base) {
		String plasid = data.get("plasid");
		File folder = new File(new File(dataDir, "albums"), plasid == null ? "" : plasid);
		String[] names = plasid == null || plasid.isEmpty() ? null : folder.list();
		List<Map<String, Object>> pictures = new ArrayList<Map<String, Object>>();
		if (names != null) {
			Arrays.sort(names);
			for (int i = 0; i < names.length; i++) {
				String url = base + plasid + "/" + names[i];
				Map<String, Object> picture = new LinkedHashMap<String, Object>();
				picture.put("palId", i + 1);
				picture.put("palBigurl", url);
				pictures.add(picture);
			}
		}
		Map<String, String> answer = new LinkedHashMap<String, String>();
		answer.put("statue", String.valueOf(names != null));
		answer.put("result", GSON.toJson(pictures));
		return GSON.toJson(answer);
	}

	/** Decodes ENCODE_DATA (Base64 of "k=v&k=v...", the app's encoder) from the posted form. */
	private static Map<String, String> requestData(HttpExchange exchange) throws IOException {
		Map<String, String> form = split(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), true);
		Map<String, String> data = new HashMap<String, String>();
		String encoded = form.get("ENCODE_DATA");
		if (encoded != null) {
			data = split(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8), false);
		}
		return data;
	}

	private static Map<String, String> split(String text, boolean urlEncoded) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String key = pair.substring(0, eq);
				String value = pair.substring(eq + 1);
				map.put(urlEncoded ? URLDecoder.decode(key, "UTF-8") : key,
						urlEncoded ? URLDecoder.decode(value, "UTF-8") : value);
			}
		}
		return map;
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
