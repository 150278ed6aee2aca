/*
 * Stand-in for the phone's GPS (JSR-179, javax.microedition.location), which MicroEmulator
 * lacks: only the members the app calls. The fix comes from this machine's system properties
 * gps.latitude, gps.longitude (decimal degrees) and gps.altitude (metres); without them there is no fix.
 */
package javax.microedition.location;

public class Coordinates {
    private final double latitude, longitude;
    private final float altitude;

    /**
     * Unchecked here; JSR-179 rejects out-of-range degrees.
     */
    public Coordinates(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAltitude() {
        return altitude;
    }
}
