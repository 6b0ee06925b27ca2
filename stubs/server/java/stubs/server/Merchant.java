/*
 * The stand-in server's merchant calls (see StandInServer), shop host: the application to open a
 * shop and its review state, the bank list the form offers, and the merchant's products on the
 * shelf and in the warehouse: publishing and editing them under the platform's brands, categories
 * and attribute groups, one stock and picture for each combination of the chosen attribute items
 * (a new product waits in the warehouse). Reviews are the platform's: only the test calls
 * /__test/reviewMerchant and /__test/approveShelf decide an application or a shelving request;
 * an approved product goes on sale in the mall (Mall) until it is taken off the shelf.
 * /__test/product puts a published product in place (on the merchant's side only).
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.Orders.num;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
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
    /** The platform's catalogue for publishing: brands, and categories with their attribute groups ("group:item,item"). */
    private static final String[] BRANDS = {"Own brand", "Imported"};
    private static final String[][] CATEGORIES = {{"Kitchen", "Colour:White,Blue,Red", "Size:Small,Large"},
            {"Clothing", "Colour:White,Black", "Size:S,M,L"}};
    /** The attribute groups of CATEGORIES (ids from 1), and each attribute item's name by its id (from 1). */
    private static final List<Group> GROUPS = new ArrayList<>();
    private static final Map<Integer, String> ITEMS = new LinkedHashMap<>();

    static {
        for (int c = 0; c < CATEGORIES.length; c++) {
            for (int g = 1; g < CATEGORIES[c].length; g++) {
                String[] spec = CATEGORIES[c][g].split(":");
                Group group = new Group(GROUPS.size() + 1, c + 1, spec[0]);
                for (String name : spec[1].split(",")) {
                    ITEMS.put(ITEMS.size() + 1, name);
                    group.items.add(ITEMS.size());
                }
                GROUPS.add(group);
            }
        }
    }

    private static final class Group {
        final int autoID, categoryID;
        final String name;
        final List<Integer> items = new ArrayList<>();

        Group(int autoID, int categoryID, String name) {
            this.autoID = autoID;
            this.categoryID = categoryID;
            this.name = name;
        }
    }

    static final class Application {
        final Map<String, Object> fields = new LinkedHashMap<>();
        volatile int status = UNDER_REVIEW;
        String reason = "";
    }

    static final class Product {
        int autoID, inventoryTotal, isShow, isApplyShow, brandID, categoryID;
        /** Whole numbers, as the app's product beans (WarehouseBean, PublishGoodsBean, InSaleBean) read them. */
        int price, deliveryPrice;
        String productName, imgUrl = "", pictureBig = "", summary = "", unit = "", content = "", attrGroupIDs = "", attrGroupItemIDs = "";
        final List<String> sliders = new ArrayList<>();
        /** Stock and picture of each combination of attribute items, by its item ids ("1,4"). */
        final Map<String, Map<String, Object>> specs = new LinkedHashMap<>();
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
            int[] count = new int[Orders.RETURN_REFUSED + 1];
            for (Orders.Order x : orders.orders.values()) if (x.seller == me && !x.cancelled) count[x.state]++;
            return map("merchantID", me.passportID, "merchantPassportName", me.passportName(), "nickname", f.get("companyName"),
                    "address", f.get("contactAddress"), "headerPictureUrl", f.get("headerPictureUrl"), "notPayOrderCount", count[Orders.UNPAID],
                    "notDeliverOrderCount", count[Orders.TO_SHIP], "shippedOrderCount", count[Orders.TO_RECEIVE],
                    "receivingOrderCount", count[Orders.TO_REVIEW], "completeOrderCount", count[Orders.DONE], "turnbackOrderCount", count[Orders.RETURNING]);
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
            c.server.mall.products.remove(p.autoID);
            return answer(true, "", "Taken off the shelf", null);
        });
        server.on("shop", api, "groundingApply", c -> {
            Product p = m.product(c);
            if (p.isShow == 1) return fail("This product is on sale");
            if (p.isApplyShow == 1) return fail("This product is waiting for review");
            p.isApplyShow = 1;
            return answer(true, "", "Waiting for review", null);
        });

        // publishing: the catalogue, the combinations of the chosen attribute items, a new product and its edit
        server.on("shop", "/api/v2/productApi", "getProductCategory", c -> {
            m.approved(c);
            int category = num(c.param("categoryID"), 0);
            if (category > CATEGORIES.length || category < 0) return fail("There is no such category");
            List<Object> brands = new ArrayList<>(), categories = new ArrayList<>(), attributes = new ArrayList<>();
            for (int i = 0; i < BRANDS.length; i++) brands.add(map("autoID", i + 1, "categoryName", BRANDS[i]));
            for (int i = 0; i < CATEGORIES.length; i++) categories.add(map("autoID", i + 1, "categoryName", CATEGORIES[i][0]));
            for (Group g : GROUPS) {
                if (g.categoryID != category) continue;
                List<Object> items = new ArrayList<>();
                for (int id : g.items) items.add(map("autoID", id, "attrName", ITEMS.get(id), "groupID", g.autoID));
                attributes.add(map("group", map("autoID", g.autoID, "categoryID", category, "groupName", g.name, "itemTotal", items.size()),
                        "list", items));
            }
            return map("brandCategoryList", brands, "categoryList", categories, "categoryID", category, "attrList", attributes);
        });
        server.on("shop", "/api/v2/productApi", "getProductCategoryItems", c -> {
            m.approved(c);
            Product product = c.param("ProductID").isEmpty() ? null : m.product(c, c.param("ProductID"));
            List<String> chosen = Arrays.asList(c.param("AttrGroupItemIDs").split("[,|]"));
            List<String> groupIDs = new ArrayList<>(), itemIDs = new ArrayList<>();
            List<List<Integer>> rows = new ArrayList<>(List.of(List.of()));
            for (Group g : GROUPS) {
                List<Integer> picked = new ArrayList<>();
                for (int id : g.items) if (chosen.contains(String.valueOf(id))) picked.add(id);
                if (picked.isEmpty()) continue;
                groupIDs.add(String.valueOf(g.autoID));
                itemIDs.add(String.join(",", picked.stream().map(String::valueOf).toArray(String[]::new)));
                List<List<Integer>> next = new ArrayList<>();
                for (List<Integer> row : rows) {
                    for (int id : picked) {
                        List<Integer> longer = new ArrayList<>(row);
                        longer.add(id);
                        next.add(longer);
                    }
                }
                rows = next;
            }
            if (groupIDs.isEmpty()) return fail("Choose the product's attributes");
            List<Object> list = new ArrayList<>();
            for (List<Integer> row : rows) {
                String ids = String.join(",", row.stream().map(String::valueOf).toArray(String[]::new));
                Map<String, Object> spec = product == null ? null : product.specs.get(ids);
                list.add(map("attrItemIDs", ids, "attrItemNames", String.join(" ", row.stream().map(ITEMS::get).toArray(String[]::new)),
                        "inventory", spec == null ? 0 : spec.get("inventory"), "goodsImg", spec == null ? "" : spec.get("goodsImg")));
            }
            return map("attrGroupIDs", String.join(",", groupIDs), "attrGroupItemIDs", String.join("|", itemIDs), "list", list);
        });
        String editor = "/merchant/shop/product/productEditor";
        server.on("shop", editor, "saveAdd", c -> {
            Product p = new Product();
            p.owner = m.approved(c);
            Object refused = m.fill(p, c);
            if (refused != null) return refused;
            p.autoID = m.nextId.getAndIncrement();
            m.products.add(p);
            return answer(true, "", "Published: the product waits in the warehouse", p.autoID);
        });
        server.on("shop", editor, "edit", c -> {
            Product p = m.product(c, c.param("AutoID"));
            Map<String, Object> sliders = new LinkedHashMap<>();
            for (int i = 0; i < p.sliders.size(); i++) sliders.put(String.valueOf(i + 1), map("imagePath", p.sliders.get(i)));
            return map("autoID", p.autoID, "productName", p.productName, "brandID", p.brandID, "categoryID", p.categoryID,
                    "categoryName", p.categoryID > 0 ? CATEGORIES[p.categoryID - 1][0] : "", "doublePrice", p.price,
                    "doubleDeliveryPrice", p.deliveryPrice, "summary", p.summary, "unit", p.unit, "content", p.content,
                    "pictureBig", p.pictureBig, "pictureSmall", p.imgUrl, "silder", sliders, "attrGroupIDs", p.attrGroupIDs,
                    "attrGroupItemIDs", p.attrGroupItemIDs, "inventoryTotal", p.inventoryTotal, "isShow", p.isShow);
        });
        server.on("shop", editor, "saveEdit", c -> {
            Product p = m.product(c, c.param("AutoID"));
            Object refused = m.fill(p, c);
            if (refused == null && p.isShow == 1) m.shelve(c.server.mall, p);
            return refused != null ? refused : answer(true, "", "Saved", null);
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
            p.price = Integer.parseInt(c.param("Price"));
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
                    m.shelve(c.server.mall, p);
                    return map("isShow", 1);
                }
            }
            return fail("There is no such shelving request");
        });
        server.on("test", "/productState", "", c -> {
            for (Product p : m.products) {
                if (p.autoID == num(c.param("AutoID"), 0)) {
                    return map("isShow", p.isShow, "isApplyShow", p.isApplyShow, "productName", p.productName, "price", p.price,
                            "inventoryTotal", p.inventoryTotal, "pictureBig", p.pictureBig, "specs", p.specs.values());
                }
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
        return product(c, c.param("AutoID"));
    }

    Product product(StandInServer.Call c, String id) {
        Store.User me = approved(c);
        for (Product p : products) if (p.autoID == num(id, 0) && p.owner == me) return p;
        throw new StandInServer.Failure(fail("There is no such product"));
    }

    /** Takes the publishing form into the product: null, or the refusal of a form that lacks something. */
    Object fill(Product p, StandInServer.Call c) {
        if (c.param("ProductName").trim().isEmpty()) return fail("Enter the product's name");
        int brand = num(c.param("BrandID"), 0), category = num(c.param("CategoryID"), 0);
        if (brand < 1 || brand > BRANDS.length || category < 1 || category > CATEGORIES.length) return fail("Choose a brand and a category");
        if (!c.param("Price").matches("\\d+") || !c.param("DeliveryPrice").matches("\\d+")) return fail("Enter the prices in whole numbers");
        if (c.param("PictureBig").isEmpty() || c.param("PictureSmall").isEmpty()) return fail("Choose the product's pictures");
        Map<String, Map<String, Object>> specs = new LinkedHashMap<>();
        int total = 0;
        for (JsonElement row : new JsonParser().parse(c.param("ProductGroupItemList").isEmpty() ? "[]" : c.param("ProductGroupItemList")).getAsJsonArray()) {
            JsonObject o = row.getAsJsonObject();
            int inventory = o.has("inventory") ? o.get("inventory").getAsInt() : 0;
            if (inventory <= 0) return fail("Each combination of attributes needs its stock");
            total += inventory;
            specs.put(o.get("attrItemIDs").getAsString(), map("attrItemIDs", o.get("attrItemIDs").getAsString(), "attrItemNames",
                    o.get("attrItemNames").getAsString(), "inventory", inventory, "goodsImg", o.has("goodsImg") ? o.get("goodsImg").getAsString() : ""));
        }
        if (specs.isEmpty()) return fail("Add the product's attributes");
        p.productName = c.param("ProductName").trim();
        p.brandID = brand;
        p.categoryID = category;
        p.price = Integer.parseInt(c.param("Price"));
        p.deliveryPrice = Integer.parseInt(c.param("DeliveryPrice"));
        p.pictureBig = c.param("PictureBig");
        p.imgUrl = c.param("PictureSmall");
        p.summary = c.param("Summary");
        p.unit = c.param("Unit");
        p.content = c.param("Content");
        p.attrGroupIDs = c.param("AttrGroupIDs");
        p.attrGroupItemIDs = c.param("AttrGroupItemIDs");
        p.sliders.clear();
        for (int i = 1; i <= 5; i++) if (!c.param("Silder_" + i).isEmpty()) p.sliders.add(c.param("Silder_" + i));
        p.specs.clear();
        p.specs.putAll(specs);
        p.inventoryTotal = total;
        return null;
    }

    /** Puts an on-shelf product in the mall under the same id, where shoppers list and buy it: its shop, category, attribute groups, stock. */
    void shelve(Mall mall, Product p) {
        Map<String, Object> f = applications.get(p.owner).fields;
        Mall.Shop shop = mall.shops.computeIfAbsent(p.owner.passportID,
                k -> new Mall.Shop(p.owner, (String) f.get("companyName"), (String) f.get("contactAddress")));
        int category = mall.category(p.categoryID > 0 ? CATEGORIES[p.categoryID - 1][0] : "Other");
        Mall.Product sold = new Mall.Product(p.autoID, shop, p.productName, p.price, category, p.inventoryTotal, p.summary, p.content,
                System.nanoTime());
        for (Group g : GROUPS) {
            Mall.Group group = new Mall.Group(g.autoID, g.name);
            for (String spec : p.specs.keySet()) {
                for (String id : spec.split(",")) if (g.items.contains(num(id, 0))) group.items.put(num(id, 0), ITEMS.get(num(id, 0)));
            }
            if (!group.items.isEmpty()) sold.groups.add(group);
        }
        mall.products.put(p.autoID, sold);
    }

    int count(Store.User owner) {
        int n = 0;
        for (Product p : products) if (p.owner == owner) n++;
        return n;
    }
}
