/*
 * The stand-in server's merchant calls (see StandInServer), shop host: the application to open a
 * shop and its review state, the bank list the form offers, and the merchant's products on the
 * shelf and in the warehouse. Reviews are the platform's: only the test calls
 * /__test/reviewMerchant and /__test/approveShelf decide an application or a shelving request;
 * /__test/product puts a published product in place.
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.Orders.num;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Merchant {

    static final int UNDER_REVIEW = 1, APPROVED = 2, REJECTED = 3;
    private static final String[] BANKS = {"Bank of China", "Industrial and Commercial Bank of China", "China Construction Bank",
            "Agricultural Bank of China", "Bank of Communications", "China Merchants Bank"};
    /** The form's fields, each as the application keeps and hands back (key in the form, key in the answer). */
    private static final String[][] FIELDS = {{"CompanyName", "companyName"}, {"ContactMobile", "contactMobile"},
            {"ContactRealName", "contactRealName"}, {"ContactAddress", "contactAddress"}, {"BankAccountName", "bankAccountName"},
            {"BankAccounts", "bankAccounts"}, {"BankName", "bankName"}, {"HeaderPictureUrl", "headerPictureUrl"},
            {"BusinessLicense", "businessLicense"}, {"LicenseURL", "licenseURL"}, {"ContactIDCard", "contactIDCard"},
            {"ContactIDCardBack", "contactIDCardBack"}};

    static final class Application {
        final Map<String, Object> fields = new LinkedHashMap<>();
        volatile int status = UNDER_REVIEW;
        String reason = "";
    }

    static final class Product {
        int autoID, inventoryTotal, isShow, isApplyShow;
        double price;
        String productName, imgUrl = "";
        Store.User owner;
    }

    private final AtomicInteger nextId = new AtomicInteger(7001);
    final Map<Store.User, Application> applications = new ConcurrentHashMap<>();
    final List<Product> products = new CopyOnWriteArrayList<>();

    private Merchant() {
    }

    static Merchant register(StandInServer server, Orders orders) {
        Merchant m = new Merchant();
        String api = "/api/v2/merchantApi";
        server.on("shop", "/api/v2/bankCardApi", "add", c -> {
            c.user();
            return map("banks", List.of(BANKS));
        });
        server.on("shop", api, "saveAdd", c -> {
            Store.User me = c.user();
            Application old = m.applications.get(me);
            if (old != null && old.status == APPROVED) return fail("You already have a shop");
            if (old != null && old.status == UNDER_REVIEW) return fail("Your application is under review");
            Application a = new Application();
            for (String[] field : FIELDS) {
                if (c.param(field[0]).isEmpty()) return fail("The application lacks " + field[0]);
                a.fields.put(field[1], c.param(field[0]));
            }
            if (num(c.param("AreaID"), 0) <= 0) return fail("Choose a region");
            a.fields.put("areaID", num(c.param("AreaID"), 0));
            a.fields.put("countryID", num(c.param("CountryID"), 0));
            m.applications.put(me, a);
            return answer(true, "", "Your application has been submitted", null);
        });
        server.on("shop", api, "getIsNotPassMerchantApplyDetails", c -> {
            Store.User me = c.user();
            Application a = m.applications.get(me);
            if (a == null || a.status != REJECTED) return fail("There is no rejected application");
            return map("merchantApplyPassportName", me.passportName(), "reason", a.reason, "merchantApply", a.fields);
        });

        server.on("shop", api, "getMerchantManageDetail", c -> {
            Store.User me = m.approved(c);
            Map<String, Object> f = m.applications.get(me).fields;
            int[] count = new int[Orders.DONE + 1];
            for (Orders.Order x : orders.orders.values()) if (x.seller == me && !x.cancelled) count[x.state]++;
            return map("merchantID", me.passportID, "merchantPassportName", me.passportName(), "nickname", f.get("companyName"),
                    "address", f.get("contactAddress"), "headerPictureUrl", f.get("headerPictureUrl"), "notPayOrderCount", count[Orders.UNPAID],
                    "notDeliverOrderCount", count[Orders.TO_SHIP], "shippedOrderCount", count[Orders.TO_RECEIVE],
                    "receivingOrderCount", count[Orders.TO_REVIEW], "completeOrderCount", count[Orders.DONE], "turnbackOrderCount", 0);
        });

        // the shop's information, as the application gave it and the merchant edits it
        server.on("shop", api, "getMerchantInformationDetail", c -> {
            Store.User me = m.approved(c);
            Map<String, Object> f = m.applications.get(me).fields;
            List<Object> banks = new ArrayList<>();
            for (int i = 0; i < BANKS.length; i++) banks.add(map("bankKey", String.valueOf(i + 1), "bankName", BANKS[i]));
            return map("merchantID", me.passportID, "merchantPassportName", me.passportName(), "nickname", f.get("companyName"),
                    "mobile", f.get("contactMobile"), "realName", f.get("contactRealName"), "address", f.get("contactAddress"),
                    "area", String.valueOf(f.get("areaID")), "bankAccountName", f.get("bankAccountName"), "bankAccounts", f.get("bankAccounts"),
                    "bankName", f.get("bankName"), "headerPictureUrl", f.get("headerPictureUrl"), "businessLicense", f.get("businessLicense"),
                    "businessRegistration", f.get("licenseURL"), "iDCardPic", f.get("contactIDCard"), "iDCardPicBack", f.get("contactIDCardBack"),
                    "cardNamesForDrawMoneyList", banks);
        });
        server.on("shop", api, "updateMerchantInformationDetail", c -> {
            Map<String, Object> f = m.applications.get(m.approved(c)).fields;
            // the form's names, then the application's; the shop's picture travels as ChatAccounts
            String[][] edits = {{"Nickname", "companyName"}, {"Mobile", "contactMobile"}, {"RealName", "contactRealName"},
                    {"Address", "contactAddress"}, {"BankAccountName", "bankAccountName"}, {"BankAccounts", "bankAccounts"},
                    {"BankName", "bankName"}, {"ChatAccounts", "headerPictureUrl"}, {"BusinessLicense", "businessLicense"},
                    {"BusinessRegistration", "licenseURL"}, {"IDCardPic", "contactIDCard"}, {"IDCardPicBack", "contactIDCardBack"}};
            for (String[] edit : edits) if (edit[0].startsWith("Nick") && c.param(edit[0]).isEmpty()) return fail("Enter the shop name");
            for (String[] edit : edits) if (!c.param(edit[0]).isEmpty()) f.put(edit[1], c.param(edit[0]));
            if (num(c.param("AreaID"), 0) > 0) f.put("areaID", num(c.param("AreaID"), 0));
            return answer(true, "", "Saved", null);
        });

        // products: on sale (IsShowEq 1) or in the warehouse (0)
        server.on("shop", api, "getProductList", c -> {
            Store.User me = m.approved(c);
            int show = num(c.param("IsShowEq"), 1);
            List<Object> list = new ArrayList<>();
            int shown = 0;
            for (Product p : m.products) {
                if (p.owner != me) continue;
                if (p.isShow == 1) shown++;
                if (p.isShow == show) {
                    list.add(map("autoID", p.autoID, "productName", p.productName, "price", p.price, "inventoryTotal", p.inventoryTotal,
                            "imgUrl", p.imgUrl, "isShow", p.isShow, "isApplyShow", p.isApplyShow));
                }
            }
            Map<String, Object> page = Orders.page(list, c);
            page.put("showProductNumber", shown);
            page.put("noShowProductNumber", m.count(me) - shown);
            return page;
        });
        server.on("shop", api, "soldOut", c -> {
            Product p = m.product(c);
            if (p.isShow != 1) return fail("This product is not on sale");
            p.isShow = 0;
            return answer(true, "", "Taken off the shelf", null);
        });
        server.on("shop", api, "groundingApply", c -> {
            Product p = m.product(c);
            if (p.isShow == 1) return fail("This product is on sale");
            if (p.isApplyShow == 1) return fail("This product is waiting for review");
            p.isApplyShow = 1;
            return answer(true, "", "Waiting for review", null);
        });

        // test-only: the platform's reviews, and a published product
        server.on("test", "/reviewMerchant", "", c -> {
            Store.User user = c.server.store.user(c.param("Mobile"));
            Application a = user == null ? null : m.applications.get(user);
            if (a == null || a.status != UNDER_REVIEW) return fail("There is no application under review");
            a.status = c.param("Pass").equals("true") ? APPROVED : REJECTED;
            a.reason = c.param("Reason");
            return a.status;
        });
        server.on("test", "/merchantState", "", c -> {
            Store.User user = c.server.store.user(c.param("Mobile"));
            Application a = user == null ? null : m.applications.get(user);
            return a == null ? map("status", 0) : map("status", a.status, "fields", a.fields);
        });
        server.on("test", "/product", "", c -> {
            Store.User user = c.server.store.user(c.param("Mobile"));
            if (user == null) return fail("This user does not exist");
            Product p = new Product();
            p.autoID = m.nextId.getAndIncrement();
            p.owner = user;
            p.productName = c.param("ProductName");
            p.price = Double.parseDouble(c.param("Price"));
            p.inventoryTotal = num(c.param("InventoryTotal"), 1);
            p.isShow = c.param("IsShow").equals("0") ? 0 : 1;
            m.products.add(p);
            return p.autoID;
        });
        server.on("test", "/approveShelf", "", c -> {
            for (Product p : m.products) {
                if (p.autoID == num(c.param("AutoID"), 0) && p.isApplyShow == 1) {
                    p.isApplyShow = 0;
                    p.isShow = 1;
                    return map("isShow", 1);
                }
            }
            return fail("There is no such shelving request");
        });
        server.on("test", "/productState", "", c -> {
            for (Product p : m.products) {
                if (p.autoID == num(c.param("AutoID"), 0)) return map("isShow", p.isShow, "isApplyShow", p.isApplyShow);
            }
            return fail("There is no such product");
        });
        return m;
    }

    /** The caller, who must own an approved shop. */
    Store.User approved(StandInServer.Call c) {
        Store.User me = c.user();
        Application a = applications.get(me);
        if (a == null || a.status != APPROVED) throw new StandInServer.Failure(fail("You have no shop yet"));
        return me;
    }

    Product product(StandInServer.Call c) {
        Store.User me = approved(c);
        for (Product p : products) if (p.autoID == num(c.param("AutoID"), 0) && p.owner == me) return p;
        throw new StandInServer.Failure(fail("There is no such product"));
    }

    int count(Store.User owner) {
        int n = 0;
        for (Product p : products) if (p.owner == owner) n++;
        return n;
    }
}
