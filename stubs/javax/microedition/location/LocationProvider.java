/*
 * Stand-in for the phone's GPS (JSR-179, javax.microedition.location), which MicroEmulator
 * lacks: only the members the app calls. The fix comes from this machine's system properties
 * gps.latitude, gps.longitude (decimal degrees) and gps.altitude (metres); without them there is no fix.
 */
package javax.microedition.location;

public class LocationProvider {
    public static LocationProvider getInstance(Criteria criteria) throws LocationException {
        return new LocationProvider();
    }

    /**
     * Timeout ignored; JSR-179 rejects 0 and below -1.
     */
    public Location getLocation(int timeout) throws LocationException, InterruptedException {
        String latitude = System.getProperty("gps.latitude");
        String longitude = System.getProperty("gps.longitude");
        if (latitude == null || longitude == null) {
            throw new LocationException("No GPS fix: set gps.latitude and gps.longitude");
        }
        return new Location(new Coordinates(Double.parseDouble(latitude), Double.parseDouble(longitude),
                Float.parseFloat(System.getProperty("gps.altitude", "0"))));
    }
}
