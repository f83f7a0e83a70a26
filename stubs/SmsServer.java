/*
 * A stand-in for the SMS web service that BusinessService calls, for trying and testing the SDK
 * here. It serves one account held in memory and records each message instead of handing it on to
 * a phone. A handset's reply is put in with GET /mo?mobile=...&text=... on the same port.
 *
 * Start: java stubs/SmsServer.java PORT ACCOUNT PASSWORD
 */
package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SmsServer {

	private String account;
	private String password;
	private int lastTaskID;
	// Every message sent, each as taskID,mobile,sendDateTime,text
	private List<String> records = new ArrayList<String>();
	// Handset replies not read yet, oldest first, each as mobile,text
	private List<String> received = new ArrayList<String>();

	/**
	 * Listens on the loopback address; port 0 takes a free one, which the returned server tells.
	 */
	public static HttpServer start(int port, String account, String password) throws IOException {
		SmsServer sms = new SmsServer();
		sms.account = account;
		sms.password = password;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/TeldedexSMSWSServer/services/BusinessService", sms::serve);
		server.createContext("/mo", sms::receive);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("SMS stand-in listening on http://localhost:" + server.getAddress().getPort()
				+ "/TeldedexSMSWSServer/services/BusinessService");
	}

	/**
	 * The action is the first element in the SOAP Body, and each argument is one of its child
	 * elements, both read by local name whatever their prefix.
	 */
	private void serve(HttpExchange exchange) throws IOException {
		Element request;
		Map<String, String> args = new HashMap<String, String>();
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setNamespaceAware(true);
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = documentBuilderFactory.newDocumentBuilder().parse(exchange.getRequestBody());
			Element body = (Element) document.getElementsByTagNameNS("*", "Body").item(0);
			request = (Element) body.getElementsByTagNameNS("*", "*").item(0);
			NodeList argNodes = request.getElementsByTagNameNS("*", "*");
			for (int i = 0; i < argNodes.getLength(); i++) {
				args.put(argNodes.item(i).getLocalName(), argNodes.item(i).getTextContent());
			}
		} catch (Exception ex) {
			throw new IOException(ex);
		}
		String action = request.getLocalName();
		String value = answer(action, args).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope"
				+ " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><ns:" + action
				+ "Response xmlns:ns=\"" + request.getNamespaceURI() + "\"><ns:return>" + value + "</ns:return></ns:"
				+ action + "Response></soapenv:Body></soapenv:Envelope>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	/**
	 * Every action checks the account first: -2 on a mismatch. Any action not named here is one of
	 * the nine sends.
	 */
	private String answer(String action, Map<String, String> args) {
		String given = "modifyPassword".equals(action) ? args.get("oldPassword") : args.get("password");
		if (!account.equals(args.get("account")) || !password.equals(given)) {
			return "-2";
		}
		if ("validateUser".equals(action)) {
			return "1";
		}
		if ("modifyPassword".equals(action)) {
			password = args.get("newPassword");
			return "1";
		}
		if ("getUserInfo".equals(action)) {
			return account + "," + records.size();
		}
		if ("getReceipt".equals(action) || "getReports".equals(action)) {
			String prefix = "getReceipt".equals(action) ? args.get("taskID") + "," : "";
			return records.stream().filter(record -> record.startsWith(prefix)).collect(Collectors.joining(";"));
		}
		if ("getReceivedMsg".equals(action)) {
			List<String> taken = received.subList(0, Math.min(Integer.parseInt(args.get("param")), received.size()));
			String value = String.join(";", taken);
			taken.clear();
			return value;
		}
		return send(args);
	}

	/**
	 * Numbers are split on commas. The personalised sends split their texts too, one for each
	 * number by position; the others send one text to every number. -3 when a number is empty or
	 * the texts don't pair with the numbers, else the new task's id.
	 */
	private String send(Map<String, String> args) {
		String[] mobiles = pick(args, "destmobile", "destMobiles", "destmobiles", "phones").split(",", -1);
		String personal = pick(args, "msgContents", "msgTexts");
		String[] texts = personal == null ? null : personal.split(",", -1);
		if (Arrays.asList(mobiles).contains("") || texts != null && texts.length != mobiles.length) {
			return "-3";
		}
		lastTaskID++;
		for (int i = 0; i < mobiles.length; i++) {
			String text = texts == null ? pick(args, "msgText", "mmsString") : texts[i];
			records.add(lastTaskID + "," + mobiles[i] + "," + args.getOrDefault("sendDateTime", "") + "," + text);
		}
		return String.valueOf(lastTaskID);
	}

	private static String pick(Map<String, String> args, String... names) {
		for (String name : names) {
			if (args.containsKey(name)) {
				return args.get(name);
			}
		}
		return null;
	}

	private void receive(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
		}
		received.add(query.get("mobile") + "," + query.get("text"));
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

}
