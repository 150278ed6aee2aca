package unnamed;

public final class AltitudeResidual extends ScalarFunction {
    /**
     * Returns 8 degrees (in radians) minus the angular distance computed
     * from MoonPosition at x - delta and at x.
     */
    public final double evaluate(double x) {
        double delta = 1.5818693436763253e-07;
        double expandDegrees = 8.0;

        double llAngle = MoonPosition.moonLongitude(x - delta);

        double[] equatorial = MoonPosition.moonEquatorial(x);

        double ll = equatorial[0];
        double lat = equatorial[1];

        double dll = ll-llAngle;
        dll = Math.sqrt(dll*dll + lat*lat);
        dll = (expandDegrees)*Math.PI/180 - dll;


        return dll;
    }
}
