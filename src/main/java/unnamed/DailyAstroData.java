/*
 * Computes, for the current device clock and a given location, the sun's and moon's horizontal
 * positions, the moon's illuminated fraction and the bearing and distance to a fixed point. All
 * the work happens once in the constructor, and the getters return the stored results. The
 * illumination reads static longitude fields of SunEphemeris and SunPosition2 after both ephemeris
 * calls have run, so those calls must come first.
 */
package unnamed;

import java.util.Calendar;

public final class DailyAstroData {

  private SkyPoint sunHorizon, moonHorizon;
  private double localJd, jd, centuries, illumination;
  private BearingDistance qibla;
  private Calendar calendar;
  private double timezoneOffset;

  public DailyAstroData(final GeoLocation location) {
    final double latitude = Math.toRadians(location.getLatitude()),
            longitude = Math.toRadians(location.getLongitude());

    calendar = Calendar.getInstance();

		// computing UTC offset in hours, daylight saving included
    timezoneOffset = AppState.location.getTimezoneSource() != 0 ?
            AppState.location.getTimeZoneHours() +
                    (AppState.location.isDaylightSaving() ? 1.0 : 0.0) :
            TimeUtil.zoneHours(calendar);

    // converting date to JD in UTC time
    localJd = TimeUtil.toJulianDay(calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND)) -
            timezoneOffset / 24.0;
    jd = localJd;
    // Counts centuries of 36525 days from day 51544.5, on the scale that TimeUtil.toJulianDay
    // returns; a jd exactly one century later gives 1.0.
    centuries = (jd - 51544.5) / 36525.0;

    // computing moon position
    final Observer moon = SunEphemeris.computeMoonPosition(centuries);
    moonHorizon = moon.toHorizontal(latitude, longitude, jd);

    // computing sun position
    sunHorizon = SunPosition2.computeSunPosition(centuries).toHorizontal(latitude, longitude, jd);

    // computing moon illumination
    final double elongation = SunPosition2.sunLongitude - SunEphemeris.moonLongitude;
    // computing qibla direction
    qibla = location.bearingTo(new GeoLocation(21.416666667, 39.816666));
    // Equals (1 - cos elongation) / 2, so an elongation of 0 gives 0 and an elongation of π gives
    // 1.
    illumination = (1.0 + Math.cos(Math.PI - elongation)) / 2.0;
  }

  public final SkyPoint getSunHorizon() {
    return sunHorizon;
  }

  public final SkyPoint getMoonHorizon() {
    return moonHorizon;
  }

  public final double getMoonIllumination() {
    return illumination;
  }

  public final BearingDistance getQibla() {
    return qibla;
  }
}
