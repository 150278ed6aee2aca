/*
 * Converts a spherical point into x, y, z components, with angles in radians. x and y follow the
 * longitude and are scaled by cos latitude, and z follows sin latitude.
 */
package unnamed;

final class Cartesian {

    double x, y, z;

// =================================================================================================

    Cartesian() {
    }

// =================================================================================================

    Cartesian(final Spherical point) {
        final double coslat;

        coslat = Math.cos(point.latitude);
        x = point.radius * Math.cos(point.longitude) * coslat;
        y = point.radius * Math.sin(point.longitude) * coslat;
        z = point.radius * Math.sin(point.latitude);
    }
}
