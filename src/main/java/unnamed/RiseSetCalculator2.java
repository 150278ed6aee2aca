/*
 * Finds the hours at which a body's altitude crosses a target altitude during one day. It samples
 * sinAltitude each hour and fits a parabola through every three consecutive samples. The
 * constructor does all the work, and the getters only read the stored interval. sinAltitude needs
 * baseDay, longitude and the latitude sines set before its first call.
 */
package unnamed;

public final class RiseSetCalculator2 {

    /* GUNDOGUMU GUNBATIMI ARALIGI */
    private Interval times;

    /* ENLEM COS/SIN */
    private double cosLatitude, sinLatitude;

    /* BOYLAM */
    private double longitude;

    /* BASLANGIC MODIFIYE JULYEN TARIHI */
    private double baseDay;

// =================================================================================================

    public RiseSetCalculator2(final double altitude,
            final double day,
            final double longitude,
            final double latitude) {


        baseDay = day;
        this.longitude = longitude;

        // Compares sines rather than angles. The target altitude is given in degrees, while
        // latitude is passed straight to Math.cos and so is in radians.
        final double sinAlt = Math.sin(Math.toRadians(altitude));

        times = new Interval();
        cosLatitude = Math.cos(latitude);
        sinLatitude = Math.sin(latitude);

        // Each pass covers hours hour-1, hour and hour+1. Starting at 1 and stepping by 2 gives
        // twelve passes (1, 3, ..., 23) that span hours 0 to 24, and ym carries the last sample
        // forward so no hour is evaluated twice.
        double hour = 1.0;
        double ym = sinAltitude(hour - 1.0) - sinAlt;
        double y0, yp;
        times.startValid = false;
        times.endValid = false;

        do {
            y0 = sinAltitude(hour) - sinAlt;
            yp = sinAltitude(hour + 1.0) - sinAlt;
            final double[] extrema;
            final double xe;
            final double root1, root2;
            final int numRoots;

            // Index 1 holds the extremum offset, 2 and 3 the roots, and 4 the root count. Roots
            // are offsets from the middle sample, so hour + root gives hours after baseDay.
            extrema = RootFinder.solveQuadratic(ym, y0, yp);
            xe = extrema[1];
            root1 = extrema[2];
            root2 = extrema[3];
            numRoots = (int) extrema[4];
            if (numRoots == 1) {
                // With a single crossing, starting below the target (ym < 0) means the body rises
                // through it; otherwise it sets.
                if (ym < 0.0) {
                    times.start = hour + root1;
                    times.startValid = true;
                } else {
                    times.end = hour + root1;
                    times.endValid = true;
                }
            }

            if (numRoots == 2) {
                // With two crossings in one window, the sign of the extremum offset xe decides
                // which root is the rise and which is the set, and both ends are marked valid.
                if (xe < 0.0) {
                    times.start = hour + root2;
                    times.end = hour + root1;
                } else {
                    times.start = hour + root1;
                    times.end = hour + root2;
                }
                times.startValid = true;
                times.endValid = true;
            }

            ym = yp;
            hour += 2.0;
        } while (hour != 25.0 && (!times.startValid || !times.endValid));
    }

// =================================================================================================

    private double sinAltitude(final double hour) {
        final double day, T, ra1, dec1, ha1, cosHa;
        final Observer observer;

        // day is the Modified Julian Date plus the fraction of the day. T counts Julian centuries
        // of 36525 days from MJD 51544.5.
        day = this.baseDay + hour / 24.0;
        T = (day - 51544.5) / 36525.0;

        observer = SunEphemeris.computeMoonPosition(T);

        ra1 = observer.longitude;
        dec1 = observer.latitude;
        
        // The hour angle is Greenwich sidereal time plus observer longitude minus the right
        // ascension, which is read from the returned Observer's longitude field.
        ha1 = TimeUtil.greenwichSiderealTime(day) + longitude - ra1;

        cosHa = Math.cos(ha1);

        // Sine of altitude from latitude, declination and hour angle.
        return sinLatitude * Math.sin(dec1) + cosLatitude * Math.cos(dec1) * cosHa;
    }

// =================================================================================================

    public final double getRise() {
        // Hours after baseDay of the rising crossing; the value is meaningful only when startValid
        // was set.
        return times.start;
    }

    public final double getSet() {
        return times.end;
    }
}
