package unnamed;

// Güneşin belirli yükseklik açılarına göre vakit hesapları
public final class TwilightTimeCalc
{
    private RiseSetCalculator sunriseCalc;
    private RiseSetCalculator fajrCalc;
    private RiseSetCalculator sunsetCalc;
    private RiseSetCalculator asrCalc;
    private double timeOffset;
    private double longitude; // longitude
    private double latitude; // latitude

    /**
     * Uses fixed coordinates in radians, UTC+2 and a fixed date, with no GeoLocation involved.
     */
    public TwilightTimeCalc() {
        this(0.6972590361717347,0.5733406592801373,2.0,2008,3,11);
    }


    private TwilightTimeCalc(double latitude,double longitude, double timeZoneOffset, int year, int month, int day)
    {
	this.latitude = latitude;
	this.longitude = longitude;

	// Sabit tarih (11.03.2008) için Julian gün; year, month, day kullanılmıyor
	this.timeOffset = TimeUtil.toJulianDay(2008, 3, 11, 0, 0, 0.0) - timeZoneOffset / 24.0;
	this.sunriseCalc = new RiseSetCalculator(5.0,timeOffset, longitude, latitude);
	this.sunsetCalc = new RiseSetCalculator(-1.0,timeOffset, longitude, latitude);
	this.fajrCalc = new RiseSetCalculator(-18.0,timeOffset, longitude, latitude);
    }

    /**
     * Latitude and longitude are passed on unconverted. AppState supplies them in radians.
     */
    public TwilightTimeCalc(final GeoLocation geoLocation, final double dayOffset)
    {	
	// RiseSetCalculator nesneleri oluşturuluyor ve başlatılıyor
	this.latitude = geoLocation.getLatitude();
	this.longitude = geoLocation.getLongitude();
	this.timeOffset = dayOffset;
        this.sunriseCalc = new RiseSetCalculator(5.0,this.timeOffset, this.longitude, this.latitude);
        this.sunsetCalc = new RiseSetCalculator(-1.0,this.timeOffset, this.longitude, this.latitude);
        this.fajrCalc = new RiseSetCalculator(-18.0,this.timeOffset, this.longitude, this.latitude);
    }

    // 5° yükseklik için doğuş zamanı + 10 dakika (parametre kullanılmıyor)
    public final double israkTime(final int isoffset)
    {
        return this.sunriseCalc.getRiseTime() + 10/60.0D;
    }

    // -1° batış ile -18° doğuş zamanlarının ortalaması
    public final double istivaTime()
    {
        // For example, a set time of 19.0 and a rise time of 5.0 give 12.0.
        return (this.sunsetCalc.getSetTime() + this.fajrCalc.getRiseTime()) / 2.0D;
    }

    // 5° yükseklik için batış zamanını döndürür
    public final double isfirarTime()
    {
        return this.sunriseCalc.getSetTime();
    }

    // -18° doğuş ve -1° batış zamanlarının ağırlıklı ortalaması
    public final double duhaTime()
    {
        // This equals fajr plus a quarter of the span to sunset; 5.0 and 19.0 give 8.5.
        return (3.0D * this.fajrCalc.getRiseTime() + this.sunsetCalc.getSetTime()) / 4.0D;
    }

    // Gölge boyu kuralına göre bulunan yükseklikte batış zamanı + dakika
    public final double secondAsrTime(final int isoffset)
    {
        // Güneş yükseliş açısını hesapla ve RiseSetCalculator nesnesini oluştur
        final double toDegrees = Math.toDegrees(1.5707963267948966D - MathUtil.atan2(1.0D / Math.tan(MathUtil.asin(new RiseSetCalculator(-0.8333333333333334,this.timeOffset, this.longitude, this.latitude).getNoonAltitude())) + 2.0, 1.0));

	// Bu yükseklik için batış zamanını hesapla ve döndür
        this.asrCalc = new RiseSetCalculator(toDegrees,this.timeOffset, this.longitude, this.latitude);
        // The asin means getNoonAltitude is treated as a sine. The target altitude's cotangent is
        // the noon cotangent plus 2: a 45° noon gives cotangent 3, about 18.43°. isoffset is in
        // minutes. asrCalc is set only here.
        return this.asrCalc.getSetTime() + isoffset/60.0D;
    }
}
