/*
 * Robolectric tests start MapsActivity with a three-shop order against a local DirectionsServer
 * and read back what it drew on the stub GoogleMap. Each test uses the directions.url system
 * property to point the activity at either the route path or /missing, which counts requests and
 * answers 404 with no body. AsyncTasks run inline and the main looper is idled, so routes and
 * location fixes are handled before each assertion. The location tests grant or withhold fine
 * location permission, feed GPS fixes through the LocationManager shadow and move the clock
 * forward in 15-second steps, including across destroy().
 */
package com.belratec.devground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sun.net.httpserver.HttpServer;

import directions.DirectionsServer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    /**
     * Legs run 0→1, 1→2 and 2→0, so the route returns to the first shop.
     */
    private final ArrayList<Shop> order = new ArrayList<>(Arrays.asList(
            new Shop(1, 7, "Baker", 6.90, 79.85, "Fort", "Colombo"),
            new Shop(2, 7, "Grocer", 6.93, 79.86, "Kotahena", "Colombo"),
            new Shop(3, 7, "Florist", 6.91, 79.90, "Rajagiriya", "Colombo")));
    /**
     * Atomic because the server's handler thread increments it while the test thread reads it.
     */
    private final AtomicInteger missingRequests = new AtomicInteger();
    private HttpServer server;
    private ActivityController<MapsActivity> controller;

    @Before
    public void startDirections() throws IOException {
        // Port 0 takes any free port; open() reads the actual port back from the server address.
        server = DirectionsServer.start(0);
        server.createContext("/missing", exchange -> {
            missingRequests.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        // AsyncTask work runs on the calling thread, so setup() returns with every directions
        // request already answered.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopDirections() {
        server.stop(0);
        System.clearProperty("directions.url");
    }

    private GoogleMap open(String path) {
        System.setProperty("directions.url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("order", order);
        controller = Robolectric.buildActivity(MapsActivity.class, intent).setup();
        MapsActivity maps = controller.get();
        // Reads the stub's public map field directly instead of going through getMapAsync.
        return ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).map;
    }

    private static void assertAt(double latitude, double longitude, LatLng point) {
        assertEquals(latitude, point.latitude, 1e-5);
        assertEquals(longitude, point.longitude, 1e-5);
    }

    private static void assertAt(Shop shop, LatLng point) {
        assertAt(shop.getLatitude(), shop.getLongitude(), point);
    }

    @Test
    public void drawsEachLegAndMarksTheNextShop() {
        GoogleMap map = open("/maps/api/directions/json");

        assertEquals(3, map.polylines.size());
        for (int i = 0; i < 3; i++) {
            Shop now = order.get(i);
            // Wraps round: for i = 2, next is the Baker at index 0.
            Shop next = order.get((i + 1) % 3);
            List<LatLng> points = map.polylines.get(i).points;
            // Only the two ends are checked; the server's corner point between them is not.
            assertAt(now, points.get(0));
            assertAt(next, points.get(points.size() - 1));
            MarkerOptions marker = map.markers.get(i);
            assertAt(next, marker.position);
            assertEquals(next.getName(), marker.title);
            assertEquals("Previous stop was " + now.getName(), marker.snippet);
        }
        // The camera finishes on the third shop, the Florist, at zoom 12.
        assertAt(order.get(2), map.cameraTarget);
        assertEquals(12, map.cameraZoom, 0);
    }

    @Test
    public void legWithoutRouteDrawsNothingAndTheNextStillRuns() {
        GoogleMap map = open("/missing");

        // One request per leg: a 404 on one leg does not stop the next leg from being requested.
        assertEquals(3, missingRequests.get());
        assertTrue(map.polylines.isEmpty() && map.markers.isEmpty());
        // With no route drawn, the camera stays on the first shop at zoom 13.
        assertAt(order.get(0), map.cameraTarget);
        assertEquals(13, map.cameraZoom, 0);
    }

    private void simulateFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        // Idling runs the location callbacks that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followsTheDeviceEveryTickWithAPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GoogleMap map = open("/missing");

        assertTrue(map.myLocationEnabled);
        simulateFix(7.29, 80.63);
        // A fix moves the camera to the device position at zoom 15.
        assertAt(7.29, 80.63, map.cameraTarget);
        assertEquals(15, map.cameraZoom, 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        simulateFix(7.30, 80.64);
        assertAt(7.30, 80.64, map.cameraTarget);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // After destroy() the camera no longer follows: the third fix leaves it at 7.30, 80.64.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        simulateFix(7.31, 80.65);
        assertAt(7.30, 80.64, map.cameraTarget);
    }

    @Test
    public void skipsTheTickWithoutAPermission() {
        GoogleMap map = open("/missing");

        assertFalse(map.myLocationEnabled);
        // Without the permission the fix is ignored and the camera stays on the first shop.
        simulateFix(7.29, 80.63);
        assertAt(order.get(0), map.cameraTarget);
        assertEquals(13, map.cameraZoom, 0);
    }
}
