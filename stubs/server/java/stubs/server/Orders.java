/*
 * The stand-in server's mall order calls (see StandInServer), shop host: delivery addresses,
 * the buyer's orders (confirm page, address, remark, pay, cancel, remind, receipt, reviews,
 * feedback), orders made from the cart's rows (which leave the cart) or by the product page's
 * "buy now", the seller's orders (list, details, closing an unpaid one, shipping, signed
 * receipt) and the seller's funds.
 * Orders stay unpaid: only the test call /__test/payShopOrder marks one paid; a balance payment needs
 * a shop balance, which only /__test/shopBalance gives. The test call /__test/order puts an
 * unpaid order in place, as the cart's order creation would.
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Orders {

    /** Order states as the app's OrderStatus names them. */
    static final int UNPAID = 1, TO_SHIP = 2, TO_RECEIVE = 3, TO_REVIEW = 4, DONE = 5, REMINDED = 6, RETURNING = 8, RETURNED = 9, RETURN_REFUSED = 11;
    private static final String[] STATE_TEXT = {"", "Pending payment", "To be shipped", "To be received", "To be reviewed", "Completed",
            "", "", "Refund requested", "Refunded", "", "Refund refused"};
    /** The refund reasons the buyer picks from: autoID, then text. */
    private static final String[] REFUND_REASONS = {"Damaged goods", "Wrong item", "No longer needed"};
    private static final String[] TURN_BACK_TYPES = {"", "Refund only", "Return and refund", "Exchange"};
    /** Express companies, under the names the app's ExpressCompanyCacheBean reads. */
    private static final String[] EXPRESS = {"圆通快递", "申通快递", "安能物流", "百世快运", "德邦物流", "国通快递", "汇通快递",
            "全峰快递", "快捷快递", "龙邦快递", "顺丰快递", "速尔快递", "天天快递", "优速快递", "邮政包裹", "韵达快递", "运通快递", "中通快递"};

    static final class Address {
        int autoID, areaID, isDefault;
        String realName, mobile, area, address, postalcode;
    }

    static final class Line {
        int productID, amount, isComment;
        String productName, productAttr = "";
        double price;
    }

    static final class Order {
        final int orderID;
        final Store.User buyer, seller;
        final List<Line> lines = new ArrayList<>();
        final String addTime = now();
        volatile int state = UNPAID, payType;
        volatile boolean cancelled;
        double deliveryMoney;
        Address address;
        String remark = "", expressCompany = "", expressNumber = "", payTime = "";
        /** The buyer's refund request, null when there is none. */
        Map<String, Object> refund;

        Order(int orderID, Store.User buyer, Store.User seller) {
            this.orderID = orderID;
            this.buyer = buyer;
            this.seller = seller;
        }

        double goods() {
            double sum = 0;
            for (Line line : lines) sum += line.price * line.amount;
            return sum;
        }

        String number() {
            return String.format("M%08d", orderID);
        }

        String stateText() {
            return cancelled ? "Cancelled" : STATE_TEXT[state];
        }
    }

    private final AtomicInteger nextId = new AtomicInteger(5001);
    final Map<Store.User, List<Address>> addresses = new ConcurrentHashMap<>();
    final Map<Integer, Order> orders = new ConcurrentHashMap<>();
    /** Shop balances (money type 3) and each seller's incoming transfers. */
    final Map<Store.User, Double> balances = new ConcurrentHashMap<>();
    final Map<Store.User, List<Map<String, Object>>> transfers = new ConcurrentHashMap<>();
    final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>(),
            reminders = new CopyOnWriteArrayList<>();

    private Orders() {
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static Orders register(StandInServer server) {
        Orders o = new Orders();
        String address = "/api/v2/deliveryInfoApi", order = "/api/v2/orderApi";
        server.on("shop", address, "getMain", c -> {
            List<Address> list = o.addresses(c.user());
            int page = Math.max(1, num(c.param("PageNum"), 1)), rows = Math.max(1, num(c.param("RowsPerPage"), 20));
            List<Object> rowsOut = new ArrayList<>();
            for (int i = (page - 1) * rows; i < Math.min(list.size(), page * rows); i++) rowsOut.add(list.get(i));
            return map("pageNum", page, "rowsPerPage", rows, "rowsTotal", list.size(), "list", rowsOut);
        });
        StandInServer.Handler save = c -> {
            List<Address> list = o.addresses(c.user());
            boolean add = c.cmd.equals("saveAdd");
            Address a = add ? new Address() : o.address(c.user(), num(c.param("AutoID"), 0));
            if (a == null) return fail("This address does not exist");
            if (c.param("RealName").isEmpty() || c.param("Mobile").isEmpty() || c.param("Address").isEmpty()) {
                return fail("Fill in the name, phone and address");
            }
            a.realName = c.param("RealName");
            a.mobile = c.param("Mobile");
            a.area = c.param("Area");
            a.areaID = num(c.param("AreaID"), 0);
            a.address = c.param("Address");
            a.postalcode = c.param("Postalcode");
            // 0 is the default address; the first address is the default
            a.isDefault = list.isEmpty() || c.param("IsDefault").equals("0") ? 0 : 1;
            if (add) {
                a.autoID = o.nextId.getAndIncrement();
                list.add(a);
            }
            if (a.isDefault == 0) o.setDefault(list, a);
            return answer(true, "", "Saved", null);
        };
        server.on("shop", address, "saveAdd", save);
        server.on("shop", address, "saveEdit", save);
        server.on("shop", address, "setDefaultAddress", c -> {
            Address a = o.address(c.user(), num(c.param("AutoID"), 0));
            if (a == null) return fail("This address does not exist");
            o.setDefault(o.addresses(c.user()), a);
            return answer(true, "", "Set as the default address", null);
        });
        server.on("shop", address, "deleteByAutoID", c -> {
            List<Address> list = o.addresses(c.user());
            Address a = o.address(c.user(), num(c.param("AutoID"), 0));
            if (a == null) return fail("This address does not exist");
            list.remove(a);
            if (a.isDefault == 0 && !list.isEmpty()) o.setDefault(list, list.get(0));
            return answer(true, "", "Deleted", null);
        });

        // the cart's chosen rows become one unpaid order a shop, and leave the cart
        server.on("shop", order, "CreateOrderFromCart", c -> {
            Store.User me = c.user();
            List<Mall.CartItem> cart = c.server.mall.cart(me);
            Map<Order, List<Mall.CartItem>> made = new java.util.LinkedHashMap<>();
            for (JsonElement shop : new JsonParser().parse(c.param("cart2OrderVo")).getAsJsonArray()) {
                int merchant = shop.getAsJsonObject().get("MerchantID").getAsInt();
                List<Mall.CartItem> rows = new ArrayList<>();
                for (JsonElement item : shop.getAsJsonObject().getAsJsonArray("MerchantCartItemVoList")) {
                    int id = item.getAsJsonObject().get("CartID").getAsInt();
                    Mall.CartItem row = cart.stream().filter(i -> i.autoID == id && i.product.shop.owner.passportID == merchant).findFirst().orElse(null);
                    if (row == null) return fail("This item is not in your cart");
                    rows.add(row);
                }
                if (!rows.isEmpty()) made.put(new Order(o.nextId.getAndIncrement(), me, rows.get(0).product.shop.owner), rows);
            }
            if (made.isEmpty()) return fail("Choose the goods to buy");
            List<String> ids = new ArrayList<>();
            made.forEach((x, rows) -> {
                for (Mall.CartItem row : rows) x.lines.add(line(c.server.mall, row.product, row.attrGroupItems, row.amount));
                cart.removeAll(rows);
                o.orders.put(x.orderID, x);
                ids.add(String.valueOf(x.orderID));
            });
            return map("orderIDs", String.join(",", ids), "jumpState", 0, "payID", 0);
        });

        // buy now: the product page's chosen combination and count become one unpaid order
        server.on("shop", order, "quickCreateOrder", c -> {
            Store.User me = c.user();
            Mall.Product p = c.server.mall.product(c.param("productID"));
            c.server.mall.choice(p, c.param("attrGroups"), c.param("attrGroupItems"));
            int amount = num(c.param("amount"), 0);
            if (amount < 1) return fail("Choose how many to buy");
            if (amount > p.inventory) return fail("Not enough stock");
            Order x = new Order(o.nextId.getAndIncrement(), me, p.shop.owner);
            x.lines.add(line(c.server.mall, p, c.param("attrGroupItems"), amount));
            o.orders.put(x.orderID, x);
            return map("orderIDs", String.valueOf(x.orderID), "jumpState", 0, "payID", 0);
        });

        // the buyer's checkout of an order
        server.on("shop", order, "getOrderConfirmPage", c -> {
            Order x = o.buyerOrder(c, c.param("orderIDs"));
            if (x.address == null) x.address = o.defaultAddress(c.user());
            List<Object> products = new ArrayList<>();
            for (Line line : x.lines) {
                products.add(map("productID", line.productID, "productName", line.productName, "productImgURL", "",
                        "productAttr", line.productAttr, "productPrice", line.price, "amount", line.amount));
            }
            Map<String, Object> item = map("orderID", x.orderID, "merchantName", x.seller.passportName(),
                    "deliveryMoney", x.deliveryMoney, "priceMoney", x.goods(), "confirmOrderProductItemVoList", products);
            return map("priceTotal", x.goods() + x.deliveryMoney, "deliveryInfo", x.address, "confirmOrderItemVoList", List.of(item));
        });
        server.on("shop", order, "setAddress4Order", c -> {
            Order x = o.unpaid(o.buyerOrder(c, c.param("orderIDs")));
            Address a = o.address(c.user(), num(c.param("addressID"), 0));
            if (a == null) return fail("This address does not exist");
            x.address = a;
            return answer(true, "", "", null);
        });
        server.on("shop", order, "confirmOrderByUser", c -> {
            Order x = o.unpaid(o.buyerOrder(c, c.param("orderIDs")));
            Address a = o.address(c.user(), num(c.param("deliveryInfoID"), 0));
            if (a == null) return fail("Choose a delivery address");
            x.address = a;
            return map("ccPrice", x.goods() + x.deliveryMoney, "deliveryInfo", a);
        });
        server.on("shop", order, "updateDeliverRemark", c -> {
            JsonArray remarks = new JsonParser().parse(c.param("UpdateDeliverRemarkPostVoJson")).getAsJsonArray();
            for (JsonElement remark : remarks) {
                JsonObject r = remark.getAsJsonObject();
                Order x = o.buyerOrder(c, r.get("OrderID").getAsString());
                x.remark = r.has("Remark") ? r.get("Remark").getAsString() : "";
            }
            return answer(true, "", "", null);
        });
        server.on("shop", order, "getOrderPayMiniVo", c -> {
            Order x = o.unpaid(o.buyerOrder(c, c.param("orderID")));
            double price = x.goods() + x.deliveryMoney;
            return map("orderID", String.valueOf(x.orderID), "price", price, "ccPrice", price, "payType", 0,
                    "moneyTypeInOrderMiniVoList", List.of(map("moneyText", "Balance", "money", o.balances.getOrDefault(c.user(), 0d),
                            "moneyType", 3, "isShow", true)));
        });
        server.on("shop", order, "confirmPayOrder", c -> {
            Order x = o.unpaid(o.buyerOrder(c, c.param("OrderID")));
            double price = x.goods() + x.deliveryMoney;
            if (x.address == null) return fail("Choose a delivery address");
            if (c.param("PayType").equals("2")) {
                // Alipay: the order waits for the payment service, which reports nothing here
                return map("aliOrderNo", "ALI" + x.number());
            }
            if (!c.param("PayType").equals("3")) return fail("This payment type is not offered");
            if (c.param("AdvancedPassword").isEmpty()) return fail("Enter your payment password");
            synchronized (o.balances) {
                double balance = o.balances.getOrDefault(c.user(), 0d);
                if (balance < price) return fail("Not enough balance");
                o.balances.put(c.user(), balance - price);
            }
            o.paid(x, 3);
            return answer(true, "", "Paid", map("aliOrderNo", ""));
        });

        // the buyer's orders
        server.on("shop", order, "getMain", c -> {
            Store.User me = c.user();
            int state = num(c.param("OrderStateEq"), 0);
            List<Object> list = new ArrayList<>();
            for (Order x : o.sorted()) {
                // 5 is the after-sale screen's list: the orders in refund
                if (x.buyer == me && (state == 0 || (state == DONE ? x.refund != null : x.state == state && !x.cancelled))) list.add(o.row(x));
            }
            return map("queryResultMiniVo", page(list, c), "orderCountVo", map("allOrders", list.size()));
        });
        server.on("shop", "/api/v2/orderDetailApi", "getMain", c -> {
            Order x = o.buyerOrder(c, c.param("orderID"));
            return map("order", o.row(x), "orderState", x.stateText(), "orderStateValue", x.state, "merchantID", x.seller.passportID,
                    "merchantName", x.seller.passportName(), "orderProductList", o.products(x), "refundTypeList", refundTypes(),
                    "orderTurnback", x.refund, "turnBackStatus", x.refund == null ? 0 : x.refund.get("applyCheckStatus"));
        });
        server.on("shop", order, "cancelOrderByUser", c -> {
            Order x = o.buyerOrder(c, c.param("orderID"));
            if (x.state == DONE) {
                o.orders.remove(x.orderID);
                return answer(true, "", "The order was deleted", null);
            }
            o.unpaid(x);
            x.cancelled = true;
            x.state = DONE;
            return answer(true, "", "The order was cancelled", null);
        });
        StandInServer.Handler refund = c -> {
            Order x = o.buyerOrder(c, c.param("OrderID"));
            boolean update = c.cmd.equals("updateRefundApply");
            int reason = num(c.param("RefundID"), 0);
            if (reason < 1 || reason > REFUND_REASONS.length) return fail("Choose a refund reason");
            if (update ? x.state != RETURNING : x.state < TO_SHIP || x.state > TO_REVIEW || x.cancelled) {
                return fail(update ? "There is no open refund request" : "This order cannot be refunded");
            }
            Map<String, Object> r = update ? x.refund : map("orderID", x.orderID, "orderNumber", x.number(), "passportID", x.buyer.passportID,
                    "merchantPassportID", x.seller.passportID, "turnBackType", num(c.param("TurnBackType"), 1), "applyTime", now(),
                    "applyCheckStatus", 1, "step", 1, "turnBackStatusText", STATE_TEXT[RETURNING]);
            r.put("reason", c.param("Reason"));
            r.put("refundID", reason);
            r.put("promptComment", c.param("RefundComment"));
            for (int i = 1; i <= 3; i++) r.put("refundImg" + i, c.param("RefundImg" + i));
            x.refund = r;
            x.state = RETURNING;
            return answer(true, "", update ? "The refund request was changed" : "The refund request was sent", null);
        };
        server.on("shop", order, "applyTurnBackProduct", refund);
        server.on("shop", order, "updateRefundApply", refund);
        server.on("shop", "/api/v2/noticeMsgApi", "remindShip", c -> {
            Order x = o.buyerOrder(c, c.param("orderID"));
            if (x.state != TO_SHIP) return fail("This order is not waiting for shipping");
            o.reminders.add(map("orderID", x.orderID, "merchantPassportID", x.seller.passportID, "addTime", now()));
            return answer(true, "", "The seller has been reminded", null);
        });
        server.on("shop", order, "confirmReceiptGoods", c -> o.received(o.buyerOrder(c, c.param("orderID"))));
        server.on("shop", "/api/v2/productCommentApi", "GetNeedCommentList", c -> {
            Order x = o.buyerOrder(c, c.param("OrderID"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : o.products(x)) if (p.get("isComment").equals(0)) list.add(p);
            return list;
        });
        server.on("shop", "/api/v2/productCommentApi", "saveAdd", c -> {
            Order x = o.buyerOrder(c, c.param("OrderID"));
            if (x.state != TO_REVIEW) return fail("This order cannot be reviewed");
            if (c.param("CommentContent").isEmpty()) return fail("Write your review");
            boolean open = false;
            for (Line line : x.lines) {
                if (String.valueOf(line.productID).equals(c.param("ProductID"))) line.isComment = 1;
                open |= line.isComment == 0;
            }
            // kept where the product page's evaluation tab reads it, as its rows show it (a photo slot left empty stays out)
            Map<String, Object> review = map("orderID", x.orderID, "orderProductID", num(c.param("OrderProductID"), 0),
                    "productID", num(c.param("ProductID"), 0), "merchantPassportID", x.seller.passportID, "commentContent", c.param("CommentContent"),
                    "star", num(c.param("Star"), 5), "deliveryStar", num(c.param("DeliveryStar"), 5), "serviceStar", num(c.param("ServiceStar"), 5),
                    "isAnonymity", num(c.param("IsAnonymity"), 0), "passportName", x.buyer.passportName(), "headImgUrl", "", "addTime", now());
            for (int i = 1; i <= 3; i++) if (!c.param("CommentImg" + i).isEmpty()) review.put("commentImg" + i, c.param("CommentImg" + i));
            c.server.mall.comments.add(review);
            if (!open) x.state = DONE;
            return answer(true, "", "Thank you for your review", null);
        });
        server.on("shop", order, "sendFeedback", c -> {
            if (c.param("DescribeStr").isEmpty()) return fail("Describe the problem");
            o.feedback.add(map("passportID", c.user().passportID, "merchantID", c.param("MerchantID"), "content", c.param("DescribeStr")));
            return answer(true, "", "Thank you for your feedback", null);
        });

        // the seller's orders and funds
        server.on("shop", "/api/v2/merchantApi", "getMain", c -> {
            Store.User me = c.user();
            int state = num(c.param("OrderStateEq"), 0);
            List<Object> list = new ArrayList<>();
            for (Order x : o.sorted()) {
                // "reminded": to ship, and the buyer has asked for it; "completed" holds the refunds too
                boolean reminded = x.state == TO_SHIP && o.reminders.stream().anyMatch(r -> r.get("orderID").equals(x.orderID));
                if (x.seller == me && (state == 0 || (!x.cancelled && (x.state == state || state == REMINDED && reminded
                        || state == DONE && (x.state == RETURNING || x.state == RETURNED))))) {
                    list.add(o.row(x));
                }
            }
            return page(list, c);
        });
        server.on("shop", "/api/v2/merchantApi", "getMerchantOrderDetails", c -> {
            Order x = o.sellerOrder(c, c.param("orderID"));
            Map<String, Object> express = new java.util.LinkedHashMap<>();
            for (int i = 0; i < EXPRESS.length; i++) express.put(EXPRESS[i], map("autoID", i + 1, "code", "E" + (i + 1), "name", EXPRESS[i]));
            return map("order", o.row(x), "orderState", x.stateText(), "orderStateValue", x.state, "merchantID", x.seller.passportID,
                    "orderProductList", o.products(x), "expressCompanyCache", express,
                    "turnBackStatus", x.refund == null ? 0 : x.refund.get("applyCheckStatus"));
        });
        server.on("shop", order, "appealCloseOrder", c -> {
            Order x = o.unpaid(o.sellerOrder(c, c.param("orderID")));
            x.cancelled = true;
            x.state = DONE;
            return answer(true, "", "The order was closed", null);
        });
        server.on("shop", "/merchant/shop/order/orderAjax", "shipmentsOrder", c -> {
            Order x = o.sellerOrder(c, c.param("OrderID"));
            if (x.state != TO_SHIP || x.cancelled) return fail("This order is not waiting for shipping");
            if (c.param("IsNeedShipments").equals("0")) {
                if (c.param("ExpressNumber").isEmpty() || c.param("ExpressCompany").isEmpty()) return fail("Enter the express company and number");
                x.expressCompany = c.param("ExpressCompany");
                x.expressNumber = c.param("ExpressNumber");
            }
            x.remark = c.param("Remark");
            x.state = TO_RECEIVE;
            return answer(true, "", "Shipped", null);
        });
        server.on("shop", order, "getTurnBackOrderDetails", c -> {
            Order x = o.sellerOrder(c, c.param("orderID"));
            if (x.refund == null) return fail("There is no refund request");
            Map<String, Object> r = x.refund;
            return map("turnBackRemark", r.get("reason"), "turnBackTypeText", TURN_BACK_TYPES[(Integer) r.get("turnBackType")],
                    "reimburseType", x.goods() + x.deliveryMoney, "refundImg1", r.get("refundImg1"), "refundImg2", r.get("refundImg2"),
                    "refundImg3", r.get("refundImg3"), "operateRemark", r.getOrDefault("operateRemark", ""),
                    "operateTime", r.getOrDefault("operateTime", ""));
        });
        // the seller's decision on refund requests; an accepted one pays the buyer's shop balance back
        StandInServer.Handler decide = c -> {
            boolean pass = c.cmd.equals("passCheck");
            List<Order> decided = new ArrayList<>();
            for (String id : c.param("list_idlists").split(",")) {
                Order x = o.sellerOrder(c, id);
                if (x.state != RETURNING) return fail("Order " + x.number() + " has no open refund request");
                decided.add(x);
            }
            for (Order x : decided) {
                // 4 is a refund done, as the buyer's DrawbackDetailActivity reads it
                x.refund.put("applyCheckStatus", pass ? 4 : 3);
                x.refund.put("operateTime", now());
                x.refund.put("operateRemark", pass ? "Accepted" : "Refused");
                x.state = pass ? RETURNED : RETURN_REFUSED;
                x.refund.put("turnBackStatusText", STATE_TEXT[x.state]);
                if (pass) o.balances.merge(x.buyer, x.goods() + x.deliveryMoney, Double::sum);
            }
            return answer(true, "", pass ? "Refund accepted" : "Refund refused", null);
        };
        server.on("shop", "/merchant/shop/orderTurnback/orderTurnbackHandle", "passCheck", decide);
        server.on("shop", "/merchant/shop/orderTurnback/orderTurnbackHandle", "notPassCheck", decide);
        server.on("shop", "/merchant/shop/order/orderHandle", "confirmSignReceive", c -> o.received(o.sellerOrder(c, c.param("OrderID"))));
        server.on("shop", "/api/v2/walletApi", "GetMain", c -> {
            Store.User me = c.user();
            double earned = 0;
            List<Map<String, Object>> list = o.transfers.getOrDefault(me, List.of());
            for (Map<String, Object> t : list) earned += (Double) t.get("money");
            return map("moneyItemVoList", List.of(map("moneyType", 3, "eMoney", earned + o.balances.getOrDefault(me, 0d))),
                    "transferItemMiniVoList", list, "bounsList", List.of());
        });

        // test-only: an unpaid order as the cart makes it, a payment, a shop balance
        server.on("test", "/order", "", c -> {
            Store.User buyer = c.server.store.user(c.param("Buyer")), seller = c.server.store.user(c.param("Seller"));
            if (buyer == null || seller == null) return fail("This user does not exist");
            Order x = new Order(o.nextId.getAndIncrement(), buyer, seller);
            Line line = new Line();
            line.productID = num(c.param("ProductID"), x.orderID);
            line.productName = c.param("ProductName");
            line.price = Double.parseDouble(c.param("Price"));
            line.amount = num(c.param("Amount"), 1);
            x.lines.add(line);
            x.deliveryMoney = c.param("DeliveryMoney").isEmpty() ? 0 : Double.parseDouble(c.param("DeliveryMoney"));
            o.orders.put(x.orderID, x);
            return x.orderID;
        });
        server.on("test", "/payShopOrder", "", c -> {
            Order x = o.orders.get(num(c.param("OrderID"), 0));
            if (x == null) return fail("This order does not exist");
            o.paid(o.unpaid(x), 2);
            return x.state;
        });
        server.on("test", "/shopBalance", "", c -> {
            Store.User user = c.server.store.user(c.param("Mobile"));
            if (user == null) return fail("This user does not exist");
            o.balances.put(user, Double.parseDouble(c.param("Money")));
            return o.balances.get(user);
        });
        server.on("test", "/orderState", "", c -> {
            Order x = o.orders.get(num(c.param("OrderID"), 0));
            return x == null ? fail("This order does not exist") : map("state", x.state, "cancelled", x.cancelled,
                    "expressNumber", x.expressNumber, "remark", x.remark, "refund", x.refund, "addressID", x.address == null ? 0 : x.address.autoID);
        });
        return o;
    }

    /** An order's line for this product, chosen combination and count. */
    static Line line(Mall mall, Mall.Product product, String attrGroupItems, int amount) {
        Line line = new Line();
        line.productID = product.autoID;
        line.productName = product.name;
        line.productAttr = mall.attrText(product, attrGroupItems);
        line.price = product.price;
        line.amount = amount;
        return line;
    }

    static List<Object> refundTypes() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < REFUND_REASONS.length; i++) list.add(map("autoID", i + 1, "promptComment", REFUND_REASONS[i], "parentType", 0, "promptType", 1));
        return list;
    }

    static int num(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    List<Address> addresses(Store.User user) {
        return addresses.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>());
    }

    Address address(Store.User user, int autoID) {
        for (Address a : addresses(user)) if (a.autoID == autoID) return a;
        return null;
    }

    Address defaultAddress(Store.User user) {
        for (Address a : addresses(user)) if (a.isDefault == 0) return a;
        return null;
    }

    void setDefault(List<Address> list, Address chosen) {
        for (Address a : list) a.isDefault = a == chosen ? 0 : 1;
    }

    private Order order(StandInServer.Call c, String id, boolean asBuyer) {
        Store.User me = c.user();
        Order x = orders.get(num(id.split(",")[0], 0));
        if (x == null || (asBuyer ? x.buyer : x.seller) != me) throw new StandInServer.Failure(fail("This order does not exist"));
        return x;
    }

    Order buyerOrder(StandInServer.Call c, String id) {
        return order(c, id, true);
    }

    Order sellerOrder(StandInServer.Call c, String id) {
        return order(c, id, false);
    }

    Order unpaid(Order x) {
        if (x.state != UNPAID || x.cancelled) throw new StandInServer.Failure(fail("This order is not waiting for payment"));
        return x;
    }

    void paid(Order x, int payType) {
        x.payType = payType;
        x.payTime = now();
        x.state = TO_SHIP;
    }

    /** Receipt confirmed: the goods' money goes to the seller, the order waits for the buyer's review. */
    Object received(Order x) {
        if (x.state != TO_RECEIVE && x.state != RETURN_REFUSED) return fail("This order has not been shipped");
        x.state = TO_REVIEW;
        double money = x.goods() + x.deliveryMoney;
        transfers.computeIfAbsent(x.seller, u -> new CopyOnWriteArrayList<>()).add(map("autoID", x.orderID, "money", money,
                "explainInfo", "Order " + x.number(), "moneyType", "3", "benefitPassportID", x.seller.passportID, "addTime", now()));
        return answer(true, "", "Receipt confirmed", null);
    }

    List<Order> sorted() {
        List<Order> list = new ArrayList<>(orders.values());
        list.sort((a, b) -> b.orderID - a.orderID);
        return list;
    }

    static Map<String, Object> page(List<Object> list, StandInServer.Call c) {
        int page = Math.max(1, num(c.param("pageNum"), 1)), rows = Math.max(1, num(c.param("rowsPerPage"), 10));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * rows; i < Math.min(list.size(), page * rows); i++) out.add(list.get(i));
        return map("list", out, "pageNum", page, "rowsPerPage", rows, "rowsTotal", list.size(),
                "pagesTotal", (list.size() + rows - 1) / rows, "haveMoreItem", page * rows < list.size());
    }

    List<Map<String, Object>> products(Order x) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Line line : x.lines) {
            list.add(map("autoID", line.productID, "orderProductID", line.productID, "orderID", x.orderID, "productID", line.productID, "productName", line.productName,
                    "productPic", "", "pictureSmall", "", "productAttr", line.productAttr, "price", line.price, "amount", line.amount,
                    "unit", "", "isComment", line.isComment, "merchantPassportID", x.seller.passportID, "merchantID", x.seller.passportID));
        }
        return list;
    }

    /** An order as the lists and details read it. */
    Map<String, Object> row(Order x) {
        Address a = x.address;
        Map<String, Object> row = map("orderID", x.orderID, "autoID", x.orderID, "orderNumber", x.number(), "addTime", x.addTime,
                "orderState", x.stateText(), "orderStateKey", x.state, "orderStatus", x.state, "payStatus", x.state > UNPAID ? 1 : 0,
                "payType", x.payType, "payTime", x.payTime, "passportID", x.buyer.passportID, "passportName", x.buyer.passportName(),
                "merchantID", x.seller.passportID, "merchantName", x.seller.passportName(), "orderPrice", x.goods() + x.deliveryMoney,
                "totalMoney", x.goods() + x.deliveryMoney, "deliveryMoney", x.deliveryMoney, "productAmount", x.lines.size(),
                "expressCompany", x.expressCompany, "expressNumber", x.expressNumber, "isComment", x.state == DONE ? 1 : 0,
                "orderProductMiniVoList", products(x), "turnBackStatus", x.refund == null ? 0 : x.refund.get("applyCheckStatus"),
                "turnBackTypeText", x.refund == null ? "" : TURN_BACK_TYPES[(Integer) x.refund.get("turnBackType")],
                "turnBackStatusText", x.refund == null ? "" : x.refund.get("turnBackStatusText"));
        if (a != null) {
            row.put("addressID", a.autoID);
            row.put("address", a.area + a.address);
            row.put("realname", a.realName);
            row.put("mobile", a.mobile);
            row.put("postcode", a.postalcode);
        }
        return row;
    }
}
