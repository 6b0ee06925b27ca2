package com.lanlenex.cnamecard.utils;

import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;

import java.util.Comparator;

/**
 * Orders group members by their index letter: "@" first, "#" last, the letters A to Z between.
 */
public class PinyinGroupPeopleComparator implements Comparator<GroupPeopleModel> {

    private static PinyinGroupPeopleComparator instance;

    public static PinyinGroupPeopleComparator getInstance() {
        if (instance == null) {
            instance = new PinyinGroupPeopleComparator();
        }
        return instance;
    }

    @Override
    public int compare(GroupPeopleModel o1, GroupPeopleModel o2) {
        return PinyinGroupComparator.compareLetters(o1.getLetters(), o2.getLetters());
    }
}
