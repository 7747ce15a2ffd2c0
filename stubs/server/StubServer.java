/*
 * Stand-in for the company's web service and picture host, which are not here. It answers the
 * SOAP methods the app calls as an ASP.NET service does (namespace http://tempuri.org/) and
 * serves a plain-colour PNG for each picture the data names, all computed from data.txt.
 *
 * Run: java StubServer.java DATA KEYSTORE PASSWORD (http on 127.0.0.1:80, https on :443).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Loads a sectioned text file into tables of pipe-separated rows and a list of key/value entries
 * (araclar), then answers requests from them over HTTP and HTTPS. A POST is treated as a SOAP
 * call: soap parses the envelope, result dispatches on the call's local name to builders that
 * render XML fragments with fields and items, and soap wraps the fragment in MethodResponse and
 * MethodResult elements. Any other request is a picture path, answered by picture with a generated
 * PNG when an araclar entry lists that file. The tables and araclar are filled once in the
 * constructor and only read afterwards.
 */
public class StubServer implements HttpHandler {
    static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String TEMPURI = "http://tempuri.org/";
    /**
     * Order matters: detay pairs the i-th whitespace-separated token of an entry's Ekspertiz value
     * with the i-th name here, so each entry needs at least thirteen tokens in this order.
     */
    static final String[] EKSPERTIZ = {"Tavan", "Kaput", "SolOnCamurluk", "SagOnCamurluk", "SolOnKapi",
            "SagOnKapi", "SolArkaKapi", "SagArkaKapi", "SolArkaCamurluk", "SagArkaCamurluk", "Bagaj",
            "OnTampon", "ArkaTampon"};

    /**
     * Section name to its rows in file order, each row one line split on '|' with trimmed cells;
     * the araclar section is registered here too but stays empty, since its lines go to araclar.
     */
    final Map<String, List<String[]>> tables = new LinkedHashMap<>();
    /**
     * One map per block of "key: value" lines in the araclar section, keys kept in file order.
     */
    final List<Map<String, String>> araclar = new ArrayList<>();

