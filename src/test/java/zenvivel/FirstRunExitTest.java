package zenvivel;

import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 13 on a first run: exit with automatic start before a location is saved. */
public class FirstRunExitTest {

    @Test
    public void exitWithAutomaticStartFromTheFirstRunsMenuExits() throws Exception {
        // Only a fresh MIDlet has no saved location. Phone keeps one MIDlet per JVM.
        Phone.start();
        List menu = (List) Phone.press("getBackCommand", Phone.current());
        Phone.pick(menu, Phone.message("EXITWAUTO"));
        ((CommandListener) Phone.midlet).commandAction(List.SELECT_COMMAND, menu);
        // Exiting must leave the emulator with no context for the MIDlet.
        assertNull(MIDletBridge.getMIDletContext(Phone.midlet));
    }
}
