/*
 * Sorts friends for the indexed friend list and treats a friend with no letter as "#".
 */
package com.lanlenex.cnamecard.utils;

import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;

import java.util.Comparator;

/**
 * Orders friends by their index letter: "@" first, "#" last, the letters A to Z between.
 */
public class PinyinComparator implements Comparator<FriendsModel> {

    private static PinyinComparator instance;

    public static PinyinComparator getInstance() {
        if (instance == null) {
            instance = new PinyinComparator();
        }
        return instance;
    }

    @Override
    public int compare(FriendsModel o1, FriendsModel o2) {
        String l1 = o1.getLetters() == null ? "#" : o1.getLetters();
        String l2 = o2.getLetters() == null ? "#" : o2.getLetters();
        // Either "@" on the left or "#" on the right puts the left one first unless both are the
        // same, so ("@", "A") gives -1 and ("#", "#") gives 0.
        if (l1.equals("@") || l2.equals("#")) {
            return l1.equals(l2) ? 0 : -1;
        } else if (l1.equals("#") || l2.equals("@")) {
            return 1;
        } else {
            return l1.compareTo(l2);
        }
    }
}
