// Stand-in for the Google Maps SDK (not served; on a phone it needs Google Play services and draws the map).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
