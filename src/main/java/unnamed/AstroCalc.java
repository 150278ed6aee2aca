/*
 * Computes magnetic declination and the north, east and down field components for a place, day and
 * altitude, from a degree-12 spherical-harmonic model whose coefficients are held in WMM. The one
 * public method first converts the day to years since EPOCH. It then turns the geodetic position
 * into a geocentric radius and latitude on the A/F ellipsoid, builds associated Legendre values
 * with their colatitude derivatives, and sums the coefficient series. Finally it rotates the sums
 * back into the geodetic frame. Results go into slots 3 to 5 of the caller's array, so that array
 * must hold at least six entries; slots 0 to 2 are not written.
 */
package unnamed;

// Manyetik sapma ve alan bileşenleri: Dünya Manyetik Modeli (WMM) 2025
public final class AstroCalc {

    /* WMM 2025 KATSAYILARI (nT, nT/yil): g, h, g', h'; n = 1..12, m = 0..n */
    private static final double[][] WMM = {
        // n = 1
        {-29351.8, 0, 12, 0}, {-1410.8, 4545.4, 9.7, -21.5},
        // n = 2
        {-2556.6, 0, -11.6, 0}, {2951.1, -3133.6, -5.2, -27.7}, {1649.3, -815.1, -8, -12.1},
        // n = 3
        {1361, 0, -1.3, 0}, {-2404.1, -56.6, -4.2, 4}, {1243.8, 237.5, 0.4, -0.3}, {453.6, -549.5, -15.6, -4.1},
        // n = 4
        {895, 0, -1.6, 0}, {799.5, 278.6, -2.4, -1.1}, {55.7, -133.9, -6, 4.1}, {-281.1, 212, 5.6, 1.6}, {12.1, -375.6, -7, -4.4},
        // n = 5
        {-233.2, 0, 0.6, 0}, {368.9, 45.4, 1.4, -0.5}, {187.2, 220.2, 0, 2.2}, {-138.7, -122.9, 0.6, 0.4}, {-142, 43, 2.2, 1.7}, {20.9, 106.1, 0.9, 1.9},
        // n = 6
        {64.4, 0, -0.2, 0}, {63.8, -18.4, -0.4, 0.3}, {76.9, 16.8, 0.9, -1.6}, {-115.7, 48.8, 1.2, -0.4}, {-40.9, -59.8, -0.9, 0.9}, {14.9, 10.9, 0.3, 0.7}, {-60.7, 72.7, 0.9, 0.9},
        // n = 7
        {79.5, 0, 0, 0}, {-77, -48.9, -0.1, 0.6}, {-8.8, -14.4, -0.1, 0.5}, {59.3, -1, 0.5, -0.8}, {15.8, 23.4, -0.1, 0}, {2.5, -7.4, -0.8, -1}, {-11.1, -25.1, -0.8, 0.6}, {14.2, -2.3, 0.8, -0.2},
        // n = 8
        {23.2, 0, -0.1, 0}, {10.8, 7.1, 0.2, -0.2}, {-17.5, -12.6, 0, 0.5}, {2, 11.4, 0.5, -0.4}, {-21.7, -9.7, -0.1, 0.4}, {16.9, 12.7, 0.3, -0.5}, {15, 0.7, 0.2, -0.6}, {-16.8, -5.2, 0, 0.3}, {0.9, 3.9, 0.2, 0.2},
        // n = 9
        {4.6, 0, 0, 0}, {7.8, -24.8, -0.1, -0.3}, {3, 12.2, 0.1, 0.3}, {-0.2, 8.3, 0.3, -0.3}, {-2.5, -3.3, -0.3, 0.3}, {-13.1, -5.2, 0, 0.2}, {2.4, 7.2, 0.3, -0.1}, {8.6, -0.6, -0.1, -0.2}, {-8.7, 0.8, 0.1, 0.4}, {-12.9, 10, -0.1, 0.1},
        // n = 10
        {-1.3, 0, 0.1, 0}, {-6.4, 3.3, 0, 0}, {0.2, 0, 0.1, 0}, {2, 2.4, 0.1, -0.2}, {-1, 5.3, 0, 0.1}, {-0.6, -9.1, -0.3, -0.1}, {-0.9, 0.4, 0, 0.1}, {1.5, -4.2, -0.1, 0}, {0.9, -3.8, -0.1, -0.1}, {-2.7, 0.9, 0, 0.2}, {-3.9, -9.1, 0, 0},
        // n = 11
        {2.9, 0, 0, 0}, {-1.5, 0, 0, 0}, {-2.5, 2.9, 0, 0.1}, {2.4, -0.6, 0, 0}, {-0.6, 0.2, 0, 0.1}, {-0.1, 0.5, -0.1, 0}, {-0.6, -0.3, 0, 0}, {-0.1, -1.2, 0, 0.1}, {1.1, -1.7, -0.1, 0}, {-1, -2.9, -0.1, 0}, {-0.2, -1.8, -0.1, 0}, {2.6, -2.3, -0.1, 0},
        // n = 12
        {-2, 0, 0, 0}, {-0.2, -1.3, 0, 0}, {0.3, 0.7, 0, 0}, {1.2, 1, 0, -0.1}, {-1.3, -1.4, 0, 0.1}, {0.6, 0, 0, 0}, {0.6, 0.6, 0.1, 0}, {0.5, -0.1, 0, 0}, {-0.1, 0.8, 0, 0}, {-0.4, 0.1, 0, 0}, {-0.2, -1, -0.1, 0}, {-1.3, 0.1, 0, 0}, {-0.7, 0.2, -0.1, -0.1},
    };

