/*
 * Stand-in for ksoap2's HttpTransportSE (ksoap2 is not served by any registry here): posts a
 * SOAP 1.1 envelope over HTTP or HTTPS and hands the answer to the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;
	/**
	 * Never read here; in ksoap2, setting it keeps the request and response text in requestDump
	 * and responseDump.
	 */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** A SOAP fault or an HTTP error status throws an IOException. */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = envelope.request().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("SOAPAction", soapAction);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setFixedLengthStreamingMode(request.length);
		OutputStream out = connection.getOutputStream();
		out.write(request);
		out.close();
		int status = connection.getResponseCode();
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		try {
			if (status >= 400) {
				if (in != null)
					envelope.parse(in);
				throw new IOException("HTTP " + status);
			}
			envelope.parse(in);
		} catch (XmlPullParserException e) {
			if (status >= 400)
				throw new IOException("HTTP " + status);
			throw e;
		} finally {
			if (in != null)
				in.close();
			connection.disconnect();
		}
	}
}
