/*
 * The stand-in server's card viewing calls (see StandInServer): another user's card and my own
 * (with the cards in Store) and its page on the H5 host (the card's detailUrl), collecting, the blacklist, search, exchange requests and their
 * answers into the card holder's groups (Cards), the message tabs (system articles, collect notices, exchanges) and
 * reports (tip-offs). State is kept here, in memory.
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class CardViewing {

    private final Store store;
    private final StandInServer server;
    private final AtomicLong nextId = new AtomicLong(1);
    /** Card ids each user has collected. */
    public final Map<Integer, Set<Long>> collects = new ConcurrentHashMap<>();
    /** Each user's blacklist: blackID to the blocked user's passportID. */
    public final Map<Integer, Map<Long, Integer>> blacklists = new ConcurrentHashMap<>();
    /** Exchange requests: autoID, sourceCardID, targetCardID, the two passports, status (0 pending, 1 accepted, 2 rejected). */
    public final List<Map<String, Object>> swaps = new CopyOnWriteArrayList<>();
    /** Notices for each user that someone collected one of their cards (guestbook). */
    public final Map<Integer, List<Map<String, Object>>> collectNotices = new ConcurrentHashMap<>();
    /** System articles, newest first, and the users who have read each. */
    public final List<Map<String, Object>> articles = new CopyOnWriteArrayList<>();
    /** Each card's visits by others, oldest first: passportID and accessDate. */
    public final Map<Long, List<Map<String, Object>>> accesses = new ConcurrentHashMap<>();
    /** Reports on users: TargetPassportID, CategoryID, Content and the reporter's passportID. */
    public final List<Map<String, Object>> tipOffs = new CopyOnWriteArrayList<>();

    private CardViewing(StandInServer server) {
        this.store = server.store;
        this.server = server;
    }

    static CardViewing register(StandInServer server) {
        CardViewing state = new CardViewing(server);
        state.routes(server);
        return state;
    }

    private Map<String, Object> card(StandInServer.Call c) {
        Map<String, Object> card = store.cards.get(parseId(c.param("CardID")));
        if (card == null) throw new StandInServer.Failure(fail("This card does not exist"));
        return card;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int owner(Map<String, Object> card) {
        return ((Number) card.get("passportID")).intValue();
    }

    private boolean blocked(int owner, int viewer) {
        return blacklists.getOrDefault(owner, Map.of()).containsValue(viewer);
    }

    /** 2: the owner has blocked the viewer; 1: the viewer has blocked the owner (as the app's messages read them). */
    int blackStatus(int owner, int viewer) {
        return blocked(owner, viewer) ? 2 : blocked(viewer, owner) ? 1 : 0;
    }

    /** The card as the viewer sees it: collected or not, and whether an exchange can be asked. */
    private Map<String, Object> view(Map<String, Object> card, Store.User viewer) {
        Map<String, Object> seen = new ConcurrentHashMap<>(card);
        long id = ((Number) card.get("autoID")).longValue();
        boolean mine = owner(card) == viewer.passportID;
        boolean pending = swaps.stream().anyMatch(s -> s.get("targetCardID").equals(id)
                && s.get("sourcePassportID").equals(viewer.passportID) && s.get("status").equals(0));
        seen.put("collect", collects.getOrDefault(viewer.passportID, Set.of()).contains(id));
        seen.put("isApply", !mine && !pending);
        seen.put("applyStatus", pending ? 1 : 0);
        seen.put("blackStatus", blackStatus(owner(card), viewer.passportID));
        seen.put("privacyStatus", 0);
        seen.put("detailUrl", server.url() + "/mobile.cardapp.example/card.html?CardID=" + id);
        return seen;
    }

    private List<Object> cardsOf(Store.User user) {
        List<Object> list = new ArrayList<>();
        store.cards.values().stream().filter(card -> owner(card) == user.passportID)
                .sorted((a, b) -> Long.compare(((Number) a.get("autoID")).longValue(), ((Number) b.get("autoID")).longValue()))
                .forEach(card -> list.add(view(card, user)));
        return list;
    }

    /** One page of the list, as PageData. */
    static Map<String, Object> page(List<?> all, StandInServer.Call c) {
        int pageNum = Math.max(1, (int) parseId(c.param("pageNum").isEmpty() ? c.param("PageNum") : c.param("pageNum")));
        String rows = c.param("rowsPerPage").isEmpty() ? c.param("RowsPerPage") : c.param("rowsPerPage");
        int rowsPerPage = rows.isEmpty() ? 10 : Math.max(1, Integer.parseInt(rows));
        int from = Math.min(all.size(), (pageNum - 1) * rowsPerPage);
        return map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + rowsPerPage))), "pageNum", pageNum,
                "rowsPerPage", rowsPerPage, "rowsTotal", all.size(), "pagesTotal", (all.size() + rowsPerPage - 1) / rowsPerPage);
    }

    private Map<String, Object> detail(Map<String, Object> card, Store.User viewer) {
        // a card whose page was never saved has an empty one, as the app's page editor reads it
        Object page = card.getOrDefault("autobiography", map("cardID", card.get("autoID")));
        return map("businessCard", view(card, viewer), "autobiography", page, "isOpenAutobiography", 1);
    }

    private void routes(StandInServer server) {
        String cards = "/api/v2/businessCardApi";
        server.on("api", cards, "cardDetail", c -> {
            Store.User user = c.user();
            Map<String, Object> card = card(c);
            if (owner(card) != user.passportID) {
                card.merge("accessTotal", 1, (a, b) -> ((Number) a).intValue() + 1);
                accesses.computeIfAbsent(((Number) card.get("autoID")).longValue(), k -> new CopyOnWriteArrayList<>())
                        .add(map("passportID", user.passportID, "accessDate", now()));
            }
            return detail(card, user);
        });
        server.on("api", cards, "getBusinessCardAutobiography", c -> detail(card(c), c.user()));
        // a card's page on the H5 host, the detailUrl a share links to
        server.on("mobile", "/card.html", "", c -> {
            Map<String, Object> card = card(c);
            return ("<html><body><h1>" + card.get("realName") + "</h1><p>" + card.getOrDefault("position", "") + "</p><p>"
                    + card.getOrDefault("companyName", "") + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        server.on("api", cards, "BusinessCardDetail", c -> {
            Store.User user = c.user();
            Map<String, Object> card = card(c);
            long id = ((Number) card.get("autoID")).longValue();
            long collected = collects.values().stream().filter(set -> set.contains(id)).count();
            return map("businessCard", view(card, user), "accessTotal", card.getOrDefault("accessTotal", 0),
                    "collectTotal", collected, "isOpenAutobiography", 1);
        });
        server.on("api", cards, "deleteMyBusinessCard", c -> {
            Store.User user = c.user();
            Map<String, Object> card = card(c);
            if (owner(card) != user.passportID) return fail("This is not your card");
            store.cards.remove(((Number) card.get("autoID")).longValue());
            return answer(true, "", "Deleted", null);
        });
        server.on("api", cards, "selfCardPage", c -> page(cardsOf(c.user()), c));
        server.on("api", cards, "businessCardDetailByPassportID", c -> {
            Store.User user = c.user();
            // the chat's card and avatar taps name the user (TargetPassportName); ContactMainActivity gives the id
            String name = c.param("TargetPassportName");
            Store.User target = name.isEmpty() ? store.userById(parseId(c.param("TargetPassportID"))) : store.user(name);
            if (target == null) return fail("This user does not exist");
            List<Object> list = new ArrayList<>();
            for (Object card : cardsOf(target)) list.add(view((Map<String, Object>) card, user));
            return map("tolerantCard", list.isEmpty() ? null : list.get(0), "cardPage", page(list, c));
        });
        server.on("api", cards, "searchCardPage", c -> {
            Store.User user = c.user();
            String text = c.param("Content").toLowerCase();
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> card : store.cards.values()) {
                if (owner(card) == user.passportID || blocked(owner(card), user.passportID) || text.isEmpty()) continue;
                for (String key : new String[]{"realName", "companyName", "position", "mobile"}) {
                    if (String.valueOf(card.getOrDefault(key, "")).toLowerCase().contains(text)) {
                        found.add(view(card, user));
                        break;
                    }
                }
            }
            return page(found, c);
        });

        String statistics = "/api/v2/userAccessStatisticsApi";
        server.on("api", statistics, "accessDetail", c -> {
            List<Map<String, Object>> visits = myCardsVisits(c);
            List<Object> list = new ArrayList<>();
            for (int i = visits.size() - 1; i >= 0; i--) list.add(visitor(visits.get(i), c.user()));
            return map("dataList", page(list, c).get("list"), "type", 1, "accessTotal", visits.size(), "accessTotalByDate", visits.size());
        });
        server.on("api", statistics, "accessTotal", c -> {
            Map<String, Integer> byDay = new java.util.TreeMap<>();
            List<Map<String, Object>> visits = myCardsVisits(c);
            for (Map<String, Object> visit : visits) byDay.merge(((String) visit.get("accessDate")).substring(0, 10), 1, Integer::sum);
            List<Object> list = new ArrayList<>();
            byDay.forEach((day, count) -> list.add(map("accessNum", count, "recordDate", day, "type", parseId(c.param("Type")))));
            return map("type", c.param("Type"), "dataList", list, "accessTotal", visits.size(), "accessTotalByDate", visits.size());
        });
        server.on("api", statistics, "collectDetail", c -> {
            myCardsVisits(c);
            long id = parseId(c.param("CardID"));
            List<Object> list = new ArrayList<>();
            collects.forEach((who, ids) -> {
                if (ids.contains(id)) list.add(visitor(map("passportID", who, "accessDate", now()), c.user()));
            });
            return map("collectTotal", list.size(), "dataList", page(list, c).get("list"));
        });

        server.on("api", "/api/v2/userCollectApi", "collectOrCancelCollect", c -> {
            Store.User user = c.user();
            Map<String, Object> card = card(c);
            if (owner(card) == user.passportID) return fail("You cannot collect your own card");
            long id = ((Number) card.get("autoID")).longValue();
            Set<Long> mine = collects.computeIfAbsent(user.passportID, k -> ConcurrentHashMap.newKeySet());
            if (mine.remove(id)) return answer(true, "", "Collection cancelled", null);
            mine.add(id);
            collectNotices.computeIfAbsent(owner(card), k -> new CopyOnWriteArrayList<>()).add(0, map("autoID", nextId.getAndIncrement(),
                    "passportID", user.passportID, "passportName", user.passportName(), "topic", "user" + user.passportID,
                    "content", "collected your card " + card.get("realName"), "addTime", now()));
            return answer(true, "", "Collected", null);
        });
        server.on("api", "/api/v2/userCollectApi", "getCollectPage", c -> {
            Store.User user = c.user();
            List<Object> list = new ArrayList<>();
            for (long id : collects.getOrDefault(user.passportID, Set.of())) {
                if (store.cards.containsKey(id)) list.add(view(store.cards.get(id), user));
            }
            return page(list, c);
        });

        String black = "/api/v2/passportBlacklistApi";
        server.on("api", black, "pullBlack", c -> {
            Store.User user = c.user();
            Store.User target = store.userById(parseId(c.param("TargetPassportID")));
            if (target == null) return fail("This user does not exist");
            if (target == user) return fail("You cannot block yourself");
            Map<Long, Integer> list = blacklists.computeIfAbsent(user.passportID, k -> new ConcurrentHashMap<>());
            if (!list.containsValue(target.passportID)) list.put(nextId.getAndIncrement(), target.passportID);
            return answer(true, "", "Added to the blacklist", null);
        });
        server.on("api", black, "getBlacklistPage", c -> {
            Store.User user = c.user();
            List<Object> list = new ArrayList<>();
            blacklists.getOrDefault(user.passportID, Map.of()).forEach((blackID, id) -> {
                Store.User target = store.userById(id);
                list.add(map("blackID", blackID, "passportID", id, "passportName", target.passportName(), "realName", target.realName,
                        "headImgUrl", "", "targetPassportName", target.passportName(), "addTime", now()));
            });
            return page(list, c);
        });

        String swap = "/api/v2/cardSwapApi";
        server.on("api", swap, "swapApply", c -> {
            Store.User user = c.user();
            Map<String, Object> source = store.cards.get(parseId(c.param("SourceCardID")));
            Map<String, Object> target = store.cards.get(parseId(c.param("TargetCardID")));
            if (source == null || owner(source) != user.passportID) return fail("Choose one of your own cards");
            if (target == null) return fail("This card does not exist");
            if (owner(target) == user.passportID) return fail("You cannot exchange with your own card");
            if (blocked(owner(target), user.passportID)) return fail("The owner of this card does not accept requests from you");
            if (!(Boolean) view(target, user).get("isApply")) return fail("You have already applied");
            swaps.add(map("autoID", nextId.getAndIncrement(), "sourceCardID", source.get("autoID"), "targetCardID", target.get("autoID"),
                    "sourcePassportID", user.passportID, "sourcePassportName", user.passportName(), "targetPassportID", owner(target),
                    "targetPassportName", target.get("passportName"), "realName", source.get("realName"), "headImgUrl",
                    source.getOrDefault("headImageUrl", ""), "status", 0, "statusName", "Pending", "read", false, "addTime", now()));
            return answer(true, "", "The exchange request has been sent", null);
        });
        server.on("api", swap, "swapPage", c -> {
            Store.User user = c.user();
            List<Object> list = new ArrayList<>();
            for (int i = swaps.size() - 1; i >= 0; i--) {
                Map<String, Object> s = swaps.get(i);
                if (!s.get("targetPassportID").equals(user.passportID)) continue;
                s.put("read", true);
                list.add(s);
            }
            return page(list, c);
        });
        server.on("api", swap, "swapPass", c -> {
            Map<String, Object> s = pendingSwap(c);
            server.cards.hold(c.user(), c.param("GroupID"), ((Number) s.get("sourceCardID")).intValue());
            server.chat.acceptFriend(server.chat.user(((Number) s.get("sourcePassportID")).intValue()), c.user());
            s.put("status", 1);
            s.put("statusName", "Accepted");
            return ok("");
        });
        server.on("api", swap, "swapReject", c -> {
            Map<String, Object> s = pendingSwap(c);
            s.put("status", 2);
            s.put("statusName", "Rejected");
            return ok("");
        });
        server.on("api", swap, "getNotRead", c -> {
            Store.User user = c.user();
            long swapsNotRead = swaps.stream().filter(s -> s.get("targetPassportID").equals(user.passportID) && s.get("read").equals(false)).count();
            long systemNotRead = articles.stream().filter(a -> !((Set<?>) a.get("readBy")).contains(user.passportID)).count();
            return map("swapNotReadNum", swapsNotRead, "systemNotReadNum", systemNotRead);
        });

        server.on("api", "/api/v2/articleApi", "getArticleList", c -> {
            Store.User user = c.user();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : articles) {
                Map<String, Object> seen = new ConcurrentHashMap<>(a);
                seen.remove("readBy");
                seen.put("isRead", ((Set<?>) a.get("readBy")).contains(user.passportID) ? 1 : 0);
                list.add(seen);
            }
            return page(list, c);
        });
        server.on("api", "/api/v2/articleApi", "readArticle", c -> {
            Store.User user = c.user();
            for (Map<String, Object> a : articles) {
                if (a.get("autoID").equals(parseId(c.param("AutoID")))) {
                    ((Set<Integer>) a.get("readBy")).add(user.passportID);
                    return ok("");
                }
            }
            return fail("This article does not exist");
        });
        server.on("api", "/api/v2/guestbookApi", "getCollectMsg", c ->
                page(collectNotices.getOrDefault(c.user().passportID, List.of()), c));

        server.on("api", "/api/v2/tipOffApi", "saveTipOff", c -> {
            Store.User user = c.user();
            if (store.userById(parseId(c.param("TargetPassportID"))) == null) return fail("This user does not exist");
            if (c.param("Content").trim().isEmpty()) return fail("Describe the problem");
            tipOffs.add(map("TargetPassportID", c.param("TargetPassportID"), "CategoryID", c.param("CategoryID"),
                    "Content", c.param("Content"), "passportID", user.passportID));
            return answer(true, "", "Thank you, the report has been sent", null);
        });
    }

    /** A new system article for every user, as the service's staff would post it. */
    public Map<String, Object> addArticle(String topic, String content) {
        Map<String, Object> article = map("autoID", nextId.getAndIncrement(), "topic", topic, "content", content, "addTime", now(),
                "dateStr", now().substring(0, 10), "readBy", ConcurrentHashMap.newKeySet());
        articles.add(0, article);
        return article;
    }

    /** The visits of one of the caller's own cards. */
    private List<Map<String, Object>> myCardsVisits(StandInServer.Call c) {
        Map<String, Object> card = card(c);
        if (owner(card) != c.user().passportID) throw new StandInServer.Failure(fail("This is not your card"));
        return accesses.getOrDefault(((Number) card.get("autoID")).longValue(), List.of());
    }

    private Map<String, Object> visitor(Map<String, Object> visit, Store.User me) {
        Store.User who = store.userById(((Number) visit.get("passportID")).longValue());
        return map("passportID", String.valueOf(who.passportID), "passportName", who.passportName(), "accessDate", visit.get("accessDate"),
                "accessType", 1, "blackStatus", blocked(me.passportID, who.passportID) ? 1 : 0, "headUrl", "", "imageUrl", "");
    }

    private Map<String, Object> pendingSwap(StandInServer.Call c) {
        Store.User user = c.user();
        for (Map<String, Object> s : swaps) {
            if (s.get("autoID").equals(parseId(c.param("AutoID"))) && s.get("targetPassportID").equals(user.passportID)) {
                if (!s.get("status").equals(0)) throw new StandInServer.Failure(fail("This request has already been answered"));
                return s;
            }
        }
        throw new StandInServer.Failure(fail("This request does not exist"));
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
