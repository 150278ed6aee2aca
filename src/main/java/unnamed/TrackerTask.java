package unnamed;

import java.util.TimerTask;

final class TrackerTask extends TimerTask {
	
    private final AlarmScheduler tracker;

    TrackerTask(AlarmScheduler tracker) {
        this.tracker = tracker;
    }
  
    /**
     * Each run schedules a new TrackerTask, since a TimerTask cannot be scheduled twice; a
     * non-positive delay ends the chain.
     */
    public final void run() {

    	try {
	        // Warn with the kind chosen for the prayer at the current index
		    AlarmScheduler.dispatch(tracker, AlarmScheduler.getAlarmKinds(tracker)[AlarmScheduler.currentPrayerIndex]);

			// Sleeps on the Timer thread, holding back any other task of that timer.
			Thread.sleep(10 * 1000);//calculation delay
		    
	        AlarmScheduler.delayMillis = (long) (tracker.hoursUntilNext(AlarmScheduler.currentHoursOf(tracker)) * (60 * 60 * 1000));

		    if (AlarmScheduler.delayMillis > 0) {
	            //Start running TimerTask at specified time (or time delay)
		    	AlarmScheduler.getTimer(tracker).schedule(new TrackerTask(tracker), AlarmScheduler.delayMillis); // a new TimerTask and delay
	            PrayerTimesCanvas.skipCalculation = true;
	        }
    	} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }

    
}
