package com.teldedex.sdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

	/**
	 * POSTs the request bytes to endPoint under the given SOAP action and returns the whole
	 * response body read as UTF-8. Every failure is thrown: a null or malformed endPoint, nothing
	 * listening, or an HTTP error status (getInputStream throws on any status of 400 or more).
	 */
	public static String sendSoap(String endPoint, ByteArrayOutputStream xmlOutStream, String soapAction)
			throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(endPoint).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		OutputStream out = connection.getOutputStream();
		xmlOutStream.writeTo(out);
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}

}
