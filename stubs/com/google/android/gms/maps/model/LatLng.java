// Stand-in for the Google Maps SDK (not served; on a phone it needs Google Play services and draws the map).
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * This stub stores values as given; the SDK clamps latitude to ±90 and wraps longitude into
     * -180 to 180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
