package com.galvatra.mliao.map;

/**
 * A location provider (AMap in map/gaode, Google in map/google) as the map screens use it.
 */
public interface LocationFunction {

    void startLocation();

    void stopLocation();

    /**
     * Latitude of the last fix; 0 before the first one.
     */
    double getLocationLatitude();

    /**
     * Longitude of the last fix; 0 before the first one.
     */
    double getLocationLongitude();
}
