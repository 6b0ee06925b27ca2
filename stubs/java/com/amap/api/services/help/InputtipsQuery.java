/*
 * Stand-in for AMap's search SDK (com.amap.api.services): typed text to complete, and the city
 * whose places come first.
 */
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
