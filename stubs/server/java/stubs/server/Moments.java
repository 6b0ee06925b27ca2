/*
 * The stand-in server's moments (see StandInServer): posts with text, photos or a video, likes,
 * comments and replies, kept in memory. A user sees their own posts and their friends' (Chat's
 * friend lists); comments on their posts and replies to their comments are their messages, unread
 * until they open the message list.
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Moments {

    static final class Moment {
        final int id;
        final Store.User author;
        final String content;
        final String photos;
        final String video;
        final String addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        /** Passport ids of who liked it, in order. */
        final Set<Integer> praises = ConcurrentHashMap.newKeySet();
        final List<Comment> comments = new CopyOnWriteArrayList<>();

        Moment(int id, Store.User author, String content, String photos, String video) {
            this.id = id;
            this.author = author;
            this.content = content;
            this.photos = photos;
            this.video = video;
        }
    }

    static final class Comment {
        final int id;
        final Moment moment;
        final Store.User from;
        /** The author of the comment answered, null for a comment on the post itself. */
        final Store.User cover;
        final String content;
        final String addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        /** Whether the user it is addressed to has seen it in their message list. */
        volatile boolean read;

        Comment(int id, Moment moment, Store.User from, Store.User cover, String content) {
            this.id = id;
            this.moment = moment;
            this.from = from;
            this.cover = cover;
            this.content = content;
        }

        /** Who is told of it: the one answered, or the post's author; nobody for one's own. */
        Store.User addressee() {
            Store.User to = cover != null ? cover : moment.author;
            return to == from ? null : to;
        }
    }

    private final Map<Integer, Moment> moments = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Chat chat;

    private Moments(Chat chat) {
        this.chat = chat;
    }

    private static String nick(Store.User user) {
        return "user" + user.passportID;
    }

    private boolean sees(Store.User me, Moment moment) {
        return moment.author == me || chat.friends.getOrDefault(me.passportID, Set.of()).contains(moment.author.passportID);
    }

    private Moment moment(StandInServer.Call c, String param) {
        Moment moment = moments.get(Integer.parseInt(c.param(param)));
        if (moment == null || !sees(c.user(), moment)) throw new StandInServer.Failure(fail("This moment is no longer there"));
        return moment;
    }

    private List<Comment> messages(Store.User me) {
        List<Comment> list = new ArrayList<>();
        for (Moment moment : moments.values()) {
            for (Comment comment : moment.comments) {
                if (comment.addressee() == me) list.add(comment);
            }
        }
        list.sort((a, b) -> b.id - a.id);
        return list;
    }

    private Map<String, Object> bean(Moment moment, Store.User me) {
        List<Object> comments = new ArrayList<>();
        for (Comment comment : moment.comments) {
            comments.add(map("commentsID", comment.id, "content", comment.content, "formPassportID", comment.from.passportID,
                    "formPassportName", comment.from.passportName(), "formNickName", nick(comment.from),
                    "isMomentsComment", comment.cover == null ? 0 : 1,
                    "coverPassportID", comment.cover == null ? 0 : comment.cover.passportID,
                    "coverPassportName", comment.cover == null ? "" : comment.cover.passportName(),
                    "coverPassportNickName", comment.cover == null ? "" : nick(comment.cover)));
        }
        List<Object> praises = new ArrayList<>();
        for (int id : moment.praises) praises.add(nick(chat.user(id)));
        List<Object> photos = new ArrayList<>();
        for (String photo : moment.photos.split(",")) {
            if (!photo.isEmpty()) photos.add(photo);
        }
        return map("autoID", moment.id, "addTime", moment.addTime, "content", moment.content, "headImageUrl", "",
                "nickName", nick(moment.author), "passportName", moment.author.passportName(), "video", moment.video,
                "likeIt", moment.praises.contains(me.passportID), "praise", moment.praises.size(),
                "commentTotal", moment.comments.size(), "photos", photos, "praises", praises, "commentList", comments);
    }

    static void register(StandInServer server) {
        Moments m = new Moments(server.chat);
        server.on("im", "/api/v1/momentsApi", "publish", c -> {
            Store.User me = c.user();
            if (c.param("Content").trim().isEmpty() && c.param("Photos").isEmpty() && c.param("Video").isEmpty()) {
                return fail("Write something or add a photo");
            }
            int id = m.nextId.getAndIncrement();
            m.moments.put(id, new Moment(id, me, c.param("Content").trim(), c.param("Photos"), c.param("Video")));
            return answer(true, "", "Published", null);
        });
        // the newest first: one's own and friends' posts, or one user's (FriendPassportIDEq; 0 is oneself)
        server.on("im", "/api/v1/momentsApi", "list", c -> {
            Store.User me = c.user();
            String only = c.param("FriendPassportIDEq");
            int owner = only.isEmpty() ? -1 : "0".equals(only) ? me.passportID : Integer.parseInt(only);
            List<Moment> visible = new ArrayList<>();
            for (Moment moment : m.moments.values()) {
                if (m.sees(me, moment) && (owner < 0 || moment.author.passportID == owner)) visible.add(moment);
            }
            visible.sort((a, b) -> b.id - a.id);
            int rows = c.param("rowsPerPage").isEmpty() ? 20 : Integer.parseInt(c.param("rowsPerPage"));
            int page = c.param("pageNum").isEmpty() ? 1 : Integer.parseInt(c.param("pageNum"));
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * rows; i < Math.min(visible.size(), page * rows); i++) list.add(m.bean(visible.get(i), me));
            int unread = 0;
            for (Comment comment : m.messages(me)) {
                if (!comment.read) unread++;
            }
            return map("msgTotal", unread, "list", list);
        });
        server.on("im", "/api/v1/momentsApi", "praise", c -> {
            if (!m.moment(c, "MomentsID").praises.add(c.user().passportID)) return fail("You already like this");
            return answer(true, "", "Liked", null);
        });
        server.on("im", "/api/v1/momentsApi", "delPraise", c -> {
            if (!m.moment(c, "MomentsID").praises.remove(c.user().passportID)) return fail("You do not like this");
            return answer(true, "", "Like taken back", null);
        });
        server.on("im", "/api/v1/momentsApi", "delMoments", c -> {
            Store.User me = c.user();
            for (String id : c.param("MomentsIDs").split(",")) {
                Moment moment = m.moments.get(Integer.parseInt(id.trim()));
                if (moment == null || moment.author != me) return fail("Only the author can delete a moment");
                m.moments.remove(moment.id);
            }
            return answer(true, "", "Deleted", null);
        });
        server.on("im", "/api/v1/momentsReplyApi", "reply", c -> {
            Moment moment = m.moment(c, "MomentsID");
            if (c.param("Content").trim().isEmpty()) return fail("Write a comment");
            moment.comments.add(new Comment(m.nextId.getAndIncrement(), moment, c.user(), null, c.param("Content").trim()));
            return answer(true, "", "Commented", null);
        });
        server.on("im", "/api/v1/momentsReplyApi", "replyComments", c -> {
            Store.User me = c.user();
            int commentId = Integer.parseInt(c.param("CommentsID"));
            for (Moment moment : m.moments.values()) {
                for (Comment comment : moment.comments) {
                    if (comment.id == commentId && m.sees(me, moment)) {
                        if (c.param("Content").trim().isEmpty()) return fail("Write a reply");
                        moment.comments.add(new Comment(m.nextId.getAndIncrement(), moment, me, comment.from, c.param("Content").trim()));
                        return answer(true, "", "Replied", null);
                    }
                }
            }
            return fail("This comment is no longer there");
        });
        // one's messages, newest first; listing them marks them read
        server.on("im", "/api/v1/momentsReplyApi", "commentsList", c -> {
            List<Object> list = new ArrayList<>();
            for (Comment comment : m.messages(c.user())) {
                comment.read = true;
                list.add(map("addTime", comment.addTime, "commentsID", comment.id, "content", comment.content,
                        "coverPassportID", comment.cover == null ? 0 : comment.cover.passportID,
                        "coverPassportName", comment.cover == null ? "" : comment.cover.passportName(),
                        "coverPassportNickName", comment.cover == null ? "" : nick(comment.cover), "formHeadImageUrl", "",
                        "formNickName", nick(comment.from), "formPassportID", comment.from.passportID,
                        "formPassportName", comment.from.passportName(), "isMomentsComment", comment.cover == null ? 0 : 1,
                        "momentsContent", comment.moment.content, "photo", comment.moment.photos.split(",")[0],
                        "type", !comment.moment.video.isEmpty() ? 3 : comment.moment.photos.isEmpty() ? 0 : 1, "video", comment.moment.video));
            }
            return list;
        });
        server.on("im", "/api/v1/userApi", "userDetails", c -> {
            Store.User me = c.user();
            int total = 0;
            for (Moment moment : m.moments.values()) {
                if (moment.author == me) total += moment.praises.size();
            }
            return map("praiseTotal", total);
        });
    }
}
