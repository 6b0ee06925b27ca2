/*
 * The stand-in server's card editing calls (see StandInServer): create and edit the
 * user's name card (businessCardApi editBusinessCard / getCardRequiredDetail, cards kept in
 * Store.cards) and the card's hypermedia page (editBusinessCardAutobiography: title, cover,
 * text, background music).
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CardEditing {

    /** The card's own fields, as the app sends them; the rest go to optionalResultVo. */
    private static final String[] MAIN = {"Sex", "HeadImageUrl", "RealName", "CompanyName", "Position", "Mobile",
            "MobileSecrecyStatus", "TradeID", "TradeName", "TopTrade", "AreaName", "CardCity", "TolerantStatus", "Country", "AreaID"};
    private static final String[] OPTIONAL = {"TelePhone", "Email", "Adress", "Location", "QQAccount", "WechatAccount",
            "WeiboAccount", "PositionNameStr", "BusinessNameStr", "PrivacyStatus", "SendStatus", "WechatGreetings", "VoiceUrl",
            "VoiceUrlDuration", "VoiceButton", "LocationButton", "AutobiographyButton", "DiaryButton", "AlbumButton",
            "VideoButton", "LiveBroadcastButton", "RedEnvelopeButton"};
    /** The hypermedia page's fields. */
    private static final String[] AUTOBIOGRAPHY = {"Title", "CoverImage", "Content", "MusicUrl"};

    private CardEditing() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        String cards = "/api/v2/businessCardApi";
        // no AutoID: a new card; AutoID: that card of the user's, changed
        server.on("api", cards, "editBusinessCard", c -> {
            Store.User user = c.user();
            if (c.param("RealName").trim().isEmpty()) return fail("Enter your name");
            if (c.param("Mobile").trim().isEmpty()) return fail("Enter your mobile number");
            Map<String, Object> card;
            if (c.param("AutoID").isEmpty()) {
                card = store.addCard(user, map("optionalResultVo", new ConcurrentHashMap<String, Object>()));
            } else {
                card = own(store, c);
            }
            for (String name : MAIN) put(card, name, c.param(name));
            card.putIfAbsent("headImageUrl", "");
            @SuppressWarnings("unchecked")
            Map<String, Object> optional = (Map<String, Object>) card.get("optionalResultVo");
            for (String name : OPTIONAL) put(optional, name, c.param(name));
            return answer(true, "", "Saved", String.valueOf(card.get("autoID")));
        });
        server.on("api", cards, "getCardRequiredDetail", c -> own(store, c));
        // the industry picker: the same list as registration's
        server.on("api", cards, "getAllrade", server.route("api", "/api/v2/industryApi", "getAllrade"));
        server.on("api", cards, "editBusinessCardAutobiography", c -> {
            Map<String, Object> card = store.cards.get(id(c.param("CardID")));
            if (card == null || ((Number) card.get("passportID")).intValue() != c.user().passportID) return fail("This is not your card");
            // the page is filled before it is put on the card, so a reader sees it whole
            Map<String, Object> page = new ConcurrentHashMap<>(map("cardID", card.get("autoID")));
            @SuppressWarnings("unchecked")
            Map<String, Object> before = (Map<String, Object>) card.get("autobiography");
            if (before != null) page.putAll(before);
            for (String name : AUTOBIOGRAPHY) if (!c.param(name).isEmpty()) put(page, name, c.param(name));
            card.put("autobiography", page);
            return answer(true, "", "Saved", null);
        });
    }

    /** The user's own card named by AutoID. */
    private static Map<String, Object> own(Store store, StandInServer.Call c) {
        Map<String, Object> card = store.cards.get(id(c.param("AutoID")));
        if (card == null || ((Number) card.get("passportID")).intValue() != c.user().passportID) {
            throw new StandInServer.Failure(fail("This is not your card"));
        }
        return card;
    }

    private static long id(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Keeps a field under its JSON name (RealName as realName), a whole number as a number; an empty value stays "" (the editor sends each field back as it got it). */
    private static void put(Map<String, Object> fields, String name, String value) {
        String key = Character.toLowerCase(name.charAt(0)) + name.substring(1);
        fields.put(key, value.matches("-?(0|[1-9]\\d{0,14})") ? (Object) Long.parseLong(value) : value);
    }
}
