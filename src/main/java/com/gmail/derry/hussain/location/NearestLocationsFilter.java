package com.gmail.derry.hussain.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * This class applying low pass filter on the locations to get those that are in a given radius,
 * The radius must be in meters or kilometers only
 * <p/>
 * Radius units is the same as the {@link Haversine} class usage result.
 */
public class NearestLocationsFilter {

    // The reference location and the locations to filter
    private Location startLocation;
    private List<Location> mLocations;

    /**
     * Instantiates a new Nearest Locations Filter to get the locations around a given location
     */
    public static NearestLocationsFilter injectDependencies(Location initLocation, List<Location> locations) {
        return new NearestLocationsFilter(initLocation, locations);
    }

    /*
    Private constructor to prevent instantiation without dependency injection
     */
    private NearestLocationsFilter(Location location, List<Location> locations) {
        this.startLocation = location;
        this.mLocations = locations;
    }

    /*
    Low pass filter to get the locations which are within a give radius in meters
     */
    public List<Location> getLocationsWithinDistanceInMeters(double maxDistanceMeters) {
        List<Location> locationsWithinRadius = new ArrayList<>();

        for (Location temp : mLocations) {
            double distance = Haversine.getDistanceInMeters(this.startLocation, temp);
            if (distance <= maxDistanceMeters) locationsWithinRadius.add(temp);
        }

        return locationsWithinRadius;
    }

    /*
    Low pass filter to get the locations which are within a give radius in kilometers
     */
    public List<Location> getLocationWithinDistanceInKilometers(double maxDistanceKiloMeters) {
        return getLocationsWithinDistanceInMeters(maxDistanceKiloMeters * 1000);
    }

}
