/*
 * The stand-in server's IM part (see StandInServer): friends, groups and chat messages kept in
 * memory, the IM host's friend, group, message and user calls, and the chat WebSocket that
 * ChatService connects to (Java-WebSocket, on its own local port: the setting cnamecard.chat).
 * A message a client sends (MsgData RSA-encrypted with the server's public key, signed with the
 * sender's private key) is checked, decrypted, and sent on to each receiver and back to the sender,
 * encrypted with the receiver's public key and signed with the server's private key, in the
 * envelope {"code":"2001","data":"<message JSON>"}; every copy is also kept for getMsgList. A sender may
 * recall a message (MsgType 13); every 30 s each socket gets the heartbeat {"cmd":0}.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;

final class Chat {

    static final class Group {
        final long id;
        volatile String name;
        volatile String notice;
        volatile int master;
        volatile int isSecretMode;
        volatile int msgBurnType;
        volatile int isBan;
        volatile int isModifyGroupName;
        /** Members in the order they joined, each with the nickname used in this group. */
        final Map<Integer, String> members = new ConcurrentHashMap<>();

        Group(long id) {
            this.id = id;
        }
    }

    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** Friends of each passport id. */
    final Map<Integer, Set<Integer>> friends = new ConcurrentHashMap<>();
    final Map<Long, Group> groups = new ConcurrentHashMap<>();
    /** Every message copy each user was sent, oldest first: msgID and the 2001 envelope. */
    final Map<Integer, List<Object[]>> inbox = new ConcurrentHashMap<>();
    private final Map<Integer, List<WebSocket>> sockets = new ConcurrentHashMap<>();
    /** Each message sent on: its fields and its receivers, for a recall. */
    private final Map<Integer, Object[]> sent = new ConcurrentHashMap<>();
    private final AtomicInteger nextMsgId = new AtomicInteger(1);
    private final AtomicLong nextGroupId = new AtomicLong(1001);
    private WebSocketServer socketServer;

    private Chat(Store store) {
        this.store = store;
    }

    static Chat register(StandInServer server) {
        Chat chat = new Chat(server.store);
        chat.routes(server);
        return chat;
    }

    Store.User user(int passportID) {
        for (Store.User user : store.users.values()) {
            if (user.passportID == passportID) return user;
        }
        return null;
    }

    /** Makes two users friends of each other (a card exchange agreed, for one). */
    void befriend(Store.User a, Store.User b) {
        friends.computeIfAbsent(a.passportID, k -> ConcurrentHashMap.newKeySet()).add(b.passportID);
        friends.computeIfAbsent(b.passportID, k -> ConcurrentHashMap.newKeySet()).add(a.passportID);
    }

    /**
     * A friend request accepted (a card exchange agreed): users who were not friends become friends,
     * and each is told over the chat socket by a friend event (MsgType 12, plain, as the app takes it)
     * from the other.
     */
    void acceptFriend(Store.User asker, Store.User accepter) {
        if (friends.getOrDefault(asker.passportID, Set.of()).contains(accepter.passportID)) return;
        befriend(asker, accepter);
        for (Store.User[] pair : new Store.User[][]{{asker, accepter}, {accepter, asker}}) {
            Map<String, Object> event = map("msgType", 12, "msgID", nextMsgId.getAndIncrement(),
                    "fromPassportID", pair[1].passportID, "fromPassportName", pair[1].passportName(),
                    "toPassportID", pair[0].passportID, "receiveTargetType", 0, "deviceBlockChainAddress", pair[1].passportName());
            String out = gson.toJson(map("code", "2001", "data", gson.toJson(event)));
            for (WebSocket socket : sockets.getOrDefault(pair[0].passportID, List.of())) {
                if (socket.isOpen()) socket.send(out);
            }
        }
    }

    private static String nick(Store.User user) {
        return "user" + user.passportID;
    }

    private Group group(StandInServer.Call c) {
        Group group = groups.get(Long.parseLong(c.param("GroupID")));
        if (group == null) throw new StandInServer.Failure(StandInServer.fail("No such group"));
        return group;
    }

    private static List<Integer> ids(String users) {
        List<Integer> ids = new ArrayList<>();
        for (String id : users.split(",")) {
            if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
        }
        return ids;
    }

    private Map<String, Object> groupBean(Group group) {
        return map("autoID", group.id, "groupName", group.name, "groupNotice", group.notice, "groupURL", "",
                "userTotal", group.members.size(), "isSecretMode", group.isSecretMode,
                "isModifyGroupName", group.isModifyGroupName, "msgBurnType", group.msgBurnType, "isBan", group.isBan);
    }

    private void routes(StandInServer server) {
        // test only: makes the users of two mobile numbers friends
        server.on("test", "/befriend", "", c -> {
            Store.User a = store.user(c.param("Mobile"));
            Store.User b = store.user(c.param("Friend"));
            if (a == null || b == null) return StandInServer.fail("No such user");
            befriend(a, b);
            return true;
        });
        server.on("im", "/api/v1/friendApi", "getFriends", c -> {
            List<Object> list = new ArrayList<>();
            for (int id : friends.getOrDefault(c.user().passportID, Set.of())) {
                Store.User friend = user(id);
                list.add(map("friendPassportID", id, "friendPassportName", friend.passportName(),
                        "nickName", nick(friend), "avatar", "", "sex", 0));
            }
            return List.of(map("friendApiMiniVo", list));
        });
        server.on("im", "/api/v1/noSessionUserApi", "getUserInfoDetail", c -> {
            Store.User target = user(Integer.parseInt(c.param("TargetPassportID")));
            if (target == null) return StandInServer.fail("No such user");
            boolean friend = friends.getOrDefault(c.user().passportID, Set.of()).contains(target.passportID);
            return map("passportID", target.passportID, "passportName", target.passportName(),
                    "nickName", nick(target), "avatar", "", "sex", 0, "isFriend", friend ? 1 : 0);
        });
        server.on("im", "/api/v1/msgApi", "getMsgList", c -> {
            int start = c.param("StartMsgID").isEmpty() ? 0 : Integer.parseInt(c.param("StartMsgID"));
            List<Object> list = new ArrayList<>();
            for (Object[] copy : inbox.getOrDefault(c.user().passportID, List.of())) {
                if ((Integer) copy[0] > start) list.add(copy[1]);
            }
            return list;
        });
        server.on("im", "/api/v1/groupApi", "getGroupsByPassportID", c -> {
            int me = c.user().passportID;
            List<Object> list = new ArrayList<>();
            for (Group group : groups.values()) {
                if (group.members.containsKey(me)) list.add(groupBean(group));
            }
            return List.of(map("groupList", list));
        });
        server.on("im", "/api/v1/groupApi", "create", c -> {
            Store.User me = c.user();
            Group group = new Group(nextGroupId.getAndIncrement());
            group.name = c.param("GroupName");
            group.notice = c.param("GroupNotice");
            group.master = me.passportID;
            group.members.put(me.passportID, nick(me));
            for (int id : ids(c.param("Users"))) {
                Store.User member = user(id);
                if (member != null) group.members.put(id, nick(member));
            }
            groups.put(group.id, group);
            return answer(true, "", "Group created", map("groupID", group.id));
        });
        server.on("im", "/api/v1/groupApi", "getGroupDetail", c -> {
            Store.User me = c.user();
            Group group = group(c);
            Map<String, Object> data = groupBean(group);
            data.put("groupID", group.id);
            data.put("masterPassportID", group.master);
            data.put("nickName", group.members.getOrDefault(me.passportID, ""));
            return data;
        });
        server.on("im", "/api/v1/groupApi", "getGroupUsers", c -> {
            Group group = group(c);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String> member : group.members.entrySet()) {
                Store.User user = user(member.getKey());
                list.add(map("passportID", user.passportID, "passportName", user.passportName(),
                        "nickName", member.getValue(), "headerURL", "", "sex", 0));
            }
            return list;
        });
        server.on("im", "/api/v1/groupApi", "joinGroup", c -> {
            Store.User me = c.user();
            group(c).members.putIfAbsent(me.passportID, nick(me));
            return answer(true, "", "Joined", null);
        });
        server.on("im", "/api/v1/groupApi", "inviteUsers", c -> {
            Group group = group(c);
            if (!group.members.containsKey(c.user().passportID)) return StandInServer.fail("Not a member of this group");
            for (int id : ids(c.param("Users"))) {
                Store.User member = user(id);
                if (member != null) group.members.putIfAbsent(id, nick(member));
            }
            return answer(true, "", "Invited", null);
        });
        server.on("im", "/api/v1/groupApi", "kickUsers", c -> {
            Group group = group(c);
            if (group.master != c.user().passportID) return StandInServer.fail("Only the group owner can remove members");
            for (int id : ids(c.param("Users"))) {
                if (id != group.master) group.members.remove(id);
            }
            return answer(true, "", "Removed", null);
        });
        server.on("im", "/api/v1/groupApi", "quitGroup", c -> {
            Group group = group(c);
            group.members.remove(c.user().passportID);
            if (group.members.isEmpty()) {
                groups.remove(group.id);
            } else if (group.master == c.user().passportID) {
                group.master = group.members.keySet().iterator().next();
            }
            return answer(true, "", "Left the group", null);
        });
        server.on("im", "/api/v1/groupApi", "editGroupInfo", c -> {
            Group group = group(c);
            if (group.master != c.user().passportID) return StandInServer.fail("Only the group owner can change this");
            if (!c.param("GroupName").isEmpty()) {
                group.name = c.param("GroupName");
                group.isModifyGroupName = 1;
            }
            if (!c.param("GroupNotice").isEmpty()) group.notice = c.param("GroupNotice");
            if (!c.param("IsSecretMode").isEmpty()) group.isSecretMode = Integer.parseInt(c.param("IsSecretMode"));
            if (!c.param("MsgBurnType").isEmpty()) group.msgBurnType = Integer.parseInt(c.param("MsgBurnType"));
            if (!c.param("IsBan").isEmpty()) group.isBan = Integer.parseInt(c.param("IsBan"));
            return answer(true, "", "Changed", null);
        });
        server.on("im", "/api/v1/groupApi", "editNickName", c -> {
            Group group = group(c);
            int target = c.param("BeModifiedPassportID").isEmpty() ? c.user().passportID
                    : Integer.parseInt(c.param("BeModifiedPassportID"));
            if (!group.members.containsKey(target)) return StandInServer.fail("Not a member of this group");
            group.members.put(target, c.param("NickName"));
            return answer(true, "", "Changed", null);
        });
    }

    /** Starts the chat WebSocket on 127.0.0.1 at a free port; returns its ws:// address. */
    String startSocket() throws InterruptedException {
        socketServer = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                String query = handshake.getResourceDescriptor();
                String pkey = "";
                for (String pair : query.substring(query.indexOf('?') + 1).split("&")) {
                    if (pair.startsWith("pkey=")) pkey = pair.substring(5);
                }
                Store.User user = store.session(pkey);
                if (user == null) {
                    conn.send(gson.toJson(answer(false, "-1", "Please log in again", null)));
                    conn.close();
                    return;
                }
                conn.setAttachment(user);
                sockets.computeIfAbsent(user.passportID, k -> new CopyOnWriteArrayList<>()).add(conn);
                System.out.println("[stand-in server] chat socket open for " + user.passportID);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                Store.User user = conn.getAttachment();
                if (user != null) sockets.getOrDefault(user.passportID, new ArrayList<>()).remove(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String text) {
                Store.User user = conn.getAttachment();
                if (user == null) return;
                try {
                    receive(user, text);
                } catch (RuntimeException e) {
                    System.out.println("[stand-in server] chat message refused: " + e);
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                System.out.println("[stand-in server] chat socket error: " + ex);
            }

            @Override
            public void onStart() {
            }
        };
        socketServer.setReuseAddr(true);
        socketServer.start();
        // the app's heartbeat: {"cmd":0} now and then, which ChatService answers with a pong
        java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in chat heartbeat");
            t.setDaemon(true);
            return t;
        }).scheduleAtFixedRate(() -> socketServer.broadcast("{\"cmd\":0}"), 30, 30, java.util.concurrent.TimeUnit.SECONDS);
        while (socketServer.getPort() <= 0) Thread.sleep(10);
        return "ws://127.0.0.1:" + socketServer.getPort();
    }

    void stopSocket() throws InterruptedException {
        if (socketServer != null) socketServer.stop(100);
    }

    /** One frame from a client: a heartbeat answer, a receipt, or a message to pass on. */
    void receive(Store.User sender, String text) {
        String json = text.startsWith("{") ? text : URLDecoder.decode(text, StandardCharsets.UTF_8);
        JsonObject frame = new JsonParser().parse(json).getAsJsonObject();
        if (frame.has("cmd") || !frame.has("MsgBody")) return;
        // Cmd 7 (a group aggregate, ForwardActivity): the one message goes to each group that GroupIDs names
        if (frame.has("Cmd") && "7".equals(frame.get("Cmd").getAsString())) {
            frame.addProperty("Cmd", "2");
            for (int group : ids(frame.remove("GroupIDs").getAsString())) {
                frame.getAsJsonObject("MsgBody").addProperty("ToPassportID", group);
                receive(sender, frame.toString());
            }
            return;
        }
        JsonObject body = frame.getAsJsonObject("MsgBody");
        int msgType = body.get("MsgType").getAsInt();
        if (msgType == 50) return;
        if (msgType == 13) {
            recall(sender, body.get("MsgID").getAsInt());
            return;
        }
        JsonElement data = body.get("MsgData");
        String plain;
        if (data.isJsonPrimitive()) {
            String cipher = data.getAsString();
            if (!verify(cipher, body.get("sign").getAsString(), sender.keys.getPublic())) {
                throw new IllegalArgumentException("bad signature from " + sender.passportID);
            }
            plain = decrypt(cipher);
        } else {
            plain = data.toString();
        }
        int targetType = body.get("ReceiveTargetType").getAsInt();
        long to = body.get("ToPassportID").getAsLong();
        // isReCall turns 1 when recalled (recalled()); categoryName stays empty, as the stand-in keeps no sender's category
        Map<String, Object> message = map("msgType", msgType, "msgID", nextMsgId.getAndIncrement(),
                "fromPassportID", sender.passportID, "toPassportID", to, "receiveTargetType", targetType,
                "fromPassportName", sender.passportName(), "fromNickName", nick(sender), "fromHeadUrl", "",
                "toHeadUrl", "", "isSecretMode", 0, "isModifyGroupName", 0, "sendTime", Orders.now(), "isReCall", 0, "categoryName", "",
                "deviceBlockChainAddress", sender.passportName(), "hardWareDeviceID", sender.passportID,
                "msgBurnType", new JsonParser().parse(plain).getAsJsonObject().has("msgBurnType")
                        ? new JsonParser().parse(plain).getAsJsonObject().get("msgBurnType").getAsInt() : 0);
        List<Integer> receivers = new ArrayList<>();
        if (targetType == 1) {
            Group group = groups.get(to);
            if (group == null || !group.members.containsKey(sender.passportID)) {
                throw new IllegalArgumentException(sender.passportID + " is not in group " + to);
            }
            message.put("toPassportName", group.name);
            message.put("toNickName", group.name);
            message.put("isSecretMode", group.isSecretMode);
            message.put("isModifyGroupName", group.isModifyGroupName);
            receivers.addAll(group.members.keySet());
        } else {
            Store.User receiver = user((int) to);
            if (receiver == null) throw new IllegalArgumentException("no user " + to);
            message.put("toPassportName", receiver.passportName());
            message.put("toNickName", nick(receiver));
            receivers.add(receiver.passportID);
            if (receiver.passportID != sender.passportID) receivers.add(sender.passportID);
        }
        sent.put((Integer) message.get("msgID"), new Object[]{message, receivers});
        for (int id : receivers) {
            Store.User receiver = user(id);
            Map<String, Object> copy = new java.util.LinkedHashMap<>(message);
            String cipher = encrypt(receiver.keys.getPublic(), plain);
            copy.put("msgBody", cipher);
            copy.put("sign", sign(cipher));
            Map<String, Object> envelope = map("code", "2001", "data", gson.toJson(copy));
            String out = gson.toJson(envelope);
            inbox.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(new Object[]{copy.get("msgID"), out});
            for (WebSocket socket : sockets.getOrDefault(id, List.of())) {
                if (socket.isOpen()) socket.send(out);
            }
        }
    }

    /** Takes back a message its sender sent: each of its receivers is told, unencrypted, as the app expects. */
    private void recall(Store.User sender, int msgID) {
        Object[] original = sent.get(msgID);
        if (original == null) throw new IllegalArgumentException("no message " + msgID);
        @SuppressWarnings("unchecked") Map<String, Object> message = (Map<String, Object>) original[0];
        if ((Integer) message.get("fromPassportID") != sender.passportID) {
            throw new IllegalArgumentException(sender.passportID + " did not send message " + msgID);
        }
        Map<String, Object> notice = map("msgType", 13, "msgID", nextMsgId.getAndIncrement(), "autoID", msgID,
                "backOutPassportID", sender.passportID, "backOutPassportName", sender.passportName(), "backOutHeadURL", "",
                "receiveTargetType", message.get("receiveTargetType"), "isSecretMode", message.get("isSecretMode"),
                "deviceBlockChainAddress", sender.passportName(), "sendTime", Orders.now());
        String out = gson.toJson(map("code", "2001", "data", gson.toJson(notice)));
        @SuppressWarnings("unchecked") List<Integer> receivers = (List<Integer>) original[1];
        for (int id : receivers) {
            // the offline list marks the message itself recalled (isReCall), as the app reads it there
            inbox.getOrDefault(id, List.of()).replaceAll(copy -> !copy[0].equals(msgID) ? copy : new Object[]{copy[0], recalled((String) copy[1])});
            for (WebSocket socket : sockets.getOrDefault(id, List.of())) {
                if (socket.isOpen()) socket.send(out);
            }
        }
    }

    private String recalled(String out) {
        JsonObject envelope = new JsonParser().parse(out).getAsJsonObject();
        JsonObject data = new JsonParser().parse(envelope.get("data").getAsString()).getAsJsonObject();
        data.addProperty("isReCall", 1);
        envelope.addProperty("data", gson.toJson(data));
        return gson.toJson(envelope);
    }

    private String decrypt(String cipherText) {
        try {
            Key key = store.systemKeys.getPrivate();
            return new String(blocks(Cipher.DECRYPT_MODE, key, Base64.getMimeDecoder().decode(cipherText),
                    ((RSAKey) key).getModulus().bitLength() / 8), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("MsgData not readable", e);
        }
    }

    private static String encrypt(PublicKey key, String text) {
        try {
            return Base64.getEncoder().encodeToString(blocks(Cipher.ENCRYPT_MODE, key,
                    text.getBytes(StandardCharsets.UTF_8), ((RSAKey) key).getModulus().bitLength() / 8 - 11));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] blocks(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    private String sign(String content) {
        try {
            Signature signature = Signature.getInstance("MD5withRSA");
            signature.initSign(store.systemKeys.getPrivate());
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean verify(String content, String sign, PublicKey key) {
        try {
            Signature signature = Signature.getInstance("MD5withRSA");
            signature.initVerify(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getMimeDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }
}
