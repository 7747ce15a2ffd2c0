/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served by any registry here): a SOAP 1.1
 * envelope that writes the request the transport posts and reads the answer it gets back.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	/** The SOAP encoding namespace, declared on the envelope when set. */
	public String enc;

	/**
	 * Leaves enc null, while ksoap2's constructor sets the encoding namespace from the version.
	 */
	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** The whole request document. */
	public abstract String request();

	/** Reads an answer document; a SOAP fault throws an IOException with its text. */
	public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
