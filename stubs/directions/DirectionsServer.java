// Stand-in for Google's Directions service, which can't be reached here. It answers
// /maps/api/directions/json with one route: the origin, the corner at the origin's latitude and the
// destination's longitude, then the destination. Start: DirectionsServer <port>.
package directions;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DirectionsServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/maps/api/directions/json", exchange -> {
            Map<String, LatLng> places = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String parameter : query == null ? new String[0] : query.split("&")) {
                String[] pair = parameter.split("=", 2);
                // Only "lat,lng" values count; Google also geocodes place names, whereas this stub
                // drops such a parameter and ends with INVALID_REQUEST.
                try {
                    String[] latLng = URLDecoder.decode(pair[1], StandardCharsets.UTF_8).split(",");
                    places.put(pair[0], new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
                } catch (RuntimeException notAPlace) {
                }
            }
            LatLng origin = places.get("origin");
            LatLng destination = places.get("destination");
            String body = "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
            // No API key is checked, unlike Google, which answers REQUEST_DENIED without a valid
            // key.
            if (origin != null && destination != null) {
                String points = PolyUtil.encode(Arrays.asList(origin,
                        new LatLng(origin.latitude, destination.longitude), destination));
                body = "{\"status\":\"OK\",\"routes\":[{\"overview_polyline\":{\"points\":\""
                        + points.replace("\\", "\\\\") + "\"}}]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