    /* MODEL DONEMI VE REFERANS YARICAPI (km) */
    private static final double EPOCH = 2025.0, RADIUS = 6371.2;

    /* WGS84 ELIPSOIDI (km) */
    private static final double A = 6378.137, F = 1 / 298.257223563;

// =================================================================================================

    /*
     * Verilen konum (derece), gün (UT modifiye Julyen günü) ve rakım (m) için manyetik sapmayı
     * (derece, doğu pozitif) döndürür; field[3], [4], [5] kuzey, doğu ve aşağı bileşenleri (nT) alır.
     */
    public static double computeMagneticDeclination(final GeoLocation location, final double day,
            final double altitude, final double[] field) {
        // Decimal years since EPOCH. The formula treats day 51544.5 as year 2000.0, so a day
        // 9496.5 later (26 × 365.25) gives dt = 2000 + 26 − 2025 = 1.0, which adds one year of
        // secular change to each coefficient.
        final double dt = 2000.0 + (day - 51544.5) / 365.25 - EPOCH;
        final double lat = Math.toRadians(location.getLatitude());
        final double lon = Math.toRadians(location.getLongitude());
        // Metres to kilometres, to match the units of A and RADIUS.
        final double h = altitude / 1000.0;

        // Jeodezik konumdan jeosentrik konuma
        final double e2 = F * (2 - F);
        final double sinLat = Math.sin(lat), cosLat = Math.cos(lat);
        // Prime-vertical radius of curvature at the geodetic latitude; p and z below are the
        // point's distance from the polar axis and its height above the equatorial plane.
        final double rc = A / Math.sqrt(1 - e2 * sinLat * sinLat);
        final double p = (rc + h) * cosLat, z = (rc * (1 - e2) + h) * sinLat;
        final double r = Math.sqrt(p * p + z * z);
        // Geocentric latitude of the same point; psi later takes its difference from the geodetic
        // latitude.
        final double latC = MathUtil.atan2(z, p);
        // The colatitude theta is 90° minus latC, so cos θ equals sin latC and sin θ equals cos
        // latC.
        final double cosTheta = Math.sin(latC), sinTheta = Math.cos(latC);

        // Schmidt yarı normalize Legendre fonksiyonları ve kolatitüde göre türevleri
        final double[][] pnm = new double[13][13], dpnm = new double[13][13];
        // Seed of both recurrences; dpnm[0][0] stays 0 because P(0,0) is constant.
        pnm[0][0] = 1.0;
        for (int n = 1; n <= 12; n++) {
            for (int m = 0; m <= n; m++) {
                if (m == n) {
                    // Each diagonal term gains one factor of sin θ per degree; its derivative
                    // follows the product rule with d(sin θ)/dθ = cos θ.
                    pnm[n][m] = sinTheta * pnm[n - 1][m - 1];
                    dpnm[n][m] = sinTheta * dpnm[n - 1][m - 1] + cosTheta * pnm[n - 1][m - 1];
                } else {
                    pnm[n][m] = cosTheta * pnm[n - 1][m];
                    // Product rule again, with d(cos θ)/dθ = −sin θ.
                    dpnm[n][m] = cosTheta * dpnm[n - 1][m] - sinTheta * pnm[n - 1][m];
                    // For n = 1 there is no degree n − 2, so only the first term applies.
                    if (n > 1) {
                        // Example: n = 2, m = 0 gives k = 1/(3·1) = 1/3, so pnm[2][0] = cos²θ −
                        // 1/3. These values carry no Schmidt factor; the summation loop below
                        // applies it.
                        final double k = ((n - 1) * (n - 1) - m * m) / (double) ((2 * n - 1) * (2 * n - 3));
                        pnm[n][m] -= k * pnm[n - 2][m];
                        dpnm[n][m] -= k * dpnm[n - 2][m];
                    }
                }
            }
        }

        // ratio is RADIUS over the geocentric distance. At the surface it is close to 1; higher
        // up, the higher degrees shrink faster.
        double x = 0.0, y = 0.0, down = 0.0, schmidt0 = 1.0, ratio = RADIUS / r;
        double scale = ratio * ratio;
        int row = 0;
        for (int n = 1; n <= 12; n++) {
            // scale starts at ratio² and gains one factor per degree, so degree n uses
            // ratio^(n+2); n = 1 uses ratio³.
            scale *= ratio;
            // Running product of (2n−1)/n, which is the order-0 Schmidt factor: 1 for n = 1, 1.5
            // for n = 2, 2.5 for n = 3.
            schmidt0 *= (2 * n - 1) / (double) n;
            double schmidt = schmidt0;
            // row walks WMM in its stored order, degree by degree with m from 0 to n, and ends
            // after 90 rows for degrees 1 to 12. The table must keep exactly that order and
            // length.
            for (int m = 0; m <= n; m++, row++) {
                if (m > 0) {
                    // Each step in m multiplies by √((n−m+1)/(n+m)), doubled under the root at m =
                    // 1; for n = 2, m = 1 that is √(2·2/3) = √(4/3).
                    schmidt *= Math.sqrt((n - m + 1) * (m == 1 ? 2.0 : 1.0) / (n + m));
                }
                // Coefficient at the requested time: the base value plus dt years of its yearly
                // change. h uses columns 1 and 3 in the same way.
                final double g = WMM[row][0] + dt * WMM[row][2];
                final double hh = WMM[row][1] + dt * WMM[row][3];
                final double cosM = Math.cos(m * lon), sinM = Math.sin(m * lon);
                final double legendre = schmidt * pnm[n][m];
                x += scale * (g * cosM + hh * sinM) * schmidt * dpnm[n][m];
                // Because of the factor m, no m = 0 term adds anything to the east component.
                y += scale * m * (g * sinM - hh * cosM) * legendre;
                // The (n + 1) factor comes from the radial derivative of the potential term.
                down -= scale * (n + 1) * (g * cosM + hh * sinM) * legendre;
            }
        }
        // The east series is summed without its 1/sin θ factor, which is applied once here.
        y /= sinTheta;

        // Jeosentrik bileşenlerden jeodezik bileşenlere
        final double psi = latC - lat;
        // Rotation by psi from the geocentric to the geodetic frame; the east component is left
        // unchanged.
        field[3] = x * Math.cos(psi) - down * Math.sin(psi);
        field[4] = y;
        field[5] = x * Math.sin(psi) + down * Math.cos(psi);
        // Declination is the angle of the horizontal field from north, positive toward east, in
        // degrees.
        return Math.toDegrees(MathUtil.atan2(field[4], field[3]));
    }
}
