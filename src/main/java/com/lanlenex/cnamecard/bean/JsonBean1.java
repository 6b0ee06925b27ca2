package com.lanlenex.cnamecard.bean;

import java.util.List;

/**
 * One place of the bundled area list (assets lang/langN.json): a country, with its provinces in
 * children and their cities in theirs. letters is the index letter the country list sorts by.
 */
public class JsonBean1 {
    private int autoID;
    private String categoryName;
    private String letters;
    private List<JsonBean1> children;

    public int getAutoID() {
        return autoID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public List<JsonBean1> getChildren() {
        return children;
    }
}
