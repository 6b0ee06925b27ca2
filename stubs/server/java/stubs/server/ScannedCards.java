/*
 * The stand-in server's paper-card scanning (see StandInServer): a plain stand-in for the outside
 * business-card OCR service (it checks that it got an image and recognises no fields, so the user
 * fills them in), and each user's saved scanned cards. Its pictures go through Media's upload.
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Keeps each user's saved cards in memory only, keyed by passport id. The OCR endpoint only checks
 * whether the uploaded image decodes and returns no data. Save, list, get and delete each work on
 * the caller's own map.
 */
final class ScannedCards {

    /** The fields the save call sends, under the names the detail answer uses. */
    private static final String[][] FIELDS = {{"CardImg", "cardImg"}, {"RemarkImg", "remarkImg"}, {"Remark", "remark"},
            {"Name", "name"}, {"Company", "company"}, {"Position", "position"}, {"MobilePhone", "mobilePhone"}, {"Phone", "phone"},
            {"Fax", "fax"}, {"Mail", "mail"}, {"Address", "address"}, {"QQ", "qq"}, {"WeiXin", "weiXin"}, {"WeiBo", "weiBo"},
            {"AddAddress", "addAddress"}};

    /** Each user's scanned cards by id, in the order saved. */
    private final Map<Integer, Map<Integer, Map<String, Object>>> cards = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private ScannedCards() {
    }

    private static boolean isImage(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private Map<Integer, Map<String, Object>> mine(StandInServer.Call c) {
        return cards.computeIfAbsent(c.user().passportID, k -> new LinkedHashMap<>());
    }

    static void register(StandInServer server) {
        ScannedCards scanned = new ScannedCards();
        // the outside OCR service: its own answer format, no recognised fields
        server.on("recognition", "/ocr/businesscard", "", c -> {
            Map.Entry<String, byte[]> image = c.files.get("image");
            StandInServer.Envelope result = new StandInServer.Envelope();
            boolean readable = image != null && isImage(image.getValue());
            result.put("result_list", List.of(map("code", readable ? 0 : -1402, "message", readable ? "OK" : "image decode failed",
                    "filename", image == null ? "" : image.getKey(), "data", List.of())));
            return result;
        });
        String api = "/api/v2/cardDistinguishApi";
        server.on("api", api, "saveCardDistinguish", c -> {
            if (c.param("Name").trim().isEmpty() || c.param("MobilePhone").trim().isEmpty()) return fail("Enter a name and a mobile number");
            Map<Integer, Map<String, Object>> mine = scanned.mine(c);
            synchronized (mine) {
                int id = c.param("AutoID").isEmpty() ? scanned.nextId.getAndIncrement() : Integer.parseInt(c.param("AutoID"));
                if (!c.param("AutoID").isEmpty() && !mine.containsKey(id)) return fail("No such card");
                Map<String, Object> card = map("autoID", id, "passportID", c.user().passportID,
                        "addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                for (String[] field : FIELDS) card.put(field[1], c.param(field[0]));
                mine.put(id, card);
                return answer(true, "", "Saved", id);
            }
        });
        server.on("api", api, "getCardDistinguishList", c -> {
            Map<Integer, Map<String, Object>> mine = scanned.mine(c);
            List<Object> found = new ArrayList<>();
            synchronized (mine) {
                for (Map<String, Object> card : mine.values()) {
                    if (String.valueOf(card.get("name")).contains(c.param("NameLike"))) found.add(0, card);
                }
            }
            int rows = c.param("rowsPerPage").isEmpty() ? 20 : Integer.parseInt(c.param("rowsPerPage"));
            int page = c.param("pageNum").isEmpty() ? 1 : Integer.parseInt(c.param("pageNum"));
            return map("list", found.subList(Math.min(found.size(), (page - 1) * rows), Math.min(found.size(), page * rows)),
                    "haveMore", page * rows < found.size());
        });
        server.on("api", api, "getCardDistinguish", c -> {
            Map<String, Object> card = scanned.mine(c).get(Integer.parseInt(c.param("AutoID")));
            return card == null ? fail("No such card") : card;
        });
        server.on("api", api, "batchDelete", c -> {
            Map<Integer, Map<String, Object>> mine = scanned.mine(c);
            synchronized (mine) {
                for (String id : c.param("AutoIDs").split(",")) {
                    if (!id.trim().isEmpty()) mine.remove(Integer.parseInt(id.trim()));
                }
            }
            return answer(true, "", "Deleted", null);
        });
    }
}
