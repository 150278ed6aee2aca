package unnamed;

/**
 * Fields are package-private, so classes in this package read and set them directly.
 */
public final class Interval {

	// Start and end of the interval.
	double start;	
	double end;

	// Whether the start and end values are valid.
	boolean startValid; 
	boolean endValid;
}
