/*
 * Each route handler reads the JSON body, query or headers of one request, checks the login
 * through sessionUser where one is needed, and answers through CloudStandIn.ok or
 * CloudStandIn.error. The handlers share the tables taken from cloud.table. Verification codes are
 * only stored in their table and are never delivered by mail or text message. The third-party
 * sign-in hands out a token for whatever name is typed on its page, with no password. Real Google
 * or Apple sign-in authenticates the user before it gives a token.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the vendor cloud's account service, answering the SDK replacement's BLAccount
 * calls. Accounts are kept in table "account" (userid -> record with email, phone, password,
 * nickname, icon, binds), sessions in "account_session" (loginsession -> userid), verification
 * codes in "account_vcode" ("account|purpose" -> code and time; a test reads the code there) and
 * icons in "account_icon", grants of the account to other apps (OAuth) in "account_oauth_grant".
 * Calls that need a login take the headers userid and loginsession. The third-party sign-in
 * services (Google, Apple) are stood in for by a plain web page whose result address answers a
 * token computed from the third-party account typed there.
 */
final class AccountRoutes {

    static final int ERR_PARAM = -1001;
    static final int ERR_IN_USE = -1003;
    static final int ERR_PASSWORD = -1006;
    static final int ERR_NO_ACCOUNT = -1008;
    static final int ERR_VCODE = -1010;
    static final int ERR_FREQUENT = -1036;
    static final int ERR_UNSUPPORTED = -1060;

