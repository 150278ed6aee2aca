package unnamed;

/**
 * Calculates the times of sunsets, sunrises and other related conditions for
 * the sun's position at some date and latitude (on Earth)
 * @see RiseSetCalculator
 */
public final class SunTimes {

	private RiseSetCalculator riseSolver;
	private RiseSetCalculator sunriseSolver;
	private RiseSetCalculator setSolver;
	private RiseSetCalculator sunriseFixedSolver;
	private RiseSetCalculator setAltSolver;
	private RiseSetCalculator sunsetSolver;
	
	private double solarNoon;
	private double jDate;
	private double longi;
	private double lati;
	
	private double declin;
	private double declin2;
	private double dc;
	private double lha2;
	private double d;
	
	public SunTimes(GeoLocation loc, double jDate) {
		this.lati = loc.getLatitude();
		this.longi = loc.getLongitude();
		this.jDate = jDate;
		
		// Solver for an altitude of -0.8333 degrees, also used for the noon altitude
		sunriseSolver = new RiseSetCalculator(-0.833333333333333333333333333,
				jDate, longi, lati);
		declin = sunriseSolver.getNoonAltitude();

		declin2 = MathUtil.asin(declin);
		dc = 1 / Math.tan(declin2);

		// Altitudes derived from the noon altitude with factors 1 and 2
		lha2 = Math.toDegrees(Math.PI / 2
						- MathUtil.atan2(1 + dc,
								1.0));

		double lha3 = Math.toDegrees(Math.PI / 2
		- MathUtil.atan2(2 + dc,
				1.0));
		d = lha3;
	}
	
	public final double riseTimeAt(double degrees, int os) {
		riseSolver = new RiseSetCalculator(degrees, jDate, longi,
				lati);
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
		solarNoon = (sunriseSolver.getRiseTime() + sunriseSolver.getSetTime()) / 2;
		return solarNoon + os / 60.0;
	}
	
	/**
	 * Set time for the altitude computed with factor 1 in the constructor
	 */
	public final double sunriseTime(int os) {
		sunriseFixedSolver = new RiseSetCalculator(lha2, jDate, longi, lati);
		return sunriseFixedSolver.getSetTime() + os / 60.0;
	}

	/**
	 * Set time for the altitude computed with factor 2 in the constructor
	 */
	public final double dawnTime(int os) {
		setSolver = new RiseSetCalculator(d, jDate, longi, lati);
		return setSolver.getSetTime() + os / 60.0; 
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
