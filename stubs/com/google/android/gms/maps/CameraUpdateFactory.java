// Stand-in for the Google Maps SDK (not served; on a phone it needs Google Play services and draws the map).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {
    /**
     * This stub needs no initialization, unlike the SDK, which throws if the maps library has not
     * been initialized first.
     */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
