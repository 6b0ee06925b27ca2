/*
 * The stand-in server's red packets (see StandInServer): a packet is paid from the sender's wallet
 * balance, checked against the payment password, and split into shares (BagType 0 one share for the
 * chat partner, 1 random shares, 2 equal shares) that the receivers gain into their balance. The
 * balance (the wallet's, see Wallet) is only ever filled by test-only calls; no outside payment fills it.
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps red packets in memory only. createRedBag checks the payment password and pay type, takes
 * the total from the sender's balance while holding the sender's lock, splits it into cent shares
 * and stores the packet. gainRedBag, holding the packet's lock, checks that the receiver is the
 * chat partner or a member of the target group and refuses a second opening. It then removes the
 * first remaining share and credits it to the receiver. Detail and gain-list answers are rebuilt
 * from the recorded gains on each call, with empty picture URLs and a single page.
 */
final class RedBags {

    static final String BALANCE = "1";
    static final String BALANCE_TEXT = "Balance";

    static final class Bag {
        final int id;
        final Store.User from;
        final int bagType;
        final long targetID;
        final String bagMsg;
        final BigDecimal moneyTotal;
        final int bagTotal;
        /** Shares not yet gained, and who gained which: passport id, money, time. */
        final List<BigDecimal> shares;
        final List<Object[]> gains = new CopyOnWriteArrayList<>();

        Bag(int id, Store.User from, int bagType, long targetID, String bagMsg, BigDecimal moneyTotal, int bagTotal, List<BigDecimal> shares) {
            this.id = id;
            this.from = from;
            this.bagType = bagType;
            this.targetID = targetID;
            this.bagMsg = bagMsg;
            this.moneyTotal = moneyTotal;
            this.bagTotal = bagTotal;
            this.shares = new CopyOnWriteArrayList<>(shares);
        }
    }

    private final Map<Integer, Bag> bags = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(501);
    private final Random random = new Random();
    private final Chat chat;

