/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is not served by any registry here):
 * writes the method element of the request and turns the answer into SoapObject and
 * SoapPrimitive values.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Parameters in the method's namespace, as an ASP.NET service reads them. */
	public boolean dotNet;
	private SoapObject bodyOut;
	private SoapObject bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/** The first child of the answer's response element, or null when it has none. */
	public Object getResponse() {
		// ksoap2 returns a Vector of all children when there are several; this stub returns only
		// the first.
		if (bodyIn == null || bodyIn.getPropertyCount() == 0)
			return null;
		return bodyIn.getProperty(0);
	}

	@Override
	public String request() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append('"');
		if (enc != null)
			xml.append(" xmlns:enc=\"").append(escape(enc)).append('"');
		xml.append("><soap:Body>");
		String prefix = dotNet ? "" : "n0:";
		xml.append('<').append(prefix).append(bodyOut.name).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(bodyOut.namespace)).append("\">");
		for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
			Object value = bodyOut.getProperty(i);
			xml.append('<').append(bodyOut.names.get(i)).append('>')
					.append(value == null ? "" : escape(value.toString()))
					.append("</").append(bodyOut.names.get(i)).append('>');
		}
		xml.append("</").append(prefix).append(bodyOut.name).append(">");
		return xml.append("</soap:Body></soap:Envelope>").toString();
	}

	@Override
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		while (!(parser.next() == XmlPullParser.START_TAG && "Body".equals(parser.getName())
				&& ENV.equals(parser.getNamespace()))) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("no SOAP Body");
		}
		parser.nextTag();
		Object element = read(parser);
		if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
			SoapObject fault = (SoapObject) element;
			// ksoap2 throws a SoapFault, itself an IOException, built from the parsed fault; this
			// stub throws a plain IOException carrying only the faultstring.
			throw new IOException(fault.hasProperty("faultstring") ? fault.getPropertyAsString("faultstring")
					: "SOAP fault");
		}
		bodyIn = element instanceof SoapObject ? (SoapObject) element : new SoapObject("", "");
	}

	/**
	 * Reads the element at the parser's start tag up to its end tag: child elements make a
	 * SoapObject, text alone a SoapPrimitive, and no content an empty SoapObject.
	 */
	private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		SoapObject element = new SoapObject(namespace, name);
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String child = parser.getName();
				element.addProperty(child, read(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		if (element.getPropertyCount() == 0 && text.toString().trim().length() > 0)
			return new SoapPrimitive(namespace, name, text.toString());
		return element;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
