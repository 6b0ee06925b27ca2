/*
 * The stand-in server's pay, wallet and VIP calls (see StandInServer): VIP products and orders,
 * the balance and top-up, the payment notify checks, bank cards and Alipay accounts, withdrawals,
 * API keys and fund exchange, transfers and the bill, city service and environmental ambassador, the real-name fee.
 * Every order stays unpaid: only the test-only call /__test/payOrder marks one paid (as the payment
 * provider would), and only a paid order makes its user VIP, adds to a balance or pays the real-name fee.
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps orders and per-user Account records in memory and registers the handlers for VIP
 * purchases, the balance and top-ups, bank cards, withdrawals, transfers, the bill, API keys, fund
 * exchange, city service and ambassador levels. A provider-paid call only creates an unpaid Order
 * through newOrder and returns its payment fields from order(). The order's effect is applied only
 * by pay(), reached from /__test/payOrder or from a balance payment. pay() acts by kind: a top-up
 * books money, vip extends vipEnd by the product's months, city sets state 3, realname marks the
 * fee paid, and environment raises the level and adds a year. Balance payments go through
 * payFromBalance, which checks the payment password and the funds and then deducts under the
 * Wallet.class lock, as do most list changes. Account.add also locks the user, because red packets
 * move the same balance.
 */
final class Wallet {

    /** VIP products: id, name, price, months. */
    private static final Object[][] PRODUCTS = {{1L, "VIP 1 year", 199.0, 12}, {2L, "VIP 3 years", 499.0, 36}};
    /** Pay types: value and name. 4 is the balance, paid with the payment password. */
    private static final Object[][] PAY_TYPES = {{1, "WeChat Pay"}, {2, "Alipay"}, {6, "PayPal"}, {4, "Balance"}};
    private static final Object[][] TOP_UP_TYPES = {{1, "WeChat Pay"}, {2, "Alipay"}, {6, "PayPal"}, {7, "iPay88"}};

    static final class Order {
        final String id;
        final Store.User user;
        final String kind;
        final Object[] product;
        final double price;
        final int payType;
        final String addTime = now();
        volatile boolean paid;

        Order(String id, Store.User user, String kind, Object[] product, double price, int payType) {
            this.id = id;
            this.user = user;
            this.kind = kind;
            this.product = product;
            this.price = price;
            this.payType = payType;
        }
    }

    /** One user's money, bank cards and Alipay accounts (fromType 1), withdrawals. */
    static final class Account {
        /** Whose: the balance is the user's one wallet balance, which red packets move too. */
        final Store.User user;
        String vipEnd = "";
        final List<Map<String, Object>> cards = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        /** The bill: every change of the balance, newest first. */
        final List<Map<String, Object>> items = new ArrayList<>();
        final List<Map<String, Object>> transfers = new ArrayList<>();
        final List<Map<String, Object>> apiKeys = new ArrayList<>();
        /** Fund exchanges to the merchant accounts of the API keys, newest first. */
        final List<Map<String, Object>> exchanges = new ArrayList<>();
        /** City service provider: 0 not applied, 3 active once its fee is paid. */
        volatile int cityState;
        /** Environmental ambassador level (0 none) and when it ends. */
        volatile int environmentLevel;
        String environmentEnd = "";

        Account(Store.User user) {
            this.user = user;
        }

        double money() {
            return user.balance.doubleValue();
        }

        /** Adds money (negative: takes it). */
        void add(double change) {
            synchronized (user) {
                user.balance = user.balance.add(java.math.BigDecimal.valueOf(change));
            }
        }

        /** Adds money (negative: takes it) and writes the bill line; called holding the account. */
        void book(int type, double change, String explain) {
            add(change);
            items.add(0, map("addTime", now(), "type", BILL_TYPES[type], "typeKey", type, "money", change, "explainInfo", explain,
                    "state", "Done"));
        }
    }

    /** Kinds of bill lines, by key. */
    private static final String[] BILL_TYPES = {"All", "Top-up", "Withdrawal", "Transfer", "Purchase", "Exchange"};

