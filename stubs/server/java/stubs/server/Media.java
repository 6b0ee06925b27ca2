/*
 * The stand-in server's media calls (see StandInServer): each user's photo albums
 * (customizeGroupApi, GroupType 1), the music library (GroupType 2; its songs are short tones this
 * server makes and serves under /music/), and file uploads (fileApi on the api and shop hosts: each
 * file kept under /userfiles/<passportID>/ and served back from there).
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class Media {

    static final class Item {
        final long autoID;
        final String path;
        final String name;

        Item(long autoID, String path, String name) {
            this.autoID = autoID;
            this.path = path;
            this.name = name;
        }
    }

    static final class Group {
        final long groupID;
        volatile String name;
        final boolean isDefault;
        final List<Item> items = new CopyOnWriteArrayList<>();

        Group(long groupID, String name, boolean isDefault) {
            this.groupID = groupID;
            this.name = name;
            this.isDefault = isDefault;
        }
    }

    /** Group names are 1 to 8 characters, as the app's input dialog allows. */
    static final int MAX_GROUP_NAME = 8;
    /** The music library's groups and their songs: name, then the tone's pitch in Hz. */
    private static final Object[][] MUSIC = {
            {"Light", "Morning", 440, "Evening", 523},
            {"Classic", "Minuet", 392, "Sonata", 494}};

    private final AtomicLong nextId = new AtomicLong(1);
    /** Each user's photo albums, the default one first. */
    private final Map<Integer, List<Group>> albums = new ConcurrentHashMap<>();
    private final List<Group> music = new ArrayList<>();
    /** Uploaded and made files by path. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private Media() {
        for (Object[] row : MUSIC) {
            Group group = new Group(nextId.getAndIncrement(), (String) row[0], true);
            for (int i = 1; i < row.length; i += 2) {
                String path = "/music/" + row[i] + ".wav";
                files.put(path, tone((Integer) row[i + 1]));
                group.items.add(new Item(nextId.getAndIncrement(), path, (String) row[i]));
            }
            music.add(group);
        }
    }

    static Media register(StandInServer server) {
        Media media = new Media();
        String api = "/api/v2/customizeGroupApi";
        server.on("api", api, "getCustomizeGroupDetail", c -> {
            List<Object> list = new ArrayList<>();
            for (Group group : media.groups(c)) list.add(media.describe(c, group, null));
            return list;
        });
        server.on("api", api, "getCustomizeGroupItemDetail", c -> {
            Group group = media.group(c, c.param("GroupID"));
            int page = Math.max(1, number(c.param("PageNum"), 1)), rows = Math.max(1, number(c.param("RowsPerPage"), 20));
            List<Item> items = group.items;
            return media.describe(c, group, items.subList(Math.min(items.size(), (page - 1) * rows), Math.min(items.size(), page * rows)));
        });
        server.on("api", api, "addCustomizeGroup", c -> {
            String name = c.param("GroupName").trim();
            if (name.isEmpty() || name.length() > MAX_GROUP_NAME) return fail("A group name has 1 to " + MAX_GROUP_NAME + " characters");
            media.album(c).add(new Group(media.nextId.getAndIncrement(), name, false));
            return ok(null);
        });
        server.on("api", api, "editCustomizeGroup", c -> {
            String name = c.param("GroupName").trim();
            if (name.isEmpty() || name.length() > MAX_GROUP_NAME) return fail("A group name has 1 to " + MAX_GROUP_NAME + " characters");
            Group group = media.ownGroup(c, c.param("GroupID"));
            if (group.isDefault) return fail("The default group cannot be changed");
            group.name = name;
            return ok(null);
        });
        // deleting a group keeps its images: they go to the default group
        server.on("api", api, "deleteCustomizeGroup", c -> {
            Group group = media.ownGroup(c, c.param("GroupID"));
            if (group.isDefault) return fail("The default group cannot be deleted");
            List<Group> album = media.album(c);
            album.get(0).items.addAll(group.items);
            album.remove(group);
            return ok(null);
        });
        server.on("api", api, "addCustomizeGroupItem", c -> {
            Group group = media.ownGroup(c, c.param("GroupID"));
            String prefix = "/userfiles/" + c.user().passportID + "/";
            List<String> paths = Arrays.asList(c.param("fileUrls").split(","));
            for (String path : paths) {
                if (!path.startsWith(prefix) || !media.files.containsKey(path)) return fail("Not an uploaded file: " + path);
            }
            for (String path : paths) group.items.add(new Item(media.nextId.getAndIncrement(), path, path.substring(path.lastIndexOf('/') + 1)));
            return ok(null);
        });
        server.on("api", api, "deleteCustomizeGroupDetail", c -> {
            List<Item> items = media.ownItems(c);
            for (Group group : media.album(c)) group.items.removeAll(items);
            return ok(null);
        });
        server.on("api", api, "MoveCustomizeGroup", c -> {
            List<Item> items = media.ownItems(c);
            Group target = media.ownGroup(c, c.param("GroupID"));
            for (Group group : media.album(c)) group.items.removeAll(items);
            target.items.addAll(items);
            return ok(null);
        });

        // file upload (multipart uploadFile_1..n): one path per file, in the fields' order
        StandInServer.Handler upload = c -> {
            Store.User user = c.user();
            if (c.files.isEmpty()) return fail("No file was uploaded");
            List<Object> paths = new ArrayList<>();
            // numbered fields (InputName + 1..FileTotal) in their numbers' order, whatever order the parts came in
            List<String> fields = new ArrayList<>(c.files.keySet());
            String prefix = c.param("InputName");
            if (!prefix.isEmpty()) fields.sort(Comparator.comparingInt(f -> f.startsWith(prefix) ? number(f.substring(prefix.length()), 0) : 0));
            for (String field : fields) {
                Map.Entry<String, byte[]> file = c.files.get(field);
                String path = "/userfiles/" + user.passportID + "/" + media.nextId.getAndIncrement() + "/"
                        + file.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
                media.files.put(path, file.getValue());
                paths.add(path);
            }
            return ok(paths);
        };
        server.on("api", "/api/v2/fileApi", "", upload);
        server.on("shop", "/api/v2/fileApi", "", upload);
        return media;
    }

    /** The groups of the call's GroupType: the user's albums (1) or the music library (2). */
    private List<Group> groups(StandInServer.Call c) {
        return c.param("GroupType").equals("2") ? music : album(c);
    }

    private List<Group> album(StandInServer.Call c) {
        return albums.computeIfAbsent(c.user().passportID, id -> {
            List<Group> album = new CopyOnWriteArrayList<>();
            album.add(new Group(nextId.getAndIncrement(), "Default", true));
            return album;
        });
    }

    private Group group(StandInServer.Call c, String groupID) {
        for (Group group : groups(c)) if (String.valueOf(group.groupID).equals(groupID)) return group;
        throw new StandInServer.Failure(fail("There is no such group"));
    }

    /** A group of the user's own albums, for a change. */
    private Group ownGroup(StandInServer.Call c, String groupID) {
        if (!c.param("GroupType").equals("1")) throw new StandInServer.Failure(fail("Only photo groups can be changed"));
        return group(c, groupID);
    }

    /** The user's own images named by AutoIDs. */
    private List<Item> ownItems(StandInServer.Call c) {
        List<Item> found = new ArrayList<>();
        List<String> ids = Arrays.asList(c.param("AutoIDs").split(","));
        for (Group group : album(c)) for (Item item : group.items) if (ids.contains(String.valueOf(item.autoID))) found.add(item);
        if (found.isEmpty() || found.size() < ids.size()) throw new StandInServer.Failure(fail("There is no such image"));
        return found;
    }

    /** A group as the app reads it (GroupItem / ImagesInGroupData / CommonItemInGroup), with the given page of items. */
    private Map<String, Object> describe(StandInServer.Call c, Group group, List<Item> page) {
        String cover = group.items.isEmpty() ? "" : url(c, group.items.get(0).path);
        Map<String, Object> data = map("groupID", group.groupID, "groupName", group.name, "groupImageUrl", cover,
                "itemSize", group.items.size(), "default", group.isDefault ? 1 : 0);
        if (page != null) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < page.size(); i++) {
                Item item = page.get(i);
                items.add(map("autoID", item.autoID, "fileUrl", url(c, item.path), "fileName", item.name, "fileImage", cover,
                        "sort", group.items.indexOf(item) + 1, "groupAutoID", group.groupID, "duration", 2));
            }
            data.put("items", items);
        }
        return data;
    }

    /** A stored file's address on the host the call came to. */
    static String url(StandInServer.Call c, String path) {
        return c.base + "/" + c.host + path;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Two seconds of a sine tone as a 8 kHz, 8-bit mono WAV file. */
    private static byte[] tone(int hz) {
        int rate = 8000, samples = rate * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.writeBytes("data".getBytes());
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) out.write((int) (128 + 100 * Math.sin(2 * Math.PI * hz * i / rate)));
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >> (8 * i));
    }
}
