/*
 * Each test runs the BusinessService client against a fresh in-memory SmsServer on a free loopback
 * port, which is stopped afterwards, so task ids start at 1 and records, replies and the password
 * reset per test. Tests call the client and compare its answers with the server's strings: a
 * receipt is taskID,mobile,time,text joined by semicolons, -2 means a bad password and -3 a
 * refused send.
 */
package com.teldedex.sdk;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.SmsServer;

public class BusinessServiceTest {

	private HttpServer server;
	private String base;
	private BusinessService service;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, and the next line reads it back from the
		// server's address.
		server = SmsServer.start(0, "demo", "secret");
		base = "http://localhost:" + server.getAddress().getPort();
		service = new BusinessService(base + "/TeldedexSMSWSServer/services/BusinessService");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void failedSendGivesFailureValueUntilPointedAtServer() throws Exception {
		// Binding and closing a socket on port 0 yields a port with nothing listening, so the
		// client's calls fail to connect. The test expects -5 from the int-returning call and "-5"
		// from the string-returning one.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		BusinessService client = new BusinessService("http://localhost:" + socket.getLocalPort() + "/none");
		assertEquals(-5, client.validateUser("demo", "secret"));
		assertEquals("-5", client.getReports("demo", "secret"));
		// The same client is pointed at the live server after construction and then succeeds.
		client.setWebService(base + "/TeldedexSMSWSServer/services/BusinessService");
		assertEquals(1, client.validateUser("demo", "secret"));
	}

	@Test
	public void validateUserChecksPassword() {
		assertEquals(1, service.validateUser("demo", "secret"));
		assertEquals(-2, service.validateUser("demo", "wrong"));
	}

	@Test
	public void modifyPasswordReplacesOldOne() {
		// The new password stays only until this test's server stops.
		assertEquals(1, service.modifyPassword("demo", "secret", "newer"));
		assertEquals(1, service.validateUser("demo", "newer"));
		assertEquals(-2, service.validateUser("demo", "secret"));
	}

	@Test
	public void getUserInfoCountsMessages() {
		service.sendBatchMessage("demo", "secret", "13800000001,13800000002", "hi");
		// The server answers with the account and a count of recorded messages. A batch to two
		// numbers records two, so the count is 2.
		assertEquals("demo,2", service.getUserInfo("demo", "secret"));
	}

	@Test
	public void sendMessageIsRecordedUnderItsTask() {
		// Angle brackets, an ampersand and non-ASCII text check that escaping and UTF-8 survive
		// both ways. The empty third field means no send time was given.
		int task = service.sendMessage("demo", "secret", "13800000001", "你好 <1> & 2");
		assertEquals("1,13800000001,,你好 <1> & 2", service.getReceipt("demo", "secret", task));
	}

	@Test
	public void sendBatchMessageGoesToEveryNumber() {
		int task = service.sendBatchMessage("demo", "secret", "13800000001,13800000002", "hi");
		assertEquals("1,13800000001,,hi;1,13800000002,,hi", service.getReceipt("demo", "secret", task));
	}

	@Test
	public void sendTimelyMessageKeepsItsTime() {
		int task = service.sendTimelyMessage("demo", "secret", "2026-12-18 09:00:00", "13800000001,13800000002",
				"hi");
		assertEquals("1,13800000001,2026-12-18 09:00:00,hi;1,13800000002,2026-12-18 09:00:00,hi",
				service.getReceipt("demo", "secret", task));
	}

	@Test
	public void sendGjBatchMessageKeepsItsTime() {
		// The server stores the time string exactly as sent and never parses it, so either format
		// comes back unchanged.
		int task = service.sendGjBatchMessage("demo", "secret", "20261218090000", "13800000001,13800000002", "hi");
		assertEquals("1,13800000001,20261218090000,hi;1,13800000002,20261218090000,hi",
				service.getReceipt("demo", "secret", task));
	}

	@Test
	public void sendBatchMessageTimelyExtKeepsItsTime() {
		// The last argument does not appear in the receipt.
		int task = service.sendBatchMessageTimelyExt("demo", "secret", "20261218090000", "13800000001,13800000002",
				"hi", "01");
		assertEquals("1,13800000001,20261218090000,hi;1,13800000002,20261218090000,hi",
				service.getReceipt("demo", "secret", task));
	}

	@Test
	public void sendPersonalMessagesPairsTexts() {
		// The texts are split on commas and paired with the numbers by position.
		int task = service.sendPersonalMessages("demo", "secret", "13800000001,13800000002", "one,two");
		assertEquals("1,13800000001,,one;1,13800000002,,two", service.getReceipt("demo", "secret", task));
	}

	@Test
	public void gxmtPairsTexts() {
		// The task id comes back as a string, and on a fresh server it is 1, so the receipt is
		// read for task 1.
		String task = service.gxmt("demo", "secret", "20261218090000", "13800000001,13800000002", "one,two");
		assertEquals("1", task);
		assertEquals("1,13800000001,20261218090000,one;1,13800000002,20261218090000,two",
				service.getReceipt("demo", "secret", 1));
	}

	@Test
	public void sendMmsMessagesGoesToEveryPhone() {
		int task = service.sendMmsMessages("demo", "secret", "13800000001,13800000002", "mms");
		assertEquals("1,13800000001,,mms;1,13800000002,,mms", service.getReceipt("demo", "secret", task));
	}

	@Test
	public void sendAudioKeepsItsTime() {
		// The receipt's text field holds the fourth argument, and the last argument does not
		// appear in it.
		String task = service.sendAudio("demo", "secret", "20261218090000", "13800000001,13800000002", "1234",
				"10086");
		assertEquals("1", task);
		assertEquals("1,13800000001,20261218090000,1234;1,13800000002,20261218090000,1234",
				service.getReceipt("demo", "secret", 1));
	}

	@Test
	public void getReportsJoinsEveryTask() {
		service.sendMessage("demo", "secret", "13800000001", "a");
		service.sendMessage("demo", "secret", "13800000002", "b");
		// getReports filters by no task prefix, so it returns every record in the order sent.
		assertEquals("1,13800000001,,a;2,13800000002,,b", service.getReports("demo", "secret"));
	}

	@Test
	public void getReceivedMsgTakesWaitingReplies() throws Exception {
		reply("13800000001", "yes");
		reply("13800000002", "好的");
		// Each call takes up to the given count of waiting replies, oldest first, and removes
		// them. Asking for 5 with one left returns that reply, and the next call returns an empty
		// string.
		assertEquals("13800000001,yes", service.getReceivedMsg("demo", "secret", 1));
		assertEquals("13800000002,好的", service.getReceivedMsg("demo", "secret", 5));
		assertEquals("", service.getReceivedMsg("demo", "secret", 5));
	}

	@Test
	public void sendsTheServerRefuseGiveMinusThree() {
		// An empty number and a text count that does not match the numbers are both refused before
		// a task id is used or anything is recorded, so the reports stay empty.
		assertEquals(-3, service.sendMessage("demo", "secret", "", "hi"));
		assertEquals(-3, service.sendPersonalMessages("demo", "secret", "13800000001,13800000002", "one"));
		assertEquals("", service.getReports("demo", "secret"));
	}

	private void reply(String mobile, String text) throws Exception {
		// Only the text is URL-encoded, so its non-ASCII characters reach the server's /mo handler
		// intact.
		HttpURLConnection connection = (HttpURLConnection) new URL(base + "/mo?mobile=" + mobile + "&text="
				+ URLEncoder.encode(text, "UTF-8")).openConnection();
		assertEquals(200, connection.getResponseCode());
	}

}
