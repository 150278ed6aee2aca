/*
 * Checks Istanbul's prayer times, the qibla bearing and distance, and the magnetic field against
 * fixed expected values on one reference day. It calls the app's classes directly rather than
 * through the emulator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The calculations the jobs rest on, against independent reference values (../shared/PROJECT.md). */
public class ReferenceValuesTest {
    /**
     * Local midnight of the reference day moved back three hours, matching the zone 3 that
     * Istanbul is given below.
     */
    private static final double DAY = TimeUtil.toJulianDay(2026, 12, 10, 0, 0, 0) - 3 / 24.0;

    /** Istanbul's prayer times on the reference day, formatted, with the given calculation settings. */
    private static String istanbul(CalcPrefs prefs) {
        LocationSettings location = new LocationSettings();
        location.setLocation("Istanbul", 41.01f, 28.97f, 1, 3, false, (short) 0, (short) 10, (short) 1010);
        // The instance is discarded; it is built only so that the static computePrayerTimes call
        // reads this location and these preferences.
        new AppState(location, prefs, null, null);
        double[] times = new double[6];
        AppState.computePrayerTimes(DAY, times);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 6; i++) {
            // true selects the 24-hour form used in the expectations. Each time is followed by a
            // space, and trim removes the last one.
            text.append(TimeUtil.formatTime(times[i], true)).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void beforeAnythingIsSavedTheDiyanetMethodWithItsMinutesIsUsed() {
        CalcPrefs prefs = new CalcPrefs();
        prefs.load();
        assertEquals("06:38 08:12 13:04 15:23 17:45 19:11", istanbul(prefs));
    }

    @Test
    public void plainAnglesGiveTheReferenceTimesAndHanafiTheLaterAsr() {
        CalcPrefs prefs = new CalcPrefs();
        // Only the last argument changes between the two calls, and only the fourth time (Asr)
        // moves, from 15:18 to 15:55.
        prefs.setValues((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, -18, -17, (byte) 0);
        assertEquals("06:39 08:18 12:57 15:18 17:36 19:09", istanbul(prefs));
        prefs.setValues((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, -18, -17, (byte) 1);
        assertEquals("06:39 08:18 12:57 15:55 17:36 19:09", istanbul(prefs));
    }

    @Test
    public void ummAlQuraPutsIshaNinetyMinutesAfterMaghrib() {
        CalcPrefs prefs = new CalcPrefs();
        prefs.setValues((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, -18, -17, (byte) 0);
        prefs.setCalcMethod((byte) 5);
        // Each formatted time plus its space takes six characters, so index 24 skips the first
        // four times and leaves the last two: 17:36 and 19:06, 90 minutes apart.
        assertEquals("17:36 19:06", istanbul(prefs).substring(24));
    }

    @Test
    public void theQiblaFromIstanbul() {
        // Bearing and distance toward the given destination; the checks allow 0.1° and 3 km.
        BearingDistance qibla = new GeoLocation(41.01, 28.97).bearingTo(new GeoLocation(21.416666667, 39.816666));
        assertEquals(151.6, qibla.getBearing(), 0.1);
        assertEquals(2405, qibla.getDistance(), 3);
    }

    @Test
    public void theMagneticFieldFollowsTheWorldMagneticModel2025() {
        // Columns: latitude, longitude, expected declination in degrees, then expected north, east
        // and down components in nT, matching field slots 3 to 5.
        double[][] places = {
            {41.02, 28.97, 6.09, 24679, 2631.9, 41271.2},
            {40.71, -74.01, -12.45, 20541.8, -4537.0, 46168.6},
            {-33.87, 151.21, 12.83, 24006.9, 5467.9, -51378.6}};
        for (int i = 0; i < places.length; i++) {
            double[] field = new double[6];
            double declination = AstroCalc.computeMagneticDeclination(new GeoLocation(places[i][0], places[i][1]),
                    TimeUtil.toJulianDay(2026, 12, 10, 0, 0, 0), 0, field);
            assertEquals(places[i][2], declination, 0.05);
            for (int c = 3; c < 6; c++) {
                // Each component may differ by 5 nT; the declination above may differ by 0.05°.
                assertEquals(places[i][c], field[c], 5);
            }
        }
    }
}
