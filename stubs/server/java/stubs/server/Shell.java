/*
 * The stand-in server's calls of the app shell (see StandInServer): the home page's data,
 * app releases for the update check, the home background catalogue and each user's choice, and
 * shake-to-exchange (users who shook within the last seconds see each other's card; a swipe's
 * exchange request goes to CardViewing). Each user has one default card, whose id is the user's passport id.
 * Releases are published by the test-only call /__test/release.
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Shell {

    /** Users who shake within this many milliseconds of each other meet. */
    static final long SHAKE_WINDOW = 10000;
    /** The background catalogue: image id i + 1 is BACKGROUNDS[i], a plain picture of COLOURS[i]. */
    private static final String[] BACKGROUNDS = {
            "/userfiles/backg/sea.jpg", "/userfiles/backg/forest.jpg", "/userfiles/backg/city.jpg", "/userfiles/backg/desert.jpg"};
    private static final int[] COLOURS = {0x2E6FB5, 0x2F7D32, 0x616161, 0xD8B36A};

    /** Published releases: AppType, version code, version text, change log, forced (0/1), download path. */
    public final List<Map<String, Object>> releases = new CopyOnWriteArrayList<>();
    /** Each user's home background (an image path), by passport id. */
    public final Map<Integer, String> backgrounds = new ConcurrentHashMap<>();
    /** The time of each user's last shake, by passport id. */
    public final Map<Integer, Long> shakes = new ConcurrentHashMap<>();

    private Shell() {
    }

    static Shell register(StandInServer server) {
        Shell shell = new Shell();
        Store store = server.store;
        server.on("api", "/api/brood/v1/apply/applyApi", "update", c -> {
            Map<String, Object> newest = null;
            int current = Integer.parseInt(c.param("AppVersion").isEmpty() ? "0" : c.param("AppVersion"));
            for (Map<String, Object> release : shell.releases) {
                int version = (Integer) release.get("version");
                if (release.get("appType").toString().equals(c.param("AppType")) && version > current
                        && (newest == null || version > (Integer) newest.get("version"))) newest = release;
            }
            if (newest == null) return answer(false, "", "This is the latest version", "This is the latest version");
            Map<String, Object> data = new java.util.LinkedHashMap<>(newest);
            data.put("appPath", c.base + "/api.service.example" + newest.get("appPath"));
            return List.of(data);
        });
        server.on("test", "/release", "", c -> {
            Map<String, Object> release = map("appType", c.param("AppType"), "dataType", 0,
                    "version", Integer.parseInt(c.param("Version")), "versionText", c.param("VersionText"),
                    "changeLog", c.param("ChangeLog"), "forced", c.param("Forced").equals("1") ? 1 : 0,
                    "appPath", "/apk/cnamecard-" + c.param("Version") + ".apk");
            byte[] apk = ("stand-in package of version " + c.param("Version")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            server.on("api", (String) release.get("appPath"), "", download -> apk);
            shell.releases.add(release);
            return release;
        });
        server.on("api", "/api/v2/indexApi", "getMain", c -> {
            Store.User user = c.user();
            if (!store.cards.containsKey((long) user.passportID)) store.addCard(user, card(user)); // the card it gives, as CardViewing reads it
            return map("businessCard", card(user), "businessCards", new ArrayList<>(), "realName", user.realName,
                    "headImgUrl", "", "position", "", "cardHoldSize", 0, "notReadNum", 0, "attestation", false,
                    "userLevelName", user.vip ? "VIP" : "",
                    "fileUrl", shell.backgrounds.getOrDefault(user.passportID, ""));
        });

        for (int i = 0; i < BACKGROUNDS.length; i++) {
            byte[] picture = picture(COLOURS[i]);
            server.on("api", BACKGROUNDS[i], "", c -> picture);
        }
        server.on("api", "/api/v2/backgImgApi", "getBackgImgList", c -> {
            Store.User user = c.user();
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < BACKGROUNDS.length; i++) {
                list.add(map("imgID", i + 1, "imgURl", BACKGROUNDS[i], "imgType", 0,
                        "thisSetting", BACKGROUNDS[i].equals(shell.backgrounds.get(user.passportID))));
            }
            return map("list", list);
        });
        server.on("api", "/api/v2/backgImgRecordApi", "settingBackg", c -> {
            Store.User user = c.user();
            int id = Integer.parseInt(c.param("imgID").isEmpty() ? "0" : c.param("imgID"));
            if (id < 1 || id > BACKGROUNDS.length) return fail("This background does not exist");
            shell.backgrounds.put(user.passportID, BACKGROUNDS[id - 1]);
            return answer(true, "", "The background is set", null);
        });
        server.on("api", "/api/v2/backgImgRecordApi", "meSettingBackg", c -> {
            Store.User user = c.user();
            if (c.param("fileUrl").isEmpty()) return fail("No picture was given");
            shell.backgrounds.put(user.passportID, c.param("fileUrl"));
            return answer(true, "", "The background is set", null);
        });

        // shake: the cards of the others who shook within the window
        server.on("api", "/api/v2/businessCardApi", "shake", c -> {
            Store.User user = c.user();
            long now = System.currentTimeMillis();
            shell.shakes.put(user.passportID, now);
            if (!store.cards.containsKey((long) user.passportID)) store.addCard(user, card(user)); // CardViewing's swapApply takes it
            List<Object> cards = new ArrayList<>();
            for (Store.User other : store.users.values()) {
                Long time = shell.shakes.get(other.passportID);
                if (other != user && time != null && now - time <= SHAKE_WINDOW) cards.add(card(other));
            }
            return cards;
        });
        return shell;
    }

    /** A 360x640 JPEG of one colour. */
    private static byte[] picture(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(360, 640, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The user's default card. */
    static Map<String, Object> card(Store.User user) {
        return map("autoID", user.passportID, "passportID", user.passportID, "passportName", user.passportName(),
                "realName", user.realName, "mobile", user.mobile, "position", "", "companyName", "", "headImageUrl", "");
    }
}