    /** Banks a card can be added for. */
    private static final String[] BANKS = {"Bank of China", "China Construction Bank", "Industrial and Commercial Bank of China", "HSBC"};
    private static final double HANDLING_CHARGE_RATE = 0.01;
    private static final double CITY_SERVICE_FEE = 999.0;
    /** City service royalties by group: name, what they are paid on, royalty in percent, cards given. */
    private static final Object[][] CITY_ROYALTIES = {{"VIP members", "VIP purchases of the users in your city", "10", "50"},
            {"Environmental ambassadors", "Ambassador levels bought in your city", "5", "20"}};
    /** Environmental ambassador levels: value, name, price in CNY and in USD, visits it attracts, cards bought, cards given. */
    private static final Object[][] ENVIRONMENT_LEVELS = {{1, "Pioneer", 99.0, 14.0, 100, 10, 5}, {2, "Guard", 299.0, 42.0, 500, 30, 20},
            {3, "Model", 999.0, 140.0, 2000, 100, 80}, {4, "Ambassador", 2999.0, 420.0, 10000, 300, 300}};

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<Store.User, Account> accounts = new ConcurrentHashMap<>();
    /** Keeps whether a user's real-name fee is paid. */
    private AccountCentre accountCentre;

    private Wallet() {
    }

    Account account(Store.User user) {
        return accounts.computeIfAbsent(user, Account::new);
    }

    static Wallet register(StandInServer server) {
        Wallet wallet = new Wallet();
        wallet.accountCentre = server.accountCentre;
        wallet.registerVip(server);
        wallet.registerCards(server);
        wallet.registerTransfers(server);
        wallet.registerApiKeys(server);
        wallet.registerCityService(server);
        return wallet;
    }

