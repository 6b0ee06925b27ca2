package com.lanlenex.cnamecard.utils;

import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.dbmanger.DbUtils;

import org.xutils.ex.DbException;

import java.util.List;

/**
 * The friend list of the local database, each friend filed under the first letter of its name's
 * spelling ("#" for a digit or symbol), as the friend list shows it.
 */
public class FriendCommonUtils {

    public static List<FriendsModel> getFriendList(CharacterParser characterParser, int deviceId, String deviceBlockChainAddress) throws DbException {
        List<FriendsModel> list = DbUtils.findFriendList(deviceBlockChainAddress);
        if (list == null) {
            return null;
        }
        for (FriendsModel friendsModel : list) {
            String pinyin = characterParser.getSpelling(friendsModel.getShowNickName());
            String sortString = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            friendsModel.setLetters(sortString.matches("[A-Z]") ? sortString : "#");
        }
        return list;
    }
}
