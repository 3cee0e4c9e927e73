/*
 * Converts map coordinates between GCJ-02 and BD-09 by treating {lat, lon} as a point in the
 * plane. It nudges the point's radius and angle by small sine and cosine terms scaled by X_PI,
 * then shifts it by fixed offsets of 0.006 latitude and 0.0065 longitude.
 */
package com.obledor.mall.util;

public class CoordinateUtil {

    public static double PI = 3.14159265358979324;
    public static double X_PI = 52.35987755982988;// PI * 3000.0 / 180.0;
    // Krasovsky 1940
    // a = 6378245.0, 1/f = 298.3
    // b = a * (1 - f)
    // ee = (a^2 - b^2) / a^2;
    public static double EARTH_RADIUS = 6378245.0;
    public static double ECCENTRICITY_SQ = 0.00669342162296594323;//ee
    // GCJ-02 ==> BD-09, coordinates as {lat, lon}
    public static double[] gcj02ToBd09(double gcjLat, double gcjLon){
        double dLat;
        double dLon;
        double degreeSqrtLatLon;
        degreeSqrtLatLon =  Math.sqrt(gcjLat * gcjLat + gcjLon * gcjLon) + 0.00002 * Math.sin(gcjLat * X_PI);
        // atan2(lat, lon) measures the angle with longitude on the x axis, so sin gives the
        // latitude part and cos the longitude part below.
        double theta = Math.atan2(gcjLat, gcjLon) + 0.000003 * Math.cos(gcjLon * X_PI);

        dLat = degreeSqrtLatLon * Math.sin((theta)) + 0.006;
        dLon = degreeSqrtLatLon * Math.cos((theta)) + 0.0065;
        return new double[]{dLat, dLon};
    }
    // BD-09 ==> GCJ-02, coordinates as {lat, lon}
    public static double[] bd09ToGcj02(double bdLat, double bdLon){
        double mgLat;
        double mgLon;
        double theta;
        double simpleRadiusLat;
        double simpleRadiusLon;
        double degreeSqrtLonLa;

        // The inverse runs the forward steps backwards: it removes the offsets first, then
        // subtracts the perturbations computed at the shifted point.
        mgLon =  bdLon - 0.0065;
        mgLat = bdLat - 0.006;

        degreeSqrtLonLa =  Math.sqrt(mgLon * mgLon + mgLat * mgLat) - 0.00002 * Math.sin(mgLat * X_PI);
        theta = Math.atan2(mgLat, mgLon) - 0.000003 * Math.cos(mgLon * X_PI);

        simpleRadiusLon = degreeSqrtLonLa * Math.cos(theta);
        simpleRadiusLat = degreeSqrtLonLa * Math.sin(theta);
        return new double[]{simpleRadiusLat,simpleRadiusLon};
    }

}
