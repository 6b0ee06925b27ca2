package com.lanlenex.cnamecard.view.emojicon;

/**
 * One emoji of the input panel: its text (Unicode) goes into the message; a big expression is sent
 * as a message of its own.
 */
public class Emojicon {

    private final String emojiText;
    private final Type type;

    public Emojicon(String emojiText, Type type) {
        this.emojiText = emojiText;
        this.type = type;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        NORMAL,
        BIG_EXPRESSION
    }
}