    private void registerVip(StandInServer server) {
        server.on("api", "/api/v2/shopApi", "main", c -> {
            c.user();
            List<Object> payTypes = new ArrayList<>();
            for (Object[] type : PAY_TYPES) payTypes.add(map("value", type[0], "text", type[1]));
            return map("productList", products(), "payType", payTypes);
        });
        server.on("api", "/api/v2/shopApi", "saveOrder", c -> {
            Store.User user = c.user();
            Object[] product = null;
            for (Object[] p : PRODUCTS) if (String.valueOf(p[0]).equals(c.param("ProductID"))) product = p;
            if (product == null) return fail("No such product");
            int payType = number(c.param("PayType"));
            if (payType == 4) {
                String problem = payFromBalance(user, c.param("AdvancedPassword"), (Double) product[2]);
                if (problem != null) return fail(problem);
                Order order = newOrder(user, "vip", product, (Double) product[2], payType);
                pay(order);
                synchronized (Wallet.class) {
                    account(user).items.add(0, map("addTime", now(), "type", BILL_TYPES[4], "typeKey", 4, "money", -(Double) product[2],
                            "explainInfo", product[1], "state", "Done"));
                }
                return answer(true, "", "Paid", map("orderID", order.id));
            }
            return order(c, newOrder(user, "vip", product, (Double) product[2], payType));
        });
        // the real-name fee, paid as a VIP is: WeChat or PayPal (its order as JSON) get an unpaid order, the balance pays with the SMS code sent
        server.on("api", "/api/v2/indexApi", "buildRealIdentItyPay", c -> {
            Store.User user = c.user();
            Object[] product = {0L, "Real-name authentication"};
            double fee = AccountCentre.REAL_NAME_FEE;
            int payType = number(c.param("PayType"));
            if (payType == 1 || payType == 6) {
                StandInServer.Envelope answer = order(c, newOrder(user, "realname", product, fee, payType));
                Map<String, Object> data = (Map<String, Object>) answer.get("data");
                if (payType == 6) data.put("payOrderInfo", new com.google.gson.Gson().toJson(data.get("wxDataMap")));
                return answer;
            }
            if (payType != 4) return fail("This pay type is not supported");
            if (!c.server.store.useSms(user.mobile, c.param("SmsVerifyCode"))) return fail("Wrong verification code");
            synchronized (Wallet.class) {
                if (account(user).money() < fee) return fail("Not enough money");
                account(user).book(4, -fee, (String) product[1]);
            }
            pay(newOrder(user, "realname", product, fee, payType));
            return answer(true, "", "Paid", null);
        });
        server.on("api", "/api/v2/userApi", "main", c -> {
            Store.User user = c.user();
            return map("realName", user.realName, "commendName", "", "headImgUrl", "", "endTime", account(user).vipEnd,
                    "shopProducts", products());
        });
        server.on("api", "/accounts/market/shopOrder/shopOrderList", "", c -> {
            Store.User user = c.user();
            List<Object> list = new ArrayList<>();
            for (Order order : new java.util.TreeMap<>(orders).descendingMap().values()) { // newest first: ids count up
                if (order.user == user && order.paid && order.kind.equals("vip")) {
                    list.add(map("addTime", order.addTime, "price", order.price, "remark", order.product[1],
                            "payment", payTypeName(order.payType)));
                }
            }
            return map("queryResultMiniVo", map("pageNum", 1, "rowsTotal", list.size(), "list", list));
        });

        // the balance and top-up
        server.on("api", "/api/v2/userWalletApi", "getMoney", c -> {
            Map<String, Object> currency = map("autoID", 1, "cnName", "人民币", "enName", "CNY", "paySymbol", "¥",
                    "currencyImgUrl", "", "money", account(c.user()).money(), "moneyType", 1, "unit", "CNY");
            List<Object> payTypes = new ArrayList<>();
            for (Object[] type : TOP_UP_TYPES) payTypes.add(map("value", type[0], "text", type[1]));
            return map("mainCurrency", currency, "currencyMiniVos", List.of(currency), "payTypeVoList", payTypes);
        });
        server.on("api", "/api/v2/userWalletApi", "recharge", c -> {
            Store.User user = c.user();
            double money = amount(c.param("Money"));
            if (money <= 0) return fail("Enter an amount");
            return order(c, newOrder(user, "recharge", new Object[]{0L, "Top-up"}, money, number(c.param("PayType"))));
        });

        // what the app asks after a payment app reports back: is the order paid here?
        server.on("api", "/api/v2/wXPayApi", "orderState", c -> paidAnswer(c.user(), c.param("OrderID")));
        server.on("api", "/api/v2/aliPayApi", "", c -> {
            Matcher m = Pattern.compile("out_trade_no[=\":]+([A-Za-z0-9]+)").matcher(c.param("alipayResult"));
            return paidAnswer(c.user(), m.find() ? m.group(1) : "");
        });

        // test-only: the payment provider reports an order paid (OrderID, or the user's last unpaid order)
        server.on("test", "/payOrder", "", c -> {
            Order order = orders.get(c.param("OrderID"));
            if (order == null) order = lastUnpaid(c.server.store.user(c.param("Mobile")));
            if (order == null || order.paid) return fail("No unpaid order");
            pay(order);
            return ok(order.id);
        });
        server.on("test", "/lastOrder", "", c -> {
            Order last = null;
            for (Order order : orders.values()) {
                if (order.user == c.server.store.user(c.param("Mobile")) && (last == null || order.id.compareTo(last.id) > 0)) last = order;
            }
            return ok(last == null ? "" : last.id);
        });
        // test-only: a user's payment password, and money paid into the balance
        server.on("test", "/wallet", "", c -> {
            Store.User user = c.server.store.user(c.param("Mobile"));
            if (user == null) return fail("This user does not exist");
            Account account = account(user);
            synchronized (Wallet.class) {
                user.advancedPassword = c.param("AdvancedPassword");
                account.add(amount(c.param("Money")));
                return ok(account.money());
            }
        });
    }

