/*
 * Shows on a Google map the route through an ordered list of Shop stops taken from the starting
 * intent, and keeps the camera following the device's GPS position. onCreate reads the list, asks
 * for location permissions, starts a repeating timer that requests single GPS fixes, and launches
 * the first DrawRouteLeg. Each DrawRouteLeg fetches one leg from the Directions web service in the
 * background, then draws its polyline and marker and starts the task for the next leg, so legs are
 * fetched one after another rather than in parallel. onMapReady supplies the GoogleMap that the
 * location listener and the leg tasks draw on.
 */
package com.belratec.devground;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Stops in visiting order, read from the "order" extra; index 0 is where the route starts and
     * where the last leg returns.
     */
    ArrayList<Shop> order;
    LocationListener locationListener;
    LocationManager locationManager;
    /**
     * Index of the stop the first route leg starts from.
     */
    int firstLeg = 0;
    /**
     * Encoded polyline of the most recently drawn leg, overwritten by each leg.
     */
    String encpoly;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Assumes the extra is present and holds a non-empty list, since onMapReady and
        // DrawRouteLeg both read element 0.
        order = (ArrayList<Shop>) getIntent().getExtras().getSerializable("order");
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // requestPermissions only opens the dialog and onCreate continues at once, so the checks
        // below and in onTick see the grants as they stood before the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            requestPermissions(new String[]{Manifest.permission.RECEIVE_BOOT_COMPLETED,Manifest.permission.FOREGROUND_SERVICE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        // Ask again only when none of the location/foreground permissions has been granted
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&  ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,Manifest.permission.FOREGROUND_SERVICE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            requestPermissions(new String[]{Manifest.permission.FOREGROUND_SERVICE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }


        locationListener = new MyLocationListener();

        // A 31-second countdown with a 15-second interval, so onTick fires about every 15 seconds;
        // onFinish restarts it, making the cycle repeat until onDestroy cancels it.
        timer = new CountDownTimer(31000, 15000) {

            public void onTick(long millisUntilFinished) {
                // Without fine or coarse permission the tick is skipped; the next tick checks
                // again, so tracking begins once a grant arrives.
                if (checkSelfPermission( Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED && checkSelfPermission (Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // A null Looper delivers the callback on the calling thread's looper, here the
                // main thread that runs onTick.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, null);

            }

            public void onFinish() {
                start();
            }

        }.start();



        // Only leg 0 is started here, because each finished leg starts the next one.
        new DrawRouteLeg(this, firstLeg).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping both keeps ticks from requesting fixes and the listener from moving the camera
        // after the activity is gone.
        timer.cancel();
        locationManager.removeUpdates(locationListener);
    }

    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude()),15),100,null);
        }
        @Override
        public void onProviderDisabled(String provider) { }
        @Override
        public void onProviderEnabled(String provider) { }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Places the camera on the first stop at zoom 13 before any leg or fix arrives.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(order.get(0).getLatitude(), order.get(0).getLongitude()),13));

        // setMyLocationEnabled needs a location permission, so with neither grant the my-location
        // layer stays off.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
    }

    /**
     * Draws one leg per task; with three stops, counters 0, 1 and 2 draw 0→1, 1→2 and 2→0, closing
     * the loop.
     */
    class DrawRouteLeg extends AsyncTask<String, String, String> {

        String output = "error";

        int counter;

        Context c;

        Shop now,next;

        DrawRouteLeg(Context c, int count) {
            this.c = c;
            counter = count;
            // The last index wraps to stop 0; for a single-stop list counter 0 takes the else
            // branch and now and next are both order[0].
            if (counter < order.size() - 1){
                now = order.get(counter);
                next = order.get(counter+1);
            }else{
                now = order.get(counter);
                next = order.get(0);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                HttpClient client = new DefaultHttpClient();
                // Origin and destination are sent as "lat,lng" of now and next; the base URL can
                // be overridden through the "directions.url" system property.
                HttpPost httppost = new HttpPost(System.getProperty("directions.url", "https://maps.googleapis.com/maps/api/directions/json")+"?Alternatives:true&origin="+now.getLatitude()+","+now.getLongitude()+"&destination="+next.getLatitude()+","+next.getLongitude()+"&key=YOUR_API_KEY");
                ResponseHandler<String> res = new BasicResponseHandler();
                output = client.execute(httppost, res);
            } catch (NullPointerException n) {

            } catch (Exception e) {
                // Returns the exception text instead of JSON, so the JSONObject parse in
                // onPostExecute throws and nothing is drawn for this leg.
                return e.toString();
            }
            return output;

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONArray jarray = jobj.getJSONArray("routes");
                // Only the first route is used; its overview_polyline "points" string is decoded
                // by PolyUtil into the LatLng list drawn below.
                JSONObject route = jarray.getJSONObject(0);
                JSONObject overviewPolyline = route.getJSONObject("overview_polyline");

                encpoly = overviewPolyline.get("points").toString();
                Log.e("555", encpoly);
                List<LatLng> list = PolyUtil.decode(encpoly);
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(now.getLatitude(), now.getLongitude()),12),100,null);
                mMap.addPolyline(new PolylineOptions().addAll(list));
                mMap.addMarker(new MarkerOptions().position(new LatLng(next.getLatitude(), next.getLongitude())).title(next.getName()).snippet("Previous stop was " + now.getName()));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sits outside the try so a failed leg still starts the next; the chain stops once the
            // closing leg at index size-1 is done.
            if (counter < order.size() - 1) {
                new DrawRouteLeg(getApplicationContext(), counter+1).execute();
            }
        }

    }
}
