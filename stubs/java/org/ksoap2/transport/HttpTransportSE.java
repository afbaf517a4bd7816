// Stand-in for ksoap2's HttpTransportSE: posts the envelope's SOAP 1.1 request over HTTP and has the envelope read
// the reply (a fault's reply too, so that its message is thrown).
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(envelope.write().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            InputStream reply = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (reply == null) throw new IOException("HTTP " + code);
            try (InputStream in = reply) {
                envelope.read(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
