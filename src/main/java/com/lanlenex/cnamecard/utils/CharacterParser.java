package com.lanlenex.cnamecard.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转换成拼音: turns Chinese characters into pinyin letters (through Android's ICU
 * transliterator, Android 10 and later) so that names can be sorted and indexed by letter.
 * Latin text is kept as it is, in lower case.
 */
public class CharacterParser {
    private static CharacterParser characterParser;
    private Transliterator transliterator;

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /**
     * For example "中国" gives "zhongguo" and "Brazil" gives "brazil"; null gives "".
     */
    public String getSpelling(String chs) {
        if (chs == null) {
            return "";
        }
        String spelling = chs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            spelling = transliterator.transliterate(chs);
        }
        return spelling.replace(" ", "").toLowerCase();
    }
}
