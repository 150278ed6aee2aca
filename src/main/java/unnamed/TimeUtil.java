package unnamed;

import java.util.Calendar;

public final class TimeUtil {
	
	/**
	 * Computes the Greenwich Sidereal time as an angle in radians
	 * from the Julian Day 
	 */
	public static double greenwichSiderealTime(double jd) {
		double secs = 86400.0;
		double twopi = 2.0 * Math.PI;
		// yr is the start of the day, not a year; UT is seconds since then, so a fraction of 0.25
		// gives 21600.
		double yr = Math.floor(jd);
		double UT = secs * (jd - yr);
		double T0 = (yr - 51544.5) / 36525;
		double T = (jd - 51544.5) / 36525;
		double theta = 24110.54841 + T0 * 8640184.812866;
		double gst = theta + 1.0027379093 * UT + (0.093104 - T * (6.2E-6)) * T * T;
		// Reduces to one day of seconds before scaling to radians; a negative sum stays negative.
		gst = twopi / secs * (gst % (secs));
		return gst;
	}
	
	/**
	 * Convert a date/time to the corresponding Julian day
	 */
	public static double toJulianDay(int year, int month, int day, int hour, int min, double sec) {
	    // January and February count as months 13 and 14 of the previous year: February 2024
	    // becomes month 14 of 2023.
	    if (month<=2) {
	    	month += 12;
	    	year -= 1;
	    }
	    int b=0;
	    if (10000L*year+100L*month+day <= 15821004L) {
	    	// up to 4 Oct 1582, no gregorian correction
	    	b = -2+((year+4716)/4)-1179;
	    } else {
	    	b = year/400 - year/100 + year/4;
	    }
	    double a = 365.0 * year - 679004.0 + b + (int)(30.6001*(month+1)) + day;
	    // add in the time of day in units of days
	    double frac = 
		(double) (((hour<0 || min<0 || sec<0.0) ? -1 : 1) *(Math.abs(hour) + Math.abs(min)/60.0 + Math.abs(sec)/3600.0) / 24.0);
	    return a+frac;
	  }
	
	public static Calendar toCalendar(double jDate) {
		Calendar cal = Calendar.getInstance();
		long z = (long)(jDate + 2400001.0);
		long a, b, alpha;
		double f;
		if (z<2299161L) {
			a = z;
		} else {
			alpha = (long) ((z - 1867216.25)/36524.25);
			a = z + 1 + alpha - alpha/4;
		}
		b = a + 1524;
		long c = (long) ((b - 122.1)/365.25);
		long d = 365*c + c/4;
		long e = (long)( (b-d)/30.6001);
		int day = (int) (b - d - (int)(30.6001 * e));
		int month = (int) (e - 1 - 12*(e/14));
		int year = (int) (c - 4715 - ((month + 7) / 10));
		// fractional day in hours
		f = (jDate - Math.floor(jDate))*24.0; 
		int minutes = (int) MathUtil.round(((f)-((int)f))*60.0);
		int hours = (int)f;
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month-1);
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, hours);
		cal.set(Calendar.MINUTE, minutes);
		return cal;
	}
	
	/**
	 * The phone's UTC offset in hours at the calendar's time, daylight saving included
	 */
	public static double zoneHours(Calendar cal) {
		// Era 1 is AD; the last argument is milliseconds into the day.
		return cal.getTimeZone().getOffset(1, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.DAY_OF_WEEK),
				((cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) * 60 + cal.get(Calendar.SECOND)) * 1000) / 3600000.0;
	}

	public static String formatDate(double jd) {
    	Calendar cal = TimeUtil.toCalendar(jd);
    	return cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH)+1) + "/" + cal.get(Calendar.YEAR);
	}
    
    
    /**
     * Formats the given hours as hh:mm, or as h:mm with am/pm
     */
    public static String formatTime(double hours, boolean use24h) {
    	StringBuffer sb = new StringBuffer();
    	String pm = " am";

    	String minutes = "";
    	double x = hours;
    	int i = (int) x;

    	int j = (int) MathUtil.round((x-i)*60.0);
    	// A remainder rounding to 60 minutes carries into the hour: 9.999 gives 10:00.
    	if (j == 60) {
    		// if round up to 60
    		j = 0;
    		i = i+1;
    	}
    	minutes = pad2(j);
    	if (use24h) {
    		String s = pad2((int) i);
    		return (sb.append(s).append(":").append(minutes)).toString();
    	}
	String s = "";

    	// Hours 13-23 map to 1-11 pm, 12 stays 12 pm and 0 becomes 12 am.
    	if(i > 12) {
    		pm = " pm";
    		s = "" + (i-12);
    	} else if(i > 0) {
    		s = "" + i;
    		if (i == 12) {
    			pm = " pm";
    		}
    	} else {
    		// hour 0 is shown as 12
    		s = "12";
    	}

    	sb.append(s).append(":").append(minutes).append(pm);
    	return sb.toString();
    }
    
    final public static String pad2(int x) {
    	return (x < 10 ? "0" : "") + x;
    }
    
    public static String formatTwoDecimals(double x)  {
    	String s = "" + x;
    	int index = s.indexOf(".");
    	// Keeps the point and one following digit: 3.14159 gives "3.1".
    	s = s.substring(0,index+2);
    	return s;
    }
}