    private void registerCards(StandInServer server) {
        Store store = server.store;
        server.on("api", "/api/v2/bankCardApi", "add", c -> {
            c.user();
            List<Object> banks = new ArrayList<>();
            for (int i = 0; i < BANKS.length; i++) banks.add(map("autoID", i + 1, "bankName", BANKS[i], "logo", "", "orderValue", i));
            return banks;
        });
        server.on("api", "/api/v2/bankCardApi", "list", c -> {
            Account account = account(c.user());
            List<Object> list = new ArrayList<>();
            synchronized (Wallet.class) {
                for (Map<String, Object> card : account.cards) {
                    if (c.param("FromTypeEq").isEmpty() || String.valueOf(card.get("fromType")).equals(c.param("FromTypeEq"))) list.add(card);
                }
            }
            return map("list", list, "pageNum", 1, "rowsPerPage", list.size(), "rowsTotal", list.size(), "pagesTotal", 1);
        });
        server.on("api", "/api/v2/bankCardApi", "saveAdd", c -> addCard(c, c.param("CardName"), c.param("Mobile"), 0));
        server.on("api", "/api/v2/bankCardApi", "bindAlipay", c -> addCard(c, "Alipay", c.user().mobile, 1));
        server.on("api", "/api/v2/bankCardApi", "deleteBind", c -> {
            Account account = account(c.user());
            synchronized (Wallet.class) {
                boolean removed = account.cards.removeIf(card -> card.get("cardName").equals(c.param("CardName"))
                        && card.get("cardNumber").equals(c.param("CardNumber")));
                return removed ? answer(true, "", "Unbound", null) : fail("No such card");
            }
        });

        // withdrawals to a bound card, paid with the payment password
        server.on("api", "/api/v2/drawMoneyApi", "main", c -> {
            c.user();
            return map("handlingChargeRate", HANDLING_CHARGE_RATE);
        });
        server.on("api", "/api/v2/drawMoneyApi", "saveAdd", c -> {
            Account account = account(c.user());
            double money = amount(c.param("DrawMoney"));
            if (money <= 0) return fail("Enter an amount");
            synchronized (Wallet.class) {
                if (account.cards.stream().noneMatch(card -> String.valueOf(card.get("autoID")).equals(c.param("BankCardID")))) {
                    return fail("Choose a bound card");
                }
                String problem = payFromBalance(c.user(), c.param("AdvancedPassword"), money);
                if (problem != null) return fail(problem);
                account.items.add(0, map("addTime", now(), "type", BILL_TYPES[2], "typeKey", 2, "money", -money,
                        "explainInfo", "Withdrawal", "state", "Processing"));
                account.withdrawals.add(0, map("addTime", now(), "money", money, "handlingCharge", money * HANDLING_CHARGE_RATE,
                        "stateDesc", "Processing", "stateValue", 0, "bankCardID", c.param("BankCardID")));
            }
            return answer(true, "", "Withdrawal submitted", null);
        });
        server.on("api", "/api/v2/drawMoneyApi", "list", c -> {
            Account account = account(c.user());
            synchronized (Wallet.class) {
                return map("list", new ArrayList<>(account.withdrawals));
            }
        });
    }

