// Stand-in for ksoap2's SoapEnvelope, which no registry here serves: the SOAP version and envelope namespace.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER110 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
