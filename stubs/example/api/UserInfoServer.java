/*
 * Stand-in for the game's user-info server (api.example): on a loopback port it answers
 * /api/UserInfo/getUserBaseInfo with {"data":{"has_sell_goods":…}}, true when the user_id of the
 * request body or query is listed in the data file (one user id a line).
 */
package example.api;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoServer {
	public static final String PATH = "/api/UserInfo/getUserBaseInfo";

	// Starts the server on a free loopback port and returns the address of its user-info API.
	public static String start(final File sellers) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PATH, exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Matcher userId = Pattern.compile("(?:^|&)user_id=(\\d+)").matcher(body + "&" + exchange.getRequestURI().getRawQuery());
			boolean hasSellGoods = userId.find() && Files.readAllLines(sellers.toPath()).contains(userId.group(1));
			byte[] answer = ("{\"data\":{\"has_sell_goods\":" + hasSellGoods + "}}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + PATH + "?";
	}
}
