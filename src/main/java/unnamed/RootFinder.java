package unnamed;

public final class RootFinder {
	/**
	 * Returns {xe, ye, zer1, zer2, nz}: the extremum, its value, both roots (NaN when none are
	 * real) and how many roots lie in [-1, 1].
	 */
	public static double[] solveQuadratic(double alm, double al0, double alp) {
		// Fits f(x) = ax**2 + bx + c through three evaluations
		// at x = -1, 0, 1:
		// f(-1) = alm, f(0)=al0, f(1) = alp
		//
		//  given the three values:
		//  alm, al0, alp we want to find a, b


		double xe=0;
		double ye=0;
		double zer1=Double.NaN ;
		double zer2=Double.NaN;

		// f at x=0 = al0 = c; so:
		double c = al0;
		// now a+b+c = alp, and a-b+c = alm, so adding the two
		// reduces b

		double b = 0.5*(alp - alm);
	   // but also taking the difference of the two
	   //eliminates c

		double a = (0.5*(alp+alm)) - al0;

		double tab [] = new double[5];
		// now get the extreme of the function

		xe = -b/(2*a);	// where we have a root of the first derivative
		// With collinear values a is 0, making xe, ye and the roots infinite or NaN.
		ye = (a*xe+b)*xe+c;	// the value of the function at the extreme

		double dis = (b*b-4.0*a*c);	// value under radical in root formula
		double z1,z2; // the two roots.
		int nz = 0;
		if(dis>=0) {	// we have roots
			double dx = 0.5*Math.sqrt(dis)/Math.abs(a);
			z1 = xe-dx; z2 =xe+dx;
			// count the roots that lie in the interval -1 to 1
			if(Math.abs(z1) <= 1.0) nz++;
			if(Math.abs(z2) <= 1.0) nz++;

			// A root left of the range is replaced by the other one, so zer1 and zer2 can be
			// equal.
			if(z1 < -1.0) z1 = z2;

			zer1=z1;
			zer2=z2;
		}

		tab[0]=xe;
		tab[1]=ye;
		tab[2]=zer1;
		tab[3]=zer2;
		tab[4]=nz;

		return tab;
	}



	/**
	 * Returns i0 with converged false unless f(i0) and f(i1) have strictly opposite signs; stops
	 * after 30 steps. converged needs length at least 1.
	 */
	public static double findRoot(ScalarFunction f, double i0, double i1, double tol, boolean [] converged) {
		// Secant method combined with regula falsi; returns i0 if the root is not bracketed
	   double root = i0;

	   double x0 = i0;
	   double f0 = f.evaluate(x0) ;
	   double x1 = i1;
	   double f1 = f.evaluate(x1) ;

	   converged[0] = false;

		if(f0*f1 < 0) {// root is inside

			int  j=0;
			while(true) { // iterative loop

		 	   double dx = (x1-x0);
               double s = (f1-f0)/dx;
               double sol = x1 - f1/s;
               double fsol = f.evaluate(sol);

               if(fsol*f1 <= 0) {	// root between x1 and sol
                    x0 = x1;		// 'sol' becomes x1
                    f0 = f1;
                    x1 = sol;
                    f1 = fsol;	// old sol now old x1
               } else {
                    // just do regula falsi ;
                    f0 = f0*f1/(f1+fsol);
                    x1 = sol;
                    f1 = fsol;
               }
               // Reports whichever end of the current pair has the smaller absolute function
               // value.
               if(Math.abs(f0)<Math.abs(f1)) {
                  root = x0;
               } else {
                  root = x1;
               }

				// see if we meet converged criterion
				converged[0] = Math.abs(x1-x0)<=tol;
				j++;
				if(j>=30 || converged[0]) break;
			}  // iterative loop
		}
		return root;
	}
}
