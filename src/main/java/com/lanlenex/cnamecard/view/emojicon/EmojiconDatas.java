/*
 * Builds the panel's emoji once, on first call, from a table of Unicode code points. Each one
 * becomes a NORMAL Emojicon whose text is that single character. After the first call getData
 * returns the same shared array every time.
 */
package com.lanlenex.cnamecard.view.emojicon;

/**
 * The emoji of the input panel, as Unicode text (SmileUtils shows them as they are).
 */
public class EmojiconDatas {

    /**
     * Code points above 0xFFFF take two Java chars; the rest take one.
     */
    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F61D, 0x1F61E, 0x1F620, 0x1F621, 0x1F622, 0x1F623,
            0x1F624, 0x1F625, 0x1F628, 0x1F62A, 0x1F62D, 0x1F630, 0x1F631, 0x1F632, 0x1F633, 0x1F637,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F44C, 0x270C, 0x2764, 0x1F494, 0x1F339,
            0x1F382, 0x1F381, 0x1F389, 0x2615, 0x1F37A, 0x1F31E, 0x1F319, 0x26A1
    };

    private static Emojicon[] data;

    public static Emojicon[] getData() {
        if (data == null) {
            data = new Emojicon[CODE_POINTS.length];
            for (int i = 0; i < CODE_POINTS.length; i++) {
                // Character.toChars gives a surrogate pair for code points above 0xFFFF and one
                // char otherwise, so each string has length 1 or 2.
                data[i] = new Emojicon(new String(Character.toChars(CODE_POINTS[i])), Emojicon.Type.NORMAL);
            }
        }
        return data;
    }
}
