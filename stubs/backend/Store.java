// Part of the backend stand-in (see Backend): the server's in-memory data.
package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class Store {

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> ossSecrets = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    /** Ids up to 10001 are the app's own accounts: 10000 system notices, 10001 customer service. */
    private int nextUserId = 10002;

    /** A member of the app. type "0" is a new user who has not completed the profile yet. */
    public static class User {
        public final String id;
        public final String mobile;
        public final LocalDate registered = LocalDate.now();
        public String token;
        public String sig;
        public String type = "0";
        public String nickname = "";
        public String sex = "";
        public String birthday = "";
        public String hobbies = "";
        public String photo = "";
        /** Where the user last was, as member/update-location sent it; "" until then. */
        public String province = "";
        public String city = "";
        public String latitude = "";
        public String longitude = "";
        /** Gold coins that the user pays with (recharges, rewards); income: what others have paid the user. */
        public long coins;
        public long income;
        /** My profile (see Profile): edited fields; an avatar and a voice signature wait in pending* for review. */
        public long nicknameUpdateTime;
        public String signature = "", constellation = "", nativeProvince = "", nativeCity = "";
        public String occupation = "", maritalStatus = "", education = "", incomeLevel = "";
        public int height, weight;
        public String voiceSignature = "", pendingPhoto = "", pendingVoiceSignature = "";
        public int voiceSignatureDuration, pendingVoiceSignatureDuration;
        /** Real-person photo: 0 none, 1 passed, 2 under review; ID card, bound phone; beauty application (3 none, 0 review). */
        public int authenticate;
        public String realName = "", idNo = "", boundMobile = "";
        public int applyStatus = 3;
        public final Map<String, String> application = new HashMap<>();
        // Settings (see Settings): what the user chose, as others are served it.
        /** member/setStatus: 4 takes video calls, 2 do-not-disturb (the settings switch). */
        public int callStatus = 4;
        /** member/onlineMood: the id of the chosen "onlineMood" dictionary entry; "" none chosen. */
        public String onlineMood = "";
        /** member/setPrice: coins a chat message ("msg") and coins a minute of video call ("live"). */
        public int msgPrice = Settings.DEFAULT_MSG_PRICE;
        public int videoPrice = Settings.DEFAULT_VIDEO_PRICE;
        /** The vendor push token that the IM SDK reported, and the business id of its vendor; null none. */
        public String pushToken;
        public long pushBusinessId;
        /** Holds the newcomer's free-call ticket (member/newcomerGift) that no call has used yet. */
        public boolean freeCallTicket;

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    /** One movement of a user's coins or income, as bills and income lists show it; amounts are signed. */
    public static class Entry {
        public final String userId;
        /** The other side (the payer of income, the payee of a charge), or null. */
        public final String otherId;
        /** What it was for, e.g. "message", "gift", "call", "recharge", "task", "signIn", "withdraw". */
        public final String kind;
        /** Which one of its kind, e.g. the gift's id; null when it doesn't matter. */
        public final String item;
        public final long coins;
        public final long income;
        public final long time = System.currentTimeMillis();

        Entry(String userId, String otherId, String kind, String item, long coins, long income) {
            this.userId = userId;
            this.otherId = otherId;
            this.kind = kind;
            this.item = item;
            this.coins = coins;
            this.income = income;
        }
    }

    private final java.util.List<Entry> ledger = new java.util.ArrayList<>();

    /**
     * Takes amount coins from the payer and adds them to the payee's income (no payee: to the house);
     * false, with nothing moved, when the payer has fewer coins than that.
     */
    synchronized boolean charge(User payer, User payee, long amount, String kind) {
        return charge(payer, payee, amount, kind, null);
    }

    /** As charge, recording which one of its kind (e.g. the gift's id) the amount paid for. */
    synchronized boolean charge(User payer, User payee, long amount, String kind, String item) {
        if (payer.coins < amount) {
            return false;
        }
        payer.coins -= amount;
        ledger.add(new Entry(payer.id, payee == null ? null : payee.id, kind, item, -amount, 0));
        if (payee != null) {
            payee.income += amount;
            ledger.add(new Entry(payee.id, payer.id, kind, item, 0, amount));
        }
        return true;
    }

    /** Adds coins and income to a user (negative to take them, e.g. a withdrawal), recorded under kind. */
    public synchronized void credit(User user, long coins, long income, String kind) {
        user.coins += coins;
        user.income += income;
        ledger.add(new Entry(user.id, null, kind, null, coins, income));
    }

    /** The user's movements, newest first. */
    public synchronized java.util.List<Entry> ledger(String userId) {
        java.util.List<Entry> mine = new java.util.ArrayList<>();
        for (Entry entry : ledger) {
            if (entry.userId.equals(userId)) {
                mine.add(0, entry);
            }
        }
        return mine;
    }

    public synchronized User userById(String id) {
        return usersById.get(id);
    }

    /** Every user, in the order they signed up. */
    public synchronized java.util.List<User> users() {
        java.util.List<User> all = new java.util.ArrayList<>(usersById.values());
        all.sort(java.util.Comparator.comparing(user -> Integer.parseInt(user.id)));
        return all;
    }

    public synchronized User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    synchronized User addUser(String mobile) {
        User user = new User(String.valueOf(nextUserId++), mobile);
        // the phone the user logs in with is the bound phone until BindMobileActivity binds another
        user.boundMobile = mobile;
        user.sig = secret(16);
        usersById.put(user.id, user);
        usersByMobile.put(mobile, user);
        return user;
    }

    /** Gives the user a new login token; the one before it is no longer known. */
    synchronized void newToken(User user) {
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        user.token = secret(16);
        usersByToken.put(user.token, user);
    }

    /** A 4-digit code, as long as the app's login and binding screens take. */
    synchronized String newSmsCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10_000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** True once for the code last sent to the mobile; the code is used up by a match. */
    synchronized boolean useSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** Issues temporary object-storage credentials: {accessKeyId, accessKeySecret, securityToken}. */
    synchronized String[] newOssCredentials() {
        String[] credentials = {"STS." + secret(8), secret(16), secret(24)};
        ossSecrets.put(credentials[2], credentials[1]);
        return credentials;
    }

    synchronized boolean knowsSecurityToken(String securityToken) {
        return securityToken != null && ossSecrets.containsKey(securityToken);
    }

    synchronized void putObject(String name, byte[] content) {
        objects.put(name, content);
    }

    public synchronized byte[] object(String name) {
        return objects.get(name);
    }

    private String secret(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
