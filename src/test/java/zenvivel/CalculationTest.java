/*
 * Drives the calculation-method screens of the running MIDlet through Phone. The methods run in
 * name order because they share one emulator and its record stores: b saves parameters and
 * restarts the app, and c replaces the saved location with one near the pole.
 */
package zenvivel;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.TimeUtil;

/** Jobs 5 and 6: the calculation method, its parameters, and the extreme latitudes form. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CalculationTest {

    /**
     * Starts the emulator once and saves Istanbul with zone 3, the setup every test below assumes.
     */
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.saveLocation("Istanbul", "41.01", "28.97", "3");
    }

    /**
     * Opens the method form, selects the named method in its first choice group and presses
     * forward to reach that method's parameter form.
     */
    private static Form parameters(String method) throws Exception {
        Form methods = (Form) Phone.menu("CALCULATIONMETHOD");
        Phone.pick((ChoiceGroup) methods.get(0), Phone.message(method));
        return (Form) Phone.press("getForwardCmd", methods);
    }

    /**
     * Joins each item's value: a text field's string or a choice group's selected index. Any other
     * item type would fail the cast.
     */
    private static String fields(Form form) {
        StringBuffer values = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            values.append(form.get(i) instanceof TextField ? ((TextField) form.get(i)).getString()
                    : "" + ((ChoiceGroup) form.get(i)).getSelectedIndex()).append(' ');
        }
        return values.toString().trim();
    }

    @Test
    public void a_choosingAMethodFillsItsParameters() throws Exception {
        assertEquals("-15.0 -15.0 0 0 0 0 0 0 0", fields(parameters("ISNA")));
        assertEquals("-19.5 -17.5 0 0 0 0 0 0 0", fields(parameters("EGAS")));
        // DIYANET fills nonzero values into the last six items, unlike the two methods above.
        assertEquals("-18.0 -17.0 0 -1 -6 7 5 9 2", fields(parameters("DIYANET")));
    }

    @Test
    public void b_savedParametersAreReadBackAndUsed() throws Exception {
        Form form = parameters("DIYANET");
        ((ChoiceGroup) form.get(2)).setSelectedIndex(1, true);
        for (int i = 3; i < 9; i++) {
            ((TextField) form.get(i)).setString("0");
        }
        // Saving answers with an alert whose text must be the saved message.
        Alert saved = (Alert) Phone.press("getSaveCmd", form);
        assertEquals(Phone.message("SAVEDMESSAGE"), saved.getString());

        // Restarting the MIDlet makes the form values come from storage rather than from the
        // screen that was just edited.
        Phone.midlet.getClass().getMethod("startMIDlet").invoke(Phone.midlet);
        assertEquals("-18.0 -17.0 1 0 0 0 0 0 0", fields(parameters("DIYANET")));
        double[] times = new double[6];
        // Called through the emulator's class loader, so it reads the settings the running app
        // saved. The expected times equal those that ReferenceValuesTest gives for plain angles
        // with its later Asr.
        Phone.appClass("unnamed.AppState").getMethod("computePrayerTimes", double.class, double[].class)
                .invoke(null, Double.valueOf(TimeUtil.toJulianDay(2026, 12, 10, 0, 0, 0) - 3 / 24.0), times);
        String[] expected = {"06:39", "08:18", "12:57", "15:55", "17:36", "19:09"};
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i], TimeUtil.formatTime(times[i], true));
        }
    }

    @Test
    public void c_aboveEightyNineDegreesSaveOpensTheExtremeLatitudesForm() throws Exception {
        Phone.saveLocation("Pole", "89.5", "0", "0");
        // Saving with the location at 89.5° opens a further form titled "Extreme latitudes"
        // instead of an alert.
        Form extreme = (Form) Phone.press("getSaveCmd", parameters("MWL"));
        assertEquals("Extreme latitudes", extreme.getTitle());
        ((ChoiceGroup) extreme.get(0)).setSelectedIndex(2, true);
        ((TextField) extreme.get(1)).setString("55.5");
        ((ChoiceGroup) extreme.get(2)).setSelectedIndex(1, true);
        ((ChoiceGroup) extreme.get(3)).setSelectedIndex(0, true);
        ((TextField) extreme.get(4)).setString("80");
        Alert saved = (Alert) Phone.press("getSaveCmd", extreme);
        assertEquals(Phone.message("SAVEDMESSAGE"), saved.getString());

        RecordStore store = RecordStore.openRecordStore("calPrefer", false);
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        // Skips the first 24 bytes of the record. The fields checked next follow in record order,
        // which puts the choice from item 2 before the number typed into item 1.
        record.skipBytes(7 + 8 + 8 + 1);
        assertEquals(2, record.readByte());
        assertEquals(1, record.readByte());
        // 55.5 is exact in float, so the delta is zero.
        assertEquals(55.5f, record.readFloat(), 0f);
        // Selecting index 0 in item 3 is read back as true.
        assertEquals(true, record.readBoolean());
        assertEquals(80, record.readByte());
    }
}
