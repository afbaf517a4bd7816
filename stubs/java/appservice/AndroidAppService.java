// Stand-in for the maker's ad-configuration service (AndroidAppService.asmx), which can't be had here. On 127.0.0.1
// it answers the SOAP 1.1 method GetAdsID_json with the JSON array of a configuration file, in which {base} stands
// for its own address, and serves the files in the configuration's folder (the ad images that it names).
// Run: java -cp target/classes appservice.AndroidAppService stubs/appservice/config.json PORT (0 for any free one).
package appservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

public class AndroidAppService {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private final File configFile;
    private final HttpServer server;

    public AndroidAppService(File configFile, int port) throws IOException {
        this.configFile = configFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String serviceUrl() {
        return baseUrl() + "/AndroidAppService.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = "text/xml; charset=utf-8";
        byte[] reply;
        if ("POST".equals(exchange.getRequestMethod())) {
            String method = methodOf(exchange.getRequestBody());
            String body;
            if ("GetAdsID_json".equals(method)) {
                String config = new String(Files.readAllBytes(configFile.toPath()), "UTF-8").replace("{base}", baseUrl());
                body = "<GetAdsID_jsonResponse xmlns=\"http://tempuri.org/\"><GetAdsID_jsonResult>" + escape(config.trim())
                        + "</GetAdsID_jsonResult></GetAdsID_jsonResponse>";
            } else {
                code = 500;
                body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>No method " + escape(method)
                        + "</faultstring></soap:Fault>";
            }
            reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                    + body + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
        } else {
            File file = new File(configFile.getAbsoluteFile().getParentFile(), exchange.getRequestURI().getPath());
            if (file.isFile()) {
                type = URLConnection.guessContentTypeFromName(file.getName());
                reply = Files.readAllBytes(file.toPath());
            } else {
                code = 404;
                type = "text/plain";
                reply = "Not found".getBytes("UTF-8");
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    // The local name of the Body's first element: the method that the envelope calls.
    private static String methodOf(InputStream request) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node body = factory.newDocumentBuilder().parse(request).getElementsByTagNameNS(ENV, "Body").item(0);
            for (Node node = body.getFirstChild(); node != null; node = node.getNextSibling())
                if (node instanceof Element) return node.getLocalName();
        } catch (Exception e) {
            return "in a request that is no SOAP envelope";
        }
        return "";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        AndroidAppService service = new AndroidAppService(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("GetAdsID_json at " + service.serviceUrl());
    }
}
