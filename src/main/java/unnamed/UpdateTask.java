/*
 * TimerTask that, on each run, resets a PrayerTimesCanvas to its computed day, rebuilds its date
 * text and prayer times through static accessors, sets the static display flags and repaints.
 */
package unnamed;

import java.util.TimerTask;

final class UpdateTask extends TimerTask {
   private final PrayerTimesCanvas screen;

   UpdateTask(PrayerTimesCanvas newScreen) {
      this.screen = newScreen;
   }

   public final void run() {
      PrayerTimesCanvas.setDayOffset(this.screen, PrayerTimesCanvas.getComputedDayOffset(this.screen));
      PrayerTimesCanvas.setDateText(this.screen, TimeUtil.formatDate(PrayerTimesCanvas.getDayOffset(this.screen) + PrayerTimesCanvas.getUtcOffset(this.screen) / 24.0D));
      // The day offset set above feeds both the date text and this computation, and
      // applyPrayerTimes below reads this same array.
      AppState.computePrayerTimes(PrayerTimesCanvas.getDayOffset(this.screen), PrayerTimesCanvas.getPrayerTimes(this.screen));
      PrayerTimesCanvas.showDate = true;
      PrayerTimesCanvas.skipCalculation = false;
      PrayerTimesCanvas.applyPrayerTimes(this.screen, PrayerTimesCanvas.getPrayerTimes(this.screen));
      this.screen.repaint();
   }
}
