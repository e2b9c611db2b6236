/* Replacement for ksoap2-android's SoapSerializationEnvelope (not served here): writes the SOAP 1.1
 * request of a SoapObject and reads the first element of the response's body, the result. */
package org.ksoap2.serialization;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET services expect the properties in the method's namespace. */
	public boolean dotNet;
	private SoapObject bodyOut;
	private Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		return bodyIn;
	}

	public String write() {
		String prefix = dotNet ? "" : "n0:";
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body><")
				.append(prefix).append(bodyOut.name).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(TextUtils.htmlEncode(bodyOut.namespace)).append("\">");
		for (PropertyInfo property : bodyOut.properties) {
			// Properties are written with no xsi:type attribute, unlike ksoap2, which adds one
			// unless implicitTypes is set.
			xml.append('<').append(property.name).append('>')
					.append(TextUtils.htmlEncode(String.valueOf(property.value)))
					.append("</").append(property.name).append('>');
		}
		return xml.append("</").append(prefix).append(bodyOut.name)
				.append("></v:Body></v:Envelope>").toString();
	}

	/** Reads the result, the first child of the response element; a SOAP fault throws. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		int bodyDepth = -1;
		bodyIn = null;
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (ENV.equals(parser.getNamespace()) && parser.getName().equals("Body")) {
				bodyDepth = parser.getDepth();
			} else if (parser.getName().equals("faultstring")) {
				// A fault throws a plain IOException here; ksoap2 reports it as a SoapFault, an
				// IOException subclass.
				throw new IOException("SOAP fault: " + parser.nextText());
			} else if (bodyDepth > 0 && parser.getDepth() == bodyDepth + 2) {
				bodyIn = new SoapPrimitive(parser.getNamespace(), parser.getName(), parser.nextText());
				return;
			}
		}
	}
}
