/*
 * The stand-in server's mall calls (see StandInServer), on the shop host: the mall's home page,
 * categories, product search with search history and hot words, product detail and attribute
 * combinations, the cart, product favourites and shop follows, shop pages, the mall "mine" page,
 * the customer-service chat and the guestbook. Products, shops, carts, favourites, follows,
 * histories and chat messages are kept in memory. Shops are users who sell: a test's own call
 * (/__test/mall/product) puts a product on sale, and so does the platform's approval of a
 * merchant's product for the shelf (Merchant); nothing else adds products.
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

final class Mall {

    static final class Shop {
        final Store.User owner;
        final String nickname;
        final String address;

        Shop(Store.User owner, String nickname, String address) {
            this.owner = owner;
            this.nickname = nickname;
            this.address = address;
        }
    }

    /** An attribute group of a product (e.g. colour) and its items, each with its own stock. */
    static final class Group {
        final int autoID;
        final String name;
        final Map<Integer, String> items = new LinkedHashMap<>();

        Group(int autoID, String name) {
            this.autoID = autoID;
            this.name = name;
        }
    }

    static final class Product {
        final int autoID;
        final Shop shop;
        final String name;
        final double price;
        final int categoryID;
        final String summary;
        /** The description page, HTML. */
        final String content;
        final long addTime;
        volatile int inventory;
        volatile int salesVolume;
        final List<Group> groups = new ArrayList<>();

        Product(int autoID, Shop shop, String name, double price, int categoryID, int inventory, String summary, String content,
                long addTime) {
            this.autoID = autoID;
            this.shop = shop;
            this.name = name;
            this.price = price;
            this.categoryID = categoryID;
            this.inventory = inventory;
            this.summary = summary;
            this.content = content;
            this.addTime = addTime;
        }
    }

    static final class CartItem {
        final int autoID;
        final Product product;
        /** Chosen attribute group ids and item ids, comma-separated, in group order. */
        final String attrGroups;
        final String attrGroupItems;
        volatile int amount;

        CartItem(int autoID, Product product, String attrGroups, String attrGroupItems, int amount) {
            this.autoID = autoID;
            this.product = product;
            this.attrGroups = attrGroups;
            this.attrGroupItems = attrGroupItems;
            this.amount = amount;
        }
    }

    static final class Message {
        final int autoID;
        final Store.User from;
        final Store.User to;
        final String msg;
        final String msgImg;
        final Date sendTime = new Date();
        volatile boolean read;

        Message(int autoID, Store.User from, Store.User to, String msg, String msgImg) {
            this.autoID = autoID;
            this.from = from;
            this.to = to;
            this.msg = msg;
            this.msgImg = msgImg;
        }
    }

    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Category id to name. */
    final Map<Integer, String> categories = new ConcurrentHashMap<>();
    final Map<Integer, Shop> shops = new ConcurrentHashMap<>();
    final Map<Integer, Product> products = new ConcurrentHashMap<>();
    /** Each user's cart, in the order the items were put in. */
    final Map<Integer, List<CartItem>> carts = new ConcurrentHashMap<>();
    /** Each user's favourite products and followed shops (by id). */
    final Map<Integer, Set<Integer>> favourites = new ConcurrentHashMap<>();
    final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    /** Each user's search words, newest first; and every word's search count. */
    final Map<Integer, List<String>> histories = new ConcurrentHashMap<>();
    final Map<String, Integer> searchCounts = new ConcurrentHashMap<>();
    final List<Message> messages = new CopyOnWriteArrayList<>();
    /** Product reviews, each a row as the review list shows it (productID, star, commentContent...). */
    final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> guestbook = new CopyOnWriteArrayList<>();

    private Mall() {
    }

    List<CartItem> cart(Store.User user) {
        return carts.computeIfAbsent(user.passportID, k -> new CopyOnWriteArrayList<>());
    }

    private Set<Integer> set(Map<Integer, Set<Integer>> sets, Store.User user) {
        return sets.computeIfAbsent(user.passportID, k -> ConcurrentHashMap.newKeySet());
    }

    int cartAmount(Store.User user) {
        return user == null ? 0 : cart(user).stream().mapToInt(item -> item.amount).sum();
    }

    /** The logged-in user, or null for a call without a session (browsing needs none). */
    private static Store.User viewer(StandInServer.Call c) {
        return c.server.store.session(c.cookie("passport_CliendPassportKey"));
    }

    Product product(String id) {
        Product product = id.matches("\\d+") ? products.get(Integer.parseInt(id)) : null;
        if (product == null) throw new StandInServer.Failure(fail("This product does not exist"));
        return product;
    }

    private Shop shop(String id) {
        Shop shop = id.matches("\\d+") ? shops.get(Integer.parseInt(id)) : null;
        if (shop == null) throw new StandInServer.Failure(fail("This shop does not exist"));
        return shop;
    }

    private List<Product> sorted(List<Product> list, String orderBy, boolean ascending) {
        Comparator<Product> order = orderBy.equals("Price") ? Comparator.comparingDouble(p -> p.price)
                : orderBy.equals("SalesVolume") ? Comparator.comparingInt(p -> p.salesVolume)
                : Comparator.comparingLong(p -> p.addTime);
        list.sort(ascending ? order : order.reversed());
        return list;
    }

    private static <T> List<T> page(List<T> list, String pageNum, String rowsPerPage) {
        int rows = rowsPerPage.matches("\\d+") ? Math.max(1, Integer.parseInt(rowsPerPage)) : 10;
        int from = ((pageNum.matches("\\d+") ? Math.max(1, Integer.parseInt(pageNum)) : 1) - 1) * rows;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + rows));
    }

    private static Map<String, Object> pageVo(List<?> all, List<?> page, String pageNum, String rowsPerPage) {
        int rows = rowsPerPage.matches("\\d+") ? Math.max(1, Integer.parseInt(rowsPerPage)) : 10;
        int num = pageNum.matches("\\d+") ? Math.max(1, Integer.parseInt(pageNum)) : 1;
        int pages = (all.size() + rows - 1) / rows;
        return map("list", page, "pageNum", num, "rowsPerPage", rows, "rowsTotal", all.size(), "pagesTotal", pages,
                "haveMoreItem", num < pages);
    }

    /** A product as the lists show it (home, category, shop and search rows). */
    private static Map<String, Object> row(Product p) {
        return map("autoID", p.autoID, "productName", p.name, "pictureSmall", "", "price", p.price, "price_", p.price,
                "marketPrice", p.price, "salesVolume", p.salesVolume, "summary", p.summary, "merchantID", p.shop.owner.passportID);
    }

    private Map<String, Object> shopCard(Shop shop) {
        return map("passportID", shop.owner.passportID, "nickname", shop.nickname, "merchantPictureUrl", "",
                "productList", shopProducts(shop).stream().map(Mall::row).collect(Collectors.toList()));
    }

    private List<Product> shopProducts(Shop shop) {
        return products.values().stream().filter(p -> p.shop == shop)
                .sorted(Comparator.comparingInt(p -> p.autoID)).collect(Collectors.toList());
    }

    private long followers(Shop shop) {
        return follows.values().stream().filter(s -> s.contains(shop.owner.passportID)).count();
    }

    /** The item ids chosen for a product, checked against its groups: one item of each group. */
    List<Integer> choice(Product product, String attrGroups, String attrGroupItems) {
        List<String> groups = attrGroups.isEmpty() ? List.of() : Arrays.asList(attrGroups.split(","));
        List<String> items = attrGroupItems.isEmpty() ? List.of() : Arrays.asList(attrGroupItems.split(","));
        if (groups.size() != product.groups.size() || items.size() != groups.size()) {
            throw new StandInServer.Failure(fail("Please choose the product's attributes"));
        }
        List<Integer> chosen = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            Group group = product.groups.get(i);
            if (!groups.get(i).equals(String.valueOf(group.autoID)) || !items.get(i).matches("\\d+")
                    || !group.items.containsKey(Integer.parseInt(items.get(i)))) {
                throw new StandInServer.Failure(fail("This combination does not exist"));
            }
            chosen.add(Integer.parseInt(items.get(i)));
        }
        return chosen;
    }

    /** The id of the category of this name, made on first use. */
    int category(String name) {
        synchronized (categories) {
            return categories.entrySet().stream().filter(e -> e.getValue().equals(name)).map(Map.Entry::getKey).findFirst().orElseGet(() -> {
                int id = nextId.getAndIncrement();
                categories.put(id, name);
                return id;
            });
        }
    }

    String attrText(Product product, String attrGroupItems) {
        List<String> names = new ArrayList<>();
        for (Group group : product.groups) {
            for (String item : attrGroupItems.split(",")) {
                if (item.matches("\\d+") && group.items.containsKey(Integer.parseInt(item))) names.add(group.items.get(Integer.parseInt(item)));
            }
        }
        return String.join(" ", names);
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    static Mall register(StandInServer server) {
        Mall mall = new Mall();
        Store store = server.store;

        // browsing: home page, categories, search (no session needed)
        server.on("shop", "/api/v2/indexApi", "getMain", c -> {
            List<Product> newest = mall.sorted(new ArrayList<>(mall.products.values()), "AddTime", false);
            List<Object> banners = new ArrayList<>();
            for (Product p : newest.subList(0, Math.min(3, newest.size()))) {
                banners.add(map("adLink", "#/store/product-detail?autoID=" + p.autoID, "realAdContent", ""));
            }
            List<Object> categories = new ArrayList<>();
            new java.util.TreeMap<>(mall.categories).forEach((id, name) ->
                    categories.add(map("autoID", id, "categoryName", name, "categoryIcon", "", "categoryPic", "")));
            List<Object> shops = mall.shops.values().stream().sorted(Comparator.comparingInt(s -> s.owner.passportID))
                    .map(mall::shopCard).collect(Collectors.toList());
            return map("appIndexBannerAdList", banners, "topCategoryList", categories,
                    "merchantBasicApiQueryResultMiniVo", map("list", shops));
        });
        server.on("shop", "/api/v2/productCategoryApi", "getProductCategoryList", c -> {
            List<Object> categories = new ArrayList<>();
            new java.util.TreeMap<>(mall.categories).forEach((id, name) -> categories.add(map("autoID", id, "categoryName", name)));
            int category = c.param("CategoryID").matches("\\d+") ? Integer.parseInt(c.param("CategoryID"))
                    : mall.categories.keySet().stream().min(Integer::compare).orElse(0);
            List<Object> products = mall.products.values().stream().filter(p -> p.categoryID == category)
                    .sorted(Comparator.comparingInt(p -> p.autoID)).map(Mall::row).collect(Collectors.toList());
            return map("topCategoryList", categories, "topCategoryProductList", products);
        });
        server.on("shop", "/api/v2/productApi", "searchProduct", c -> {
            String word = c.param("ProductNameLike").toLowerCase();
            List<Product> found = mall.sorted(mall.products.values().stream().filter(p -> p.name.toLowerCase().contains(word))
                    .collect(Collectors.toList()), c.param("OrderBy"), c.param("IsASC").equals("true"));
            List<Object> rows = page(found, c.param("pageNum"), c.param("rowsPerPage")).stream().map(Mall::row).collect(Collectors.toList());
            return map("cartAmount", mall.cartAmount(viewer(c)),
                    "queryResultMiniVo", pageVo(found, rows, c.param("pageNum"), c.param("rowsPerPage")));
        });

        // search words: the user's history (newest first, each word once) and every user's hot words
        server.on("shop", "/api/v2/searchWordApi", "saveAdd", c -> {
            Store.User user = c.user();
            String word = c.param("SearchWord").trim();
            if (word.isEmpty()) return fail("Enter a search word");
            List<String> history = mall.histories.computeIfAbsent(user.passportID, k -> new CopyOnWriteArrayList<>());
            history.remove(word);
            history.add(0, word);
            mall.searchCounts.merge(word, 1, Integer::sum);
            return ok(null);
        });
        server.on("shop", "/api/v2/searchWordApi", "getMain", c -> {
            Store.User user = c.user();
            List<Object> hot = mall.searchCounts.entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                    .map(e -> map("word", e.getKey(), "total", e.getValue())).collect(Collectors.toList());
            List<Object> history = mall.histories.getOrDefault(user.passportID, List.of()).stream()
                    .map(w -> map("searchWord", w)).collect(Collectors.toList());
            return map("hotSearchList", page(hot, c.param("HotPageNum"), c.param("HotRowsPerPage")),
                    "searchWordHistoryList", page(history, c.param("HistoryPageNum"), c.param("HistoryRowsPerPage")));
        });
        server.on("shop", "/api/v2/searchWordApi", "deleteByPid", c -> {
            mall.histories.remove(c.user().passportID);
            return answer(true, "", "The search history is cleared", null);
        });

        // product detail and attribute combinations
        server.on("shop", "/api/v2/productDetailApi", "getMain", c -> {
            Product p = mall.product(c.param("productID"));
            Store.User user = viewer(c);
            List<Object> groups = new ArrayList<>();
            for (Group g : p.groups) {
                List<Object> items = new ArrayList<>();
                g.items.forEach((id, name) -> items.add(map("autoID", id, "attrName", name, "groupID", g.autoID, "inventory", p.inventory)));
                groups.add(map("autoID", g.autoID, "groupName", g.name, "groupItemList", items));
            }
            String category = mall.categories.getOrDefault(p.categoryID, "");
            return map("cartAmount", mall.cartAmount(user), "groupList", groups,
                    "isFavorite", user != null && mall.set(mall.favourites, user).contains(p.autoID),
                    "isFocus", user != null && mall.set(mall.follows, user).contains(p.shop.owner.passportID),
                    "merchantBasic", map("address", p.shop.address, "nickname", p.shop.nickname, "passportID", p.shop.owner.passportID,
                            "userPassportName", p.shop.owner.passportName()),
                    "merchantHeaderPictureUrl", "", "productImgList", new ArrayList<>(),
                    "productDetailMiniMo", map("autoID", p.autoID, "productName", p.name, "price", p.price, "bonusMoney", p.price,
                            "marketPrice", p.price, "inventoryTotal", p.inventory, "deliveryPrice", 0.0, "weight", 0.0,
                            "categoryID", p.categoryID, "categoryName", category, "summary", p.summary, "pictureSmall", "",
                            "merchantPassportID", p.shop.owner.passportID),
                    "productList", mall.shopProducts(p.shop).stream().filter(o -> o != p).map(o -> map("autoID", o.autoID,
                            "productName", o.name, "price", o.price, "pictureSmall", "", "salesVolume", o.salesVolume)).collect(Collectors.toList()));
        });
        server.on("shop", "/api/v2/productDetailApi", "getProductAttr", c -> {
            Product p = mall.product(c.param("productID"));
            mall.choice(p, c.param("attrGroups"), c.param("attrGroupItems"));
            return map("goodsIms", "", "inventory", p.inventory);
        });

        server.on("shop", "/api/v2/productDetailApi", "getProductContentMo", c -> {
            Product p = mall.product(c.param("productID"));
            StringBuilder groups = new StringBuilder();
            for (Group g : p.groups) groups.append("<p>").append(g.name).append(": ").append(String.join(", ", g.items.values())).append("</p>");
            return map("content", p.content, "groupContent", groups.toString(), "afterMarketContent", "");
        });
        // reviews: commentType 1 good (4-5 stars), 2 average (3), 3 bad (1-2), else all; scores are the averages
        server.on("shop", "/api/v2/productCommentApi", "getProductCommentTab", c -> {
            Product p = mall.product(c.param("productID"));
            List<Map<String, Object>> all = mall.comments.stream().filter(r -> r.get("productID").equals(p.autoID)).collect(Collectors.toList());
            java.util.function.Predicate<Map<String, Object>> kind = r -> {
                int star = (Integer) r.get("star");
                return c.param("commentType").equals("1") ? star >= 4 : c.param("commentType").equals("2") ? star == 3
                        : !c.param("commentType").equals("3") || star <= 2;
            };
            List<Map<String, Object>> shown = all.stream().filter(kind).collect(Collectors.toList());
            java.util.function.ToDoubleFunction<String> score = stars -> all.stream().mapToInt(r -> (Integer) r.get(stars)).average().orElse(5);
            List<Map<String, Object>> rows = page(shown, c.param("PageNum"), c.param("RowsPerPage"));
            return map("autoID", p.autoID, "countComment", all.size(), "countPraise", all.stream().filter(r -> (Integer) r.get("star") >= 4).count(),
                    "countAverage", all.stream().filter(r -> (Integer) r.get("star") == 3).count(),
                    "countBadreview", all.stream().filter(r -> (Integer) r.get("star") <= 2).count(),
                    "productScore", score.applyAsDouble("star"), "serviceScore", score.applyAsDouble("serviceStar"),
                    "logisticsScore", score.applyAsDouble("deliveryStar"),
                    "queryResultVo", pageVo(shown, rows, c.param("PageNum"), c.param("RowsPerPage")));
        });

        // the cart: one row per product and choice; a count that falls to 0 takes the row out
        server.on("shop", "/api/v2/cartApi", "PutProduct2Cart", c -> {
            Store.User user = c.user();
            Product p = mall.product(c.param("productID"));
            mall.choice(p, c.param("attrGroups"), c.param("attrGroupItems"));
            int amount = c.param("amount").matches("\\d+") ? Integer.parseInt(c.param("amount")) : 0;
            if (amount < 1) return fail("Choose how many to buy");
            List<CartItem> cart = mall.cart(user);
            synchronized (cart) {
                CartItem row = cart.stream().filter(i -> i.product == p && i.attrGroupItems.equals(c.param("attrGroupItems")))
                        .findFirst().orElse(null);
                if ((row == null ? 0 : row.amount) + amount > p.inventory) return fail("Not enough stock");
                if (row == null) {
                    cart.add(new CartItem(mall.nextId.getAndIncrement(), p, c.param("attrGroups"), c.param("attrGroupItems"), amount));
                } else {
                    row.amount += amount;
                }
            }
            return answer(true, "", "Added to the cart", map("cartAmount", mall.cartAmount(user)));
        });
        server.on("shop", "/api/v2/cartApi", "getMain", c -> {
            Store.User user = c.user();
            Map<Shop, List<Object>> byShop = new LinkedHashMap<>();
            for (CartItem i : mall.cart(user)) {
                byShop.computeIfAbsent(i.product.shop, s -> new ArrayList<>()).add(map("autoID", i.autoID, "amount", i.amount,
                        "productID", i.product.autoID, "productName", i.product.name, "price", i.product.price,
                        "marketPrice", i.product.price, "productInventory", i.product.inventory, "productPic", "",
                        "productAttr", mall.attrText(i.product, i.attrGroupItems), "productSummary", i.product.summary,
                        "merchantPassportID", i.product.shop.owner.passportID));
            }
            List<Object> stores = new ArrayList<>();
            byShop.forEach((shop, items) -> stores.add(map("passportID", shop.owner.passportID, "nickName", shop.nickname,
                    "headerImgURL", "", "cartProductMiniVos", items)));
            return map("queryResultMiniVo", pageVo(stores, stores, "1", String.valueOf(Math.max(1, stores.size()))));
        });
        server.on("shop", "/api/v2/cartApi", "changeCartCount", c -> {
            Store.User user = c.user();
            List<CartItem> cart = mall.cart(user);
            CartItem row = cart.stream().filter(i -> String.valueOf(i.autoID).equals(c.param("AutoID"))).findFirst().orElse(null);
            if (row == null) return fail("This item is not in your cart");
            int step = c.param("Amount").matches("\\d+") ? Integer.parseInt(c.param("Amount")) : 0;
            int amount = row.amount + (c.param("isUp").equals("true") ? step : -step);
            if (amount > row.product.inventory) return fail("Not enough stock");
            if (amount < 1) {
                cart.remove(row);
            } else {
                row.amount = amount;
            }
            return answer(true, "", "", map("cartAmount", mall.cartAmount(user)));
        });
        server.on("shop", "/api/v2/cartApi", "batchDeleteCart", c -> {
            List<String> ids = Arrays.asList(c.param("AutoIDs").split(","));
            List<CartItem> cart = mall.cart(c.user());
            if (!cart.removeIf(i -> ids.contains(String.valueOf(i.autoID)))) return fail("These items are not in your cart");
            return answer(true, "", "Deleted", null);
        });

        // favourite products and followed shops
        server.on("shop", "/api/v2/productFocusApi", "changeFav", c -> {
            Store.User user = c.user();
            Product p = mall.product(c.param("productID"));
            boolean fav = c.param("isFav").equals("true");
            if (fav) mall.set(mall.favourites, user).add(p.autoID);
            else mall.set(mall.favourites, user).remove(p.autoID);
            return answer(true, "", fav ? "Added to favourites" : "Removed from favourites", map("isFav", fav));
        });
        server.on("shop", "/api/v2/productFocusApi", "getMain", c -> {
            List<Object> all = mall.set(mall.favourites, c.user()).stream().sorted().map(mall.products::get)
                    .map(p -> map("autoID", p.autoID, "itemID", p.autoID, "itemName", p.name, "itemPicURL", "", "price", p.price,
                            "salesVolume", p.salesVolume)).collect(Collectors.toList());
            List<Object> rows = page(all, c.param("pageNum"), c.param("rowsPerPage"));
            return map("queryResultVo", pageVo(all, rows, c.param("pageNum"), c.param("rowsPerPage")));
        });
        server.on("shop", "/api/v2/merchantFollowApi", "changeFocus", c -> {
            Store.User user = c.user();
            Shop shop = mall.shop(c.param("MerchantID"));
            boolean focus = c.param("IsFocus").equals("1");
            if (focus) mall.set(mall.follows, user).add(shop.owner.passportID);
            else mall.set(mall.follows, user).remove(shop.owner.passportID);
            return answer(true, "", focus ? "Following the shop" : "No longer following the shop",
                    map("isFocus", focus ? 1 : 0, "isFav", focus));
        });
        server.on("shop", "/api/v2/merchantFollowApi", "getMain", c -> {
            List<Object> all = mall.set(mall.follows, c.user()).stream().sorted().map(mall.shops::get)
                    .map(s -> map("merchantID", s.owner.passportID, "merchantName", s.nickname, "headerPictureUrl", "",
                            "merchantTotal", mall.followers(s))).collect(Collectors.toList());
            List<Object> rows = page(all, c.param("pageNum"), c.param("rowsPerPage"));
            return map("queryResultVo", pageVo(all, rows, c.param("pageNum"), c.param("rowsPerPage")));
        });

        // a shop's page: its header, selection, products (sortable, searchable) and categories
        server.on("shop", "/api/v2/merchantBasicApi", "getMain", c -> {
            Shop shop = mall.shop(c.param("merchantId"));
            Store.User user = viewer(c);
            return map("attentionCount", mall.followers(shop), "headerPictureUrl", "", "merchantPictureUrl", "",
                    "isAttention", user != null && mall.set(mall.follows, user).contains(shop.owner.passportID) ? 1 : 0,
                    "nickname", shop.nickname, "passportID", shop.owner.passportID, "passportName", shop.owner.passportName(),
                    "userPassportName", shop.owner.passportName());
        });
        server.on("shop", "/api/v2/merchantBasicApi", "getSelection", c -> {
            List<Product> all = mall.sorted(mall.shopProducts(mall.shop(c.param("MerchantID"))), "SalesVolume", false);
            return map("merchantProduct", map("list",
                    page(all, c.param("pageNum"), c.param("rowsPerPage")).stream().map(Mall::row).collect(Collectors.toList())));
        });
        server.on("shop", "/api/v2/merchantBasicApi", "getProduct", c -> {
            String word = c.param("ProductName").toLowerCase();
            List<Product> all = mall.sorted(mall.shopProducts(mall.shop(c.param("MerchantID"))).stream()
                    .filter(p -> p.name.toLowerCase().contains(word)).collect(Collectors.toList()),
                    c.param("OrderField"), c.param("IsDESC").equals("false"));
            return map("list", page(all, c.param("pageNum"), c.param("rowsPerPage")).stream().map(Mall::row).collect(Collectors.toList()));
        });
        server.on("shop", "/api/v2/merchantBasicApi", "getCategory", c -> {
            List<Product> all = mall.shopProducts(mall.shop(c.param("MerchantID")));
            Set<String> names = new LinkedHashSet<>();
            for (Product p : all) names.add(mall.categories.getOrDefault(p.categoryID, ""));
            return map("categoryList", names.stream().map(n -> map("categoryName", n)).collect(Collectors.toList()),
                    "productList", all.stream().map(Mall::row).collect(Collectors.toList()));
        });

        // the mall's "mine" page
        server.on("api", "/api/v2/userApi", "getUserInfo", c -> {
            Store.User user = c.user();
            return map("passportID", user.passportID, "passportName", user.passportName(), "realName", user.realName,
                    "headImgUrl", "", "mobile", user.mobile);
        });
        server.on("shop", "/api/v2/userCenterApi", "getUserCenterPageMo", c -> {
            Store.User user = c.user();
            boolean unread = mall.messages.stream().anyMatch(m -> m.to == user && !m.read);
            // the buyer's orders in each state; "back" are the open refund requests
            int[] count = new int[Orders.RETURN_REFUSED + 1];
            List<Orders.Order> mine = c.server.orders.orders.values().stream().filter(x -> x.buyer == user).collect(Collectors.toList());
            for (Orders.Order x : mine) if (!x.cancelled) count[x.state]++;
            // the shop application: 0 none, 1 under review, -1 refused (with its reason), 2 approved
            Merchant.Application shop = c.server.merchant.applications.get(user);
            return map("mobile", user.mobile, "passportID", user.passportID, "passportName", user.passportName(), "headImgUrl", "",
                    "orderCountVo", map("allOrders", mine.size(), "backProduct", count[Orders.RETURNING], "waitPay", count[Orders.UNPAID],
                            "waitReceipt", count[Orders.TO_RECEIVE], "waitShip", count[Orders.TO_SHIP], "witComment", count[Orders.TO_REVIEW]),
                    "isMerchant", mall.shops.containsKey(user.passportID) ? 1 : 0, "existNewMessage", unread,
                    "passStateValue", shop == null ? 0 : shop.status == Merchant.REJECTED ? -1 : shop.status,
                    "auditFailureDetails", shop == null ? "" : shop.reason,
                    "productAttentionNum", mall.set(mall.favourites, user).size(),
                    "merchantAttentionNum", mall.set(mall.follows, user).size());
        });

        // customer-service chat between a buyer and a shop's owner, and the guestbook
        server.on("shop", "/api/v2/orderApi", "sendChatRecord", c -> {
            Store.User user = c.user();
            Store.User to = store.user(c.param("AcceptPassportName"));
            if (to == null) return fail("This user does not exist");
            boolean text = !c.param("MsgType").equals("1");
            if (text ? c.param("Content").trim().isEmpty() : c.param("MsgImg").isEmpty()) return fail("The message is empty");
            mall.messages.add(new Message(mall.nextId.getAndIncrement(), user, to, c.param("Content"), text ? "" : c.param("MsgImg")));
            return ok(null);
        });
        server.on("shop", "/api/v2/orderApi", "chatRecord", c -> {
            Store.User user = c.user();
            Store.User other = store.user(c.param("AcceptPassportName"));
            List<Message> all = mall.messages.stream().filter(m -> other != null
                    && (m.from == user && m.to == other || m.from == other && m.to == user)).collect(Collectors.toList());
            List<Object> rows = new ArrayList<>();
            for (Message m : all) {
                if (m.to == user) m.read = true;
                rows.add(map("autoID", m.autoID, "passportID", m.from.passportID, "nickName", m.from.realName, "avatarURL", "",
                        "msg", m.msg, "msgImg", m.msgImg, "sendTime", time(m.sendTime), "showTime", false));
            }
            return map("list", page(rows, c.param("PageNum"), c.param("RowsPerPage")));
        });
        server.on("shop", "/api/v2/orderApi", "chatList", c -> {
            Store.User user = c.user();
            Map<Store.User, Message> last = new LinkedHashMap<>();
            for (Message m : mall.messages) {
                if (m.from == user) last.put(m.to, m);
                else if (m.to == user) last.put(m.from, m);
            }
            List<Object> contacts = new ArrayList<>();
            last.forEach((other, m) -> contacts.add(0, map("passportName", other.passportName(), "headImgUrl", "",
                    "lastMessage", m.msg, "msgImg", m.msgImg, "isRead", mall.messages.stream()
                            .anyMatch(x -> x.from == other && x.to == user && !x.read) ? 0 : 1)));
            return contacts;
        });
        server.on("shop", "/api/v2/guestbookApi", "sendMsg", c -> {
            Store.User user = c.user();
            if (c.param("topic").trim().isEmpty() || c.param("content").trim().isEmpty()) return fail("Enter a topic and a message");
            mall.guestbook.add(map("passportID", user.passportID, "topic", c.param("topic"), "content", c.param("content")));
            return answer(true, "", "Thank you for your message", null);
        });

        // test-only: a registered user's shop puts a product on sale. Category names a category
        // (made on first use); Attrs is e.g. "Colour:Red,Blue;Size:S,M".
        server.on("test", "/mall/product", "", c -> {
            Store.User owner = store.user(c.param("Merchant"));
            if (owner == null) return fail("This user does not exist");
            Shop shop = mall.shops.computeIfAbsent(owner.passportID, k -> new Shop(owner,
                    c.param("Shop").isEmpty() ? "Shop " + owner.passportID : c.param("Shop"), "Shenzhen"));
            int category = mall.category(c.param("Category").isEmpty() ? "Other" : c.param("Category"));
            Product p = new Product(mall.nextId.getAndIncrement(), shop, c.param("Name"), Double.parseDouble(c.param("Price")),
                    category, c.param("Inventory").isEmpty() ? 100 : Integer.parseInt(c.param("Inventory")), c.param("Summary"),
                    c.param("Content"), System.nanoTime());
            if (!c.param("Attrs").isEmpty()) {
                for (String spec : c.param("Attrs").split(";")) {
                    Group group = new Group(mall.nextId.getAndIncrement(), spec.substring(0, spec.indexOf(':')));
                    for (String item : spec.substring(spec.indexOf(':') + 1).split(",")) group.items.put(mall.nextId.getAndIncrement(), item);
                    p.groups.add(group);
                }
            }
            mall.products.put(p.autoID, p);
            return map("productID", p.autoID, "merchantID", owner.passportID, "categoryID", category);
        });
        return mall;
    }
}
