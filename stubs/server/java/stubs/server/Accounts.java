/*
 * The stand-in server's account calls (see StandInServer): country and language lists, SMS codes,
 * registration, /signin, the single sign-on chain over the shop and IM hosts, IM user info and
 * logout; and the test-only calls that read an SMS code and mark a user VIP.
 */
package stubs.server;

import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Accounts {

    /** Area codes the app offers: name, then code. */
    private static final String[] COUNTRIES = {
            "China", "86", "Hong Kong", "852", "Macau", "853", "Taiwan", "886", "Japan", "81",
            "South Korea", "82", "Singapore", "65", "Malaysia", "60", "Thailand", "66", "Russia", "7",
            "France", "33", "Germany", "49", "Italy", "39", "Spain", "34", "Portugal", "351",
            "Brazil", "55", "United Kingdom", "44", "United States", "1"};
    /** The language codes SplashActivity picks from the device locale, with their names. */
    private static final String[] LANGUAGES = {
            "1", "中文", "3", "English", "4", "日本語", "5", "한국어", "6", "Français", "7", "Español",
            "8", "ไทย", "9", "العربية", "10", "Русский", "11", "Português", "12", "Deutsch", "13", "Italiano"};
    /** Industries for registration: each with its sub-industries. */
    private static final String[][] INDUSTRIES = {
            {"IT and internet", "Software", "Hardware", "E-commerce"},
            {"Finance", "Banking", "Insurance", "Investment"},
            {"Manufacturing", "Machinery", "Electronics", "Textiles"},
            {"Trade and services", "Retail", "Logistics", "Catering"}};

    private Accounts() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.on("api", "/api/userApi", "GetCountrys", c -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < COUNTRIES.length; i += 2) list.add(map("name", COUNTRIES[i], "value", COUNTRIES[i + 1]));
            return list;
        });
        server.on("api", "/api/userApi", "getLangList", c -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < LANGUAGES.length; i += 2) list.add(map("value", Integer.parseInt(LANGUAGES[i]), "text", LANGUAGES[i + 1]));
            return map("lang_moList", list);
        });
        server.on("api", "/api/v2/industryApi", "getAllrade", c -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < INDUSTRIES.length; i++) {
                List<Object> subordinates = new ArrayList<>();
                for (int j = 1; j < INDUSTRIES[i].length; j++) {
                    subordinates.add(map("autoID", (i + 1) * 100 + j, "industryName", INDUSTRIES[i][j]));
                }
                list.add(map("autoID", i + 1, "industryName", INDUSTRIES[i][0], "subordinateList", subordinates));
            }
            return list;
        });

        // SMS codes: for login the number must be registered, for registration it must not be
        server.on("api", "/api/v2/smsFreeApi", "generalCode", c -> {
            if (store.user(c.param("Mobile")) == null) return fail("This user does not exist");
            store.sendSms(c.param("Country"), c.param("Mobile"));
            return answer(true, "", "The verification code has been sent", null);
        });
        server.on("api", "/api/v2/smsFreeApi", "addGeneralCode", c -> {
            if (c.param("Mobile").isEmpty()) return fail("Enter your mobile number");
            if (store.user(c.param("Mobile")) != null) return fail("This mobile number is already registered");
            store.sendSms(c.param("Country"), c.param("Mobile"));
            return answer(true, "", "The verification code has been sent", null);
        });

        // registration
        server.on("api", "/api/v2/registerApi", "main", c -> map("enableAfs", false, "shopProducts", new ArrayList<>()));
        server.on("api", "/api/v2/registerApi", "checkFromUser", c ->
                store.user(c.param("FromUserName")) == null ? fail("The inviter does not exist") : ok(null));
        server.on("api", "/api/v2/registerApi", "checkSms", c ->
                c.param("SmsVerifyCode").equals(store.smsCodes.get(c.param("Mobile")))
                        ? ok(null) : fail("Wrong verification code"));
        server.on("api", "/api/v2/registerApi", "saveRegister", c -> {
            String mobile = c.param("Mobile");
            if (mobile.isEmpty()) return fail("Enter your mobile number");
            if (store.user(mobile) != null) return fail("This mobile number is already registered");
            if (c.param("Password").isEmpty()) return fail("Enter a password");
            if (!c.param("Password").equals(c.param("AgainPassword"))) return fail("The two passwords differ");
            if (!store.useSms(mobile, c.param("SmsVerifyCode"))) return fail("Wrong verification code");
            Store.User user = store.addUser(mobile, c.param("Country"), c.param("Password"), c.param("RealName"), c.param("LangID"));
            if (user == null) return fail("This mobile number is already registered");
            // the industry and city (with its country) go to the profile the personal centre shows
            AccountCentre.Profile profile = c.server.accountCentre.profile(user);
            profile.industryID = c.param("IndustryID");
            profile.address = c.param("Address");
            profile.addressID = c.param("AddressID");
            profile.countryID = c.param("CountryID").isEmpty() ? 0 : Long.parseLong(c.param("CountryID"));
            return answer(true, "", "Registered", map("passportID", user.passportID));
        });

        // login: code "101" = logged in but not VIP
        server.on("api", "/signin", "login", c -> {
            Store.User user = store.user(c.param("PassportName"));
            if (c.param("PassportName").isEmpty()) return fail("Enter your mobile number");
            if (user == null) return fail("This user does not exist");
            if (!c.param("Password").isEmpty()) {
                if (!c.param("Password").equals(user.password)) return fail("Wrong password");
            } else if (!store.useSms(user.mobile, c.param("SmsVerifyCode"))) {
                return fail("Wrong verification code");
            }
            Map<String, Object> data = passport(user);
            data.put("powerKey", store.newSession(user));
            data.put("hasSsoSubProject", true);
            data.put("ssoSubProjectSize", 2);
            data.put("aliasName", alias(user));
            data.put("realName", user.realName);
            data.put("mobile", user.mobile);
            data.put("country", user.country);
            data.put("avatarURL", "");
            data.put("email", "");
            data.put("backgUrl", "");
            data.put("newUser", false);
            data.put("isGiveMission", 0);
            data.put("step", 0);
            data.put("userType", user.vip ? 1 : 0);
            return answer(true, user.vip ? "" : "101", "", data);
        });

        // single sign-on: step 1 the shop, step 2 IM; each hands a one-time ticket in the URL
        server.on("api", "/api/v2/userApi", "getSSONextUrl", c -> {
            Store.User user = c.user();
            String index = c.param("IndexNumber");
            String host = index.equals("1") ? "shop.service.example" : index.equals("2") ? "im.service.example" : null;
            if (host == null) return fail("There is no sign-on step " + index);
            String ticket = UUID.randomUUID().toString().replace("-", "");
            store.tickets.put(ticket, user);
            return map("gotoAuthURL", c.base + "/" + host + "/sso/login?Ticket=" + ticket,
                    "nextIndexNum", Integer.parseInt(index) + 1);
        });
        StandInServer.Handler passport = c -> {
            Store.User user = store.tickets.remove(c.param("Ticket"));
            if (user == null) return fail("The sign-on ticket is not valid");
            Map<String, Object> data = passport(user);
            data.put("cliendPassportKey", store.newSession(user));
            data.put("device", user.passportID);
            data.put("deviceUUID", UUID.nameUUIDFromBytes(user.mobile.getBytes()).toString());
            data.put("appRole", c.role);
            return data;
        };
        server.on("shop", "/sso/login", "", passport);
        server.on("im", "/sso/login", "", passport);
        server.on("im", "/api/v1/userApi", "getUserInfoVo", c -> {
            Store.User user = c.user();
            Map<String, Object> data = passport(user);
            data.put("aliasName", alias(user));
            data.put("token", user.token);
            data.put("systemPublicKey", Store.base64(store.systemKeys.getPublic().getEncoded()));
            data.put("userPrivateKey", Store.base64(user.keys.getPrivate().getEncoded()));
            return data;
        });
        server.on("api", "/accounts/market/logout", "login", c -> {
            store.endSessions(c.user());
            return answer(true, "", "Logged out", ""); // data: "" signed out, a text is a refusal
        });

        // test-only control calls
        server.on("test", "/sms", "", c -> store.smsCodes.containsKey(c.param("Mobile"))
                ? ok(store.smsCodes.get(c.param("Mobile"))) : fail("No code was sent to this number"));
        server.on("test", "/setVip", "", c -> {
            Store.User user = store.user(c.param("Mobile"));
            if (user == null) return fail("This user does not exist");
            user.vip = !c.param("Vip").equals("false");
            return ok(user.vip);
        });
    }

    private static Map<String, Object> passport(Store.User user) {
        return map("passportID", user.passportID, "passportName", user.passportName());
    }

    private static String alias(Store.User user) {
        return "user" + user.passportID;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
