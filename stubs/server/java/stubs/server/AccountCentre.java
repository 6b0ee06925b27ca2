/*
 * The stand-in server's account-centre calls (see StandInServer): password reset by SMS, the
 * personal centre's profile, login and payment passwords, real-name and bank-card authentication, uploads and the
 * "look around" people list. The real-name fee is paid as Wallet takes payments (buildRealIdentItyPay there); the
 * test-only call /__test/payRealName also marks it paid (as the payment provider would).
 */
package stubs.server;

import static stubs.server.Accounts.map;
import static stubs.server.StandInServer.answer;
import static stubs.server.StandInServer.fail;
import static stubs.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountCentre {

    /** Pay types of the real-name fee: value and name (4 = the wallet balance, with an SMS code). */
    private static final Object[][] FEE_PAY_TYPES = {{1, "WeChat Pay"}, {6, "PayPal"}, {4, "Balance"}};
    static final double REAL_NAME_FEE = 30.0;

    /** One user's profile and verification state. */
    static final class Profile {
        String realName;
        String headImgUrl = "";
        int sex = 1;
        String industryID = "";
        String address = "";
        String addressID = "";
        long countryID;
        boolean feePaid;
        /** 2 once the real name is verified. */
        int authType;
        /** 2 once a bank card is verified. */
        int bankcardAuthType;
        String cardID = "";
    }

    private final Map<Store.User, Profile> profiles = new ConcurrentHashMap<>();
    /** Uploaded files by the path handed back for them. */

    private AccountCentre() {
    }

    Profile profile(Store.User user) {
        return profiles.computeIfAbsent(user, u -> {
            Profile profile = new Profile();
            profile.realName = u.realName;
            return profile;
        });
    }

    /** The answer with isFlag as well as flag, for the beans that read isFlag. */
    private static StandInServer.Envelope both(StandInServer.Envelope envelope) {
        envelope.put("isFlag", envelope.get("flag"));
        return envelope;
    }

    static AccountCentre register(StandInServer server) {
        AccountCentre centre = new AccountCentre();
        Store store = server.store;

        // password reset with the code sent by smsFreeApi?cmd=generalCode
        server.on("api", "/findPsw", "modifyPswByMobileSms", c -> {
            Store.User user = store.user(c.param("Mobile"));
            if (user == null) return fail("This user does not exist");
            if (c.param("Password").isEmpty() || !c.param("Password").equals(c.param("ConfirmPsw"))) return fail("The two passwords differ");
            if (!store.useSms(user.mobile, c.param("VerifyCode"))) return fail("Wrong verification code");
            user.password = c.param("Password");
            return answer(true, "", "Password changed", null);
        });
        server.on("api", "/api/v2/indexApi", "updatePassword", c -> {
            Store.User user = c.user();
            if (!user.password.equals(c.param("OldPassword"))) return fail("Wrong original password");
            if (c.param("NewPassword").isEmpty() || !c.param("NewPassword").equals(c.param("AgainNewPassword"))) return fail("The two passwords differ");
            user.password = c.param("NewPassword");
            return answer(true, "", "Password changed", "");
        });

        // the personal centre's profile
        server.on("api", "/api/v2/indexApi", "getUserDataBase", c -> {
            Store.User user = c.user();
            Profile p = centre.profile(user);
            List<Object> levels = new ArrayList<>();
            for (String level : new String[] {"Bronze", "Silver", "Gold", "Diamond"}) levels.add(map("icon", "", "levelText", level, "levelValue", 0));
            return map("passportID", user.passportID, "passportName", user.passportName(), "mobile", user.mobile,
                    "realName", p.realName, "headImgUrl", p.headImgUrl, "sex", p.sex, "sexStr", p.sex == 1 ? "male" : "female",
                    "industryID", p.industryID, "address", p.address, "addressID", p.addressID, "areaCountryID", p.countryID, "attestation", p.authType == 2,
                    "activate", false, "agentStatus", false, "isCityService", c.server.wallet.account(user).cityState == 3, "notActivationCount", 0,
                    "userLevel", user.vip ? 1 : 0, "userLevelStr", user.vip ? "VIP" : "", "enviroments", levels);
        });
        server.on("api", "/api/v2/indexApi", "updateUserDataBase", c -> {
            Profile p = centre.profile(c.user());
            if (c.param("RealName").isEmpty()) return fail("Enter your name");
            p.realName = c.param("RealName");
            p.sex = c.param("Sex").equals("0") ? 0 : 1;
            p.headImgUrl = c.param("HeadImgUrl");
            p.address = c.param("Address");
            p.addressID = c.param("AddressID");
            p.countryID = c.param("CountryID").isEmpty() ? 0 : Long.parseLong(c.param("CountryID"));
            return answer(true, "", "Saved", null);
        });

        // file upload (multipart uploadFile_1..n): each file is kept under a path of its own

        // payment password
        server.on("api", "/api/v2/securityApi", "main", c -> both(ok(map("isSettings", !c.user().advancedPassword.isEmpty()))));
        server.on("api", "/api/v2/securityApi", "saveAdvanced", c -> {
            Store.User user = c.user();
            String password = c.param("AdvancedPassword");
            if (password.isEmpty() || !password.equals(c.param("ConfirmAdvancedPassword"))) return both(fail("The passwords do not match"));
            if (!user.advancedPassword.isEmpty()) return both(fail("A payment password is already set"));
            user.advancedPassword = password;
            return both(answer(true, "", "Payment password set", null));
        });
        server.on("api", "/api/v2/securityApi", "changeAdvanced", c -> {
            Store.User user = c.user();
            if (!user.advancedPassword.equals(c.param("OldAdvancedPassword"))) return both(fail("Wrong original payment password"));
            String password = c.param("NewAdvancedPassword");
            if (password.isEmpty() || !password.equals(c.param("ConfirmNewAdvancedPassword"))) return both(fail("The passwords do not match"));
            user.advancedPassword = password;
            return both(answer(true, "", "Payment password changed", null));
        });
        server.on("api", "/accounts/market/user/userSecurityAjax", "getMyMobile", c ->
                both(ok(map("country", c.user().country, "mobile", c.user().mobile))));
        server.on("api", "/api/v2/smsOnlineApi", "sendSmsCode", c -> {
            Store.User user = c.user();
            store.sendSms(user.country, c.param("Mobile").isEmpty() ? user.mobile : c.param("Mobile"));
            return both(answer(true, "", "The verification code has been sent", null));
        });
        server.on("api", "/api/v2/securityApi", "retrieveAdvanced", c -> {
            Store.User user = c.user();
            String password = c.param("NewAdvancedPassword");
            if (password.isEmpty() || !password.equals(c.param("ConfirmNewAdvancedPassword"))) return both(fail("The passwords do not match"));
            if (!store.useSms(user.mobile, c.param("SmsVerifyCode"))) return both(fail("Wrong verification code"));
            user.advancedPassword = password;
            return both(answer(true, "", "Payment password reset", null));
        });

        // real-name authentication: the fee first (paid through Wallet's buildRealIdentItyPay or the test's call), then name and ID number
        // (a user whose area code is not China's 86 is international: passport photos instead)
        server.on("api", "/api/v2/indexApi", "getRealAuth", c -> {
            Profile p = centre.profile(c.user());
            List<Object> payTypes = new ArrayList<>();
            for (Object[] type : FEE_PAY_TYPES) payTypes.add(map("value", type[0], "text", type[1]));
            return both(ok(map("authType", p.authType, "bankcardAuthType", p.bankcardAuthType, "isCharge", p.feePaid ? 1 : 0,
                    "realAuthCharge", REAL_NAME_FEE, "unit", "CNY", "international", !"86".equals(c.user().country), "realName", p.authType == 2 ? p.realName : "",
                    "cardID", p.cardID, "payTypeVos", payTypes)));
        });
        server.on("api", "/api/v2/indexApi", "realAuth", c -> {
            Profile p = centre.profile(c.user());
            if (!p.feePaid) return both(answer(false, "10001", "Pay the real-name fee first", null));
            if (c.param("RealName").isEmpty() || c.param("IDCrad").isEmpty()) return both(fail("Enter your name and ID number"));
            // a passport (international) is verified from its three photos by a person: under review until then
            boolean passport = c.param("international").equals("true");
            if (passport && (c.param("Country").isEmpty() || c.param("PassportCover").isEmpty() || c.param("PassportInfo").isEmpty()
                    || c.param("PassportHold").isEmpty())) return both(fail("Choose the country and upload the three passport photos"));
            p.realName = c.param("RealName");
            p.cardID = c.param("IDCrad");
            p.authType = passport ? 1 : 2;
            return both(answer(true, "", passport ? "Sent for review" : "Verified", null));
        });
        server.on("api", "/api/v2/indexApi", "bankcardAuth", c -> {
            Profile p = centre.profile(c.user());
            if (!p.feePaid) return both(answer(false, "10001", "Pay the real-name fee first", null));
            if (c.param("RealName").isEmpty() || c.param("CardID").isEmpty() || !c.param("CardNumber").matches("\\d{12,19}")) {
                return both(fail("Enter your name, ID number and bank card number"));
            }
            p.bankcardAuthType = 2;
            return both(answer(true, "", "Bank card verified", null));
        });
        server.on("test", "/payRealName", "", c -> {
            Store.User user = store.user(c.param("Mobile"));
            if (user == null) return fail("This user does not exist");
            centre.profile(user).feePaid = true;
            return ok(true);
        });

        // look around: the other registered users, newest first, a page at a time
        server.on("api", "/api/v2/celebrityPlaceApi", "celebrityList", c -> {
            Store.User me = c.user();
            List<Store.User> users = new ArrayList<>(store.users.values());
            users.remove(me);
            users.sort((a, b) -> b.passportID - a.passportID);
            List<Object> people = new ArrayList<>();
            for (Store.User user : users) {
                Profile p = centre.profile(user);
                people.add(map("realName", p.realName, "headImageUrl", p.headImgUrl, "position", "", "companyName", ""));
            }
            int rows = c.param("rowsPerPage").isEmpty() ? 10 : Integer.parseInt(c.param("rowsPerPage"));
            int page = c.param("pageNum").isEmpty() ? 1 : Integer.parseInt(c.param("pageNum"));
            List<Object> list = people.subList(Math.min(people.size(), (page - 1) * rows), Math.min(people.size(), page * rows));
            return map("celebrityMo", people.isEmpty() ? null : people.get(0), "legendMo", people.isEmpty() ? null : people.get(people.size() - 1),
                    "cardPage", map("list", list, "pageNum", page, "rowsPerPage", rows, "rowsTotal", people.size(),
                            "haveMoreItem", page * rows < people.size()));
        });
        return centre;
    }
}
