/*
 * Holds a bearing and a distance, and getDistance divides the stored distance by 1000.
 */
package unnamed;

public final class BearingDistance {
    private double bearing;
    private long distance;

    public BearingDistance(double bearing, long distance) {
        this.bearing = bearing;
        this.distance = distance;
    }

    public final double getBearing() {
        return this.bearing;
    }

    /**
     * Integer division truncates: 2500 gives 2.
     */
    public final long getDistance() {
        return this.distance / 1000L;
    }
}
