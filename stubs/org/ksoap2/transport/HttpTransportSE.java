/* Replacement for ksoap2-android's HttpTransportSE (not served here): posts the envelope's request
 * with its SOAPAction and reads the answer into it; an HTTP error or a SOAP fault throws. */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Accepts only a SoapSerializationEnvelope, while ksoap2's call takes any SoapEnvelope.
	 */
	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		byte[] request = envelope.write().getBytes(StandardCharsets.UTF_8);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(request);
		}
		int code = connection.getResponseCode();
		try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			if (in == null) {
				throw new IOException("HTTP " + code);
			}
			envelope.parse(in);
		} finally {
			connection.disconnect();
		}
		if (code >= 400) {
			throw new IOException("HTTP " + code);
		}
	}
}
