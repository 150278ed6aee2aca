package zenvivel;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator without a window, as the phone does. Its classes live in the
 * emulator's class loader: they are reached by name, the javax.microedition types are shared.
 */
final class Phone {
    /**
     * One MIDlet for the whole JVM: every test class shares it and its record stores.
     */
    static MIDlet midlet;
    /** Where each text was last painted: x and y. */
    static final java.util.Map<String, int[]> at = new java.util.HashMap<String, int[]>();

    static MIDlet start() throws Exception {
        if (midlet == null) {
            // In-memory record stores start empty on each run. App classes come from the build
            // output.
            Headless.main(new String[] {"--rms", "memory", "--appclasspath", "target/classes", "zenvivel.CepMuvakkitG"});
            // Polls up to 200 × 50 ms, about 10 s, until the MIDlet and its first screen exist. On
            // timeout midlet may still be null.
            for (int i = 0; i < 200 && (midlet == null || current() == null); i++) {
                Thread.sleep(50);
                midlet = MIDletBridge.getCurrentMIDlet();
            }
        }
        return midlet;
    }

    /** Types a location into the city form, with a manual time zone, and saves it. */
    static Displayable saveLocation(String name, String latitude, String longitude, String zone) throws Exception {
        // Items 0 to 3 take the typed values, and index 1 of choice 5 is the manual time zone.
        // Items 6 to 8 match the short values the unit tests pass to setLocation.
        Form form = (Form) get("getCitySelectForm");
        String[] values = {name, latitude, longitude, zone};
        for (int i = 0; i < values.length; i++) {
            ((TextField) form.get(i)).setString(values[i]);
        }
        ((ChoiceGroup) form.get(4)).setSelectedIndex(0, false);
        ((ChoiceGroup) form.get(5)).setSelectedIndex(1, true);
        ((TextField) form.get(6)).setString("0");
        ((TextField) form.get(7)).setString("10");
        ((TextField) form.get(8)).setString("1010");
        return press("getSaveCmd", form);
    }

    /** A zone that keeps daylight saving time today: Sydney's summer or Berlin's. */
    static java.util.TimeZone summerTime() {
        // Sydney keeps summer time during its southern summer, Berlin during the northern one.
        java.util.TimeZone sydney = java.util.TimeZone.getTimeZone("Australia/Sydney");
        return sydney.inDaylightTime(new java.util.Date()) ? sydney : java.util.TimeZone.getTimeZone("Europe/Berlin");
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until the screen is no longer the given one, and returns the new one. */
    static Displayable after(Displayable old) throws InterruptedException {
        // Waits up to 200 × 25 ms, about 5 s. Returns the same screen if it never changed.
        for (int i = 0; i < 200 && current() == old; i++) {
            Thread.sleep(25);
        }
        return current();
    }

    /** Calls a method of the MIDlet, or of another object of the app, by name. */
    static Object call(Object target, String name, Object... args) throws Exception {
        // Takes the first method with this name and argument count, searching superclasses too, so
        // overloads of the same arity are not told apart. Private methods are reached through
        // setAccessible.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    static Object get(String getter) throws Exception {
        return call(midlet, getter);
    }

    static Class<?> appClass(String name) throws ClassNotFoundException {
        // App classes must come from the MIDlet's loader. The same name loaded here would be
        // another class with its own static state.
        return Class.forName(name, true, midlet.getClass().getClassLoader());
    }

    /** Presses the MIDlet's command, named by its getter, on the given screen; returns the next screen. */
    static Displayable press(String commandGetter, Displayable on) throws Exception {
        return press((Command) get(commandGetter), on);
    }

    static Displayable press(Command command, Displayable on) throws Exception {
        // Read before dispatching, so after can tell when the screen changes.
        Displayable old = current();
        ((CommandListener) midlet).commandAction(command, on);
        return after(old);
    }

    /** Presses a command the screen holds in the named field, as a screen that is its own listener; returns the next screen. */
    static Displayable pressOwn(String commandField, Displayable on) throws Exception {
        java.lang.reflect.Field field = on.getClass().getDeclaredField(commandField);
        field.setAccessible(true);
        ((CommandListener) on).commandAction((Command) field.get(on), on);
        return after(on);
    }

    /** Picks the item with the given text in the menu or list, as the phone's select key does. */
    static Displayable select(List list, String text) throws Exception {
        pick(list, text);
        return press(List.SELECT_COMMAND, list);
    }

    static void pick(Choice choice, String text) {
        for (int i = 0; i < choice.size(); i++) {
            if (choice.getString(i).equals(text)) {
                choice.setSelectedIndex(i, true);
                return;
            }
        }
        // A text that is not offered fails the test and names what was asked for.
        throw new AssertionError(text + " is not offered");
    }

    static Displayable menu(String key) throws Exception {
        List menu = (List) get("getSecenekler");
        return select(menu, message(key));
    }

    static String message(String key) throws Exception {
        return (String) appClass("unnamed.Messages").getMethod("getMessage", String.class).invoke(null, key);
    }

    static void key(Canvas canvas, int gameAction) throws Exception {
        // Sends the key code the canvas maps to the game action.
        call(canvas, "keyPressed", Integer.valueOf(canvas.getKeyCode(gameAction)));
    }

    /** What a canvas paints as text, in order; an underlined text is marked with a leading '_'. */
    static java.util.List<String> paint(Canvas canvas) throws Exception {
        final java.util.List<String> texts = new ArrayList<String>();
        // Records each text and its position. Every other drawing call does nothing.
        Graphics recorder = new Graphics() {
            private Font font = Font.getDefaultFont();
            public void setFont(Font f) { font = f; }
            public void drawString(String s, int x, int y, int anchor) {
                texts.add((font.isUnderlined() ? "_" : "") + s);
                // A text painted twice keeps only its last position.
                at.put(s, new int[] {x, y});
            }
            public void setColor(int rgb) { }
            public void fillRect(int x, int y, int w, int h) { }
            public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) { }
            public void fillArc(int x, int y, int w, int h, int a, int b) { }
            public void drawArc(int x, int y, int w, int h, int a, int b) { }
            public void drawLine(int x1, int y1, int x2, int y2) { }
            public void fillRoundRect(int x, int y, int w, int h, int a, int b) { }
            public void drawImage(Image img, int x, int y, int anchor) { }
            public void drawRegion(Image img, int x, int y, int w, int h, int t, int dx, int dy, int anchor) { }
        };
        call(canvas, "paint", recorder);
        for (String s : texts) {
            // Any painted text containing "???" fails the test.
            assertTrue("painted " + texts, s.indexOf("???") < 0);
        }
        return texts;
    }
}
