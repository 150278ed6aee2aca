/*
 * Checks the qibla compass and the sun and moon screens of the running MIDlet against values
 * computed directly with the same classes. Declination is computed for today, so those
 * expectations follow the clock. The tests run in name order because they share one emulator and
 * its saved options: b changes the compass-top option three times, and d swaps the JVM default
 * time zone and then restores it.
 */
package zenvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.AppState;
import unnamed.AstroCalc;
import unnamed.DailyAstroData;
import unnamed.GeoLocation;
import unnamed.LocationSettings;
import unnamed.SkyPoint;
import unnamed.TimeUtil;

/** Jobs 7 and 8: the qibla on the sky compass, and the sun and moon information. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CompassTest {
    /**
     * Same coordinates as the location saved in start.
     */
    private static final GeoLocation ISTANBUL = new GeoLocation(41.01f, 28.97f);

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.saveLocation("Istanbul", "41.01", "28.97", "3");
        LocationSettings location = new LocationSettings();
        location.setLocation("Istanbul", 41.01f, 28.97f, 1, 3, false, (short) 0, (short) 10, (short) 1010);
        // Sets up this class loader's AppState with Istanbul in zone 3 for the DailyAstroData
        // objects built below; the preference arguments are null.
        new AppState(location, null, null, null);
    }

    private static double declination() {
        Calendar now = Calendar.getInstance();
        // Today's local midnight expressed in UT for zone 3.
        double day = TimeUtil.toJulianDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH), 0, 0, 0) - 3 / 24.0;
        return AstroCalc.computeMagneticDeclination(ISTANBUL, day, 0, new double[6]);
    }

    @Test
    public void a_theSunAndMoonScreensShowQiblaAndDeclination() throws Exception {
        Canvas compass = (Canvas) Phone.menu("QIBLADIRECTION");
        // The moon-info command on the compass opens the sun and moon canvas.
        Canvas sunMoon = (Canvas) Phone.press("getMoonInfoCommand", compass);
        java.util.List<String> texts = Phone.paint(sunMoon);
        double bearing = ISTANBUL.bearingTo(new GeoLocation(21.416666667, 39.816666)).getBearing();
        // Pins the formatted bearing itself, so the comparisons below cannot pass on a wrong
        // bearing.
        assertEquals("151.6\u00ba", TimeUtil.formatTwoDecimals(bearing) + "\u00ba");
        assertEquals(TimeUtil.formatTwoDecimals(bearing) + "\u00ba", texts.get(2));
        // Bearing minus declination is the qibla measured from magnetic north.
        assertEquals(TimeUtil.formatTwoDecimals(bearing - declination()) + "\u00ba", texts.get(5));
        assertEquals("2405km", texts.get(8));
        assertEquals(TimeUtil.formatTwoDecimals(declination()) + "\u00ba", texts.get(11));

        String more = ((TextBox) Phone.press("getMoreCommand", sunMoon)).getString();
        // The more-info text must contain the declination line and the magnetic-north qibla line,
        // each ended by a newline, and must also have a line for the Bz label.
        assertTrue(more, more.indexOf(Phone.message("MAGVAR") + " : " + TimeUtil.formatTwoDecimals(declination()) + "\u00ba\n") >= 0);
        assertTrue(more, more.indexOf(Phone.message("QIBLAMAGNORTH2") + " : "
                + TimeUtil.formatTwoDecimals(bearing - declination()) + "\u00ba\n") >= 0);
        assertTrue(more, more.indexOf(Phone.message("Bz") + " : ") >= 0);
    }

    /** Where the compass puts its north mark, for the screen-top option saved. */
    private static int[] north(int option) throws Exception {
        // Saves the choice for item 2 of the options form and repaints the compass; afterwards
        // Phone.at holds where NORTH was drawn.
        Form options = (Form) Phone.menu("OPTIONS");
        ((ChoiceGroup) options.get(2)).setSelectedIndex(option, true);
        Phone.press("getSaveCmd", options);
        Canvas compass = (Canvas) Phone.menu("QIBLADIRECTION");
        java.util.List<String> texts = Phone.paint(compass);
        // Confirms that the compass canvas was painted for the saved city.
        assertEquals(Phone.message("CITY") + " Istanbul", texts.get(0));
        return Phone.at.get(Phone.message("NORTH"));
    }

    /** The north mark's place on a compass turned so that the given azimuth is at the top. */
    private static void assertNorthAt(int[] mark, double top) throws Exception {
        Canvas compass = (Canvas) Phone.get("getCompassCanvas");
        // Centre (w, h), and a radius of 80/90 of the smaller half dimension.
        int w = compass.getWidth() / 2, h = compass.getHeight() / 2, r = Math.min(w, h) * 80 / 90;
        // The integer part of top, negated: turning the dial so that top points up moves north the
        // opposite way.
        double turn = Math.toRadians(-(int) top);
        // Expected north mark: top 0 puts it at (w, h − r) and top 90 at (w − r, h). x must match
        // within 2 pixels and y within 20.
        assertEquals(w + (int) (Math.sin(turn) * r), mark[0], 2);
        assertTrue(Math.abs(h - (int) (Math.cos(turn) * r) - mark[1]) < 20);
    }

    @Test
    public void b_theTopOfTheCompassFollowsTheOption() throws Exception {
        assertNorthAt(north(0), 0);
        assertNorthAt(north(2), ISTANBUL.bearingTo(new GeoLocation(21.416666667, 39.816666)).getBearing());
        DailyAstroData sky = new DailyAstroData(ISTANBUL);
        // Under option 1 the top follows the sun while it is above −10°, otherwise the moon while
        // it is above −5°, otherwise north.
        double top = sky.getSunHorizon().getAltitude() > -10 ? sky.getSunHorizon().getAzimuth()
                : sky.getMoonHorizon().getAltitude() > -5 ? sky.getMoonHorizon().getAzimuth() : 0;
        assertNorthAt(north(1), top);
    }

    @Test
    public void c_aCompassPaintedBeforeItIsConfiguredDrawsTheBareSky() throws Exception {
        // Built by reflection in the emulator's loader without any configuration; painting must
        // still succeed and must put NORTH second.
        Canvas unconfigured = (Canvas) Phone.appClass("unnamed.SkyView").newInstance();
        assertEquals(Phone.message("NORTH"), Phone.paint(unconfigured).get(1));
    }

    @Test
    public void d_theSunStandsWhereThePhonesSummerTimeSays() throws Exception {
        // The first sun position uses the default zone as the phone's own time, so switching that
        // default to a zone that is in daylight saving time exercises this path.
        java.util.TimeZone zone = java.util.TimeZone.getDefault(), summer = Phone.summerTime();
        java.util.TimeZone.setDefault(summer);
        try {
            LocationSettings location = new LocationSettings();
            location.setLocation("Istanbul", 41.01f, 28.97f, 0, 0, false, (short) 0, (short) 10, (short) 1010);
            new AppState(location, null, null, null);
            SkyPoint phone = new DailyAstroData(ISTANBUL).getSunHorizon();
            // Manual zone set to the summer zone's current offset in hours with daylight saving
            // included, for example 11 for Sydney in its summer or 2 for Berlin in its summer.
            location.setLocation("Istanbul", 41.01f, 28.97f, 1, summer.getOffset(System.currentTimeMillis()) / 3600000f,
                    false, (short) 0, (short) 10, (short) 1010);
            SkyPoint manual = new DailyAstroData(ISTANBUL).getSunHorizon();
            // The two sun positions must agree within 0.5° in both altitude and azimuth.
            assertEquals(manual.getAltitude(), phone.getAltitude(), 0.5);
            assertEquals(manual.getAzimuth(), phone.getAzimuth(), 0.5);
        } finally {
            // Restores the default zone so later tests are unaffected.
            java.util.TimeZone.setDefault(zone);
        }
    }
}
