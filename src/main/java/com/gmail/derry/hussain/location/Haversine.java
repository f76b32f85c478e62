/*
 * Gives the distance in metres along the surface of a sphere of the Earth's mean radius, ignoring
 * altitude.
 */
package com.gmail.derry.hussain.location;

import android.location.Location;

/**
 * Great-circle distance between two locations by the haversine formula.
 */
public class Haversine {

    // Mean radius of the Earth
    private static final double EARTH_RADIUS_METERS = 6_371_000;

    public static double getDistanceInMeters(Location from, Location to) {
        // The differences are turned into radians because Math.sin and Math.cos take radians.
        double dLatitude = Math.toRadians(to.getLatitude() - from.getLatitude());
        double dLongitude = Math.toRadians(to.getLongitude() - from.getLongitude());

        // a is the haversine of the central angle; 2 * asin(sqrt(a)) turns it back into that
        // angle, which the radius scales to metres.
        double a = Math.pow(Math.sin(dLatitude / 2), 2)
                + Math.cos(Math.toRadians(from.getLatitude())) * Math.cos(Math.toRadians(to.getLatitude()))
                * Math.pow(Math.sin(dLongitude / 2), 2);

        return EARTH_RADIUS_METERS * 2 * Math.asin(Math.sqrt(a));
    }
}
