/*
 * Exercises the prayer-times canvas, the kerahat canvas, the holy days list, the options form and
 * the Hijri countdown of the running MIDlet, comparing painted texts with values computed through
 * the emulator's own classes. Times and dates come from the clock, so most expectations are
 * rebuilt for today, while the Hijri tests use fixed days. Tests run in name order because they
 * share one emulator, one canvas and the saved options: b changes the shown day and brings it back
 * to today, and d saves options that change what later paints show.
 */
package zenvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.TimeUtil;

/** Jobs 4, 9 and 12: the prayer times screen, the kerahat screen, the options; the Hijri date. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PrayerScreenTest {
    /**
     * The main prayer canvas, fetched once and reused by every test.
     */
    private static Canvas screen;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.saveLocation("Istanbul", "41.01", "28.97", "3");
        // Saving Istanbul with zone 3 makes the −3/24 shift in day() match the app's local time.
        screen = (Canvas) Phone.get("getSCanvas");
    }

    /** The modified Julian day, in UT, of the local midnight that begins today plus the given days. */
    private static double day(int days) {
        Calendar now = Calendar.getInstance();
        // In zone 3 local midnight is three hours earlier in UT. The tests add 3/24 back when they
        // need the local date for formatting.
        return TimeUtil.toJulianDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH), 0, 0, 0) + days - 3 / 24.0;
    }

    private static double[] prayerTimes(double day) throws Exception {
        double[] times = new double[6];
        // Goes through the emulator's loader so the result uses the settings the running app
        // saved, not a separate copy of AppState.
        Phone.appClass("unnamed.AppState").getMethod("computePrayerTimes", double.class, double[].class)
                .invoke(null, Double.valueOf(day), times);
        return times;
    }

    private static Object countdown(double day, boolean afterMaghrib) throws Exception {
        // Built in the emulator's loader so its texts come from the app's Messages.
        return Phone.appClass("unnamed.Countdown").getConstructor(double.class, boolean.class)
                .newInstance(Double.valueOf(day), Boolean.valueOf(afterMaghrib));
    }

    private static String countdown(double day, boolean afterMaghrib, String line) throws Exception {
        // Calls one of the countdown's string getters by name.
        return (String) Phone.call(countdown(day, afterMaghrib), line);
    }

    /** The texts of the six rows: name, separator and time each. */
    private static String rows(double day, boolean use24h) throws Exception {
        double[] times = prayerTimes(day);
        String[] names = {"IMSAK", "GUNES", "OGLE", "IKINDI", "AKSAM", "YATSI"};
        StringBuffer rows = new StringBuffer();
        for (int i = 0; i < 6; i++) {
            // Builds "name : time " for each row, the same form that painted() produces from texts
            // 2 to 19.
            rows.append(Phone.message(names[i])).append(" : ").append(TimeUtil.formatTime(times[i], use24h)).append(' ');
        }
        return rows.toString();
    }

    private static String painted(java.util.List<String> texts, int from, int to) {
        StringBuffer rows = new StringBuffer();
        for (String s : texts.subList(from, to)) {
            // Drops the underline marker so the rows compare as plain text.
            rows.append(s.startsWith("_") ? s.substring(1) : s).append(' ');
        }
        return rows.toString();
    }

    @Test
    public void a_theScreenShowsTodaysTimesTheNextUnderlinedAndTheTimeLeft() throws Exception {
        java.util.List<String> texts = Phone.paint(screen);
        // Text 0 is the city and today's local date, joined by '@'.
        assertEquals("Istanbul@" + TimeUtil.formatDate(day(0) + 3 / 24.0), texts.get(0));
        // Texts 2 to 19 hold six rows of three texts each.
        assertEquals(rows(day(0), true), painted(texts, 2, 20));

        double[] times = prayerTimes(day(0));
        Calendar now = Calendar.getInstance();
        double hours = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60.0 + now.get(Calendar.SECOND) / 3600.0;
        int next = 0;
        // next becomes the first time still ahead. When all six have passed it reaches 6, and the
        // modulo below points at IMSAK, the first time of the next day.
        while (next < 6 && times[next] <= hours) {
            next++;
        }
        // Row i starts at text 2 + 3i, so with next = 2 (OGLE) the underlined name is text 8.
        assertEquals("_" + Phone.message(new String[] {"IMSAK", "GUNES", "OGLE", "IKINDI", "AKSAM", "YATSI"}[next % 6]),
                texts.get(2 + 3 * (next % 6)));
        assertTrue(texts.get(20), texts.get(20).matches(">> \\d\\d:\\d\\d:\\d\\d left <<"));
        // After AKSAM (times[4]) the Hijri day has begun, so the countdown lines use the
        // afterMaghrib form.
        boolean afterMaghrib = hours > times[4];
        assertEquals(countdown(day(0) + 3 / 24.0, afterMaghrib, "getTopLine"), texts.get(21));
        assertEquals(countdown(day(0) + 3 / 24.0, afterMaghrib, "getBottomLine"), texts.get(22));
    }

    @Test
    public void b_theDayKeysMoveTheScreenBackAndForthAndBackToToday() throws Exception {
        Class<?> scheduler = Phone.appClass("unnamed.AlarmScheduler");
        // Clears the canvas class's static skipCalculation flag, then puts a sentinel into
        // AlarmScheduler.delayMillis that any rescheduling would overwrite.
        screen.getClass().getField("skipCalculation").setBoolean(null, false);
        scheduler.getField("delayMillis").setLong(null, Long.MIN_VALUE);
        Phone.key(screen, Canvas.RIGHT);
        // Moving to another day must leave the sentinel in place.
        assertEquals("no warnings from another day's times", Long.MIN_VALUE, scheduler.getField("delayMillis").getLong(null));
        java.util.List<String> texts = Phone.paint(screen);
        assertEquals("Istanbul@" + TimeUtil.formatDate(day(1) + 3 / 24.0), texts.get(0));
        assertEquals(rows(day(1), true), painted(texts, 2, 20));
        Phone.key(screen, Canvas.LEFT);
        // Two steps left from tomorrow reach yesterday.
        Phone.key(screen, Canvas.LEFT);
        assertEquals(rows(day(-1), true), painted(Phone.paint(screen), 2, 20));
        // FIRE brings the screen back to today.
        Phone.key(screen, Canvas.FIRE);
        texts = Phone.paint(screen);
        assertEquals("Istanbul@" + TimeUtil.formatDate(day(0) + 3 / 24.0), texts.get(0));
        assertEquals(rows(day(0), true), painted(texts, 2, 20));
    }

    @Test
    public void c_theKerahatScreenShowsItsTimesTheHijriDateAndItsHelp() throws Exception {
        Canvas kerahat = (Canvas) Phone.menu("KERAHAT");
        java.util.List<String> texts = Phone.paint(kerahat);
        assertEquals(TimeUtil.formatDate(day(0) + 3 / 24.0), texts.get(0));
        assertEquals(countdown(day(0) + 3 / 24.0, false, "format"), texts.get(1));
        double[] times = new double[5];
        Phone.appClass("unnamed.AppState").getMethod("computeSunTimes", double.class, double[].class)
                .invoke(null, Double.valueOf(day(0)), times);
        String[] labels = {"ISRAK", "DUHA", "ISTIVA", "ASRISANI", "ISFIRAR"};
        // The last two are stored in the opposite order to the labels: ASRISANI reads times[4] and
        // ISFIRAR reads times[3].
        int[] order = {0, 1, 2, 4, 3};
        for (int i = 0; i < 5; i++) {
            // Label i is text 2 + 3i and its time is text 4 + 3i; for i = 4 those are texts 14 and
            // 16.
            assertEquals(Phone.message(labels[i]), texts.get(2 + 3 * i));
            assertEquals(TimeUtil.formatTime(times[order[i]], true), texts.get(4 + 3 * i));
        }
        assertEquals(Phone.message("MAGVAR2"), texts.get(23));
        // Text 25 is a degree value ending in the degree sign.
        assertTrue(texts.get(25).endsWith("\u00ba"));

        Phone.key(kerahat, Canvas.RIGHT);
        assertEquals(TimeUtil.formatDate(day(1) + 3 / 24.0), Phone.paint(kerahat).get(0));
        // The help command is held by the canvas itself, which acts as its own command listener.
        TextBox help = (TextBox) Phone.pressOwn("helpCommand", kerahat);
        assertEquals(Phone.message("KERAHATTXT"), help.getString());
    }

    @Test
    public void ca_theKerahatScreenOpensTheHolyDaysListAndBackReturnsToIt() throws Exception {
        Canvas kerahat = (Canvas) Phone.menu("KERAHAT");
        TextBox holyDays = (TextBox) Phone.pressOwn("holyDaysCommand", kerahat);
        assertTrue(holyDays.getString().startsWith(Phone.message("HOLYDAYSALL")));
        // Back from the holy days list must return the very same kerahat canvas object.
        assertEquals(kerahat, Phone.press("getBackCommand", holyDays));
    }

    @Test
    public void d_savedOptionsChangeWhatTheScreensShow() throws Exception {
        // Row spacing before the options are saved, taken from where the last paint put the first
        // two names.
        int smallRow = Phone.at.get(Phone.message("GUNES"))[1] - Phone.at.get(Phone.message("IMSAK"))[1];
        // The asserts at the end read back items 0, 1 and 5 after a fresh open of this form.
        Form options = (Form) Phone.menu("OPTIONS");
        ((ChoiceGroup) options.get(0)).setSelectedIndex(2, true);
        ((Gauge) options.get(1)).setValue(80);
        ((ChoiceGroup) options.get(3)).setSelectedIndex(0, true);
        ((ChoiceGroup) options.get(4)).setSelectedIndex(0, false);
        ((TextField) options.get(5)).setString("1");
        Phone.press("getSaveCmd", options);

        java.util.List<String> texts = Phone.paint(screen);
        // Rows now appear in 12-hour form; the next line shows that form for 12.5 hours.
        assertEquals(rows(day(0), false), painted(texts, 2, 20));
        assertEquals("12:30 pm", TimeUtil.formatTime(12.5, false));
        // After saving, the rows are spaced further apart than before.
        assertTrue(Phone.at.get(Phone.message("GUNES"))[1] - Phone.at.get(Phone.message("IMSAK"))[1] > smallRow);
        // fullScreenMode is private in Displayable, so it is read by reflection.
        java.lang.reflect.Field fullScreen = Displayable.class.getDeclaredField("fullScreenMode");
        fullScreen.setAccessible(true);
        assertTrue(fullScreen.getBoolean(screen));
        double[] times = prayerTimes(day(0));
        Calendar now = Calendar.getInstance();
        boolean afterMaghrib = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60.0 > times[4];
        // The top line now matches a countdown one day later than the actual day.
        assertEquals(countdown(day(0) + 3 / 24.0 + 1, afterMaghrib, "getTopLine"), texts.get(21));

        options = (Form) Phone.menu("OPTIONS");
        // Reopening the options shows the saved values, not the defaults.
        assertEquals(2, ((ChoiceGroup) options.get(0)).getSelectedIndex());
        assertEquals(80, ((Gauge) options.get(1)).getValue());
        assertEquals("1", ((TextField) options.get(5)).getString());
    }

    @Test
    public void e_theHijriDateFollowsTheArithmeticalCalendar() throws Exception {
        int[][] dates = {{2026, 12, 10}, {2027, 1, 6}, {2027, 2, 8}, {2027, 3, 10}, {2027, 5, 17}, {2027, 6, 6}};
        String[] hijri = {"29 Cemaziyelahir 1448", "27 Recep 1448", "1 Ramazan 1448", "1 \u015eevval 1448",
            "10 Zilhicce 1448", "1 Muharrem 1449"};
        for (int i = 0; i < dates.length; i++) {
            // No −3/24 shift here, because the Countdown constructor floors the day to a whole day
            // number.
            double day = TimeUtil.toJulianDay(dates[i][0], dates[i][1], dates[i][2], 0, 0, 0);
            assertEquals(hijri[i], countdown(day, false, "format"));
        }
    }

    @Test
    public void f_theCountdownNamesTheNextHolyDayAndTodaysOne() throws Exception {
        double day = TimeUtil.toJulianDay(2026, 12, 10, 0, 0, 0);
        // Before Maghrib the next holy day is 27 days away.
        assertEquals("Mira\u00e7 Kandili: 27 days left", countdown(day, false, "getBottomLine"));
        // The badge is the empty string on a day that is not a holy day.
        assertEquals("", countdown(day, false, "getBadgeText"));
        // After Maghrib the Hijri day advances and rolls into the next month: month 6 starts at
        // offset (59·5+1)/2 = 148 and month 7 at (59·6+1)/2 = 177, so the sixth month has 29 days.
        assertEquals("1 Recep 1448", countdown(day, true, "getTopLine"));
        // One day later in the Hijri calendar leaves 26 days to go.
        assertEquals("Mira\u00e7 Kandili: 26 days left", countdown(day, true, "getBottomLine"));

        double miraj = TimeUtil.toJulianDay(2027, 1, 6, 0, 0, 0);
        // On a holy day the badge names it, and the bottom line moves on to the next one.
        assertEquals("Mira\u00e7 Kandili", countdown(miraj, false, "getBadgeText"));
        assertEquals("Berat Kandili: 18 days left", countdown(miraj, false, "getBottomLine"));
        double sacrifice = TimeUtil.toJulianDay(2027, 5, 17, 0, 0, 0);
        // From the last entry of the holy days list, the search wraps to the first entry of the
        // next Hijri year.
        assertEquals("Hijri New Year: 20 days left", countdown(sacrifice, false, "getBottomLine"));
    }
}
