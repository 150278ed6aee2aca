package unnamed;

import java.util.TimerTask;

final class TrackerTask extends TimerTask {
	
    private final AlarmScheduler tracker;

    TrackerTask(AlarmScheduler tracker) {
        this.tracker = tracker;
    }
  
    public final void run() {

    	try {
	        // Store the hours of the time at the next index
    		double[] times = AlarmScheduler.computeTimes(tracker);
		    AlarmScheduler.setScheduledHours(tracker, times[AlarmScheduler.nextIndex]);

			Thread.sleep(10 * 1000);//calculation delay
		    
	        AlarmScheduler.delayMillis = (long) (tracker.adjustHours(AlarmScheduler.nextHours(tracker)) * (60 * 60 * 1000));
	        AlarmScheduler.delayMillis = (long) (tracker.adjustHours(AlarmScheduler.nextHours(tracker)) * (60 * 60 * 1000));

		    if (AlarmScheduler.delayMillis > 0) {
	            //Start running TimerTask at specified time (or time delay)
		    	AlarmScheduler.getTimer(tracker).schedule(AlarmScheduler.getTask(tracker), AlarmScheduler.delayMillis); // TimerTask and delay
	            PrayerTimesCanvas.skipCalculation = true;
	        }
    	} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }

    
}
