package com.lanlenex.cnamecard.utils;

import com.lanlenex.cnamecard.bean.JsonBean1;

import java.util.Comparator;

/**
 * Orders countries by their index letter, A to Z, with "#" (names not starting with a letter)
 * last.
 */
public class CountryAreaComparator implements Comparator<JsonBean1> {
    private static CountryAreaComparator instance;

    public static CountryAreaComparator getInstance() {
        if (instance == null) {
            instance = new CountryAreaComparator();
        }
        return instance;
    }

    @Override
    public int compare(JsonBean1 o1, JsonBean1 o2) {
        if ("#".equals(o1.getLetters()) && !"#".equals(o2.getLetters())) {
            return 1;
        } else if (!"#".equals(o1.getLetters()) && "#".equals(o2.getLetters())) {
            return -1;
        }
        return o1.getLetters().compareTo(o2.getLetters());
    }
}