    private void registerTransfers(StandInServer server) {
        Store store = server.store;
        server.on("api", "/api/v2/transferDetailApi", "getMain", c -> {
            Account account = account(c.user());
            Map<String, Object> type = map("value", 1, "text", "CNY", "balMoney", account.money(), "doubleVal", account.money(),
                    "iconUrl", "", "state", true);
            return map("handlingChargeRate", 0, "handlingChargeRateMode", 0, "handlingChargeGeThenEnableRatio", 0,
                    "enableTypes", List.of(type), "moneys", new ArrayList<>());
        });
        server.on("api", "/api/v2/transferDetailApi", "checkAccount", c -> {
            Store.User to = store.user(c.param("Account"));
            if (to == null) return fail("This account does not exist");
            return to == c.user() ? fail("You cannot transfer to yourself") : ok(null);
        });
        server.on("api", "/api/v2/transferDetailApi", "saveAdd", c -> {
            Store.User user = c.user();
            Store.User to = store.user(c.param("BenefitPassportName"));
            double money = amount(c.param("Money"));
            if (to == null || to == user) return fail("This account does not exist");
            if (money <= 0) return fail("Enter an amount");
            if (number(c.param("TransferDetailType")) != 1) return fail("Choose a transfer type");
            if (!store.useSms(user.mobile, c.param("SmsVerifyCode"))) return fail("Wrong verification code");
            Account from = account(user), into = account(to);
            synchronized (Wallet.class) {
                if (from.money() < money) return fail("Not enough money");
                from.book(3, -money, "Transfer to " + to.passportName());
                into.book(3, money, "Transfer from " + user.passportName());
                Map<String, Object> transfer = map("addTime", now(), "passportName", user.passportName(), "benefitPassportName",
                        to.passportName(), "currentMoney", money, "money_D", (int) money, "moneyName", "CNY", "moneyType", "1",
                        "explainInfo", "Transfer", "state", "Done");
                from.transfers.add(0, transfer);
                into.transfers.add(0, transfer);
            }
            return answer(true, "", "Transferred", null);
        });
        server.on("api", "/accounts/market/finance/transferDetailList", "", c -> {
            Account account = account(c.user());
            synchronized (Wallet.class) {
                List<Object> list = new ArrayList<>(account.transfers);
                return map("queryResultMiniVo", map("pageNum", 1, "rowsPerPage", list.size(), "rowsTotal", list.size(), "list", list),
                        "enbleMoneyList", List.of(map("value", 1, "text", "CNY")), "transferDetailMonthMiniVoList", new ArrayList<>());
            }
        });
        server.on("api", "/api/v2/transferItemApi", "getTransferType", c -> {
            c.user();
            List<Object> types = new ArrayList<>();
            for (int i = 0; i < BILL_TYPES.length; i++) types.add(map("key", i, "text", BILL_TYPES[i]));
            return map("typeList", types, "moneyList", List.of(map("key", 1, "text", "CNY")));
        });
        server.on("api", "/api/v2/transferItemApi", "getTransferItem", c -> {
            Account account = account(c.user());
            int type = number(c.param("Type"));
            List<Object> list = new ArrayList<>();
            double in = 0, out = 0;
            synchronized (Wallet.class) {
                for (Map<String, Object> item : account.items) {
                    if (type > 0 && !item.get("typeKey").equals(type)) continue;
                    list.add(item);
                    double money = (Double) item.get("money");
                    if (money > 0) in += money; else out -= money;
                }
            }
            return map("inMoney", in, "outMoney", out, "data", map("list", list));
        });
    }

    private void registerApiKeys(StandInServer server) {
        server.on("api", "/api/v2/userApikeyApi", "addUserApikey", c -> {
            Account account = account(c.user());
            if (c.param("ApiKey").isEmpty() || c.param("Secret").isEmpty()) return fail("Enter the API key and secret");
            synchronized (Wallet.class) {
                if (account.apiKeys.stream().anyMatch(key -> key.get("apiKey").equals(c.param("ApiKey")))) return fail("This API key is already bound");
                account.apiKeys.add(0, map("autoID", nextId.getAndIncrement(), "apiKey", c.param("ApiKey"), "secret", c.param("Secret"),
                        "remark", c.param("Remark"), "addTime", now()));
            }
            return answer(true, "", "Bound", null);
        });
        server.on("api", "/api/v2/userApikeyApi", "myList", c -> {
            Account account = account(c.user());
            synchronized (Wallet.class) {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> key : account.apiKeys) list.add(map("autoID", key.get("autoID"), "apiKey", key.get("apiKey"),
                        "remark", key.get("remark"), "addTime", key.get("addTime")));
                return map("list", list, "pageNum", 1, "rowsTotal", list.size());
            }
        });
        server.on("api", "/api/v2/userApikeyApi", "apikeyDetail", c -> {
            Map<String, Object> key = apiKey(c, "AutoID");
            return key == null ? fail("No such API key") : ok(key);
        });
        server.on("api", "/api/v2/userApikeyApi", "delUserApikey", c -> {
            Map<String, Object> key = apiKey(c, "AutoID");
            if (key == null) return fail("No such API key");
            synchronized (Wallet.class) {
                account(c.user()).apiKeys.remove(key);
            }
            return answer(true, "", "Deleted", null);
        });

