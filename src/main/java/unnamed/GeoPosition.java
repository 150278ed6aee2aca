/*
 * Takes one location fix in the constructor through the JSR-179 location API and keeps its
 * latitude, longitude and altitude for the three getters.
 */
package unnamed;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationProvider;

public final class GeoPosition {

    /* ENLEM, BOYLAM VE RAKIM */
    private double latitude, longitude, altitude;

// =================================================================================================

    public GeoPosition() {
        Location location;

        try {
            final Criteria criteria = new Criteria();

            // Asks for a provider that can meet a 500 metre horizontal accuracy.
            criteria.setHorizontalAccuracy(500);
            final LocationProvider locationProvider = LocationProvider.getInstance(criteria);
            // Blocks the calling thread for up to 60 seconds while waiting for a fix.
            location = locationProvider.getLocation(60);

            final Coordinates coordinates = location.getQualifiedCoordinates();

            // When there are no qualified coordinates, or when either exception is caught, all
            // three fields keep their default 0.0. The getters therefore cannot tell a failed fix
            // from a point at 0,0.
            if (coordinates != null) {
                latitude = coordinates.getLatitude();
                longitude = coordinates.getLongitude();
                altitude = coordinates.getAltitude();
            }
        } catch (final LocationException locationException) {
            locationException.printStackTrace();
        } catch (final InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
    }

// =================================================================================================

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final double getAltitude() {
        return altitude;
    }
}
