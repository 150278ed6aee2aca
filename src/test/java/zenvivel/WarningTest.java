/*
 * Checks the warning settings form and the alerts raised at prayer time. A location is saved
 * first, and the tests run in name order. Test a changes the stored warnings, and the scheduling
 * tests rely on those changes. The scheduler is built by reflection on six times given as hours
 * from now. The tests then poll the current screen for the alert, and poll the scheduler's public
 * static fields for the next schedule.
 */
package zenvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 10 and 11: the warning settings, and the warning at prayer time. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WarningTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.saveLocation("Istanbul", "41.01", "28.97", "3");
    }

    /**
     * The form holds six pairs, each a choice group at an even index followed by a text field.
     * Each pair prints as "selected index/text", for example "7/45".
     */
    private static String warnings(Form form) {
        StringBuffer values = new StringBuffer();
        for (int i = 0; i < form.size(); i += 2) {
            values.append(((ChoiceGroup) form.get(i)).getSelectedIndex()).append('/')
                    .append(((TextField) form.get(i + 1)).getString()).append(' ');
        }
        return values.toString().trim();
    }

    @Test
    public void a_theFormShowsTheStoredWarningsAndSaveKeepsThem() throws Exception {
        Form form = (Form) Phone.menu("WARNINGTYPE");
        assertEquals("0/0 7/45 5/0 6/0 3/0 4/0", warnings(form));
        ((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
        ((TextField) form.get(1)).setString("5");
        ((ChoiceGroup) form.get(10)).setSelectedIndex(1, true);
        Phone.press("getSaveCmd", form);
        // Only the first pair (to 1/5) and the sixth pair, at index 10 (to 1/0), change. Two
        // replaceFirst calls build that expectation from the defaults.
        assertEquals("0/0 7/45 5/0 6/0 3/0 4/0".replaceFirst("0/0", "1/5").replaceFirst("4/0", "1/0"),
                warnings((Form) Phone.menu("WARNINGTYPE")));
    }

    /** Schedules the warnings for the given prayer times, in hours from now, and waits for the first. */
    private static Alert warnAt(double[] fromNow) throws Exception {
        Calendar now = Calendar.getInstance();
        // The current time as fractional hours, for example 14:30:36 gives 14.51, to which each
        // offset is added.
        double hours = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60.0 + now.get(Calendar.SECOND) / 3600.0;
        double[] times = new double[6];
        for (int i = 0; i < 6; i++) {
            times[i] = hours + fromNow[i];
        }
        Displayable before = Phone.current();
        Object prefs = Phone.appClass("unnamed.WarningPrefs").newInstance();
        // Takes the first public constructor, with the preferences, the six times and the MIDlet.
        Phone.appClass("unnamed.AlarmScheduler").getConstructors()[0].newInstance(prefs, times, Phone.midlet);
        Displayable warning = before;
        // Polls for up to 10 s (400 × 25 ms) until the screen changes to an Alert.
        for (int i = 0; i < 400 && (warning == before || !(warning instanceof Alert)); i++) {
            Thread.sleep(25);
            warning = Phone.current();
        }
        return (Alert) warning;
    }

    private static Object scheduler(String field) throws Exception {
        return Phone.appClass("unnamed.AlarmScheduler").getField(field).get(null);
    }

    /** Waits past the ten seconds the task takes before it schedules the next warning. */
    private static void waitForTheNextSchedule(int index) throws Exception {
        // Polls for up to 20 s (80 × 250 ms) until the scheduler moves to the given index.
        for (int i = 0; i < 80 && ((Integer) scheduler("currentPrayerIndex")).intValue() != index; i++) {
            Thread.sleep(250);
        }
    }

    @Test
    public void b_theWarningFiresAndTheNextIsScheduled() throws Exception {
        // The first prayer is 5 min 2 s away. With its warning set to 1/5 by test a, the alert
        // falls within the 10-second wait.
        Alert warning = warnAt(new double[] {5 / 60.0 + 2 / 3600.0, 1, 2, 3, 4, 5});
        assertEquals(Phone.message("IMSAK") + " " + Phone.message("SALATTIME"), warning.getString());
        waitForTheNextSchedule(1);
        assertEquals(Integer.valueOf(1), scheduler("currentPrayerIndex"));
        long delay = ((Long) scheduler("delayMillis")).longValue();
        // The second prayer is one hour ahead with a stored value of 45, so the delay is just
        // under 15 minutes: 60 − 45, less the seconds already gone.
        assertTrue("" + delay, delay > 14 * 60 * 1000L && delay < 15 * 60 * 1000L);
    }

    @Test
    public void c_afterTheLastPrayerOfTheDayNothingIsScheduled() throws Exception {
        // Five prayers are already past. The last is 2 s ahead with its warning set to 1/0, so the
        // alert comes at that time.
        Alert warning = warnAt(new double[] {-5, -4, -3, -2, -1, 2 / 3600.0});
        assertEquals(Phone.message("YATSI") + " " + Phone.message("SALATTIME"), warning.getString());
        waitForTheNextSchedule(6);
        assertEquals(Integer.valueOf(6), scheduler("currentPrayerIndex"));
        // After the last of the six times, the index reaches 6 and the delay is not positive, so
        // no further warning is set.
        assertTrue(((Long) scheduler("delayMillis")).longValue() <= 0);
    }
}
