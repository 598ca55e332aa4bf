/*
 * Holds one stop: its shop and route ids, name, coordinates, place and district, with plain
 * getters and setters. Being Serializable lets a list of shops travel in an Intent extra, which is
 * how MapsActivity receives its "order" list and reads coordinates and names to build directions
 * requests, markers and camera positions.
 */
package com.belratec.devground;

import java.io.Serializable;

public class Shop implements Serializable {

    String name;
    int shopID;
    /**
     * Decimal degrees passed straight into LatLng and into the directions request's "lat,lng"
     * values.
     */
    double latitude,longitude;
    int routeID;
    String place;
    String district;

    /**
     * Argument order is shopID then routeID before name; swapping the two int ids still compiles.
     */
    public Shop(int shopID, int routeID, String name, double latitude, double longitude, String place, String district) {

        this.name = name;
        this.shopID = shopID;
        this.latitude = latitude;
        this.longitude = longitude;
        this.routeID = routeID;
        this.place = place;
        this.district = district;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setShopID(int shopID) {
        this.shopID = shopID;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRouteID(int routeID) {
        this.routeID = routeID;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setDistrict(String district) {
        this.district = district;
    }


    public String getName() {
        return name;
    }

    public int getShopID() {
        return shopID;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRouteID() {
        return routeID;
    }

    public String getPlace() {
        return place;
    }

    public String getDistrict() {
        return district;
    }
}
