/* Replacement for ksoap2-android's SoapEnvelope (not served here): the SOAP version and its
 * envelope namespace. Only SOAP 1.1 is written. */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;

	/**
	 * Keeps only the version; ksoap2 also sets its namespaces from it.
	 */
	public SoapEnvelope(int version) {
		this.version = version;
	}
}
