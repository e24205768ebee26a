/*
 * Plain value holder for a picked place. Being Serializable, it can be put into Intent extras. The
 * no-argument constructor and setters let it be filled field by field.
 */
package com.galvatra.mliao.bean;

import java.io.Serializable;

/**
 * A place sent as a location message (serialized to JSON as the message text) or passed between
 * map screens. mapType: 0 AMap, 1 Google Maps.
 */
public class AddressBean implements Serializable {
    private String name;
    private String street;
    /**
     * A primitive double, so an unset coordinate reads 0.0, which is a real point and not a
     * missing value.
     */
    private double latitude;
    private double longitude;
    /**
     * Only 0 and 1 carry a meaning; an unset value stays 0, the AMap value.
     */
    private int mapType;

    /**
     * Leaves the strings null, the coordinates 0.0 and mapType 0 until the setters run.
     */
    public AddressBean() {
    }

    /**
     * The argument order is name, street, latitude, longitude, mapType, so swapping the two
     * doubles still compiles.
     */
    public AddressBean(String name, String street, double latitude, double longitude, int mapType) {
        this.name = name;
        this.street = street;
        this.latitude = latitude;
        this.longitude = longitude;
        this.mapType = mapType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }
}
