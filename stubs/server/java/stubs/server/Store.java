/*
 * The stand-in server's state (see StandInServer): users, SMS codes, sessions and single sign-on
 * tickets, kept in memory. Each later part adds the state its calls need.
 */
package stubs.server;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    public static final class User {
        public final int passportID;
        public final String mobile;
        public final String country;
        public volatile String password;
        public final String realName;
        public final String language;
        public volatile boolean vip;
        /** Wallet balance: only a test's own call (/__test/setBalance, /__test/wallet, or a top-up /__test/payOrder paid) puts money in; the wallet and red packets move it. */
        public volatile java.math.BigDecimal balance = java.math.BigDecimal.ZERO;
        /** Payment password, "" until the user sets one. */
        public volatile String advancedPassword = "";
        /** RongCloud token and the user's RSA key pair, made with the user. */
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public final KeyPair keys = rsaKeys();

        User(int passportID, String mobile, String country, String password, String realName, String language) {
            this.passportID = passportID;
            this.mobile = mobile;
            this.country = country;
            this.password = password;
            this.realName = realName;
            this.language = language;
        }

        /** The passport name: the mobile number the user logs in with. */
        public String passportName() {
            return mobile;
        }
    }

    private final AtomicInteger nextId = new AtomicInteger(10001);
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new ConcurrentHashMap<>();
    /** The last SMS code sent to each mobile number. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Passport keys (api, shop and IM alike) to their user. */
    final Map<String, User> sessions = new ConcurrentHashMap<>();
    /** Single sign-on tickets handed out by getSSONextUrl, used once. */
    final Map<String, User> tickets = new ConcurrentHashMap<>();
    /** The server's own key pair; its public half goes to the app as systemPublicKey. */
    public final KeyPair systemKeys = rsaKeys();

    /** Name cards by autoID, each the card's JSON fields (Namecard's keys); passportID names the owner. */
    public final Map<Long, Map<String, Object>> cards = new ConcurrentHashMap<>();
    private final AtomicLong nextCardId = new AtomicLong(20001);

    public User user(String mobile) {
        return users.get(mobile);
    }

    synchronized User addUser(String mobile, String country, String password, String realName, String language) {
        if (users.containsKey(mobile)) return null;
        User user = new User(nextId.getAndIncrement(), mobile, country, password, realName, language);
        users.put(mobile, user);
        return user;
    }

    /** Makes a six-digit code for the number, keeps it and prints it in place of sending it. */
    String sendSms(String country, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stand-in server] SMS to +" + country + " " + mobile + ": your code is " + code);
        return code;
    }

    /** True when the code is the last one sent to the number; a matching code is used up. */
    boolean useSms(String mobile, String code) {
        return !code.isEmpty() && smsCodes.remove(mobile, code);
    }

    /** A new card of the user with the given fields; the user's first card has the user's passportID as its id. */
    public Map<String, Object> addCard(User owner, Map<String, Object> fields) {
        Map<String, Object> card = new ConcurrentHashMap<>(fields);
        long id = cards.containsKey((long) owner.passportID) ? nextCardId.getAndIncrement() : owner.passportID;
        card.put("autoID", id);
        card.put("passportID", owner.passportID);
        card.put("passportName", owner.passportName());
        cards.put(id, card);
        return card;
    }

    /** The user whose passportID this is, or null. */
    public User userById(long passportID) {
        for (User user : users.values()) if (user.passportID == passportID) return user;
        return null;
    }

    String newSession(User user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, user);
        return key;
    }

    public User session(String key) {
        return key == null ? null : sessions.get(key);
    }

    void endSessions(User user) {
        sessions.values().removeIf(u -> u == user);
    }

    static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static KeyPair rsaKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
