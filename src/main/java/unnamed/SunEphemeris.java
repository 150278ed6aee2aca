package unnamed;

public final class SunEphemeris
{
    static double sunLongitude;

    // Verilen zaman için ekvatoral konumu (boylam, enlem) hesaplar
    static Observer computeSunPosition(double centuries) {
        double obliquity = Math.toRadians(23.43929111D); // Eğimi hesapla
        double rad_pi = 2.0D * 3.141592653589793D;
        double aas = 206264.80624709636D;
        double LL = 0.606433D + 1336.855225D * centuries;
        double LLrem = LL - (long)LL;
        double ll = rad_pi * (0.374897D + 1325.55241D * centuries - (long)(0.374897D + 1325.55241D * centuries));
        double l1 = rad_pi * (0.993133D + 99.997361D * centuries - (long)(0.993133D + 99.997361D * centuries));
        double Dl = rad_pi * (0.827361D + 1236.853086D * centuries - (long)(0.827361D + 1236.853086D * centuries));
        double Mm = rad_pi * (0.259086D + 1342.227825D * centuries - (long)(0.259086D + 1342.227825D * centuries));
        double del_l = 0.0D;
        del_l = del_l + 22640.0D * Math.sin(ll) - 4586.0D * Math.sin(ll - 2.0D * Dl) + 2370.0D * Math.sin(Dl * 2.0D) + 769.0D * Math.sin(ll * 2.0D) - 668.0D * Math.sin(l1) - 412.0D * Math.sin(Mm * 2.0D) - 212.0D * Math.sin(ll * 2.0D - Dl * 2.0D) - 206.0D * Math.sin(ll + l1 - Dl * 2.0D) + 192.0D * Math.sin(ll + Dl * 2.0D) - 165.0D * Math.sin(l1 - Dl * 2.0D) - 125.0D * Math.sin(Dl) - 110.0D * Math.sin(ll + l1) + 148.0D * Math.sin(ll - l1) - 55.0D * Math.sin(Mm * 2.0D - Dl * 2.0D);
        double Movemm = Mm + (del_l + 412.0D * Math.sin(Mm * 2.0D) + 541.0D * Math.sin(l1)) / aas;
        double Movel = Mm + Dl * -2.0D;
        double del_b = -526.0D * Math.sin(Movel) + 44.0D * Math.sin(ll + Movel) - 31.0D * Math.sin(-ll + Movel) - 23.0D * Math.sin(l1 + Movel) + 11.0D * Math.sin(-l1 + Movel) - 25.0D * Math.sin(ll * -2.0D + Mm) + 21.0D * Math.sin(-ll + Mm);
	double Eabberatelibliyor_l = LLrem + del_l / 1296000.0D;
        Eabberatelibliyor_l = rad_pi * (Eabberatelibliyor_l - (long)Eabberatelibliyor_l);
        sunLongitude = Eabberatelibliyor_l;
        double Abberateldiyor_b = (18520.0D * Math.sin(Movemm) + del_b) / aas;
        Spherical ae_l = new Spherical(Eabberatelibliyor_l, Abberateldiyor_b);
        Cartesian out_arr = new Cartesian(ae_l);
        double[][] rot1 = CoordTransform.rotationX(-obliquity);
        out_arr = CoordTransform.applyRotation(rot1, out_arr);
        ae_l = CoordTransform.toSpherical(out_arr);
        Observer cpp;
        (cpp = new Observer()).latitude = ae_l.latitude;
        cpp.longitude = ae_l.longitude;
        return cpp;
    }
}