        // fund exchange: whole points of the balance go to the merchant account of one of the user's API keys
        server.on("api", "/api/v2/fundsExchangeApi", "getMsg", c -> {
            Account account = account(c.user());
            synchronized (Wallet.class) {
                List<Object> keys = new ArrayList<>();
                for (Map<String, Object> key : account.apiKeys) keys.add(map("autoID", key.get("autoID"), "remark", key.get("remark")));
                return map("moneyList", List.of(map("moneyName", "CNY", "moneyType", 1)), "apikeyList", keys);
            }
        });
        server.on("api", "/api/v2/fundsExchangeApi", "exchange", c -> {
            Store.User user = c.user();
            int points = number(c.param("Integral"));
            if (number(c.param("MoneyType")) != 1) return fail("Choose the points type");
            if (points <= 0) return fail("Enter a whole number of points");
            String sms = c.param("SmsVerifyCode");
            if (!sms.isEmpty() && !c.server.store.useSms(user.mobile, sms)) return fail("Wrong verification code");
            String password = decryptedPassword(c);
            Account account = account(user);
            synchronized (Wallet.class) {
                Map<String, Object> key = apiKey(c, "ApikeyID");
                if (key == null) return fail("No such API key");
                String problem = payFromBalance(user, password, points);
                if (problem != null) return fail(problem);
                int id = nextId.getAndIncrement();
                account.items.add(0, map("addTime", now(), "type", BILL_TYPES[5], "typeKey", 5, "money", (double) -points,
                        "explainInfo", "Exchange to " + key.get("remark"), "state", "Done"));
                account.exchanges.add(0, map("autoID", id, "addTime", now(), "amountDouble", points, "merchantMoneyAmountDouble", (double) points,
                        "apikeyID", key.get("autoID"), "remark", key.get("remark"), "moneyType", 1, "moneyName", "CNY", "isExchanged", 1,
                        "exchangedStr", "Exchanged", "faildReason", "", "orderNumber", "E" + (100000 + id), "merchantOrderNumber",
                        "M" + (100000 + id), "passportID", user.passportID, "passportName", user.passportName()));
            }
            return answer(true, "", "Exchanged", null);
        });
        server.on("api", "/api/v2/fundsExchangeApi", "myList", c -> {
            Account account = account(c.user());
            int rows = Math.max(1, number(c.param("rowsPerPage"))), page = Math.max(1, number(c.param("pageNum")));
            synchronized (Wallet.class) {
                int size = account.exchanges.size();
                List<Object> list = new ArrayList<>(account.exchanges.subList(Math.min(size, (page - 1) * rows), Math.min(size, page * rows)));
                return map("list", list, "pageNum", page, "rowsPerPage", rows, "rowsTotal", size);
            }
        });
        server.on("api", "/api/v2/fundsExchangeApi", "exchangeDetail", c -> {
            Account account = account(c.user());
            synchronized (Wallet.class) {
                for (Map<String, Object> record : account.exchanges) {
                    if (String.valueOf(record.get("autoID")).equals(c.param("AutoID"))) return ok(record);
                }
            }
            return fail("No such record");
        });
    }

    private void registerCityService(StandInServer server) {
        server.on("api", "/api/v2/cityServiceApi", "getMain", c -> {
            int state = account(c.user()).cityState;
            List<Object> payTypes = List.of(map("payTypeValue", 2, "payTypeText", "Alipay", "icon", ""),
                    map("payTypeValue", 1, "payTypeText", "WeChat Pay", "icon", ""));
            return map("cityStateValue", state, "cityStateText", state == 3 ? "City service provider" : "Not applied",
                    "applyMoney", CITY_SERVICE_FEE, "payTypes", payTypes);
        });
        server.on("api", "/api/v2/cityServiceApi", "createCityServiceOrder", c -> {
            Store.User user = c.user();
            if (account(user).cityState == 3) return fail("You are already a city service provider");
            int payType = number(c.param("payType"));
            if (payType != 1 && payType != 2) return fail("This pay type is not supported");
            return order(c, newOrder(user, "city", new Object[]{0L, "City service provider"}, CITY_SERVICE_FEE, payType));
        });
        server.on("api", "/api/v2/cityServiceApi", "mainInfo", c -> {
            Store.User user = c.user();
            if (account(user).cityState != 3) return fail("You are not a city service provider");
            List<Object> list = new ArrayList<>();
            for (Object[] r : CITY_ROYALTIES) list.add(map("groupName", r[0], "msg", r[1], "royalty1", r[2], "royalty2", r[3]));
            return map("headImgUrl", "", "realName", user.realName, "thisLevelText", "City service provider", "list", list);
        });

        // environmental ambassador levels: bought (upEnvironment) or renewed (repeatEnvironment) for a year
        server.on("api", "/api/v2/environmentApi", "main", c -> {
            Account account = account(c.user());
            List<Object> levels = new ArrayList<>();
            for (Object[] level : ENVIRONMENT_LEVELS) {
                List<Object> prices = new ArrayList<>();
                for (int i = 0; i < 2; i++) prices.add(map("amount", level[2 + i], "unit", i == 0 ? "CNY" : "USD", "wholesaleCount", level[5], "giveCount", level[6]));
                levels.add(map("levelValue", level[0], "levelName", level[1], "icon", "", "bgImg", "", "attractCount", level[4], "list", prices));
            }
            List<Object> payTypes = List.of(map("payTypeValue", 3, "payTypeText", "Balance"), map("payTypeValue", 1, "payTypeText", "WeChat Pay"),
                    map("payTypeValue", 2, "payTypeText", "Alipay"));
            return map("thisLevelValue", account.environmentLevel, "environmentVoList", levels, "enPayTypeVoList", payTypes);
        });
        for (String cmd : new String[]{"upEnvironment", "repeatEnvironment"}) {
            server.on("api", "/api/v2/environmentApi", cmd, c -> {
                Store.User user = c.user();
                Account account = account(user);
                Object[] level = null;
                for (Object[] l : ENVIRONMENT_LEVELS) if (l[0].equals(number(c.param("UserLevel")))) level = l;
                if (level == null) return fail("No such level");
                boolean renew = cmd.equals("repeatEnvironment");
                if (renew != ((Integer) level[0] <= account.environmentLevel)) return fail(renew ? "Buy this level first" : "You already have this level");
                Object[] product = {((Integer) level[0]).longValue(), "Environmental ambassador " + level[1]};
                int payType = number(c.param("PayType"));
                if (payType == 1 || payType == 2) return order(c, newOrder(user, "environment", product, (Double) level[2], payType));
                if (payType != 3) return fail("This pay type is not supported");
                String problem = payFromBalance(user, decryptedPassword(c), (Double) level[2]);
                if (problem != null) return fail(problem);
                pay(newOrder(user, "environment", product, (Double) level[2], payType));
                synchronized (Wallet.class) {
                    account.items.add(0, map("addTime", now(), "type", BILL_TYPES[4], "typeKey", 4, "money", -(Double) level[2],
                            "explainInfo", product[1] + " until " + account.environmentEnd, "state", "Done"));
                }
                return answer(true, "", "Paid", null);
            });
        }
    }

    /** The payment password as the app sends it: AES/CBC, Base64, under the key Timestamp + RAN (the app's AesTools); null if it does not decrypt. */
    private static String decryptedPassword(StandInServer.Call c) {
        try {
            String key = String.valueOf(Long.parseLong(c.param("Timestamp")) + Long.parseLong(c.param("RAN")));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("0392039203920300".getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(c.param("AdvancedPassword"))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The user's API key whose autoID the parameter names, or null. */
    private Map<String, Object> apiKey(StandInServer.Call c, String param) {
        Account account = account(c.user());
        synchronized (Wallet.class) {
            for (Map<String, Object> key : account.apiKeys) if (String.valueOf(key.get("autoID")).equals(c.param(param))) return key;
        }
        return null;
    }

    /** A bank card or Alipay account for the user, once the SMS code sent to the user's number is given. */
    private StandInServer.Envelope addCard(StandInServer.Call c, String cardName, String mobile, int fromType) {
        Store.User user = c.user();
        if (c.param("RealName").isEmpty() || c.param("CardNumber").isEmpty() || cardName.isEmpty()) return fail("Fill in every field");
        if (!c.server.store.useSms(user.mobile, c.param("SmsVerifyCode"))) return fail("Wrong verification code");
        Account account = account(user);
        synchronized (Wallet.class) {
            for (Map<String, Object> card : account.cards) {
                if (card.get("cardNumber").equals(c.param("CardNumber"))) return fail("This card is already bound");
            }
            account.cards.add(map("autoID", nextId.getAndIncrement(), "cardName", cardName, "cardNumber", c.param("CardNumber"),
                    "realName", c.param("RealName"), "mobile", mobile, "fromType", fromType, "logo", "", "backgroundPicture", "",
                    "addTime", now()));
        }
        return answer(true, "", "Bound", null);
    }

    private List<Object> products() {
        List<Object> list = new ArrayList<>();
        for (Object[] p : PRODUCTS) list.add(map("autoID", p[0], "productName", p[1], "price", p[2], "paySymbol", "¥", "unit", "CNY"));
        return list;
    }

    private Order newOrder(Store.User user, String kind, Object[] product, double price, int payType) {
        Order order = new Order("O" + (100000 + nextId.getAndIncrement()), user, kind, product, price, payType);
        orders.put(order.id, order);
        return order;
    }

    private Order lastUnpaid(Store.User user) {
        Order last = null;
        for (Order order : orders.values()) {
            if (order.user == user && !order.paid && (last == null || order.id.compareTo(last.id) > 0)) last = order;
        }
        return last;
    }

    /** The order's data for the payment SDKs: Alipay's order string, WeChat/PayPal/iPay88 fields. */
    private static StandInServer.Envelope order(StandInServer.Call c, Order order) {
        String amount = String.format("%.2f", order.price);
        Map<String, Object> pay = map("appid", "", "partnerid", "", "prepayid", "wx" + order.id, "noncestr", order.id,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "",
                "orderNo", order.id, "orderNumber", order.id, "price", order.price, "paySymbol", "CNY",
                "productName", order.product[1], "paymentId", "2", "currency", "MYR", "refNo", order.id, "amount", amount,
                "prodDesc", order.product[1], "userName", order.user.realName, "userEmail", "", "userContact", order.user.mobile,
                "remark", order.kind, "lang", "UTF-8", "backendURL", c.base + "/api.service.example/ipay88/backend",
                "responseURL", c.base + "/api.service.example/ipay88/response");
        String alipay = "out_trade_no=" + order.id + "&total_amount=" + amount + "&subject=" + order.product[1];
        return answer(true, "", "", map("orderID", order.id, "payOrderInfo", alipay, "wxDataMap", pay));
    }

    private StandInServer.Envelope paidAnswer(Store.User user, String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.user != user) return fail("No such order");
        return order.paid ? answer(true, "", "Paid", null) : fail("The order is not paid");
    }

    /** Null when the balance paid the price, else why not. */
    private String payFromBalance(Store.User user, String password, double price) {
        Account account = account(user);
        synchronized (Wallet.class) {
            if (user.advancedPassword.isEmpty()) return "Set a payment password first";
            if (!user.advancedPassword.equals(password)) return "Wrong payment password";
            if (account.money() < price) return "Not enough money";
            account.add(-price);
            return null;
        }
    }

    private void pay(Order order) {
        order.paid = true;
        Account account = account(order.user);
        synchronized (Wallet.class) {
            if (order.kind.equals("recharge")) account.book(1, order.price, "Top-up " + order.id);
            if (order.kind.equals("city")) account.cityState = 3;
            if (order.kind.equals("realname")) accountCentre.profile(order.user).feePaid = true;
            if (order.kind.equals("environment")) {
                account.environmentLevel = Math.max(account.environmentLevel, ((Long) order.product[0]).intValue());
                Calendar end = Calendar.getInstance();
                try {
                    if (!account.environmentEnd.isEmpty() && format().parse(account.environmentEnd).after(end.getTime())) {
                        end.setTime(format().parse(account.environmentEnd));
                    }
                } catch (java.text.ParseException ignored) {
                }
                end.add(Calendar.YEAR, 1);
                account.environmentEnd = format().format(end.getTime());
            }
            if (order.kind.equals("vip")) {
                Calendar end = Calendar.getInstance();
                try {
                    if (order.user.vip && !account.vipEnd.isEmpty()) end.setTime(format().parse(account.vipEnd));
                } catch (java.text.ParseException ignored) {
                }
                end.add(Calendar.MONTH, (Integer) order.product[3]);
                account.vipEnd = format().format(end.getTime());
                order.user.vip = true;
            }
        }
    }

    private static String payTypeName(int value) {
        for (Object[] type : PAY_TYPES) if (type[0].equals(value)) return (String) type[1];
        return "";
    }

    static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static double amount(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    private static String now() {
        return format().format(new Date());
    }
}
