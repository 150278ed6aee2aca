package unnamed;

public final class AltitudeResidual extends ScalarFunction {
    /**
     * Returns 8 degrees (in radians) minus the angular distance computed
     * from MoonPosition at x - delta and at x.
     */
    public final double evaluate(double x) {
        double delta = 1.5818693436763253e-07;
        double expandDegrees = 8.0;

        double llAngle = MoonPosition.sunLongitude(x - delta);

        double[] ecliptic = MoonPosition.moonEcliptic(x);

        double ll = ecliptic[0];
        double lat = ecliptic[1];

        double dll = ll-llAngle;
        dll = Math.sqrt(dll*dll + lat*lat);
        // Positive while the angular separation is under 8 degrees, so a zero of this function
        // marks where the separation equals 8 degrees.
        dll = (expandDegrees)*Math.PI/180 - dll;


        return dll;
    }
}
