/*
 * Drives the app through its start screens, much as a user would, and checks what each screen
 * shows. The app is started once for the class, and the tests run in name order, so each test
 * finds the screens and stored settings that the earlier ones left behind. The GPS tests feed a
 * fix through system properties. Reflection reaches members that are not public: the UTC offset,
 * the midnight task and the text loader. The exit test must stay last, because it shuts the app
 * down.
 */
package zenvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Jobs 1, 2, 3, 13 and 14: start, choosing a city, the location by hand or GPS, exit, midnight. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    /**
     * Runs once before every test, so the app's state carries from one test to the next.
     */
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static String field(Form form, int index) {
        // The city form keeps the name, latitude, longitude, time zone and altitude as text fields
        // at indexes 0, 1, 2, 3 and 6.
        return ((TextField) form.get(index)).getString();
    }

    /** Goes down the lists from the continent to the province, and returns the town form. */
    private static Form towns(String continent, String country, String province) throws Exception {
        // Choosing a continent opens the country form. Each forward press then goes one level
        // down, and the form it returns is the next list.
        Form countries = (Form) Phone.select((List) Phone.get("getContinentList"), continent);
        Phone.pick((ChoiceGroup) countries.get(0), country);
        Form provinces = (Form) Phone.press("getForwardCmd", countries);
        Phone.pick((ChoiceGroup) provinces.get(0), province);
        return (Form) Phone.press("getForwardCmd", provinces);
    }

    @Test
    public void a_firstRunOpensTheContinentList() throws Exception {
        List continents = (List) Phone.current();
        assertEquals("Continents", continents.getTitle());
        assertEquals(6, continents.size());
        assertEquals("Asia", continents.getString(0));
        assertEquals("Oceania", continents.getString(5));
    }

    /**
     * The location provider throws when gps.latitude or gps.longitude is unset, so the first press
     * leaves both coordinates at 0.0.
     */
    @Test
    public void b_useGpsTakesTheStandInFixOrLeavesZero() throws Exception {
        Form form = (Form) Phone.get("getCitySelectForm");
        Phone.press("getUseGPS", form);
        assertEquals("0.0", field(form, 1));
        assertEquals("0.0", field(form, 2));
        System.setProperty("gps.latitude", "39.93");
        System.setProperty("gps.longitude", "32.86");
        System.setProperty("gps.altitude", "938");
        // The properties are cleared in finally, so no later test gets a fix even if this press
        // fails.
        try {
            Phone.press("getUseGPS", form);
        } finally {
            System.clearProperty("gps.latitude");
            System.clearProperty("gps.longitude");
            System.clearProperty("gps.altitude");
        }
        assertEquals("GPS Data", field(form, 0));
        assertEquals("39.93", field(form, 1));
        assertEquals("32.86", field(form, 2));
        // The altitude "938" is parsed as a float, so the field reads "938.0".
        assertEquals("938.0", field(form, 6));
    }

    @Test
    public void c1_choosingIstanbulFillsTheFormAndSaveStoresIt() throws Exception {
        Form towns = towns("Asia", "Turkey", "Istanbul");
        ChoiceGroup townGroup = (ChoiceGroup) towns.get(0);
        assertEquals("Istanbul", townGroup.getString(0));
        assertEquals("Uskudar", townGroup.getString(2));
        Phone.pick(townGroup, "Istanbul");
        Form form = (Form) Phone.press("getForwardCmd", towns);
        assertEquals("Istanbul", field(form, 0));
        assertEquals("41.01", field(form, 1));
        assertEquals("28.97", field(form, 2));
        assertEquals("3.0", field(form, 3));
        ((ChoiceGroup) form.get(5)).setSelectedIndex(1, true);

        Displayable next = Phone.press("getSaveCmd", form);
        assertEquals("Calculation", next.getTitle());

        // Runs startMIDlet again by reflection. With a location now stored, the start should lead
        // past the calculation screen to the prayer times canvas.
        Phone.midlet.getClass().getMethod("startMIDlet").invoke(Phone.midlet);
        Canvas screen = (Canvas) Phone.after(next);
        assertEquals("Prayer times", screen.getTitle());
        assertTrue(Phone.paint(screen).get(0).startsWith("Istanbul@"));
    }

    /**
     * Munich has no town file, so the town list holds only the province, and going forward fills
     * the form from the province's own data.
     */
    @Test
    public void c2_aProvinceWithoutTownFileOffersItselfAlone() throws Exception {
        Form towns = towns("Europe", "Germany", "Munich");
        assertEquals(1, ((ChoiceGroup) towns.get(0)).size());
        Form form = (Form) Phone.press("getForwardCmd", towns);
        assertEquals("Munich", field(form, 0));
        assertEquals("48.14", field(form, 1));
        assertEquals("11.58", field(form, 2));
        assertEquals("1.0", field(form, 3));
    }

    @Test
    public void c3_manualTimeZoneAddsDaylightSavingAndSystemTakesThePhones() throws Exception {
        Form form = (Form) Phone.get("getCitySelectForm");
        ChoiceGroup dst = (ChoiceGroup) form.get(4), source = (ChoiceGroup) form.get(5);
        ((TextField) form.get(3)).setString("5");
        // The second source option uses the typed zone, and there the daylight saving box adds one
        // hour: 5 becomes 6.0 when ticked and stays 5.0 when not.
        source.setSelectedIndex(1, true);
        dst.setSelectedIndex(0, true);
        assertEquals(6.0, utcOffsetAfterSave(form), 0.0);
        dst.setSelectedIndex(0, false);
        assertEquals(5.0, utcOffsetAfterSave(form), 0.0);
        // The first source option takes the JVM default zone. With Asia/Kolkata the result is 5.5
        // even though the daylight saving box is ticked.
        source.setSelectedIndex(0, true);
        dst.setSelectedIndex(0, true);
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals(5.5, utcOffsetAfterSave(form), 0.0);
            java.util.TimeZone.setDefault(Phone.summerTime());
            // With a zone that observes summer time, the result must equal that zone's offset
            // right now, in hours: for example 19800000 ms / 3600000.0 = 5.5.
            assertEquals(java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0,
                    utcOffsetAfterSave(form), 0.0);
        } finally {
            // Restores the zone that was in place before, which the next line expects to give 3.0.
            java.util.TimeZone.setDefault(zone);
        }
        assertEquals(3.0, utcOffsetAfterSave(form), 0.0);
    }

    private static double utcOffsetAfterSave(Form form) throws Exception {
        Phone.press("getSaveCmd", form);
        Object screen = Phone.get("getSCanvas");
        // getUtcOffset is a static method that takes the canvas as its argument. It is invoked
        // with a null target after setAccessible.
        java.lang.reflect.Method offset = screen.getClass().getDeclaredMethod("getUtcOffset", screen.getClass());
        offset.setAccessible(true);
        return ((Double) offset.invoke(null, screen)).doubleValue();
    }

    @Test
    public void d_theMidnightTaskBringsTheScreenToTheCurrentDay() throws Exception {
        Canvas screen = (Canvas) Phone.get("getSCanvas");
        String today = Phone.paint(screen).get(0);
        String todaysTimes = Phone.paint(screen).subList(2, 20).toString();
        // The LEFT key moves to another day, so the first line changes before the task runs.
        Phone.key(screen, Canvas.LEFT);
        assertTrue(!today.equals(Phone.paint(screen).get(0)));

        // The midnight task is built by reflection and run at once, so the test does not wait
        // until midnight. It must bring back both the day line and the times.
        Class<?> task = Phone.appClass("unnamed.UpdateTask");
        java.lang.reflect.Constructor<?> make = task.getDeclaredConstructor(screen.getClass());
        make.setAccessible(true);
        ((Runnable) make.newInstance(screen)).run();
        java.util.List<String> painted = Phone.paint(screen);
        assertEquals(today, painted.get(0));
        assertEquals(todaysTimes, painted.subList(2, 20).toString());
    }

    /**
     * In name order this test runs before e_, because '2' sorts before '_'.
     */
    @Test
    public void e2_theTextsTakeWindowsLineEnds() throws Exception {
        // Reads one message first, so the messages are loaded before extra properties are fed in.
        Phone.message("MENU");
        java.lang.reflect.Method load = Phone.appClass("unnamed.Messages").getDeclaredMethod("loadProperties", java.io.InputStream.class);
        load.setAccessible(true);
        // A backslash before CRLF joins the next line and drops that line's leading spaces, so
        // "one \" and "    two" become "one two". The second key checks that the CRLF ends the
        // first entry cleanly.
        load.invoke(null, new java.io.ByteArrayInputStream("CRLF1=one \\\r\n    two\r\nCRLF2=three\r\n".getBytes()));
        assertEquals("one two", Phone.message("CRLF1"));
        assertEquals("three", Phone.message("CRLF2"));
    }

    @Test
    public void e_aboutShowsItsText() throws Exception {
        TextBox about = (TextBox) Phone.menu("ABOUT");
        assertTrue(about.getString().startsWith("Cep Muvakkit"));
    }

    @Test
    public void f_exitWithAutomaticStartExitsThoughTheHostRefusesTheAlarm() throws Exception {
        List menu = (List) Phone.get("getSecenekler");
        Phone.pick(menu, Phone.message("EXITWAUTO"));
        ((CommandListener) Phone.midlet).commandAction(List.SELECT_COMMAND, menu);
        // After the exit, the emulator no longer reports this MIDlet as current and has no context
        // for it, so the app was torn down.
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
        assertNull(MIDletBridge.getMIDletContext(Phone.midlet));
    }
}
