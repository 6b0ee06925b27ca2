/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose servers can't be had here: the
 * places its map holds, each with a name, street address, township, district, city, area code and
 * point. Reverse geocoding, POI search and input tips search these.
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class Places {

    public static final class Place {
        public final String name;
        public final String street;
        public final String township;
        public final String district;
        public final String city;
        public final String adcode;
        public final LatLonPoint point;

        Place(String name, String street, String township, String district, String city, String adcode, double lat, double lng) {
            this.name = name;
            this.street = street;
            this.township = township;
            this.district = district;
            this.city = city;
            this.adcode = adcode;
            this.point = new LatLonPoint(lat, lng);
        }
    }

    static final List<Place> ALL = Arrays.asList(
            new Place("Tiananmen Square", "East Chang'an Avenue", "Donghuamen Subdistrict", "Dongcheng District", "Beijing", "110101", 39.9055, 116.3976),
            new Place("Palace Museum", "4 Jingshan Front Street", "Donghuamen Subdistrict", "Dongcheng District", "Beijing", "110101", 39.9163, 116.3972),
            new Place("Meridian Gate", "Palace Museum south entrance", "Donghuamen Subdistrict", "Dongcheng District", "Beijing", "110101", 39.9123, 116.3972),
            new Place("National Museum of China", "16 East Chang'an Avenue", "Donghuamen Subdistrict", "Dongcheng District", "Beijing", "110101", 39.9050, 116.4015),
            new Place("Wangfujing Street", "Wangfujing Street", "Donghuamen Subdistrict", "Dongcheng District", "Beijing", "110101", 39.9145, 116.4108),
            new Place("Beijing Railway Station", "13 Maojiawan Hutong", "Jianguomen Subdistrict", "Dongcheng District", "Beijing", "110101", 39.9029, 116.4270),
            new Place("Xidan", "Xidan North Street", "Xichang'an Jie Subdistrict", "Xicheng District", "Beijing", "110102", 39.9100, 116.3740),
            new Place("The Bund", "Zhongshan East 1st Road", "Waitan Subdistrict", "Huangpu District", "Shanghai", "310101", 31.2400, 121.4900),
            new Place("Nanjing Road Pedestrian Street", "Nanjing East Road", "Nanjing East Road Subdistrict", "Huangpu District", "Shanghai", "310101", 31.2360, 121.4780));

    private Places() {
    }

    /** Great-circle distance in metres. */
    public static double metres(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * The places whose name, street, township, district or city holds the keyword (every place
     * for an empty one) and, given a centre, that lie within radius metres of it, nearest first.
     */
    public static List<Place> find(String keyword, final LatLonPoint centre, double radius) {
        String word = keyword == null ? "" : keyword.toLowerCase();
        List<Place> found = new ArrayList<>();
        for (Place p : ALL) {
            String text = (p.name + "\n" + p.street + "\n" + p.township + "\n" + p.district + "\n" + p.city).toLowerCase();
            if (text.contains(word) && (centre == null || metres(centre, p.point) <= radius)) found.add(p);
        }
        if (centre != null) found.sort(Comparator.comparingDouble(p -> metres(centre, p.point)));
        return found;
    }
}
