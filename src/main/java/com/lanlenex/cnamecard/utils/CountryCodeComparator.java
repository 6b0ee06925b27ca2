/*
 * Compares country entries in three steps. A "#" entry against a letter puts "#" after it.
 * Otherwise the index letters compare as strings, and equal letters fall back to CharacterParser's
 * spelling of the names.
 */
package com.lanlenex.cnamecard.utils;

import com.lanlenex.cnamecard.bean.CountrysResponse;

import java.util.Comparator;

/**
 * Orders countries by their index letter (value2), "#" last, and by name within a letter.
 */
public class CountryCodeComparator implements Comparator<CountrysResponse.CountryListBean> {
    private static CountryCodeComparator instance;

    public static synchronized CountryCodeComparator getInstance() {
        if (instance == null) {
            instance = new CountryCodeComparator();
        }
        return instance;
    }

    @Override
    public int compare(CountrysResponse.CountryListBean o1, CountrysResponse.CountryListBean o2) {
        boolean other1 = "#".equals(o1.getValue2());
        boolean other2 = "#".equals(o2.getValue2());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getValue2().compareTo(o2.getValue2());
        if (byLetter != 0) {
            return byLetter;
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Within "B", "Brazil" and "Belgium" become "brazil" and "belgium", so Belgium sorts
        // first. Below Android 10 the names are only lower-cased with spaces removed.
        return parser.getSpelling(o1.getName()).compareTo(parser.getSpelling(o2.getName()));
    }
}