    /** Wrong passwords in a row before logins are refused for LOCK_MS. */
    private static final int MAX_FAILURES = 5;
    private static final long LOCK_MS = 60_000;
    /** A code may be sent again after VCODE_INTERVAL_MS and is valid for VCODE_VALID_MS. */
    private static final long VCODE_INTERVAL_MS = 60_000;
    private static final long VCODE_VALID_MS = 10 * 60_000;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(final CloudStandIn cloud) {
        final Map<String, JSONObject> accounts = cloud.table("account");
        final Map<String, JSONObject> sessions = cloud.table("account_session");
        final Map<String, JSONObject> vcodes = cloud.table("account_vcode");
        final Map<String, JSONObject> icons = cloud.table("account_icon");

        cloud.route("/account/login", r -> {
            JSONObject b = r.json();
            JSONObject acc = byAccount(accounts, b.getString("account"));
            if (acc == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "account does not exist");
            synchronized (acc) {
                long now = System.currentTimeMillis();
                if (acc.getLongValue("lockuntil") > now) return CloudStandIn.error(ERR_FREQUENT, "too many failed logins, try later");
                if (!acc.getString("password").equals(b.getString("password"))) {
                    int failures = acc.getIntValue("failures") + 1;
                    if (failures >= MAX_FAILURES) {
                        acc.put("lockuntil", now + LOCK_MS);
                        failures = 0;
                    }
                    acc.put("failures", failures);
                    return CloudStandIn.error(ERR_PASSWORD, "wrong password");
                }
                acc.put("failures", 0);
            }
            return CloudStandIn.ok(login(sessions, acc, b));
        });

        cloud.route("/account/vcode/send", r -> {
            JSONObject b = r.json();
            String account = b.getString("account");
            String purpose = b.getString("purpose");
            if (isEmpty(account)) return CloudStandIn.error(ERR_PARAM, "no account");
            JSONObject acc = byAccount(accounts, account);
            JSONObject user = sessionUser(accounts, sessions, r);
            if ("register".equals(purpose) || "modify".equals(purpose)) {
                if ("modify".equals(purpose) && user == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
                if (acc != null) return CloudStandIn.error(ERR_IN_USE, "account already in use");
            } else if ("login".equals(purpose) || "retrieve".equals(purpose)) {
                if (acc == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "account does not exist");
            } else if ("destroy".equals(purpose)) {
                if (user == null || acc != user) return CloudStandIn.error(ERR_NO_ACCOUNT, "not the logged-in account");
            } else {
                return CloudStandIn.error(ERR_PARAM, "unknown purpose " + purpose);
            }
            String key = account + "|" + purpose;
            long now = System.currentTimeMillis();
            JSONObject old = vcodes.get(key);
            if (old != null && now - old.getLongValue("time") < VCODE_INTERVAL_MS) {
                return CloudStandIn.error(ERR_FREQUENT, "verification code requested too often");
            }
            JSONObject code = new JSONObject(true);
            code.put("account", account);
            code.put("purpose", purpose);
            code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            code.put("time", now);
            vcodes.put(key, code);
            return CloudStandIn.ok(null);
        });

        cloud.route("/account/vcode/check", r -> {
            JSONObject b = r.json();
            return codeOk(vcodes, b.getString("account"), b.getString("purpose"), b.getString("code"), false)
                    ? CloudStandIn.ok(null) : CloudStandIn.error(ERR_VCODE, "wrong verification code");
        });

        cloud.route("/account/register", r -> {
            JSONObject b = r.json();
            String account = b.getString("account");
            if (isEmpty(account) || isEmpty(b.getString("password"))) return CloudStandIn.error(ERR_PARAM, "account and password needed");
            synchronized (accounts) {
                if (byAccount(accounts, account) != null) return CloudStandIn.error(ERR_IN_USE, "account already in use");
                if (!codeOk(vcodes, account, "register", b.getString("code"), true)) return CloudStandIn.error(ERR_VCODE, "wrong verification code");
                JSONObject acc = newAccount(accounts, isEmpty(b.getString("nickname")) ? account : b.getString("nickname"));
                acc.put(account.contains("@") ? "email" : "phone", account);
                acc.put("password", b.getString("password"));
                acc.put("countrycode", b.getString("countrycode"));
                return CloudStandIn.ok(login(sessions, acc, b));
            }
        });

        cloud.route("/account/fastlogin", r -> {
            JSONObject b = r.json();
            JSONObject acc = byAccount(accounts, b.getString("account"));
            if (acc == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "account does not exist");
            if (!codeOk(vcodes, b.getString("account"), "login", b.getString("code"), true)) return CloudStandIn.error(ERR_VCODE, "wrong verification code");
            return CloudStandIn.ok(login(sessions, acc, b));
        });

        cloud.route("/account/oauth/login", r -> {
            JSONObject b = r.json();
            String identity = identity(b);
            if (isEmpty(b.getString("thirdtype")) || identity == null) return CloudStandIn.error(ERR_PARAM, "no third-party identity");
            synchronized (accounts) {
                JSONObject acc = byBind(accounts, b.getString("thirdtype"), identity);
                if (acc == null) {
                    acc = newAccount(accounts, b.getString("thirdtype") + " user");
                    acc.getJSONArray("binds").add(bind(b.getString("thirdtype"), identity));
                }
                return CloudStandIn.ok(login(sessions, acc, b));
            }
        });

        cloud.route("/account/logout", r -> {
            JSONObject user = sessionUser(accounts, sessions, r);
            if (user == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
            sessions.remove(r.header("loginsession"));
            return CloudStandIn.ok(null);
        });

        cloud.route("/account/password/retrieve", r -> {
            JSONObject b = r.json();
            JSONObject acc = byAccount(accounts, b.getString("account"));
            if (acc == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "account does not exist");
            if (isEmpty(b.getString("newpassword"))) return CloudStandIn.error(ERR_PARAM, "no password");
            if (!codeOk(vcodes, b.getString("account"), "retrieve", b.getString("code"), true)) return CloudStandIn.error(ERR_VCODE, "wrong verification code");
            acc.put("password", b.getString("newpassword"));
            return CloudStandIn.ok(null);
        });

        cloud.route("/account/password/modify", r -> {
            JSONObject user = sessionUser(accounts, sessions, r);
            if (user == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
            JSONObject b = r.json();
            if (!user.getString("password").equals(b.getString("oldpassword"))) return CloudStandIn.error(ERR_PASSWORD, "wrong password");
            if (isEmpty(b.getString("newpassword"))) return CloudStandIn.error(ERR_PARAM, "no password");
            user.put("password", b.getString("newpassword"));
            return CloudStandIn.ok(null);
        });

        cloud.route("/account/nickname/modify", r -> {
            JSONObject user = sessionUser(accounts, sessions, r);
            if (user == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
            String nickname = r.json().getString("nickname");
            if (isEmpty(nickname)) return CloudStandIn.error(ERR_PARAM, "no nickname");
            user.put("nickname", nickname);
            return CloudStandIn.ok(null);
        });

        cloud.route("/account/icon/modify", r -> {
            JSONObject user = sessionUser(accounts, sessions, r);
            if (user == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
            String data = r.json().getString("icon");
            if (isEmpty(data)) return CloudStandIn.error(ERR_PARAM, "no icon");
            JSONObject icon = new JSONObject(true);
            icon.put("data", data);
            icon.put("version", icons.containsKey(user.getString("userid")) ? icons.get(user.getString("userid")).getIntValue("version") + 1 : 1);
            icons.put(user.getString("userid"), icon);
            String url = "http://" + r.header("Host") + "/account/icon/get?userid=" + user.getString("userid") + "&v=" + icon.getIntValue("version");
            user.put("icon", url);
            JSONObject answer = new JSONObject(true);
            answer.put("icon", url);
            return CloudStandIn.ok(answer);
        });

        cloud.route("/account/icon/get", r -> {
            JSONObject icon = icons.get(String.valueOf(r.query.get("userid")));
            if (icon == null) return CloudStandIn.error(ERR_PARAM, "no icon");
            return Base64.getDecoder().decode(icon.getString("data"));
        });

        cloud.route("/account/userinfo/get", r -> {
            if (sessionUser(accounts, sessions, r) == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
            JSONArray ids = r.json().getJSONArray("userids");
            JSONArray info = new JSONArray();
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject acc = accounts.get(ids.getString(i));
                if (acc == null) continue;
                JSONObject item = new JSONObject(true);
                item.put("userid", acc.getString("userid"));
                item.put("nickname", acc.getString("nickname"));
                item.put("icon", acc.getString("icon"));
                info.add(item);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("info", info);
            return CloudStandIn.ok(answer);
        });

        cloud.route("/account/phoneemail/get", r -> {
            JSONObject user = sessionUser(accounts, sessions, r);
            if (user == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
            JSONObject answer = new JSONObject(true);
            answer.put("phone", user.getString("phone"));
            answer.put("email", user.getString("email"));
            return CloudStandIn.ok(answer);
        });

        cloud.route("/account/phoneemail/modify", r -> {
            JSONObject user = sessionUser(accounts, sessions, r);
            if (user == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
            JSONObject b = r.json();
            String account = b.getString("account");
            if (isEmpty(account)) return CloudStandIn.error(ERR_PARAM, "no account");
            synchronized (accounts) {
                if (byAccount(accounts, account) != null) return CloudStandIn.error(ERR_IN_USE, "account already in use");
                if (!codeOk(vcodes, account, "modify", b.getString("code"), true)) return CloudStandIn.error(ERR_VCODE, "wrong verification code");
                user.put(account.contains("@") ? "email" : "phone", account);
            }
            return CloudStandIn.ok(null);
        });

        cloud.route("/account/bindinfo/get", r -> {
            JSONObject user = sessionUser(accounts, sessions, r);
            if (user == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
            JSONObject answer = new JSONObject(true);
            answer.put("bindinfos", user.getJSONArray("binds"));
            return CloudStandIn.ok(answer);
        });

        cloud.route("/account/oauth/bind", r -> {
            JSONObject user = sessionUser(accounts, sessions, r);
            if (user == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
            JSONObject b = r.json();
            String identity = identity(b);
            if (isEmpty(b.getString("thirdtype")) || identity == null) return CloudStandIn.error(ERR_PARAM, "no third-party identity");
            synchronized (accounts) {
                JSONObject owner = byBind(accounts, b.getString("thirdtype"), identity);
                if (owner != null && owner != user) return CloudStandIn.error(ERR_IN_USE, "identity bound to another account");
                if (owner == null) user.getJSONArray("binds").add(bind(b.getString("thirdtype"), identity));
            }
            return CloudStandIn.ok(null);
        });

        cloud.route("/account/destroy", r -> {
            JSONObject user = sessionUser(accounts, sessions, r);
            if (user == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
            JSONObject b = r.json();
            if (byAccount(accounts, b.getString("account")) != user) return CloudStandIn.error(ERR_NO_ACCOUNT, "not the logged-in account");
            if (!codeOk(vcodes, b.getString("account"), "destroy", b.getString("code"), true)) return CloudStandIn.error(ERR_VCODE, "wrong verification code");
            String userid = user.getString("userid");
            accounts.remove(userid);
            icons.remove(userid);
            sessions.values().removeIf(s -> userid.equals(s.getString("userid")));
            return CloudStandIn.ok(null);
        });

        final Map<String, JSONObject> grants = cloud.table("account_oauth_grant");

        // Another app asks for access to the logged-in account: an authorization code, and with
        // response type "token" also the access token.
        cloud.route("/account/oauth/authcode", r -> {
            JSONObject user = sessionUser(accounts, sessions, r);
            if (user == null) return CloudStandIn.error(ERR_NO_ACCOUNT, "not logged in");
            String type = r.query.get("response_type");
            if (isEmpty(r.query.get("client_id")) || isEmpty(r.query.get("redirect_uri"))) return CloudStandIn.error(ERR_PARAM, "client_id and redirect_uri needed");
            if (!"code".equals(type) && !"token".equals(type)) return CloudStandIn.error(ERR_UNSUPPORTED, "unsupported response type " + type);
            JSONObject grant = new JSONObject(true);
            grant.put("code", UUID.randomUUID().toString().replace("-", ""));
            grant.put("userid", user.getString("userid"));
            grant.put("client_id", r.query.get("client_id"));
            grant.put("redirect_uri", r.query.get("redirect_uri"));
            if ("token".equals(type)) {
                grant.put("token_type", "bearer");
                grant.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                grant.put("expires_in", 3600);
            }
            grants.put(grant.getString("code"), grant);
            JSONObject answer = new JSONObject(true);
            for (String key : new String[]{"code", "token_type", "access_token", "expires_in"}) {
                if (grant.containsKey(key)) answer.put(key, grant.get(key));
            }
            return CloudStandIn.ok(answer);
        });

        // Stand-in sign-in page of a third party: the account typed there is signed in.
        cloud.route("/account/oauth/h5/authorize", r -> {
            String type = r.query.get("type");
            if (isEmpty(type)) return CloudStandIn.error(ERR_PARAM, "no sign-in type");
            String t = html(type);
            return "<html><head><title>" + t + "</title></head><body><form action=\"/account/oauth/h5/token\" method=\"get\">"
                    + "<input type=\"hidden\" name=\"type\" value=\"" + t + "\"/>"
                    + "<input name=\"user\" placeholder=\"" + t + " account\"/> <button type=\"submit\">Sign in</button>"
                    + "</form></body></html>";
        });

        // The page's result address: the token of that third-party account.
        cloud.route("/account/oauth/h5/token", r -> {
            String type = r.query.get("type");
            String user = r.query.get("user");
            if (isEmpty(type) || isEmpty(user)) return CloudStandIn.error(ERR_PARAM, "no third-party account");
            JSONObject data = new JSONObject(true);
            // The token is the sign-in type joined to the typed name, which is trimmed and
            // lowercased, so type "Google" and user " Bob " give "Google:bob". Any name is
            // accepted and no credential is checked, unlike real Google or Apple sign-in. The same
            // typed name always yields the same token.
            data.put("access_token", type + ":" + user.trim().toLowerCase());
            data.put("token_type", "bearer");
            data.put("expires_in", 3600);
            return CloudStandIn.ok(data);
        });
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The account whose email (any case) or phone is the given one. */
    private static JSONObject byAccount(Map<String, JSONObject> accounts, String account) {
        if (isEmpty(account)) return null;
        for (JSONObject acc : accounts.values()) {
            if (account.equalsIgnoreCase(acc.getString("email")) || account.equals(acc.getString("phone"))) return acc;
        }
        return null;
    }

    private static JSONObject byBind(Map<String, JSONObject> accounts, String thirdType, String thirdId) {
        for (JSONObject acc : accounts.values()) {
            JSONArray binds = acc.getJSONArray("binds");
            for (int i = 0; i < binds.size(); i++) {
                JSONObject bind = binds.getJSONObject(i);
                if (thirdType.equals(bind.getString("thirdtype")) && thirdId.equals(bind.getString("thirdid"))) return acc;
            }
        }
        return null;
    }

    /** The third-party id, or the access token when the sign-in gave no id. */
    private static String identity(JSONObject b) {
        String id = isEmpty(b.getString("thirdid")) ? b.getString("accesstoken") : b.getString("thirdid");
        return isEmpty(id) ? null : id;
    }

    private static JSONObject bind(String thirdType, String thirdId) {
        JSONObject bind = new JSONObject(true);
        bind.put("thirdtype", thirdType);
        bind.put("thirdid", thirdId);
        return bind;
    }

    private static JSONObject newAccount(Map<String, JSONObject> accounts, String nickname) {
        JSONObject acc = new JSONObject(true);
        acc.put("userid", UUID.randomUUID().toString().replace("-", ""));
        acc.put("nickname", nickname);
        acc.put("password", "");
        acc.put("binds", new JSONArray());
        accounts.put(acc.getString("userid"), acc);
        return acc;
    }

    /** The logged-in account of the request's userid and loginsession headers, or null. */
    private static JSONObject sessionUser(Map<String, JSONObject> accounts, Map<String, JSONObject> sessions, CloudStandIn.Request r) {
        String session = r.header("loginsession");
        JSONObject s = session == null ? null : sessions.get(session);
        if (s == null || !s.getString("userid").equals(r.header("userid"))) return null;
        return accounts.get(s.getString("userid"));
    }

    /** A new session of the account; with "mutex" set, the account's other sessions end. */
    private static JSONObject login(Map<String, JSONObject> sessions, JSONObject acc, JSONObject request) {
        String userid = acc.getString("userid");
        if (request.getBooleanValue("mutex")) {
            sessions.values().removeIf(s -> userid.equals(s.getString("userid")));
        }
        JSONObject session = new JSONObject(true);
        session.put("loginsession", UUID.randomUUID().toString().replace("-", ""));
        session.put("userid", userid);
        sessions.put(session.getString("loginsession"), session);
        JSONObject data = new JSONObject(true);
        data.put("userid", userid);
        data.put("loginsession", session.getString("loginsession"));
        data.put("nickname", acc.getString("nickname"));
        data.put("iconpath", acc.getString("icon"));
        return data;
    }

    /** True when code is the fresh code sent to account for purpose; consume uses it up. */
    private static boolean codeOk(Map<String, JSONObject> vcodes, String account, String purpose, String code, boolean consume) {
        JSONObject sent = vcodes.get(account + "|" + purpose);
        if (sent == null || code == null || !code.equals(sent.getString("code"))) return false;
        if (System.currentTimeMillis() - sent.getLongValue("time") > VCODE_VALID_MS) return false;
        if (consume) vcodes.remove(account + "|" + purpose);
        return true;
    }
}
