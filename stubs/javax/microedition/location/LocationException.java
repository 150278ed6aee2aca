/*
 * Stand-in for the phone's GPS (JSR-179, javax.microedition.location), which MicroEmulator
 * lacks: only the members the app calls. The fix comes from this machine's system properties
 * gps.latitude, gps.longitude (decimal degrees) and gps.altitude (metres); without them there is no fix.
 */
package javax.microedition.location;

public class LocationException extends Exception {
    public LocationException(String message) {
        super(message);
    }
}
