/*
 * Sorts groups by index letter through compareLetters, which the group member comparator shares.
 */
package com.lanlenex.cnamecard.utils;

import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;

import java.util.Comparator;

/**
 * Orders groups by their index letter: "@" first, "#" last, the letters A to Z between.
 */
public class PinyinGroupComparator implements Comparator<GroupsModel> {

    private static PinyinGroupComparator instance;

    public static PinyinGroupComparator getInstance() {
        if (instance == null) {
            instance = new PinyinGroupComparator();
        }
        return instance;
    }

    @Override
    public int compare(GroupsModel o1, GroupsModel o2) {
        return compareLetters(o1.getLetters(), o2.getLetters());
    }

    /**
     * A null letter counts as "#". Equal letters give 0 first; then "@" on the left or "#" on the
     * right gives -1, so ("C", "#") gives -1. Other pairs compare as strings, so ("B", "A") gives
     * a positive number.
     */
    static int compareLetters(String l1, String l2) {
        l1 = l1 == null ? "#" : l1;
        l2 = l2 == null ? "#" : l2;
        if (l1.equals(l2)) {
            return 0;
        } else if (l1.equals("@") || l2.equals("#")) {
            return -1;
        } else if (l1.equals("#") || l2.equals("@")) {
            return 1;
        }
        return l1.compareTo(l2);
    }
}
