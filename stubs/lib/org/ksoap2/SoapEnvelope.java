// Stands in for ksoap2-android's SoapEnvelope (not served by any registry): the members the app calls.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {
    public static final int VER10 = 100;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSI = "http://www.w3.org/1999/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/1999/XMLSchema";

    public Object bodyIn;
    public Object bodyOut;

    /** The whole request envelope as XML text. */
    public abstract String write();

    /** Reads a response envelope into bodyIn; a SOAP fault is thrown as an IOException. */
    public abstract void parse(InputStream in) throws IOException;
}
