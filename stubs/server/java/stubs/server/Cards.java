/*
 * The stand-in server's card holder (see StandInServer): each user's card groups and the cards
 * they hold, kept in memory. A card is its owner's card, made from the account (its id is the
 * owner's passport id); it enters a holder when added by id (addScanned) and can then be moved
 * into the holder's groups, taken out again, and classified by city, trade and position, as the owner saved
 * them on the card (Store.cards). A held card's blackStatus is read from the blacklist (CardViewing) for the user asking.
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Cards {

    static final class Group {
        final long id;
        volatile String name;
        final List<Integer> cards = new java.util.concurrent.CopyOnWriteArrayList<>();

        Group(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Holder {
        final Map<Long, Group> groups = new LinkedHashMap<>();
        /** Cards added by id, newest last. */
        final List<Integer> scanned = new java.util.concurrent.CopyOnWriteArrayList<>();
    }

    private final Map<Integer, Holder> holders = new ConcurrentHashMap<>();
    private final AtomicLong nextGroupId = new AtomicLong(1);
    private final Chat chat;
    private final Store store;
    private final StandInServer server;

    private Cards(StandInServer server) {
        this.chat = server.chat;
        this.store = server.store;
        this.server = server;
    }

    private Holder holder(Store.User user) {
        return holders.computeIfAbsent(user.passportID, k -> new Holder());
    }

    /** The card as its owner saved it in the card editor (city, trade, position...), else one made from the account. */
    private Map<String, Object> card(int id) {
        Store.User owner = chat.user(id);
        Map<String, Object> card = map("autoID", id, "passportID", id, "passportName", owner.passportName(),
                "realName", owner.realName == null || owner.realName.isEmpty() ? "user" + id : owner.realName,
                "mobile", owner.mobile, "companyName", "", "position", "", "cardCity", "", "topTrade", "", "headImageUrl", "",
                "blackStatus", 0, "privacyStatus", 0);
        Map<String, Object> saved = store.cards.get((long) id);
        if (saved != null) card.putAll(saved);
        return card;
    }

    /** The held card as the viewer sees it: its blackStatus from the blacklist (CardViewing). */
    private Map<String, Object> card(int id, Store.User viewer) {
        Map<String, Object> card = card(id);
        card.put("blackStatus", server.cardViewing.blackStatus(id, viewer.passportID));
        return card;
    }

    private static List<Integer> ids(String csv) {
        List<Integer> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
        }
        return ids;
    }

    /** An accepted exchange: the card is held and put in the given group. */
    void hold(Store.User user, String groupID, int card) {
        Holder holder = holder(user);
        synchronized (holder) {
            Group group = group(holder, groupID);
            if (!holder.scanned.contains(card)) holder.scanned.add(card);
            if (!group.cards.contains(card)) group.cards.add(card);
        }
    }

    private Group group(Holder holder, String id) {
        Group group = id.isEmpty() ? null : holder.groups.get(Long.parseLong(id));
        if (group == null) throw new StandInServer.Failure(fail("No such group"));
        return group;
    }

    private String checkName(Holder holder, String name, Group except) {
        if (name.trim().isEmpty() || name.length() > 10) return "A group name has 1 to 10 characters";
        for (Group group : holder.groups.values()) {
            if (group != except && group.name.equals(name.trim())) return "A group with this name exists";
        }
        return null;
    }

    private Map<String, Object> page(List<Integer> cards, StandInServer.Call c) {
        int rows = c.param("rowsPerPage").isEmpty() ? 20 : Integer.parseInt(c.param("rowsPerPage"));
        int page = c.param("pageNum").isEmpty() ? 1 : Integer.parseInt(c.param("pageNum"));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * rows; i < Math.min(cards.size(), page * rows); i++) list.add(card(cards.get(i), c.user()));
        return map("list", list, "pageNum", page, "rowsPerPage", rows, "rowsTotal", cards.size(),
                "haveMoreItem", page * rows < cards.size());
    }

    /** The held cards' values of one card field, with how many cards have each (empty values left out). */
    private Map<String, List<Integer>> classify(Holder holder, String field) {
        Map<String, List<Integer>> classes = new LinkedHashMap<>();
        for (int id : holder.scanned) {
            String value = String.valueOf(card(id).get(field));
            if (!value.isEmpty()) classes.computeIfAbsent(value, k -> new ArrayList<>()).add(id);
        }
        return classes;
    }

    static Cards register(StandInServer server) {
        Cards cards = new Cards(server);
        String api = "/api/v2/businessCardGroupApi";
        server.on("api", api, "myGroup", c -> {
            Store.User me = c.user();
            int size = c.param("Size").isEmpty() ? 0 : Integer.parseInt(c.param("Size"));
            List<Object> list = new ArrayList<>();
            synchronized (cards.holder(me)) {
                for (Group group : cards.holder(me).groups.values()) {
                    List<Object> shown = new ArrayList<>();
                    for (int i = 0; i < Math.min(size, group.cards.size()); i++) shown.add(cards.card(group.cards.get(i), me));
                    list.add(map("autoID", group.id, "groupName", group.name, "cardCount", group.cards.size(), "defaultStatus", 0,
                            "passportID", me.passportID, "passportName", me.passportName(), "sort", 0, "cardList", shown));
                }
            }
            return list;
        });
        server.on("api", api, "addCardGroup", c -> {
            Holder holder = cards.holder(c.user());
            synchronized (holder) {
                String refused = cards.checkName(holder, c.param("GroupName"), null);
                if (refused != null) return fail(refused);
                Group group = new Group(cards.nextGroupId.getAndIncrement(), c.param("GroupName").trim());
                holder.groups.put(group.id, group);
                return answer(true, "", "Group created", String.valueOf(group.id));
            }
        });
        server.on("api", api, "editCardGroup", c -> {
            Holder holder = cards.holder(c.user());
            synchronized (holder) {
                Group group = cards.group(holder, c.param("AutoID"));
                String refused = cards.checkName(holder, c.param("GroupName"), group);
                if (refused != null) return fail(refused);
                group.name = c.param("GroupName").trim();
                return answer(true, "", "Group renamed", null);
            }
        });
        // the group goes; its cards stay in the holder
        server.on("api", api, "deleteCardGroup", c -> {
            Holder holder = cards.holder(c.user());
            synchronized (holder) {
                holder.groups.remove(cards.group(holder, c.param("AutoID")).id);
                return answer(true, "", "Group deleted", null);
            }
        });
        server.on("api", api, "groupDetail", c -> {
            Holder holder = cards.holder(c.user());
            synchronized (holder) {
                return cards.page(cards.group(holder, c.param("GroupId")).cards, c);
            }
        });
        server.on("api", api, "moveCardToGroup", c -> {
            Holder holder = cards.holder(c.user());
            synchronized (holder) {
                Group target = cards.group(holder, c.param("newGroupID"));
                List<Integer> moved = ids(c.param("CardID"));
                if (moved.isEmpty() || !holder.scanned.containsAll(moved)) return fail("Pick cards you hold");
                for (Group group : holder.groups.values()) group.cards.removeAll(moved);
                target.cards.addAll(moved);
                return answer(true, "", "", "Moved to " + target.name);
            }
        });
        // out of every group, still held
        server.on("api", api, "removeCard", c -> {
            Holder holder = cards.holder(c.user());
            synchronized (holder) {
                List<Integer> removed = ids(c.param("CardIDStr"));
                for (Group group : holder.groups.values()) group.cards.removeAll(removed);
                return answer(true, "", "", "Removed from the group");
            }
        });
        server.on("api", api, "addScanned", c -> {
            Store.User me = c.user();
            int id;
            try {
                id = Integer.parseInt(c.param("CardID"));
            } catch (NumberFormatException e) {
                return fail("No such card");
            }
            if (server.chat.user(id) == null) return fail("No such card");
            if (id == me.passportID) return fail("This is your own card");
            Holder holder = cards.holder(me);
            synchronized (holder) {
                if (holder.scanned.contains(id)) return fail("This card is already in your card holder");
                holder.scanned.add(id);
                return answer(true, "", "Card added", id);
            }
        });
        server.on("api", api, "scannedList", c -> {
            Holder holder = cards.holder(c.user());
            synchronized (holder) {
                List<Integer> newestFirst = new ArrayList<>(holder.scanned);
                java.util.Collections.reverse(newestFirst);
                return cards.page(newestFirst, c);
            }
        });
        server.on("api", api, "delScanned", c -> {
            Holder holder = cards.holder(c.user());
            synchronized (holder) {
                List<Integer> gone = ids(c.param("CardIDs"));
                holder.scanned.removeAll(gone);
                for (Group group : holder.groups.values()) group.cards.removeAll(gone);
                return answer(true, "", "Deleted", null);
            }
        });
        String[][] classes = {{"groupByCity", "cityGroupDetail", "cardCity", "CardCity"},
                {"groupByTrade", "tradeGroupDetail", "topTrade", "TopTrade"}, {"groupByPosition", "positionGroupDetail", "position", "Position"}};
        for (String[] kind : classes) {
            server.on("api", api, kind[0], c -> {
                Holder holder = cards.holder(c.user());
                List<Object> list = new ArrayList<>();
                int index = 0;
                for (Map.Entry<String, List<Integer>> e : cards.classify(holder, kind[2]).entrySet()) {
                    list.add(map("intelligentName", e.getKey(), "count", e.getValue().size(), "intelligentID", ++index));
                }
                return list;
            });
            server.on("api", api, kind[1], c -> {
                Holder holder = cards.holder(c.user());
                return cards.page(cards.classify(holder, kind[2]).getOrDefault(c.param(kind[3]), List.of()), c);
            });
        }
        return cards;
    }
}
