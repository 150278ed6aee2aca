/*
 * Converts a site's coordinates with Math.toRadians and passes them, with the day offset and a
 * fixed first argument of 0.1333, to RiseSetCalculator2, then exposes its rise and set values.
 */
package unnamed;

public final class SunPosition
{
    private RiseSetCalculator2 moonModel;
    private double latitude;
    private double longitude;

    public SunPosition(GeoLocation siteLoc, double offset) {
        latitude = Math.toRadians(siteLoc.getLatitude());
        longitude = Math.toRadians(siteLoc.getLongitude());
        moonModel = new RiseSetCalculator2(0.13333333333333333D, offset, longitude, latitude);
    }

    public final double getMoonrise() {
        return this.moonModel.getRise();
    }

    public final double getMoonset() {
        return this.moonModel.getSet();
    }
}
