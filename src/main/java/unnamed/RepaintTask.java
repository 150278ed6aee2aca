/*
 * TimerTask that only asks the PrayerTimesCanvas given at construction to repaint each time it
 * runs.
 */
package unnamed;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
   private final PrayerTimesCanvas screen;

   RepaintTask(PrayerTimesCanvas newScreen) {
      this.screen = newScreen;
   }

   public final void run() {
      this.screen.repaint();
   }
}
