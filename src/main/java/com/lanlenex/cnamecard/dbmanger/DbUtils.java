/*
 * Static helpers over the local xUtils database for chat data: messages, friends, groups, group
 * members, conversations, business cards, locations and last messages. Each method gets the shared
 * DbManager from XUtilsDBManager.getInstance() and builds a WHERE clause of equalities joined with
 * AND. All selects and deletes are scoped by deviceBlockChainAddress, and many also by
 * hardwareDeviceID, so rows of different addresses or devices in one table stay apart. Lookups use
 * findFirst or findAll, and deletes remove every matching row. Most methods pass DbException on to
 * the caller, while the sex, nickname and last-message lookups catch it, print the stack trace and
 * return a fallback.
 */
package com.lanlenex.cnamecard.dbmanger;

import com.lanlenex.cnamecard.chat.conversation.model.BusinessCardModel;
import com.lanlenex.cnamecard.chat.conversation.model.ConversationModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.chat.conversation.model.LastMessagesModel;
import com.lanlenex.cnamecard.chat.conversation.model.LocationAddressModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.mf.dbmanger.XUtilsDBManager;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DbUtils {

    /**
     * True when a message exists for this device and address; msgID is compared with the autoID
     * column, not with a msgID column.
     */
    public static boolean findMessageBymsgID(String msgID, int deviceID, String deviceBlockChainAddress) throws DbException {
        MessagesModel messagesModel = XUtilsDBManager.getInstance().getDbManager()
                .selector(MessagesModel.class)
                .where(WhereBuilder.b().
                        and("autoID", "=", msgID).
                        and("hardwareDeviceID", "=", deviceID).
                        and("deviceBlockChainAddress", "=", deviceBlockChainAddress))
                .findFirst();

        // findFirst gives null when no row matches, which maps to false.
        if (messagesModel != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same query as findMessageBymsgID, but it returns the row itself.
     */
    public static MessagesModel findMessageBymsgID1(String msgID, int deviceID, String deviceBlockChainAddress) throws DbException {
        MessagesModel messagesModel = XUtilsDBManager.getInstance().getDbManager()
                .selector(MessagesModel.class)
                .where(WhereBuilder.b()
                        .and("autoID", "=", msgID)
                        .and("hardwareDeviceID", "=", deviceID)
                        .and("deviceBlockChainAddress", "=", deviceBlockChainAddress)
                ).findFirst();

        if (messagesModel != null) {
            return messagesModel;
        } else {
            // With no match this returns a new empty MessagesModel rather than null, so a null
            // check cannot detect absence; findMessageBymsgID answers that.
            return new MessagesModel();
        }
    }

    /**
     * Matches on the sender's passport id, so true means at least one stored message from that
     * sender exists for this device and address.
     */
    public static boolean findMessageByPid(int pid, int deviceID, String deviceBlockChainAddress) throws DbException {
        MessagesModel messagesModel = XUtilsDBManager.getInstance().getDbManager()
                .selector(MessagesModel.class)
                .where(
                        WhereBuilder.b()
                                .and("fromPassportID", "=", pid)
                                .and("hardwareDeviceID", "=", deviceID)
                                .and("deviceBlockChainAddress", "=", deviceBlockChainAddress)
                )
                .findFirst();

        if (messagesModel != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Deletes every business card row with this msgID under the address; with no match nothing is
     * removed and nothing is thrown.
     */
    public static void deleteBusinessCard(String msgID, String deviceBlockChainAddress) throws DbException {
        XUtilsDBManager.getInstance().getDbManager()
                .delete(BusinessCardModel.class,
                        WhereBuilder.b().and("msgID", "=", msgID).and("deviceBlockChainAddress", "=", deviceBlockChainAddress));
    }

    public static void deleteLocation(String msgID, String deviceBlockChainAddress) throws DbException {
        XUtilsDBManager.getInstance().getDbManager()
                .delete(LocationAddressModel.class,
                        WhereBuilder.b().and("msgID", "=", msgID).and("deviceBlockChainAddress", "=", deviceBlockChainAddress));
    }

    /**
     * Same lookup as findFriendsByFriendPid, reduced to whether a row was found.
     */
    public static boolean isExistFriend(int pid, String deviceBlockChainAddress) throws DbException {
        FriendsModel model = XUtilsDBManager.getInstance().getDbManager()
                .selector(FriendsModel.class)
                .where(WhereBuilder.b().and("friendPassportID", "=", pid).and("deviceBlockChainAddress", "=", deviceBlockChainAddress))
                .findFirst();
        return model != null;
    }

    /**
     * Returns null when this friend is not stored under the address.
     */
    public static FriendsModel findFriendsByFriendPid(int pid, String deviceBlockChainAddress) throws DbException {
        return XUtilsDBManager.getInstance().getDbManager()
                .selector(FriendsModel.class)
                .where(WhereBuilder.b().and("friendPassportID", "=", pid).and("deviceBlockChainAddress", "=", deviceBlockChainAddress))
                .findFirst();
    }


    /**
     * Finds a friend by passport name and returns the passport id, or -1 when no friend matches;
     * if several rows match, only the first found is used.
     */
    public static int findPidByPname(String pridName, String deviceBlockChainAddress) throws DbException {
        FriendsModel model = XUtilsDBManager.getInstance().getDbManager()
                .selector(FriendsModel.class)
                .where(WhereBuilder.b().and("friendPassportName", "=", pridName)
                        .and("deviceBlockChainAddress", "=", deviceBlockChainAddress))
                .findFirst();
        if (model != null) {
            return model.getFriendPassportID();
        }
        return -1;
    }

    /**
     * 获取好友性别
     */
    public static int findFriendSexByFriendPid(int pid, String blockchainAddress) {
        // Returns the stored sex, or 1 both when no friend matches and when the query throws, so a
        // fallback result is indistinguishable from a stored value of 1.
        try {
            FriendsModel model = XUtilsDBManager.getInstance().getDbManager()
                    .selector(FriendsModel.class)
                    .where(WhereBuilder.b().and("friendPassportID", "=", pid).and("deviceBlockChainAddress", "=", blockchainAddress))
                    .findFirst();
            if (model != null) {
              return   model.getSex();
            }
            return 1;
        } catch (DbException e) {
            e.printStackTrace();
            return 1;
        }

    }


    /**
     * Returns every friend stored under this address, in no specified order.
     */
    public static List<FriendsModel> findFriendList(String deviceBlockChainAddress) throws DbException {
        return XUtilsDBManager.getInstance().getDbManager()
                .selector(FriendsModel.class)
                .where(WhereBuilder.b()
                        .and("deviceBlockChainAddress", "=", deviceBlockChainAddress))
                .findAll();
    }

    /**
     * Removes all friend rows with this passport id under the address.
     */
    public static void deleteFriendsByPid(int pid, String deviceBlockChainAddress) throws DbException {
        XUtilsDBManager.getInstance().getDbManager()
                .delete(FriendsModel.class,
                        WhereBuilder.b().and("friendPassportID", "=", pid)
                                .and("deviceBlockChainAddress", "=", deviceBlockChainAddress));
    }

    /**
     * Writes the model back by its id column with no address filter, so the model should come from
     * this database with its id set.
     */
    public static void updateFriendInfo(FriendsModel friendsModel) throws DbException {
        XUtilsDBManager.getInstance().getDbManager().update(friendsModel);
    }

    public static List<GroupsModel> findGroupList(String deviceBlockChainAddress) throws DbException {
        return XUtilsDBManager.getInstance().getDbManager()
                .selector(GroupsModel.class)
                .where(WhereBuilder.b().and("deviceBlockChainAddress", "=", deviceBlockChainAddress))
                .findAll();
    }

    /**
     * Like updateFriendInfo: the row is chosen by the model's id column only.
     */
    public static void updateGroupInfo(GroupsModel groupsModel) throws DbException {
        XUtilsDBManager.getInstance().getDbManager().update(groupsModel);
    }

    /**
     * Group rows are keyed by autoID, which holds the group id in this table.
     */
    public static void deleteGroup(long groupID, String deviceBlockChainAddress) throws DbException {

        XUtilsDBManager.getInstance().getDbManager()
                .delete(GroupsModel.class,
                        WhereBuilder.b().and("autoID", "=", groupID)
                                .and("deviceBlockChainAddress", "=", deviceBlockChainAddress));
    }

    /**
     * deleteGroup removes only GroupsModel rows, so the member rows with the same group id are
     * removed separately by this method.
     */
    public static void deleteGroupPeople(long groupID, String deviceBlockChainAddress) throws DbException {
        XUtilsDBManager.getInstance().getDbManager()
                .delete(GroupPeopleModel.class,
                        WhereBuilder.b().and("groupID", "=", groupID).and("deviceBlockChainAddress", "=", deviceBlockChainAddress));
    }

    /**
     * One-to-one conversation lookup keyed by friend, device and address; null when none exists.
     */
    public static ConversationModel findConversationByid(int friendPassportID, int hardwareDeviceID, String deviceBlockChainAddress) throws DbException {
        return XUtilsDBManager.getInstance().getDbManager()
                .selector(ConversationModel.class)
                .where(WhereBuilder.b()
                        .and("friendPassportID", "=", friendPassportID)
                        .and("hardwareDeviceID", "=", hardwareDeviceID)
                        .and("deviceBlockChainAddress", "=", deviceBlockChainAddress))
                .findFirst();
    }

    /**
     * 根据群组ID查找会话
     */
    public static ConversationModel findConversationByGroupID(long groupID, int hardwareDeviceID, String deviceBlockChainAddress) throws DbException {
        // Also filters on hardwareDeviceID; findConversationByGroupId at the end does not, and can
        // match a row from any device under the address.
        return XUtilsDBManager.getInstance().getDbManager()
                .selector(ConversationModel.class)
                .where(WhereBuilder.b()
                        .and("groupID", "=", groupID)
                        .and("hardwareDeviceID", "=", hardwareDeviceID)
                        .and("deviceBlockChainAddress", "=", deviceBlockChainAddress))
                .findFirst();
    }


    /**
     * The argument order differs from the other lookups here: the address comes before the device
     * id.
     */
    public static GroupsModel findGroupByGroupID(long groupID, String deviceBlockChainAddress, int hardwareDeviceID) throws DbException {

        return XUtilsDBManager.getInstance().getDbManager()
                .selector(GroupsModel.class)
                .where(WhereBuilder.b()
                        .and("autoID", "=", groupID)
                        .and("hardwareDeviceID", "=", hardwareDeviceID)
                        .and("deviceBlockChainAddress", "=", deviceBlockChainAddress))
                .findFirst();
    }

    public static List<GroupPeopleModel> getGroupMemberList(long groupID, String deviceBlockChainAddress) throws DbException {

        DbManager db = XUtilsDBManager.getInstance().getDbManager();

        // Uses the selector's own where/and chain instead of WhereBuilder; the result is the same
        // AND of equalities.
        return db.selector(GroupPeopleModel.class)
                .where("groupID", "=", groupID)
                .and("deviceBlockChainAddress", "=", deviceBlockChainAddress)
                .findAll();


    }

    /**获取群成员昵称
     */
    public static String getNickNameFromGroupMemberList(int passportID, long groupId, String blockChainAddress) {

        // Returns the member's display nickname as stored, or the empty string when the member is
        // not found or the query throws.
        try {
            GroupPeopleModel  groupPeopleModel= XUtilsDBManager.getInstance().getDbManager()
                    .selector(GroupPeopleModel.class)
                    .where("passportID", "=", passportID)
                    .and("groupID", "=", groupId)
                    .and("deviceBlockChainAddress", "=", blockChainAddress)
                    .findFirst();

            if (groupPeopleModel!=null){
                return groupPeopleModel.getShowNickName();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }


        return "";

    }

    public static LastMessagesModel getLastMessages(int hardwareDeviceID, String deviceBlockChainAddress) {


        // Stays null when no row matches or the query fails, so callers must handle a null result.
        LastMessagesModel model = null;

        try {

            model = XUtilsDBManager.getInstance().getDbManager().selector(LastMessagesModel.class)
                    .where("hardwareDeviceID", "=", hardwareDeviceID)
                    .and("deviceBlockChainAddress", "=", deviceBlockChainAddress).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Unlike findConversationByGroupID, there is no hardwareDeviceID filter, so the first match
     * under the address is returned whatever its device.
     */
    public static ConversationModel findConversationByGroupId(long groupId, String blockchainAddress) throws DbException {
        return XUtilsDBManager.getInstance().getDbManager()
                .selector(ConversationModel.class)
                .where(WhereBuilder.b()
                        .and("groupID", "=", groupId)
                        .and("deviceBlockChainAddress", "=", blockchainAddress))
                .findFirst();
    }
}
