// Stands in for ksoap2-android's HttpTransportSE (not served by any registry): POSTs a SOAP 1.1 envelope
// over HttpURLConnection and parses the answer into the envelope.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    /**
     * Never read here, so no request or response text is kept; in ksoap2, setting debug makes call
     * keep them in requestDump and responseDump.
     */
    public boolean debug;
    private final String url;
    private final int timeout;
    private HttpURLConnection connection;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.write().getBytes("UTF-8");
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setFixedLengthStreamingMode(request.length);
        OutputStream out = connection.getOutputStream();
        out.write(request);
        out.close();
        int code = connection.getResponseCode();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + code);
        }
        try {
            envelope.parse(in);
        } finally {
            in.close();
        }
        if (code >= 400) {
            throw new IOException("HTTP " + code);
        }
    }

    public void reset() {
    }

    public HttpURLConnection getConnection() {
        return connection;
    }
}
