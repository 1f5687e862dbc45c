/*
 * Stand-in for the company's web service (not part of the app): a small JDK-only HTTP server that
 * answers the scripts the app calls, from the data file stubs/webservice-data.txt.
 * Start it with: java stubs/ortelstub/WebServiceStub.java [port] [data file]   (port 8765 by default)
 * It keeps each insert in memory, answers ids counting up, takes a stored visit as its shop's last
 * visit, and prints each stored record.
 */
package ortelstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebServiceStub {

	public static final int PORT = 8765;

	/** version line, then "user", "shop" and "plan" rows of the data file, by their first column */
	public String version = "";
	public final List<String[]> users = new ArrayList<>();
	public final List<String[]> shops = new ArrayList<>();
	public final List<String[]> plans = new ArrayList<>();
	/** stored records, in the order they came */
	public final List<Map<String, String>> visits = new ArrayList<>();
	public final List<Map<String, String>> newBranches = new ArrayList<>();
	private int nextId = 1;
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT, args.length > 1 ? args[1] : "stubs/webservice-data.txt");
		System.out.println("web service stub on http://localhost:" + (args.length > 0 ? args[0] : PORT) + "/");
	}

	public static WebServiceStub start(int port, String dataFile) throws IOException {
		WebServiceStub stub = new WebServiceStub();
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			String[] row = line.split("\t");
			if (row[0].equals("version"))
				stub.version = row[1];
			else if (row[0].equals("user"))
				stub.users.add(row);
			else if (row[0].equals("shop"))
				stub.shops.add(row);
			else if (row[0].equals("plan"))
				stub.plans.add(row);
		}
		stub.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		stub.server.createContext("/", stub::handle);
		stub.server.start();
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		if (exchange.getRequestMethod().equals("POST"))
			query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = decode(query);
		String script = exchange.getRequestURI().getPath().substring(1);
		String[] user = null;
		for (String[] row : users) {
			if (row[2].equals(params.get("user")) && row[3].equals(params.get("pass")))
				user = row;
		}
		int status = 200;
		String answer = "";
		if (user == null) {
			status = script.startsWith("insert_") ? 200 : 403;
			answer = script.startsWith("insert_") ? "0" : "";
		} else if (script.equals("get_user.php")) {
			answer = "<user>" + tag("user_id", user[1]) + tag("username", user[2]) + tag("user_type", user[4]) + tag("version", version) + "</user>";
		} else if (script.equals("get_branches.php")) {
			answer = "<branches>";
			for (String[] shop : shops) {
				String[] last = {"", ""};
				for (Map<String, String> visit : visits) {
					if (shop[1].equals(visit.get("branche_id")))
						last = new String[] {visit.get("visit_date"), visit.get("username")};
				}
				answer += "<branche>" + tag("branches_details_id", shop[1]) + tag("branches_number", shop[2]) + tag("company", shop[3]) + tag("company_2", shop[4])
						+ tag("street", shop[5]) + tag("postcode", shop[6]) + tag("city", shop[7]) + tag("phone", shop[8])
						+ tag("last_visit_date", last[0]) + tag("last_visit_user", last[1]) + "</branche>";
			}
			answer += "</branches>";
		} else if (script.equals("get_calendar.php")) {
			answer = "<visits>";
			for (String[] plan : plans) {
				if (plan[1].equals(params.get("user_id")))
					answer += "<visit>" + tag("branches_details_id", plan[2]) + tag("visit_date", plan[3]) + tag("comment", plan[4]) + "</visit>";
			}
			answer += "</visits>";
		} else if (script.equals("insert_visit.php") || script.equals("insert_new_branche.php")) {
			params.remove("pass");
			params.put("id", String.valueOf(nextId));
			(script.equals("insert_visit.php") ? visits : newBranches).add(params);
			System.out.println("stored " + script + ": " + params);
			answer = String.valueOf(nextId++);
		} else if (script.equals("shopbilder/fotoapp.php") || script.equals("shopbilder/infosapp.php")) {
			status = 404;
			for (String[] shop : shops) {
				if (shop[2].equals(params.get("sap")) && shop[script.contains("foto") ? 9 : 10].equals("ja")) {
					status = 200;
					answer = "<html><body>" + shop[3] + "</body></html>";
				}
			}
		} else {
			status = 404;
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> decode(String query) {
		Map<String, String> params = new LinkedHashMap<>();
		if (query == null || query.isEmpty())
			return params;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	private static String tag(String name, String value) {
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}
}
