/*
 * Mutable latitude and longitude in degrees; 0,0 means no location.
 */
package com.cm.show.locate;

public class UserLocation {
    public double latitude;
    public double longitude;
}
