// Stand-in for the game's ranking server: scores kept per kind in memory, on localhost.
package jp.co.selnovex.satbox.rankingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingServer {
	/** The port that the manifest's ranking_server names. */
	public static final int PORT = 8765;

	private final Map<String, List<SimpleEntry<Integer, String>>> scores = new HashMap<>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		new RankingServer().start();
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		// GET /regist?kind=K&score=S&name=N
		server.createContext("/regist", exchange -> answer(exchange, regist(query(exchange))));
		// GET /list?kind=K&rank=R&reverse=false|true: one "score\tname" line an entry
		server.createContext("/list", exchange -> answer(exchange, list(query(exchange))));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized String regist(Map<String, String> query) {
		SimpleEntry<Integer, String> entry = new SimpleEntry<>(Integer.valueOf(query.get("score")), query.get("name"));
		scores.computeIfAbsent(query.get("kind"), kind -> new ArrayList<>()).add(entry);
		return "OK";
	}

	private synchronized String list(Map<String, String> query) {
		Comparator<SimpleEntry<Integer, String>> order = Comparator.comparing(SimpleEntry::getKey);
		if (!Boolean.parseBoolean(query.get("reverse"))) {
			order = order.reversed();
		}
		StringBuilder body = new StringBuilder();
		scores.getOrDefault(query.get("kind"), new ArrayList<>()).stream().sorted(order)
				.limit(Integer.parseInt(query.get("rank")))
				.forEach(entry -> body.append(entry.getKey()).append('\t').append(entry.getValue()).append('\n'));
		return body.toString();
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
		}
		return query;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
		exchange.close();
	}
}
