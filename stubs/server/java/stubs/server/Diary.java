/*
 * The stand-in server's card diary calls (see StandInServer): the posts of a card
 * (recordMomentApi: list, like and unlike, comment, reply and delete a comment, pin and unpin,
 * delete). Posts are written on the H5
 * diary page, which is not in the project: the test-only call /__test/diary stands in for it.
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class Diary {

    public static final class Post {
        final int autoID;
        final long cardID;
        final Store.User author;
        final String theme;
        final String content;
        volatile boolean sticky;
        /** The users who like the post. */
        public final Set<Store.User> likes = ConcurrentHashMap.newKeySet();
        /** Comments and replies, in order, as the list sends them (momentsInteracts). */
        public final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();

        Post(int autoID, long cardID, Store.User author, String theme, String content) {
            this.autoID = autoID;
            this.cardID = cardID;
            this.author = author;
            this.theme = theme;
            this.content = content;
        }
    }

    private final AtomicInteger nextId = new AtomicInteger(1);
    public final List<Post> posts = new CopyOnWriteArrayList<>();

    private Diary() {
    }

    static Diary register(StandInServer server) {
        Diary diary = new Diary();
        String api = "/api/v2/recordMomentApi";
        server.on("api", api, "main", c -> {
            Store.User viewer = c.user();
            List<Post> found = new ArrayList<>();
            for (Post post : diary.posts) if (String.valueOf(post.cardID).equals(c.param("CardID")) && post.sticky) found.add(post);
            for (Post post : diary.posts) if (String.valueOf(post.cardID).equals(c.param("CardID")) && !post.sticky) found.add(post);
            int page = Math.max(1, number(c.param("PageNum"), 1)), rows = Math.max(1, number(c.param("RowsPerPage"), 10));
            List<Object> list = new ArrayList<>();
            for (Post post : found.subList(Math.min(found.size(), (page - 1) * rows), Math.min(found.size(), page * rows))) {
                List<Object> praises = new ArrayList<>();
                for (Store.User user : post.likes) praises.add(user.realName);
                list.add(map("autoID", post.autoID, "cardID", post.cardID, "passportID", post.author.passportID,
                        "passportName", post.author.passportName(), "realName", post.author.realName, "theme", post.theme,
                        "content", post.content, "likeIt", post.likes.contains(viewer), "praise", post.likes.size(),
                        "praises", praises, "momentsInteracts", new ArrayList<>(post.comments), "type", 0, "sticky", post.sticky ? 1 : 0));
            }
            return map("list", list, "pageNum", page, "rowsPerPage", rows, "rowsTotal", found.size());
        });
        server.on("api", api, "interactMoment", c -> {
            Post post = diary.post(c.param("MomentsID"));
            Store.User user = c.user();
            // Type 2: a comment (Category 0) or a reply to a comment's writer (Category 1)
            if (c.param("Type").equals("2")) {
                if (c.param("Content").trim().isEmpty()) return fail("Enter a comment");
                boolean reply = c.param("Category").equals("1");
                post.comments.add(map("autoID", diary.nextId.getAndIncrement(), "momentsID", post.autoID, "passportID", user.passportID,
                        "passportName", user.passportName(), "toPassportID", reply ? number(c.param("ToPassportID"), 0) : 0,
                        "toPassportName", reply ? c.param("ToPassportName") : "", "content", c.param("Content"),
                        "category", reply ? 1 : 0, "type", 2));
                return answer(true, "", "Commented", null);
            }
            if (!c.param("Type").equals("1")) return fail("Unknown interaction");
            post.likes.add(user);
            return answer(true, "", "Liked", null);
        });
        server.on("api", api, "cancelInteractMoment", c -> {
            Post post = diary.post(c.param("MomentsID"));
            // Type 2: the user's own comment AutoID is deleted
            if (c.param("Type").equals("2")) {
                for (Map<String, Object> comment : post.comments) {
                    if (!String.valueOf(comment.get("autoID")).equals(c.param("AutoID"))) continue;
                    if (!comment.get("passportID").equals(c.user().passportID)) return fail("This is not your comment");
                    post.comments.remove(comment);
                    return answer(true, "", "Deleted", null);
                }
                return fail("There is no such comment");
            }
            if (!post.likes.remove(c.user())) return fail("You do not like this post");
            return answer(true, "", "", null);
        });
        server.on("api", api, "sticky", c -> diary.own(c).sticky = true);
        server.on("api", api, "cancelSticky", c -> !(diary.own(c).sticky = false));
        server.on("api", api, "deleteMoment", c -> {
            Store.User user = c.user();
            Post post = diary.post(c.param("AutoID"));
            if (post.author != user) return fail("This is not your post");
            diary.posts.remove(post);
            return answer(true, "", "Deleted", null);
        });
        server.on("test", "/diary", "", c -> {
            Map<String, Object> card = server.store.cards.get(Long.parseLong(c.param("CardID")));
            if (card == null) return fail("There is no such card");
            Store.User author = server.store.userById(((Number) card.get("passportID")).longValue());
            Post post = new Post(diary.nextId.getAndIncrement(), Long.parseLong(c.param("CardID")), author, c.param("Theme"), c.param("Content"));
            diary.posts.add(post);
            return post.autoID;
        });
        return diary;
    }

    private Post post(String id) {
        for (Post post : posts) if (String.valueOf(post.autoID).equals(id)) return post;
        throw new StandInServer.Failure(fail("There is no such post"));
    }

    /** The user's own post named by MomentsID. */
    private Post own(StandInServer.Call c) {
        Post post = post(c.param("MomentsID"));
        if (post.author != c.user()) throw new StandInServer.Failure(fail("This is not your post"));
        return post;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