    private RedBags(Chat chat) {
        this.chat = chat;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Splits the total in cents: equal shares (the rest to the first), or random shares of at least one cent. */
    private List<BigDecimal> split(BigDecimal total, int count, boolean equal) {
        long cents = total.movePointRight(2).longValueExact();
        List<BigDecimal> shares = new ArrayList<>();
        long left = cents;
        for (int i = count; i > 1; i--) {
            long share = equal ? cents / count : 1 + (long) (random.nextDouble() * (2 * left / i - 1));
            shares.add(BigDecimal.valueOf(share, 2));
            left -= share;
        }
        shares.add(0, BigDecimal.valueOf(left, 2));
        Collections.shuffle(shares, random);
        return shares;
    }

    /** A refusal whose data is "": the sending screens read data before they look at flag. */
    private static StandInServer.Envelope refuse(String message) {
        return answer(false, "", message, "");
    }

    private Bag bag(StandInServer.Call c) {
        Bag bag = bags.get(Integer.parseInt(c.param("RedBagID")));
        if (bag == null) throw new StandInServer.Failure(fail("No such red packet"));
        return bag;
    }

    private Map<String, Object> detail(Bag bag, Store.User me) {
        List<Object> list = new ArrayList<>();
        BigDecimal best = BigDecimal.ZERO;
        for (Object[] gain : bag.gains) best = best.max((BigDecimal) gain[1]);
        String mine = "";
        for (Object[] gain : bag.gains) {
            Store.User user = chat.user((Integer) gain[0]);
            boolean full = bag.shares.isEmpty() && bag.bagTotal > 1;
            list.add(map("heardUrl", "", "nickName", "user" + user.passportID, "passportName", user.passportName(),
                    "gainTime", gain[2], "gainMoney", gain[1].toString(), "isLuck", full && best.equals(gain[1]) ? 1 : 0,
                    "moneyTypeText", BALANCE_TEXT));
            if (user == me) mine = gain[1].toString();
        }
        return map("fromHearderUrl", "", "fromNickName", "user" + bag.from.passportID, "fromPassportName", bag.from.passportName(),
                "bagMsg", bag.bagMsg, "moneyTotal", bag.moneyTotal.toString(), "bagTotal", bag.bagTotal, "moneyTypeText", BALANCE_TEXT,
                "gainNumber", bag.gains.size(), "isGainOver", bag.shares.isEmpty() ? "1" : "0", "gainMoneyForMine", mine,
                "gainRedBagResultVoList", list);
    }

    static void register(StandInServer server) {
        RedBags redBags = new RedBags(server.chat);
        Store store = server.store;
        // test only: puts money in a user's wallet
        server.on("test", "/setBalance", "", c -> {
            Store.User user = store.user(c.param("Mobile"));
            if (user == null) return fail("No such user");
            user.balance = new BigDecimal(c.param("Money"));
            return true;
        });
        server.on("im", "/api/v1/redBagApi", "getRedBagPayTypeMap", c -> {
            c.user();
            return map(BALANCE, BALANCE_TEXT);
        });
        server.on("im", "/api/v1/redBagApi", "createRedBag", c -> {
            Store.User me = c.user();
            if (me.advancedPassword.isEmpty()) return refuse("Set a payment password first");
            if (!me.advancedPassword.equals(c.param("AdvancedPassword"))) return refuse("Wrong payment password");
            if (!BALANCE.equals(c.param("MoneyType"))) return refuse("Unknown pay type");
            BigDecimal total;
            int count;
            int bagType;
            try {
                total = new BigDecimal(c.param("MoneyTotal")).setScale(2, RoundingMode.UNNECESSARY);
                count = Integer.parseInt(c.param("BagTotal"));
                bagType = Integer.parseInt(c.param("BagType"));
            } catch (RuntimeException e) {
                return refuse("Wrong amount");
            }
            if (bagType == 0) count = 1;
            if (count < 1 || total.compareTo(BigDecimal.valueOf(count, 2)) < 0) return refuse("Each red packet must hold at least 0.01");
            synchronized (me) {
                if (me.balance.compareTo(total) < 0) return refuse("Not enough balance");
                me.balance = me.balance.subtract(total);
            }
            Bag bag = new Bag(redBags.nextId.getAndIncrement(), me, bagType, Long.parseLong(c.param("TargetID")), c.param("BagMsg"),
                    total, count, redBags.split(total, count, bagType != 1));
            redBags.bags.put(bag.id, bag);
            return answer(true, "", "Red packet sent", String.valueOf(bag.id));
        });
        server.on("im", "/api/v1/redBagApi", "gainRedBag", c -> {
            Store.User me = c.user();
            Bag bag = redBags.bag(c);
            BigDecimal share;
            synchronized (bag) {
                if (bag.bagType == 0 ? bag.targetID != me.passportID
                        : !server.chat.groups.containsKey(bag.targetID) || !server.chat.groups.get(bag.targetID).members.containsKey(me.passportID)) {
                    return fail("This red packet is not for you");
                }
                for (Object[] gain : bag.gains) {
                    if ((Integer) gain[0] == me.passportID) return fail("You already opened this red packet");
                }
                if (bag.shares.isEmpty()) return fail("All red packets have been taken");
                share = bag.shares.remove(0);
                bag.gains.add(new Object[]{me.passportID, share, now()});
            }
            synchronized (me) {
                me.balance = me.balance.add(share);
            }
            return answer(true, "", "Opened", redBags.detail(bag, me));
        });
        server.on("im", "/api/v1/redBagApi", "findRedBagDetail", c -> redBags.detail(redBags.bag(c), c.user()));
        // "1" once every share is gained, else "0", as findRedBagDetail's isGainOver
        server.on("im", "/api/v1/redBagApi", "checkRedBagIsGainOver", c -> {
            c.user();
            return redBags.bag(c).shares.isEmpty() ? "1" : "0";
        });
        server.on("im", "/api/v1/redBagGainApi", "getRedBagGainList", c -> {
            Store.User me = c.user();
            List<Object> list = new ArrayList<>();
            for (Bag bag : redBags.bags.values()) {
                for (Object[] gain : bag.gains) {
                    if ((Integer) gain[0] == me.passportID) {
                        list.add(map("bestLuck", 0, "gainTimeText", gain[2], "moneyTotal", gain[1].toString(), "moneyTypeText", BALANCE_TEXT,
                                "redBagID", bag.id, "sendRedBagNickName", "user" + bag.from.passportID,
                                "sendRedBagPassportName", bag.from.passportName()));
                    }
                }
            }
            return map("queryResultMiniVo", map("pageNum", 1, "pagesTotal", 1, "rowsPerPage", list.size(), "rowsTotal", list.size(), "list", list));
        });
    }
}
