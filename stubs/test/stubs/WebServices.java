// Stand-in for the two web services the app calls, the Places text search and the weather service,
// which can't be reached here: a local HTTP server (the JDK's com.sun.net.httpserver) that computes
// each answer from a data file of stubs/data, and a URL handler that sends the app's https requests
// for those two hosts to it over http. Any other https host is refused: no network.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebServices {

    static final List<String> HOSTS = Arrays.asList("maps.googleapis.com", "api.openweathermap.org");

    /**
     * Starts the server and points the two hosts at it, once for this JVM (the URL handler factory
     * can be set only once, and Robolectric may load this class again).
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty("stubs.port") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/maps/api/place/findplacefromtext/json", handler(true));
        server.createContext("/data/2.5/weather", handler(false));
        server.start();
        final int port = server.getAddress().getPort();
        System.setProperty("stubs.port", String.valueOf(port));
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!HOSTS.contains(u.getHost())) {
                    throw new IOException("No network here: " + u.getHost());
                }
                return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, u.getFile()).openConnection();
            }
        });
    }

    private static HttpHandler handler(final boolean places) {
        return exchange -> {
            byte[] body;
            try {
                Map<String, String> q = query(exchange);
                body = (places ? findPlace(q) : weather(q)).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        };
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            int eq = pair.indexOf('=');
            q.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return q;
    }

    /**
     * The nearest place to the locationbias point ("circle:radius@lat,lng") whose kind or name holds
     * the search text; no candidates when none does.
     */
    static JSONObject findPlace(Map<String, String> q) throws JSONException {
        // Only input and locationbias are read; other parameters the app sends, such as fields or
        // key, change nothing here.
        String input = q.get("input").toLowerCase();
        String[] at = q.get("locationbias").split("@")[1].split(",");
        String[] best = nearest(rows("places.tsv"), input, Double.parseDouble(at[0]), Double.parseDouble(at[1]), 3, Double.MAX_VALUE);
        JSONArray candidates = new JSONArray();
        if (best != null) {
            JSONObject location = new JSONObject()
                    .put("lat", Double.parseDouble(best[3]))
                    .put("lng", Double.parseDouble(best[4]));
            candidates.put(new JSONObject()
                    .put("name", best[1])
                    .put("formatted_address", best[2])
                    .put("geometry", new JSONObject().put("location", location)));
        }
        return new JSONObject().put("candidates", candidates).put("status", best != null ? "OK" : "ZERO_RESULTS");
    }

    /** The reading nearest lat/lon, temperatures in kelvin. */
    static JSONObject weather(Map<String, String> q) throws JSONException {
        // Only lat and lon are read, so a units or appid parameter is ignored and temperatures
        // stay in kelvin, where the real service gives Celsius for units=metric.
        String[] r = nearest(rows("weather.tsv"), null, Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")), 0, Double.MAX_VALUE);
        return new JSONObject()
                .put("weather", new JSONArray().put(new JSONObject().put("main", r[2]).put("description", r[3])))
                .put("main", new JSONObject()
                        .put("temp", Double.parseDouble(r[4]))
                        .put("temp_min", Double.parseDouble(r[5]))
                        .put("temp_max", Double.parseDouble(r[6]))
                        .put("pressure", Integer.parseInt(r[7]))
                        .put("humidity", Integer.parseInt(r[8])))
                .put("wind", new JSONObject().put("speed", Double.parseDouble(r[9])))
                .put("clouds", new JSONObject().put("all", Integer.parseInt(r[10])))
                .put("sys", new JSONObject().put("sunrise", Long.parseLong(r[11])).put("sunset", Long.parseLong(r[12])))
                .put("name", r[13]);
    }

    /**
     * The row nearest (lat, lon) within maxMetres whose position starts at column latColumn; with a
     * text, only rows whose first two columns (kind, name) hold it count.
     */
    static String[] nearest(List<String[]> rows, String text, double lat, double lon, int latColumn, double maxMetres) {
        String[] best = null;
        double bestMetres = maxMetres;
        for (String[] row : rows) {
            if (text != null && !row[0].toLowerCase().contains(text) && !row[1].toLowerCase().contains(text)) {
                continue;
            }
            double metres = metres(lat, lon, Double.parseDouble(row[latColumn]), Double.parseDouble(row[latColumn + 1]));
            if (metres <= bestMetres) {
                best = row;
                bestMetres = metres;
            }
        }
        return best;
    }

    /** Distance on the earth's surface (haversine). */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The tab-separated rows of a data file of stubs/data, without its '#' header. */
    static List<String[]> rows(String name) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                WebServices.class.getResourceAsStream("/" + name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                if (!line.startsWith("#")) {
                    rows.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
