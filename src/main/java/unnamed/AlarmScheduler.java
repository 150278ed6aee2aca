/*
 * Schedules a one-shot alert for the next prayer time still ahead today and carries it out in the
 * form chosen for that prayer. The constructor takes per-prayer minute offsets and alarm kinds
 * from the preferences and subtracts the offsets from the given times. It then finds the next time
 * still ahead with hoursUntilNext and hands a TrackerTask to a Timer with that delay. dispatch
 * acts on one alarm kind: a tone, a bundled audio file, vibration or backlight flashing, together
 * with a modal alert naming the prayer. The prayer index and the display are static, so they hold
 * whatever the latest hoursUntilNext call and constructor set.
 */
package unnamed;

import zenvivel.CepMuvakkitG;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class AlarmScheduler
{
  /**
   * Per-prayer minute offsets for indices 0–5, in the same order as prayerNames; the constructor
   * replaces these defaults with the values from the preferences.
   */
  private byte[] minuteOffsets     = {
    0, 45, 0, 0, 0, 0
  };
  /**
   * Per-prayer alarm kind for indices 0–5, later passed to dispatch; these defaults are also
   * replaced from the preferences in the constructor.
   */
  private byte[] alarmKinds        = {
    0, 4, 1, 2, 2, 3
  };
  /**
   * Alarm moments in fractional hours of the day; only slots 0–5 are filled, so slot 6 stays 0.0.
   */
  private double[] prayerTimes      = new double[7];
  /**
   * Static, so whatever the last hoursUntilNext call left here is the prayer that dispatch and
   * showPrayerAlert use.
   */
  public static int      currentPrayerIndex;
  public static long     delayMillis;
  private TimerTask      alarmTask;
  private Timer          timer;
  private Alert          alert;
  /**
   * Static and set only by the constructor, so vibrate, flashBacklight and every alert need a
   * scheduler to have been constructed first.
   */
  private static Display           display;
  private InputStream    mediaStream;
  private Player         player;
  private String[]       prayerNames;
  private VolumeControl  volumeControl;

  public AlarmScheduler(WarningPrefs prefs, double[] times, CepMuvakkitG midlet)
  {
    this.minuteOffsets = prefs.getFirstSlots();
    this.alarmKinds = prefs.getSecondSlots();
    display = midlet.getDisplay();
    this.prayerNames = new String[] { Messages.getMessage("IMSAK"),
      Messages.getMessage("GUNES"), Messages.getMessage("OGLE"),
      Messages.getMessage("IKINDI"), Messages.getMessage("AKSAM"),
      Messages.getMessage("YATSI") }
      ;
    for (int i = 0; i <= 5; i++)
    {
      // The offset moves the alarm earlier: a time of 6.5 h with a 45-minute offset gives 6.5 -
      // 0.75 = 5.75 h, which is 05:45.
      this.prayerTimes[i] = (times[i] - this.minuteOffsets[i] / 60.0);
    }
    this.timer = new Timer();
    // Converts hours to milliseconds; for example, 1.5 h gives 5400000 ms.
    delayMillis = (long)(hoursUntilNext(currentHours()) * 3600000);
    this.alarmTask = new TrackerTask(this);
    // A zero or negative delay means no time is left today, so nothing is scheduled and the canvas
    // flag is left unchanged.
    if (delayMillis > 0L)
    {
      this.timer.schedule(this.alarmTask, delayMillis);
      PrayerTimesCanvas.skipCalculation = true;
    }
  }

  // Advances to the first prayer time after "now" and returns the hours left until it.
  public final double hoursUntilNext(double now)
  {
    double result = 0.0;
    // Starting at -1 makes the pre-increment read slot 0 first. If every time in slots 0–5 is at
    // or before now, the index reaches 6, whose slot holds 0.0. The result is then -now, and the
    // caller schedules nothing.
    currentPrayerIndex = -1;
    while ((result <= 0.0) && (currentPrayerIndex <= 5))
    {
      result = this.prayerTimes[(++currentPrayerIndex)] - now;
    }
    return result;
  }

  private static void vibrate() {
    display.vibrate(20000);
  }

  private void showPrayerAlert(int index) {
    this.alert = null;
    this.alert = new Alert(Messages.getMessage("WARNING"), 
      this.prayerNames[index] + " " + Messages.getMessage("SALATTIME"), null, 
      AlertType.INFO);
    // -2 is Alert.FOREVER, so the alert stays on screen until the user dismisses it.
    this.alert.setTimeout(-2);
    display.setCurrent(this.alert);
  }

  private static void flashBacklight()
  {
    display.flashBacklight(20000);
  }

  private void playAzan()
  {
    // State 0 is Player.CLOSED; a previous player that is still open is closed before a new one
    // replaces it.
    if ((this.player != null) && (this.player.getState() != 0))
      this.player.close();
    try
    {
      this.mediaStream = getClass().getResourceAsStream(
        "/res/audio/ezan.amr");
      this.player = Manager
        .createPlayer(this.mediaStream, "audio/amr");
      this.player.realize();
      this.volumeControl = ((VolumeControl)this.player
        .getControl("VolumeControl"));
      // The volume is set only where the device exposes a VolumeControl; without one, playback
      // still goes ahead.
      if (this.volumeControl != null)
        this.volumeControl.setLevel(AppState.optionStore.getVolume());
      this.player.prefetch();
      this.player.start();
    } catch (Exception e) {
      this.alert = new Alert("Error", "Unable to play sound file!", null, 
        AlertType.ERROR);
      this.alert.setTimeout(-2);
      display.setCurrent(this.alert);
    }
  }

  private static double currentHours()
  {
    Calendar now = Calendar.getInstance();
    // For example, 14:30:36 gives 14 + 0.5 + 0.01 = 14.51 h.
    return now.get(Calendar.HOUR_OF_DAY) + 
      now.get(Calendar.MINUTE) / 60.0 + now.get(Calendar.SECOND) / 3600.0;
  }

  static byte[] getAlarmKinds(AlarmScheduler scheduler) {
    return scheduler.alarmKinds;
  }

  /**
   * The kind comes from alarmKinds. Kind 0, and any value above 10, does nothing; each other kind
   * adds a sound, vibration or backlight flashing to the prayer alert.
   */
  static void dispatch(AlarmScheduler scheduler, byte kind) {
    switch (kind) {
    case 0:
      break;
    case 1:
      scheduler.showPrayerAlert(currentPrayerIndex);
      break;
    case 2:
      try {
        // Plays note 64 for 1000 ms at volume 100.
        Manager.playTone(64, 1000, 100);
      } catch (MediaException e) {
        scheduler.alert = new Alert("Error", "Can't play tone", null, 
          AlertType.ERROR);
        scheduler.alert.setTimeout(-2);
        display.setCurrent(scheduler.alert);
      }

      // The prayer alert is shown whether or not the tone played.
      scheduler.showPrayerAlert(currentPrayerIndex);
      break;
    case 3:
      if ((scheduler.player != null) && (scheduler.player.getState() != 0))
        scheduler.player.close();
      try {
        scheduler.mediaStream = scheduler.getClass()
          .getResourceAsStream("/res/audio/alarm.mid");
        scheduler.player = Manager
          .createPlayer(scheduler.mediaStream, "audio/midi");
        scheduler.player.start();
      } catch (Exception e) {
        scheduler.alert = new Alert("Error", "Unable to play midi file!", 
          null, AlertType.ERROR);
        scheduler.alert.setTimeout(-2);
        display.setCurrent(scheduler.alert);
      }
      scheduler.showPrayerAlert(currentPrayerIndex);
      break;
    case 4:
      if ((scheduler.player != null) && (scheduler.player.getState() != 0))
        scheduler.player.close();
      try {
        scheduler.mediaStream = scheduler.getClass()
          .getResourceAsStream("/res/audio/birdchirp.wav");
        scheduler.player = Manager
          .createPlayer(scheduler.mediaStream, "audio/x-wav");
        scheduler.player.start();
      } catch (Exception e) {
        scheduler.alert = new Alert("Error", "Unable to play midi file!", 
          null, AlertType.ERROR);
        scheduler.alert.setTimeout(-2);
        display.setCurrent(scheduler.alert);
      }
      scheduler.showPrayerAlert(currentPrayerIndex);
      break;
    case 5:
      vibrate();
      scheduler.showPrayerAlert(currentPrayerIndex);
      break;
    case 6:
      flashBacklight();
      scheduler.showPrayerAlert(currentPrayerIndex);
      break;
    case 7:
      scheduler.playAzan();
      scheduler.showPrayerAlert(currentPrayerIndex);
      break;
    // Here the alert is shown first and the azan is started last, so a playback error alert comes
    // after the prayer alert.
    case 8:
      scheduler.showPrayerAlert(currentPrayerIndex);
      vibrate();
      flashBacklight();
      scheduler.playAzan();
      break;
    case 9:
      if ((scheduler.player != null) && (scheduler.player.getState() != 0))
        scheduler.player.close();
      try {
        scheduler.mediaStream = scheduler.getClass()
          .getResourceAsStream("/res/audio/ezan.mp3");
        scheduler.player = Manager
          .createPlayer(scheduler.mediaStream, "audio/mpeg");
        scheduler.player.realize();
        scheduler.volumeControl = ((VolumeControl)scheduler.player
          .getControl("VolumeControl"));
        if (scheduler.volumeControl != null)
          scheduler.volumeControl.setLevel(AppState.optionStore
            .getVolume());
        scheduler.player.prefetch();
        scheduler.player.start();
      } catch (Exception e) {
        scheduler.alert = new Alert("Error", "Unable to play sound file!", 
          null, AlertType.ERROR);
        scheduler.alert.setTimeout(-2);
        display.setCurrent(scheduler.alert);
      }
      scheduler.showPrayerAlert(currentPrayerIndex);
      break;
    case 10:
      // The file name depends on the prayer: index 2 loads "/res/audio/ezan2.mp3".
      int currentIdx = currentPrayerIndex;
      if ((scheduler.player != null) && (scheduler.player.getState() != 0))
        scheduler.player.close();
      try {
        scheduler.mediaStream = scheduler.getClass()
          .getResourceAsStream(
          "/res/audio/ezan" + currentIdx + ".mp3");
        scheduler.player = Manager
          .createPlayer(scheduler.mediaStream, "audio/mpeg");
        scheduler.player.realize();
        scheduler.volumeControl = ((VolumeControl)scheduler.player
          .getControl("VolumeControl"));
        if (scheduler.volumeControl != null)
          scheduler.volumeControl.setLevel(AppState.optionStore
            .getVolume());
        scheduler.player.prefetch();
        scheduler.player.start();
      } catch (Exception e) {
        scheduler.alert = new Alert("Error", "Unable to play sound file!", 
          null, AlertType.ERROR);
        scheduler.alert.setTimeout(-2);
        display.setCurrent(scheduler.alert);
      }

      scheduler.showPrayerAlert(currentPrayerIndex);
    }
  }

  /**
   * Gives other classes in the package access to the private clock reading.
   */
  static double currentHoursOf(AlarmScheduler scheduler)
  {
    return currentHours();
  }

  /**
   * Package-level access to the private task field.
   */
  static TimerTask getAlarmTask(AlarmScheduler scheduler) {
    return scheduler.alarmTask;
  }

  static Timer getTimer(AlarmScheduler scheduler) {
    return scheduler.timer;
  }
}
