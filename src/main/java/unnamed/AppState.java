/*
 * Computes a day's six prayer times and a few extra sun-based times from location and calculation
 * settings held in static fields. The constructor fills those shared statics, so one instance must
 * be built before either static method runs. computePrayerTimes builds a GeoLocation with radian
 * coordinates, altitude, temperature and pressure. It derives a horizon angle corrected for
 * refraction and altitude, then asks SunTimes for each time; computeSunTimes uses TwilightTimeCalc
 * instead. Both write into the caller's array rather than returning one.
 */
package unnamed;

public final class AppState
{
    public static LocationSettings  location;
    private static CalcPrefs    calcParams;
    public static OptionStore   optionStore;
    public static WarningPrefs notifier;

    /**
     * Assigns statics, so a newer instance replaces the settings every caller of the static
     * methods sees.
     */
    public AppState(final LocationSettings location, final CalcPrefs calcParams, final OptionStore optionStore, final WarningPrefs notifier) {
        AppState.location = location;
        AppState.calcParams = calcParams;
        AppState.optionStore = optionStore;
        AppState.notifier = notifier;
    }

    /**
     * Fills times[0..5] as fajr, sunrise, dhuhr, asr, maghrib, isha, so the array needs at least
     * six slots.
     */
    public static void computePrayerTimes(final double dayOffset, final double[] times) {
        // Günlük namaz vakitleri hesaplama işlemi için GeoLocation nesnesi oluştur
        final GeoLocation geoLocation = new GeoLocation(
                Math.toRadians(AppState.location.getLatitude()),
                Math.toRadians(AppState.location.getLongitude()),
                AppState.location.getAltitude(),
                AppState.location.getTemperature(),
                AppState.location.getPressure()
        );

        // Güneş hareketine göre namaz vakitleri hesaplama işlemi için SunTimes nesnesi oluştur
        final SunTimes calculator = new SunTimes(geoLocation, dayOffset);

        // İmsak vakti
        final double fajrTime = calculator.riseTimeAt(calcParams.getFajrAngle(), calcParams.getFajrTemkin());

        // Sun radius term of the horizon angle: 16/60 of a degree.
        double angleOffset = 0.26666666666666666D;
        final double double0 = 0.0D;

        // Ufuk kırılması (yay dakikası), basınç ve sıcaklığa göre düzeltilir
        final double abs = 0.0D + 7.31D / (0.0D + 4.4D);
        // Refraction at the horizon in arcminutes: cot(7.31/4.4 ≈ 1.661°) is about 34.5', so about
        // 0.575° after dividing by 60.
        final double acotAngle = 1.0D / Math.tan(Math.toRadians(abs)) + 0.001351521723799D;
        final double acotAngleKorrekt = acotAngle / 60.0D;
        final short temperature = geoLocation.getTemperature();
        // At pressure 1010 and 10 degrees the scale factor is exactly 1. Then at altitude 0 the
        // angle is about -0.267 - 0.575 ≈ -0.84°, and altitude 100 adds 0.347° more dip.
        final double acotAngleKorrektIsi = acotAngleKorrekt * (geoLocation.getPressure() * 283.15D / (1010.0D * (273.15D + temperature)));
        // Doğuş/batış için ufuk açısı: güneş yarıçapı, kırılma ve rakım düzeltmesi
        final double sunriseAngle = -angleOffset - acotAngleKorrektIsi - 0.0347D * Math.sqrt(geoLocation.getAltitude());

        // Güneş vakti
        final double sunriseTime = calculator.sunriseTimeAt(sunriseAngle, calcParams.getSunriseTemkin());

        // Öğle vakti
        final double dhuhrTime = calculator.solarNoonTime(calcParams.getDhuhrTemkin());

        // İkindi vakti
        final double secondAsrTime = calculator.secondAsrTime(calcParams.getAsrTemkin());
        final double asrTime;
        // Mode 0 picks the first Asr time; any other value uses the second, which is computed in
        // either case.
        if (calcParams.getAsrMode() == 0) {
            asrTime = calculator.firstAsrTime(calcParams.getAsrTemkin());
        } else {
            asrTime = secondAsrTime;
        }

        calcParams.getCalcMethod();

        // Akşam vakti
        final double maghribTime = calculator.sunsetTimeAt(sunriseAngle, calcParams.getMaghribTemkin());

        // Yatsı vakti
        double ishaTime = calculator.setTimeAt(calcParams.getIshaAngle(), calcParams.getIshaTemkin());
        // Method 5 overrides the angle-based isha, so the isha angle has no effect for it.
        if (calcParams.getCalcMethod() == 5) {
            // Bu yöntemde yatsı akşamdan 1,5 saat sonradır
            ishaTime = maghribTime + 1.5D;
        }
        times[0] = fajrTime;
        times[1] = sunriseTime;
        times[2] = dhuhrTime;
        times[3] = asrTime;
        times[4] = maghribTime;
        times[5] = ishaTime;
    }

    /**
     * Fills times[0..4], so the array needs five slots; the GeoLocation carries only radian
     * latitude and longitude.
     */
    public static void computeSunTimes(final double dayOffset, final double[] times) {
        final GeoLocation geoLocation = new GeoLocation(Math.toRadians(AppState.location.getLatitude()),
                Math.toRadians(AppState.location.getLongitude()));

        final TwilightTimeCalc suncalc = new TwilightTimeCalc(geoLocation, dayOffset);

        times[0] = suncalc.israkTime(10);
        times[1] = suncalc.duhaTime();
        times[2] = suncalc.istivaTime();
        times[3] = suncalc.isfirarTime();
        times[4] = suncalc.secondAsrTime(AppState.calcParams.getAsrTemkin());
    }
}