    /**
     * Reads the data line by line, with section holding the current [name] and arac the entry
     * being filled. Lines starting with # are skipped everywhere, blank lines only before the
     * first section; inside araclar a blank line ends an entry, so the next key line starts a new
     * map.
     */
    StubServer(String dataFile) throws IOException {
        String section = null;
        Map<String, String> arac = null;
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || section == null && line.isBlank())
                continue;
            if (line.startsWith("[")) {
                // The name runs to the first ']'; a second header with the same name replaces the
                // rows collected under the first.
                section = line.substring(1, line.indexOf(']'));
                tables.put(section, new ArrayList<>());
            } else if (section.equals("araclar")) {
                if (line.isBlank()) {
                    arac = null;
                } else {
                    if (arac == null)
                        araclar.add(arac = new LinkedHashMap<>());
                    // Splits at the first colon only, so "Resimler: a.png b.png" maps Resimler to
                    // "a.png b.png" and values may hold colons; a key line without a colon throws.
                    int colon = line.indexOf(':');
                    arac.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            } else if (!line.isBlank()) {
                // The -1 limit keeps trailing empty cells, so "1|x|" gives {"1", "x", ""}; since
                // ad reads the last cell, that row's name is empty.
                tables.get(section).add(Arrays.stream(line.split("\\|", -1)).map(String::trim).toArray(String[]::new));
            }
        }
    }

    /**
     * Arguments are the data file, a PKCS12 keystore and its password, which unlocks both the
     * store and its key.
     */
    public static void main(String[] args) throws Exception {
        // Headless mode lets picture draw with AWT without a display.
        System.setProperty("java.awt.headless", "true");
        StubServer handler = new StubServer(args[0]);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(args[1]), args[2].toCharArray());
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, args[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and random source select the JSSE defaults; only the server key is
        // supplied.
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        // The same handler instance serves every path on both listeners.
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", handler);
            server.start();
        }
        System.out.println("stub server listening on 127.0.0.1:80 and :443");
    }

    /**
     * Any POST is a SOAP call whatever its path; every other method is a picture request. An
     * exception escaping either branch becomes a 500 carrying the exception text.
     */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestMethod().equals("POST")) {
                soap(exchange);
            } else {
                byte[] png = picture(exchange.getRequestURI().getPath());
                send(exchange, png == null ? 404 : 200, png == null ? "text/plain" : "image/png",
                        png == null ? "not found".getBytes() : png);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The length is declared before writing, so body must be complete; closing the stream ends the
     * exchange.
     */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads the method and its parameters from the request's Body and writes the answer. */
    void soap(HttpExchange exchange) throws IOException {
        // Starts empty so a failure before the call element is read still yields a fault text,
        // e.g. ": no element".
        String method = "";
        String answer;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // Namespace-aware parsing finds Body by the envelope namespace whatever prefix the
            // client uses; with no Body, item(0) is null and the resulting exception becomes a
            // fault.
            Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getDocumentElement().getElementsByTagNameNS(SOAP, "Body").item(0);
            Element call = firstElement(body);
            method = call.getLocalName();
            Map<String, String> params = new LinkedHashMap<>();
            // Each child element of the call becomes a parameter by local name; text between
            // elements is skipped and a repeated name keeps its last value.
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                    params.put(n.getLocalName(), n.getTextContent());
            // The builder's output goes in unescaped, so each builder escapes its own text, as
            // fields does.
            answer = "<" + method + "Response xmlns=\"" + TEMPURI + "\"><" + method + "Result>"
                    + result(method, params) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            // Any failure, including an unknown method or a missing parameter, becomes a 500
            // soap:Client fault with escaped text.
            status = 500;
            answer = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + escape(method + ": " + e.getMessage()) + "</faultstring></soap:Fault>";
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP
                + "\"><soap:Body>" + answer + "</soap:Body></soap:Envelope>";
        send(exchange, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Skips whitespace text and comments to reach the first element child.
     */
    static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        throw new IllegalArgumentException("no element");
    }

    /** The content of MethodResult. */
    String result(String method, Map<String, String> p) {
        switch (method) {
        case "AracListesiSorguluAl":
            // Garanti becomes "1" when the entry has any text for it and "0" when empty; ResimLink
            // is the bare first file name, e.g. "b.png c.png" gives "b.png".
            return items("Arac", aracListesi(param(p, "muzayede")), a -> fields(
                    "UrunKod", a.get("UrunKod"), "Marka", marka(a), "Model", model(a), "Km", a.get("Km"),
                    "Renk", a.get("Renk"), "Yakit", ad("yakitlar", a.get("YakitTipiId")),
                    "ModelYili", a.get("ModelYili"), "Fiyat", a.get("SatisFiyati"), "Fiyat2", a.get("IlkFiyat"),
                    "SiraNo", a.get("SiraNo"), "Garanti", a.get("Garanti").isEmpty() ? "0" : "1",
                    "ResimLink", resimler(a).isEmpty() ? "" : resimler(a).get(0)));
        case "AracDetayiAl":
            // Takes the first entry whose UrunKod equals aracKod; no match gives an empty result,
            // not a fault.
            return araclar.stream().filter(a -> a.get("UrunKod").equals(param(p, "aracKod"))).findFirst()
                    .map(this::detay).orElse("");
        case "AracResimleriGetir":
            // Paths are relative, "aracresimleri/CODE/FILE", the form picture accepts once the
            // request adds its leading slash.
            return araclar.stream().filter(a -> a.get("UrunKod").equals(param(p, "aracKod")))
                    .flatMap(a -> resimler(a).stream().map(r -> "aracresimleri/" + a.get("UrunKod") + "/" + r))
                    .map(r -> "<AracResim>" + fields("Resim", r) + "</AracResim>").collect(Collectors.joining());
        case "EkspertizDurumlari":
            // Only the first cell of each ekspertiz row is used, so rows "A" and "B" give
            // "A(*)-B", escaped as a whole.
            return escape(tables.get("ekspertiz").stream().map(r -> r[0]).collect(Collectors.joining("(*)-")));
        case "MarkaModelListesi":
            return markaModel(param(p, "tip"), param(p, "kod"), param(p, "tur"));
        case "AdresBilgisiAl2":
            // Each subeler row needs at least eight cells, read by position.
            return items("Sube", tables.get("subeler"), s -> fields("Sube", s[0], "Adres", s[1], "Telefon", s[2],
                    "Gsm", s[3], "Fax", s[4], "Email", s[5], "KoordinatX", s[6], "KoordinatY", s[7]));
        case "MuzayedeBilgisiGetir":
            // Only the first cell of the first muzayede row is read, as a local time in the
            // Istanbul zone.
            ZonedDateTime start = LocalDateTime.parse(tables.get("muzayede").get(0)[0],
                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).atZone(ZoneId.of("Europe/Istanbul"));
            long seconds = Duration.between(ZonedDateTime.now(), start).getSeconds();
            // A start already past gives 0 rather than a negative count.
            return fields("KalanSaniye", String.valueOf(Math.max(0, seconds)));
        default:
            throw new IllegalArgumentException("unknown method");
        }
    }

    /**
     * Absent and empty differ: a parameter sent as an empty element passes and yields "".
     */
    static String param(Map<String, String> p, String name) {
        if (!p.containsKey(name))
            throw new IllegalArgumentException("missing parameter " + name);
        return p.get(name);
    }

    String detay(Map<String, String> a) {
        // Donanim is split on '|', trimmed, emptied items dropped and each prefixed with "(*)-",
        // so "x | y|" gives "(*)-x(*)-y".
        StringBuilder xml = new StringBuilder(fields("Marka", marka(a), "Model", model(a), "AracTipi", a.get("AracTipi"),
                "ModelYili", a.get("ModelYili"), "Km", a.get("Km"), "YakitTipi", ad("yakitlar", a.get("YakitTipiId")),
                "KasaTipi", a.get("KasaTipi"), "KullanimSekli", a.get("KullanimSekli"), "Renk", a.get("Renk"),
                "MotorGucu", a.get("MotorGucu"), "SilindirHacmi", a.get("SilindirHacmi"),
                "Sanziman", ad("vitesler", a.get("VitesTipiId")), "Plaka", a.get("Plaka"), "Garanti", a.get("Garanti"),
                "HasarAciklama", a.get("HasarAciklama"),
                "DonanimBilgisi", Arrays.stream(a.get("Donanim").split("\\|")).map(String::trim)
                        .filter(s -> !s.isEmpty()).map(s -> "(*)-" + s).collect(Collectors.joining()),
                "SatisFiyat", a.get("SatisFiyati"), "IlkFiyat", a.get("IlkFiyat"), "SiraNo", a.get("SiraNo")));
        String[] durum = a.get("Ekspertiz").split("\\s+");
        for (int i = 0; i < EKSPERTIZ.length; i++)
            xml.append(fields(EKSPERTIZ[i] + "EkspertizDurumId", durum[i].equals("-") ? "" : durum[i]));
        return xml.toString();
    }

    /** Vehicles for "20" (the newest twenty) or for the conditions "@Name='expression',...". */
    List<Map<String, String>> aracListesi(String muzayede) {
        // Eklenme values compare as text, so with values 9 and 10, "9" sorts first and counts as
        // newer.
        if (muzayede.equals("20"))
            return araclar.stream().sorted(Comparator.comparing((Map<String, String> a) -> a.get("Eklenme")).reversed())
                    .limit(20).collect(Collectors.toList());
        Predicate<Map<String, String>> filter = a -> true;
        Matcher piece = Pattern.compile("@(\\w+)='([^']*)'(,|$)").matcher(muzayede);
        int end = 0;
        // Each piece must start where the previous one ended, so the conditions form an unbroken
        // comma-separated chain such as "@a='KmYYYY100 and KmXXXX200',@b='KategoriId=3'".
        while (piece.find() && piece.start() == end) {
            end = piece.end();
            for (String term : piece.group(2).split(" and ")) {
                // Lazy letters, then an operator, then digits: "KmYYYY100" gives field Km, op
                // YYYY, value 100; any space inside a term makes it fail.
                Matcher t = Pattern.compile("([A-Za-z]+?)(=|YYYY|XXXX)(\\d+)").matcher(term.trim());
                if (!t.matches())
                    throw new IllegalArgumentException("bad condition " + term);
                String field = t.group(1);
                long value = Long.parseLong(t.group(3));
                String op = t.group(2);
                // Every term is ANDed onto one filter across all pieces; YYYY keeps v >= value,
                // XXXX keeps v <= value. The entry's field is parsed only when filtering, so a
                // missing or non-numeric value throws then.
                filter = filter.and(a -> {
                    long v = Long.parseLong(a.get(field));
                    return op.equals("=") ? v == value : op.equals("YYYY") ? v >= value : v <= value;
                });
            }
        }
        // end == 0 rejects an empty string or one not opening with a piece; end short of the
        // length rejects text left after the last matched piece.
        if (end != muzayede.length() || end == 0)
            throw new IllegalArgumentException("bad conditions " + muzayede);
        return araclar.stream().filter(filter).collect(Collectors.toList());
    }

    /**
     * tip "0" lists markalar by KategoriId, "1" the modeller whose second cell equals kod, "2"
     * yakitlar, "" vitesler. For "0" and "1" only entries whose MuzayedeAcik equals tur are
     * counted and rows with no entries are left out; for the other two every entry counts and
     * every row is listed.
     */
    String markaModel(String tip, String kod, String tur) {
        List<String[]> rows;
        String field;
        Predicate<Map<String, String>> among = a -> a.get("MuzayedeAcik").equals(tur);
        if (tip.equals("0")) {
            rows = tables.get("markalar");
            field = "KategoriId";
        } else if (tip.equals("1")) {
            rows = tables.get("modeller").stream().filter(m -> m[1].equals(kod)).collect(Collectors.toList());
            field = "AltKategoriId";
        } else if (tip.equals("2")) {
            rows = tables.get("yakitlar");
            field = "YakitTipiId";
            among = a -> true;
        } else if (tip.isEmpty()) {
            rows = tables.get("vitesler");
            field = "VitesTipiId";
            among = a -> true;
        } else {
            throw new IllegalArgumentException("unknown tip " + tip);
        }
        List<String> out = new ArrayList<>();
        for (String[] row : rows) {
            // Copied into a local that is never reassigned so the lambda can capture it, since
            // among may be reassigned above.
            Predicate<Map<String, String>> filter = among;
            long adet = araclar.stream().filter(a -> filter.test(a) && a.get(field).equals(row[0])).count();
            if (adet > 0 || tip.equals("2") || tip.isEmpty())
                out.add("<MarkaModel>" + fields("MarkaModelAdi", row[row.length - 1], "MarkaModelAdet",
                        String.valueOf(adet), "MarkaModelKodu", row[0]) + "</MarkaModel>");
        }
        return String.join("", out);
    }

    String marka(Map<String, String> a) {
        return ad("markalar", a.get("KategoriId"));
    }

    String model(Map<String, String> a) {
        return ad("modeller", a.get("AltKategoriId"));
    }

    /** The name (last column) of the row whose code is kod. */
    String ad(String table, String kod) {
        return tables.get(table).stream().filter(r -> r[0].equals(kod)).map(r -> r[r.length - 1]).findFirst().orElse("");
    }

    static List<String> resimler(Map<String, String> a) {
        // Leading whitespace yields an empty first token, which the filter drops.
        return Arrays.stream(a.get("Resimler").split("\\s+")).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    static <T> String items(String name, List<T> list, java.util.function.Function<T, String> item) {
        return list.stream().map(x -> "<" + name + ">" + item.apply(x) + "</" + name + ">").collect(Collectors.joining());
    }

    /** Name/value pairs as elements; an empty value is an empty element. */
    static String fields(String... pairs) {
        StringBuilder xml = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2)
            xml.append(pairs[i + 1].isEmpty() ? "<" + pairs[i] + "/>"
                    : "<" + pairs[i] + ">" + escape(pairs[i + 1]) + "</" + pairs[i] + ">");
        return xml.toString();
    }

    static String escape(String text) {
        // The ampersand is replaced first so the entities added after it are not escaped again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A PNG of a plain colour for /aracresimleri/CODE/FILE when the data names that picture. */
    byte[] picture(String path) throws IOException {
        // "/aracresimleri/C/F" splits into {"", "aracresimleri", "C", "F"}, hence the length of
        // four; extra segments or a missing file name give null.
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[1].equals("aracresimleri"))
            return null;
        // Known only when an entry with that UrunKod lists exactly that file name.
        boolean known = araclar.stream().anyMatch(a -> a.get("UrunKod").equals(parts[2]) && resimler(a).contains(parts[3]));
        if (!known)
            return null;
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Masking with BF and setting 40 keeps each channel in 0x40 to 0xFF, e.g. a hash of 0
        // gives 0x404040; a given path always gets the same colour.
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encoding into memory gives send the length it must declare before writing.
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
