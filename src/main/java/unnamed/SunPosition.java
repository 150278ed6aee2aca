package unnamed;

public final class SunPosition
{
    private RiseSetCalculator2 sunModel;
    private double latitude;
    private double longitude;

    public SunPosition(GeoLocation siteLoc, double offset) {
        longitude = Math.toRadians(siteLoc.getLatitude());
        latitude = Math.toRadians(siteLoc.getLongitude());
        sunModel = new RiseSetCalculator2(0.13333333333333333D, offset, latitude, longitude);
    }

    public final double getAltitude() {
        return this.sunModel.getRise();
    }

    public final double getAzimuth() {
        return this.sunModel.getSet();
    }
}
