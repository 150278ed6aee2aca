package unnamed;

/**
 * Calculates the times of sunsets, sunrises and other related conditions for
 * the sun's position at some date and latitude (on Earth)
 * @see RiseSetCalculator
 */
public final class SunTimes {

	private RiseSetCalculator riseSolver;
	private RiseSetCalculator sunriseSolver;
	private RiseSetCalculator secondAsrSolver;
	private RiseSetCalculator firstAsrSolver;
	private RiseSetCalculator setAltSolver;
	private RiseSetCalculator sunsetSolver;
	
	private double solarNoon;
	private double jDate;
	private double longi;
	private double lati;
	
	private double sinNoonAltitude;
	private double noonAltitude;
	private double noonShadow;
	private double firstAsrAltitude;
	private double secondAsrAltitude;
	
	public SunTimes(GeoLocation loc, double jDate) {
		this.lati = loc.getLatitude();
		this.longi = loc.getLongitude();
		this.jDate = jDate;
		
		// Solver for an altitude of -0.8333 degrees, also used for the noon altitude
		sunriseSolver = new RiseSetCalculator(-0.833333333333333333333333333,
				jDate, longi, lati);
		sinNoonAltitude = sunriseSolver.getNoonAltitude();

		noonAltitude = MathUtil.asin(sinNoonAltitude);
		// Shadow length per unit of height at noon; a 45 degree noon altitude gives 1.
		noonShadow = 1 / Math.tan(noonAltitude);

		// Altitudes derived from the noon altitude with factors 1 and 2
		firstAsrAltitude = Math.toDegrees(Math.PI / 2
						- MathUtil.atan2(1 + noonShadow,
								1.0));

		// With two heights added, a noon shadow of 1 gives 90 - atan(3), about 18.43 degrees.
		secondAsrAltitude = Math.toDegrees(Math.PI / 2
		- MathUtil.atan2(2 + noonShadow,
				1.0));
	}
	
	public final double riseTimeAt(double degrees, int os) {
		riseSolver = new RiseSetCalculator(degrees, jDate, longi,
				lati);
		// os is in minutes and is added as hours; 30 adds 0.5.
		return riseSolver.getRiseTime() + os / 60.0;
	}

	/**
	 * Calculates the rise time for the given altitude
	 */
	public final double sunriseTimeAt(double degrees, int os) {
		sunriseSolver = new RiseSetCalculator(degrees, jDate, longi, lati);
		return sunriseSolver.getRiseTime() + os / 60.0;
	}
	
	public final double solarNoonTime(int os) {
		// Uses whatever solver sunriseTimeAt last installed, so a call with another altitude
		// shifts this midpoint.
		solarNoon = (sunriseSolver.getRiseTime() + sunriseSolver.getSetTime()) / 2;
		return solarNoon + os / 60.0;
	}
	
	/**
	 * Set time for the altitude computed with factor 1 in the constructor
	 */
	public final double firstAsrTime(int os) {
		firstAsrSolver = new RiseSetCalculator(firstAsrAltitude, jDate, longi, lati);
		return firstAsrSolver.getSetTime() + os / 60.0;
	}

	/**
	 * Set time for the altitude computed with factor 2 in the constructor
	 */
	public final double secondAsrTime(int os) {
		secondAsrSolver = new RiseSetCalculator(secondAsrAltitude, jDate, longi, lati);
		return secondAsrSolver.getSetTime() + os / 60.0; 
	}
	
	/**
	 * Calculates the set time for the given altitude
	 */
	public final double setTimeAt(double degrees, int os) {
		setAltSolver = new RiseSetCalculator(degrees, jDate, longi, lati);
		return setAltSolver.getSetTime() + os / 60.0; 
	}
	
	/**
	 * Calculates the set time for the given altitude
	 */
	public final double sunsetTimeAt(double degrees, int os) {
		sunsetSolver = new RiseSetCalculator(degrees, jDate, longi, lati);
		return sunsetSolver.getSetTime() + os / 60.0;
	}
}
