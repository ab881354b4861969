/*
 * Computes the great-circle distance between two points with the haversine formula on a sphere of
 * radius 6378137 m, then formats it as text.
 */
package norrarel.xiaoyu.router.common.utils;

/**
 * 两个经纬度之间的距离
 */
public class MapDistance {

    private static final double EARTH_RADIUS = 6378137.0;// 地球半径，米
    private static MapDistance instance;

    public static synchronized MapDistance getInstance() {
        if (instance == null) {
            instance = new MapDistance();
        }
        return instance;
    }

    /**
     * 球面距离；不足1公里显示为"N米"，否则为保留一位小数的"N.Nkm"
     */
    public String getLongDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        double meters = s * EARTH_RADIUS;
        if (meters < 1000) {
            // The value is rounded to whole meters, so identical points give "0米".
            return Math.round(meters) + "米";
        }
        // Example: 1234.5 m becomes 1.2345 and prints "1.2km". The fixed locale keeps the decimal
        // separator a dot.
        return String.format(java.util.Locale.CHINA, "%.1fkm", meters / 1000);
    }
}
