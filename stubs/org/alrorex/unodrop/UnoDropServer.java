/*
 * Stand-in for the remote Uno-Drop upload server (stubs/) that SlanjeUnoDropFrame posts its XML
 * to; written from how that code calls it, not from any real service. A local HTTP server (JDK
 * com.sun.net.httpserver) that takes a POST, checks the Basic credentials, takes the XML from the
 * multipart "file" part (or the raw body) and answers as the caller reads it: 200 with a one-line
 * JSON body; otherwise a JSON error body with the keys "XML greska" and "status_code" (401 wrong
 * credentials, 422 not a well-formed XML with root "unoshare", 405 not a POST).
 * Start (from the repository root): mvn -q compile && java -cp target/classes
 *        org.alrorex.unodrop.UnoDropServer [port user password folder]; defaults 8089 unodrop unodrop,
 *        no folder (with a folder every accepted XML is also saved there). Tests start it on port 0.
 * The URL the program uses is subjekti.http_server (db/29_unodrop.sql): http://localhost:8089/unodrop/upload.
 */
package org.alrorex.unodrop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

public class UnoDropServer {

    private final HttpServer server;
    private final String korisnik;
    private final String lozinka;
    private final Path folder;
    private final List<String> primljeno = Collections.synchronizedList(new ArrayList<String>());

    /** Port 0 takes a free port (see getPort). folder may be null: uploads are then only kept in memory. */
    public UnoDropServer(int port, String korisnik, String lozinka, Path folder) throws IOException {
        this.korisnik = korisnik;
        this.lozinka = lozinka;
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::obradi);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String user = args.length > 1 ? args[1] : "unodrop";
        String pass = args.length > 2 ? args[2] : "unodrop";
        Path dir = args.length > 3 ? Paths.get(args[3]) : null;
        UnoDropServer s = new UnoDropServer(port, user, pass, dir);
        s.start();
        System.out.println("UnoDrop stand-in: " + s.getUrl() + " (user " + user + ")");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://localhost:" + getPort() + "/unodrop/upload";
    }

    /** The XML texts accepted so far, oldest first. */
    public List<String> getPrimljeno() {
        return new ArrayList<String>(primljeno);
    }

    private void obradi(HttpExchange ex) throws IOException {
        try {
            byte[] telo = ex.getRequestBody().readAllBytes();
            if (!"POST".equals(ex.getRequestMethod())) {
                odgovor(ex, 405, greska("Dozvoljen je samo POST", 405));
                return;
            }
            String ocekivano = "Basic " + Base64.getEncoder().encodeToString(
                    (korisnik + ":" + lozinka).getBytes(StandardCharsets.UTF_8));
            if (!ocekivano.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                odgovor(ex, 401, greska("Pogresno korisnicko ime ili lozinka", 401));
                return;
            }
            byte[] xml = deoFile(ex.getRequestHeaders().getFirst("Content-Type"), telo);
            Document doc;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
            } catch (Exception e) {
                odgovor(ex, 422, greska("XML nije ispravan: " + e.getMessage(), 422));
                return;
            }
            if (!"unoshare".equals(doc.getDocumentElement().getNodeName())) {
                odgovor(ex, 422, greska("Koren mora biti unoshare", 422));
                return;
            }
            primljeno.add(new String(xml, StandardCharsets.UTF_8));
            if (folder != null) {
                Files.createDirectories(folder);
                Files.write(folder.resolve("UnoDrop_" + System.currentTimeMillis() + ".xml"), xml);
            }
            odgovor(ex, 200, "{\"status\":\"OK\",\"status_code\":200,\"primljeno_bajtova\":" + xml.length
                    + ",\"prodaja\":" + doc.getElementsByTagName("Sale").getLength()
                    + ",\"nabavka\":" + doc.getElementsByTagName("Purchase").getLength() + "}");
        } finally {
            ex.close();
        }
    }

    /** The content of the multipart part (between the blank line after its headers and the next boundary). */
    private static byte[] deoFile(String tip, byte[] telo) {
        int b = tip == null ? -1 : tip.indexOf("boundary=");
        if (b < 0) {
            return telo;
        }
        String granica = "--" + tip.substring(b + "boundary=".length()).replace("\"", "").trim();
        String s = new String(telo, StandardCharsets.ISO_8859_1);
        int pocetak = s.indexOf("\r\n\r\n", s.indexOf(granica));
        int kraj = s.indexOf("\r\n" + granica, pocetak);
        if (pocetak < 0 || kraj < 0) {
            return new byte[0];
        }
        return s.substring(pocetak + 4, kraj).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String greska(String poruka, int kod) {
        return "{\"XML greska\":\"" + poruka.replace("\\", "\\\\").replace("\"", "'") + "\",\"status_code\":" + kod + "}";
    }

    private static void odgovor(HttpExchange ex, int kod, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(kod, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
