package com.lanlenex.cnamecard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of userApi?cmd=GetCountrys: the countries with their calling codes.
 */
public class CountrysResponse extends BaseResponseBean {
    private List<CountryListBean> data;

    public List<CountryListBean> getData() {
        return data;
    }

    /**
     * name: the country's name; value: its calling code, e.g. "86"; value2: the index letter the
     * list sorts it under (set on the phone).
     */
    public static class CountryListBean implements Serializable {
        private String name;
        private String value;
        private String value2;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }
    }
}
