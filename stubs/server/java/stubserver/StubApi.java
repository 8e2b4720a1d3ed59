// Stand-in for the app's servers: the auth host, the resource (mail/contacts/boards/approval/settings)
// hosts and the push host, answering from in-memory users and from what clients send. Not the real API.
package stubserver;

import com.google.gson.*;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Routes one request by host, method and path, and keeps all state in memory. */
public final class StubApi {
    public static final String DOMAIN = "stub.example";
    public static final String MAIL_HOST = "mail.service.example";
    public static final String CALENDAR_HOST = "calendar.service.example";
    public static final String CALDAV_HOST = "caldav.service.example";
    public static final String MEMBER_HOST = "member.service.example";
    public static final String PUSH_HOST = "push.service.example";
    /** The test server: its users' addresses are on this host, which also serves their resources. */
    public static final String TEST_HOST = "t01.testserver.example";
    static final int SESSION_EXPIRED = 720001;

    /** A seeded user; mail and the rest are kept per user. */
    public static final class User {
        public final String email, password, name;
        final Map<Long, JsonObject> messages = new LinkedHashMap<>();
        final Map<Long, JsonObject> contacts = new LinkedHashMap<>();
        final Map<String, JsonElement> settings = new HashMap<>();
        final List<JsonObject> blocked = new ArrayList<>();
        /** The services the user's tokens grant (the token's scope claim). */
        public final List<String> scope = new ArrayList<>(List.of("mail", "addressbook", "calendar", "eas", "board", "organization", "drive"));
        User(String email, String password, String name) { this.email = email; this.password = password; this.name = name; }
    }

    public static final class Response {
        public final int status;
        public final String contentType, body;
        public final Map<String, String> headers = new HashMap<>();
        Response(int status, String contentType, String body) { this.status = status; this.contentType = contentType; this.body = body; }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final AtomicLong ids = new AtomicLong(1000);
    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> codes = new HashMap<>(), accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    /** Push registrations (mo_login bodies) by email, and the last push settings sent. */
    public final Map<String, JsonObject> pushLogins = new LinkedHashMap<>(), pushSettings = new LinkedHashMap<>();
    private final Map<Long, JsonObject> boards = new LinkedHashMap<>(), posts = new LinkedHashMap<>(), documents = new LinkedHashMap<>();

    /** System mailboxes: id, query id, name, and the type code the app reads (MpMailboxType.value). */
    static final String[][] MAILBOXES = {{"0", "to-me", "To me", "1"}, {"1", "inbox", "Inbox", "2"}, {"2", "sent", "Sent", "3"},
            {"3", "trash", "Trash", "4"}, {"4", "draft", "Drafts", "5"}, {"5", "spam", "Spam", "6"},
            {"-1001", "unread", "Unread", "7"}, {"-1002", "starred", "Starred", "8"}, {"-1003", "allmail", "All mail", "9"},
            {"-1005", "read-receipt", "Read receipts", "11"}};

    public StubApi() {
        addUser("tester@" + DOMAIN, "test1234", "Test User");
        addUser("other@" + DOMAIN, "other1234", "Other User");
        addUser("tester@" + TEST_HOST, "test1234", "Test Server User");
        User t = users.get("tester@" + DOMAIN), o = users.get("other@" + DOMAIN);
        deliver(o, List.of(recipient(t)), "Welcome", "<p>Welcome to the stub server.</p>");
        JsonObject board = new JsonObject();
        board.addProperty("boardId", 1L); board.addProperty("displayName", "Notices"); board.addProperty("boardType", "normal");
        board.addProperty("isFavorite", false); board.addProperty("hasNewPost", false); board.addProperty("orderNo", 1);
        JsonObject capability = new JsonObject(); capability.addProperty("writable", true); capability.addProperty("manageable", false);
        board.add("capability", capability);
        boards.put(1L, board);
        addDocument(o, "Purchase request", "<p>Please approve.</p>", t);
    }

    public User addUser(String email, String password, String name) {
        User u = new User(email, password, name);
        users.put(email, u);
        return u;
    }

    // ---------------------------------------------------------------- dispatch

    private final StubCalDav calDav = new StubCalDav();

    public synchronized Response handle(String host, String method, URI uri, String authorization, String body) {
        return handle(host, method, uri, authorization, null, body);
    }

    /** depth is the WebDAV Depth header (CalDAV host only). */
    public synchronized Response handle(String host, String method, URI uri, String authorization, String depth, String body) {
        String path = uri.getRawPath();
        Map<String, String> q = form(uri.getRawQuery());
        if (path.equals("/health_check")) return json(200, "{\"status\":\"ok\"}");
        if (host.startsWith("push") || host.equals("notify.example")) return push(path, body);
        if (path.startsWith("/plug_api/")) return supportInquiry(host, path, q);
        if (host.contains("auth.")) {
            Matcher m = Pattern.compile("/resource-servers/([^/]+)\\.json").matcher(path);
            if (m.matches() && method.equals("GET")) return discovery(m.group(1));
            if (path.startsWith("/api/v2/oauth/token/")) return token(form(body));
            return error(404, 404, "no such page");
        }
        if (path.equals("/upload_activex/fine_upload.php")) return fineUpload(method, q);
        if (path.startsWith("/api/v2/oauth/authorize/")) return authorizePage(path.substring(24), q, null);
        if (path.startsWith("/member/do_login")) return doLogin(form(body).isEmpty() ? q : form(body));
        if (path.startsWith("/api/v2/oauth/callback/")) return callback(q.get("code"));
        if (path.startsWith("/api/v2/oauth/token/")) return token(form(body));
        if (path.startsWith("/native_app/error")) return html(200, "<html><body>Error " + esc(q.get("code")) + "</body></html>");
        boolean dav = host.equals(CALDAV_HOST) && !path.startsWith("/api/v2/");
        if (!path.startsWith("/api/v2/") && !dav) return error(404, 404, "no such page");
        User u = authorization != null && authorization.startsWith("Bearer ") ? accessTokens.get(authorization.substring(7).trim()) : null;
        if (u == null) return error(401, SESSION_EXPIRED, "session expired");
        if (dav) return calDav.handle(u.email, method, URLDecoder.decode(path, StandardCharsets.UTF_8), depth, body);
        return api(u, method, path.substring("/api/v2/".length()), q, body);
    }

    // ---------------------------------------------------------------- auth

    private Response discovery(String domain) {
        boolean known = users.keySet().stream().anyMatch(e -> e.endsWith("@" + domain));
        if (!known) return error(404, 404, "unknown domain");
        JsonObject d = new JsonObject();
        // The test server's users reach their resources on the test server's host.
        String mail = domain.equals(TEST_HOST) ? TEST_HOST : MAIL_HOST, member = domain.equals(TEST_HOST) ? TEST_HOST : MEMBER_HOST;
        d.addProperty("mailResourceUrl", "https://" + mail);
        d.addProperty("calendarResourceUrl", "https://" + CALENDAR_HOST);
        d.addProperty("caldavResourceUrl", "https://" + CALDAV_HOST);
        d.addProperty("memberResourceUrl", "https://" + member);
        d.addProperty("worknoteResourceUrl", "https://" + mail);
        d.addProperty("taskResourceUrl", "https://" + mail);
        d.addProperty("easResourceUrl", "https://" + mail);
        d.addProperty("driveResourceUrl", "https://" + member);
        d.addProperty("arcResourceUrl", "https://" + mail);
        d.addProperty("host", domain);
        d.addProperty("sid", "stub");
        d.addProperty("webSocketResourceUrl", "wss://" + mail);
        d.addProperty("pushResourceUrl", "https://" + PUSH_HOST);
        return json(200, gson.toJson(d));
    }

    private Response authorizePage(String domain, Map<String, String> q, String message) {
        String userid = q.getOrDefault("userid", "");
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Login</title></head><body>");
        if (message != null) h.append("<p class=\"error\">").append(esc(message)).append("</p>");
        h.append("<form method=\"post\" action=\"/member/do_login\">")
         .append(hidden("domain", domain)).append(hidden("redirect_uri", q.get("redirect_uri")))
         .append(hidden("state", q.get("state")))
         .append("<input type=\"text\" name=\"userid\" value=\"").append(esc(userid)).append("\">")
         .append("<input type=\"password\" name=\"password\">")
         .append("<button type=\"submit\">Log in</button></form></body></html>");
        return html(200, h.toString());
    }

    private Response doLogin(Map<String, String> f) {
        String domain = f.getOrDefault("domain", DOMAIN);
        String userid = f.getOrDefault("userid", "");
        User u = users.get(userid.contains("@") ? userid : userid + "@" + domain);
        if (u == null || !u.password.equals(f.get("password"))) {
            Response r = html(302, "");
            r.headers.put("Location", "/native_app/error?code=" + (u == null ? "1001" : "1002"));
            return r;
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, u);
        String redirect = f.getOrDefault("redirect_uri", "https://" + MAIL_HOST + "/api/v2/oauth/callback/" + domain);
        String state = f.get("state");
        Response r = html(302, "");
        r.headers.put("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + enc(code)
                + (state == null ? "" : "&state=" + enc(state)));
        return r;
    }

    private Response callback(String code) {
        User u = code == null ? null : codes.remove(code);
        JsonObject t = u == null ? errorObject(720002, "invalid code") : issue(u);
        return html(200, "<html><body><pre>" + esc(gson.toJson(t)) + "</pre></body></html>");
    }

    private Response token(Map<String, String> f) {
        User u = null;
        if ("refresh_token".equals(f.get("grant_type"))) u = refreshTokens.remove(f.getOrDefault("refresh_token", ""));
        else if ("authorization_code".equals(f.get("grant_type"))) u = codes.remove(f.getOrDefault("code", ""));
        if (u == null) return json(400, gson.toJson(errorObject(720003, "invalid refresh token")));
        return json(200, gson.toJson(issue(u)));
    }

    /** Issues a new JWT-shaped access token (claims username, scope, goods) and a refresh token. */
    private JsonObject issue(User u) {
        JsonObject claims = new JsonObject();
        claims.addProperty("username", u.email);
        JsonArray scope = new JsonArray();
        for (String s : u.scope) scope.add(s);
        claims.add("scope", scope);
        claims.addProperty("goods", "GW_SHRD");
        long iat = System.currentTimeMillis() / 1000;
        claims.addProperty("iat", iat);
        claims.addProperty("exp", iat + 3600);
        claims.addProperty("jti", ids.incrementAndGet());
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        String atk = b.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString("stub".getBytes(StandardCharsets.UTF_8));
        String rtk = UUID.randomUUID().toString();
        accessTokens.put(atk, u);
        refreshTokens.put(rtk, u);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", atk);
        t.addProperty("expires", 3600);
        t.addProperty("refresh_token", rtk);
        t.addProperty("refresh_token_expires", 30 * 24 * 3600);
        return t;
    }

    /** Makes every access token of the user invalid, as when a session expires on the server. */
    public synchronized void expireAccessTokens(String email) {
        accessTokens.values().removeIf(u -> u.email.equals(email));
    }

    /** Large-file ("filefree") upload host: the probe answers its load as a number; uploads are acknowledged. */
    private Response fineUpload(String method, Map<String, String> q) {
        if (method.equals("GET")) return new Response(200, "text/plain", "0");
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("uuid", q.getOrDefault("qquuid", UUID.randomUUID().toString()));
        o.addProperty("newFilename", q.getOrDefault("qqfilename", "file"));
        o.addProperty("type", "filefree");
        return json(200, gson.toJson(o));
    }

    // ---------------------------------------------------------------- push

    private Response push(String path, String body) {
        JsonObject b = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String email = b.has("email") && !b.get("email").isJsonNull() ? b.get("email").getAsString() : "";
        switch (path) {
            case "/mo_login": pushLogins.put(email, b); break;
            case "/mo_setting": pushSettings.put(email, b); break;
            case "/mo_logout": pushLogins.remove(email); break;
            default: return error(404, 404, "no such page");
        }
        // The settings call is answered with the settings as stored (PushSettingQuery reads them back).
        String data = path.equals("/mo_setting") ? gson.toJson(b) : "null";
        return json(200, "{\"response\":{\"code\":200,\"result\":true,\"data\":" + data + "}}");
    }

    // ---------------------------------------------------------------- resource API

    private Response api(User u, String method, String p, Map<String, String> q, String body) {
        if (p.equals("mail/attachments/content") && method.equals("POST")) return uploadPart(body);
        if (p.equals("calendar/attachments/content") && method.equals("POST")) return calendarUpload(body);
        if (p.matches("calendar/attachments/\\d+/content") && method.equals("GET")) return calendarAttachment(p.split("/")[2]);
        if (p.matches("boards/\\d+/attachments/upload-sessions/\\d+") && method.equals("POST")) return boardChunk(body);
        JsonElement in = body == null || body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        String[] s = p.split("/");
        if (p.equals("batch") && method.equals("POST")) return batch(u, in.getAsJsonObject());
        if (p.equals("me/profile")) return json(200, gson.toJson(profile(u)));
        if (p.startsWith("me/settings/spam/blocked")) return blocked(u, method, s, in);
        if (p.startsWith("me/settings/") || p.equals("calendar/me/settings")) {
            if (!method.equals("GET")) u.settings.put(p, in);
            return json(200, gson.toJson(u.settings.getOrDefault(p, new JsonObject())));
        }
        if (p.equals("member/capacity")) {
            long total = 10L << 30, used = u.messages.values().stream().mapToLong(m -> str(m, "body").length()).sum();
            return json(200, "{\"totalSize\":" + total + ",\"usedSize\":" + used + ",\"remainSize\":" + (total - used) + "}");
        }
        if (p.startsWith("mail/")) return mail(u, method, s, q, in);
        if (p.startsWith("address-book/")) return contacts(u, method, s, q, in);
        if (p.startsWith("boards")) return boards(u, method, s, q, in);
        if (p.startsWith("document-approval/documents")) return documents(u, method, s, q, in);
        return error(404, 404, "no such resource: " + p);
    }

    private Response batch(User u, JsonObject req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.getAsJsonArray("requests")) {
            JsonObject r = e.getAsJsonObject();
            String url = r.get("url").getAsString().replaceFirst("^/?(api/v2/)?", "/api/v2/");
            URI uri = URI.create(url);
            Response res = api(u, r.get("method").getAsString(), uri.getRawPath().substring(8), form(uri.getRawQuery()),
                    r.has("body") && !r.get("body").isJsonNull() ? gson.toJson(r.get("body")) : "");
            JsonObject o = new JsonObject();
            o.add("id", r.get("id"));
            o.addProperty("isSuccess", res.status / 100 == 2);
            o.add("body", res.body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(res.body));
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("responses", out);
        return json(200, gson.toJson(o));
    }

    private JsonObject profile(User u) {
        JsonObject p = new JsonObject();
        p.addProperty("id", u.email);
        p.addProperty("displayName", u.name);
        p.addProperty("emailAddress", u.email);
        p.addProperty("organization", "Stub");
        return p;
    }

    // ---- mail

    private Response mail(User u, String method, String[] s, Map<String, String> q, JsonElement in) {
        // mail/mailboxes[/{mb}[/empty | /messages[/{id}[/{sub}...]]]], mail/sendMail
        if (s.length == 2 && s[1].equals("sendMail") && method.equals("POST")) return send(u, in.getAsJsonObject());
        if (s.length == 2 && s[1].equals("reportMaliciousEmail") && method.equals("POST")) return reportMalicious(u, in.getAsJsonObject());
        if (s.length == 2 && s[1].equals("mailboxes")) {
            JsonArray a = new JsonArray();
            for (String[] m : MAILBOXES) {
                long id = Long.parseLong(m[0]);
                JsonObject o = new JsonObject();
                o.addProperty("mailboxId", id); o.addProperty("type", Integer.parseInt(m[3])); o.addProperty("displayName", m[2]);
                o.addProperty("absoluteDisplayName", m[2]);
                Predicate<JsonObject> inList = boxFilter(m[1]);
                o.addProperty("messageCount", count(u, inList));
                o.addProperty("unreadCount", count(u, x -> inList.test(x) && "N".equals(str(x, "messageFlag"))));
                o.addProperty("approvalWaitCount", 0); o.addProperty("orderNo", id); o.add("parentId", JsonNull.INSTANCE);
                a.add(o);
            }
            approvalMailboxes(u, a);
            userMailboxes(u, a);
            return json(200, list(a, q));
        }
        if (s.length < 3 || !s[1].equals("mailboxes")) return error(404, 404, "no such mail resource");
        if (s[2].startsWith("approval-")) return approvalMail(u, method, s, q, in);
        if (s[2].equals("read-receipt")) return readReceiptMail(u, method, s, q, in);
        Predicate<JsonObject> inBox = boxFilter(s[2]);
        if (s.length == 4 && s[3].equals("empty")) {
            u.messages.values().removeIf(inBox::test);
            return json(200, "{}");
        }
        if (s.length == 4 && s[3].equals("messages")) {
            String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
            JsonArray a = new JsonArray();
            u.messages.values().stream().filter(inBox)
                    .filter(m -> search.isEmpty() || searchMatches(m, q.getOrDefault("searchTarget", "all"), search))
                    .sorted(Comparator.comparing((JsonObject m) -> m.get("messageId").getAsLong()).reversed())
                    .forEach(m -> { JsonObject c = m.deepCopy(); c.remove("body"); a.add(c); });
            return json(200, list(a, q));
        }
        if (s.length >= 5 && s[3].equals("messages")) {
            long id = Long.parseLong(s[4]);
            JsonObject m = u.messages.get(id);
            if (m == null) return error(404, 404, "no such message");
            if (s.length == 5) {
                switch (method) {
                    case "GET": return json(200, gson.toJson(m));
                    case "DELETE":
                        if (mailboxOf(m) == 3) u.messages.remove(id); else m.addProperty("mailboxId", 3L);
                        return json(200, "{}");
                    case "PATCH": case "POST":
                        JsonObject v = in.getAsJsonObject();
                        for (String f : new String[]{"messageFlag", "isStarred", "isPinned"})
                            if (v.has(f) && !v.get(f).isJsonNull()) m.add(f, v.get(f));
                        if (v.has("messageFlag") && !"N".equals(str(m, "messageFlag")) && !m.has("readDateTime")) m.addProperty("readDateTime", now());
                        if (v.has("parentReference") && v.get("parentReference").isJsonObject()) {
                            JsonElement pid = v.getAsJsonObject("parentReference").get("parentId");
                            if (pid != null && !pid.isJsonNull()) m.addProperty("mailboxId", mailboxId(pid.getAsString()));
                        }
                        return "false".equals(q.get("representation")) ? json(200, "{}") : json(200, gson.toJson(m));
                    default: return error(405, 405, "method");
                }
            }
            String sub = s[5];
            if (sub.equals("attachments") && s.length == 8 && s[7].equals("content")) return attachmentContent(m, s[6]);
            if (method.equals("GET") && sub.matches("(reply|replyAll|forward|resend)(Template)?|approval|sendDraft")) return json(200, gson.toJson(template(u, m, sub.replace("Template", ""))));
            if (sub.equals("spam") || sub.equals("block")) { m.addProperty("mailboxId", 5L); return json(200, "{}"); }
            if (sub.equals("notSpam") || sub.equals("unblock") || sub.equals("unregisterFishing")) { m.addProperty("mailboxId", 1L); m.addProperty("isFishing", false); return json(200, "{}"); }
            return json(200, "{}");
        }
        return error(404, 404, "no such mail resource");
    }

    private Response send(User u, JsonObject d) {
        String mode = str(d, "transferMode");
        Long ref = d.has("referredMessageId") && !d.get("referredMessageId").isJsonNull() ? d.get("referredMessageId").getAsLong() : null;
        if (mode.equals("save")) {
            JsonObject m = ref != null && u.messages.containsKey(ref) && mailboxOf(u.messages.get(ref)) == 4 ? u.messages.get(ref) : null;
            if (m == null) { m = message(u, recipient(u), d, 4L, "Y"); u.messages.put(m.get("messageId").getAsLong(), m); }
            else { m.add("toRecipients", d.get("toRecipients")); m.add("ccRecipients", d.get("ccRecipients")); m.add("bccRecipients", d.get("bccRecipients"));
                   m.addProperty("subject", str(d, "subject")); m.addProperty("body", str(d, "body")); m.addProperty("receivedDateTime", now()); }
            return json(200, "{\"messageId\":" + m.get("messageId").getAsLong() + "}");
        }
        if (mode.equals("sendDraft") && ref != null) u.messages.remove(ref);
        JsonObject from = d.has("sender") && d.get("sender").isJsonObject() && !str(d.getAsJsonObject("sender"), "emailAddress").isEmpty()
                ? d.getAsJsonObject("sender") : recipient(u);
        JsonObject sent = message(u, from, d, 2L, "S");
        u.messages.put(sent.get("messageId").getAsLong(), sent);
        Set<User> to = new LinkedHashSet<>();
        for (String f : new String[]{"toRecipients", "ccRecipients", "bccRecipients"})
            if (d.has(f) && d.get(f).isJsonArray())
                for (JsonElement r : d.getAsJsonArray(f)) {
                    User t = users.get(str(r.getAsJsonObject(), "emailAddress"));
                    if (t != null) to.add(t);
                    else for (String a : groupMembers(u, r.getAsJsonObject())) if (users.containsKey(a)) to.add(users.get(a));
                }
        for (User t : to) {
            JsonObject m = message(t, from, d, 1L, "N");
            m.addProperty("sentId", sent.get("messageId").getAsLong());
            t.messages.put(m.get("messageId").getAsLong(), m);
        }
        return json(200, "");
    }

    /**
     * The addresses a group reference ({displayName, pathId, groupType}, no emailAddress) stands for, as the
     * server expands it: a folder or department (groupType 3, 4, 5: pathId is the address-book folder), a
     * public group (6: pathId is the group), a job title or position (1, 2: the display name).
     */
    private List<String> groupMembers(User u, JsonObject r) {
        String type = str(r, "groupType"), path = str(r, "pathId"), name = str(r, "displayName");
        List<String> out = new ArrayList<>();
        if (type.equals("6")) {
            for (JsonObject g : groups.getOrDefault(u.email, List.of()))
                if (str(g, "groupId").equals(path)) g.getAsJsonArray("members").forEach(m -> out.add(str(m.getAsJsonObject(), "emailAddress")));
        } else if (type.matches("[12345]")) {
            String field = type.equals("1") ? "jobTitle" : type.equals("2") ? "position" : "folderId";
            String want = type.matches("[12]") ? name : path;
            for (JsonObject c : u.contacts.values()) if (!want.isEmpty() && str(c, field).equals(want)) out.add(str(c, "emailAddress"));
        }
        return out;
    }

    private void deliver(User from, List<JsonObject> to, String subject, String body) {
        JsonObject d = new JsonObject();
        JsonArray a = new JsonArray();
        to.forEach(a::add);
        d.add("toRecipients", a); d.addProperty("subject", subject); d.addProperty("body", body);
        send(from, d);
    }

    private JsonObject message(User owner, JsonObject from, JsonObject d, long box, String flag) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", ids.incrementAndGet());
        JsonArray to = d.has("toRecipients") && d.get("toRecipients").isJsonArray() ? d.getAsJsonArray("toRecipients") : new JsonArray();
        m.addProperty("recipientCount", to.size());
        m.addProperty("subject", str(d, "subject"));
        m.addProperty("mailboxId", box);
        m.addProperty("absoluteDisplayName", MAILBOXES[(int) box][2]);
        m.addProperty("receivedDateTime", now());
        m.addProperty("messageFlag", flag);
        m.addProperty("hasAttachments", false);
        m.addProperty("isStarred", false);
        m.addProperty("originFlag", "");
        m.add("fromRecipient", from);
        m.add("toRecipient", to.size() > 0 ? to.get(0) : JsonNull.INSTANCE);
        m.addProperty("importance", 0);
        m.addProperty("isPinned", false);
        m.addProperty("isFishing", false);
        m.addProperty("hasUnsafeAttachments", false);
        m.add("toRecipients", to);
        m.add("ccRecipients", d.has("ccRecipients") && d.get("ccRecipients").isJsonArray() ? d.get("ccRecipients") : new JsonArray());
        m.add("bccRecipients", d.has("bccRecipients") && d.get("bccRecipients").isJsonArray() && box != 1 ? d.get("bccRecipients") : new JsonArray());
        m.add("attachments", uploaded(str(d, "serverFileKey")));
        m.addProperty("hasAttachments", m.getAsJsonArray("attachments").size() > 0);
        if (d.has("secureKey") && !d.get("secureKey").isJsonNull()) m.add("secureKey", d.get("secureKey"));
        m.addProperty("body", str(d, "body"));
        return m;
    }

    private JsonObject template(User u, JsonObject m, String mode) {
        JsonObject t = m.deepCopy();
        String subject = str(m, "subject");
        t.addProperty("subject", mode.startsWith("reply") ? "RE: " + subject : mode.equals("forward") ? "FW: " + subject : subject);
        JsonArray to = new JsonArray();
        if (mode.startsWith("reply")) to.add(m.get("fromRecipient"));
        if (mode.equals("replyAll")) for (JsonElement r : m.getAsJsonArray("toRecipients"))
            if (!u.email.equals(str(r.getAsJsonObject(), "emailAddress"))) to.add(r);
        if (mode.matches("reply|replyAll|forward")) { t.add("toRecipients", to); t.add("ccRecipients", new JsonArray()); t.add("bccRecipients", new JsonArray()); }
        t.addProperty("transferMode", mode);
        t.addProperty("referredMessageId", str(m, "messageId"));
        return t;
    }

    private Predicate<JsonObject> boxFilter(String id) {
        switch (id) {
            case "unread": return m -> "N".equals(str(m, "messageFlag")) && mailboxOf(m) != 3 && mailboxOf(m) != 5;
            case "starred": return m -> m.get("isStarred").getAsBoolean();
            case "allmail": return m -> mailboxOf(m) != 3 && mailboxOf(m) != 5;
            case "to-me": return m -> mailboxOf(m) == 1;
            default: long box = mailboxId(id); return m -> mailboxOf(m) == box;
        }
    }

    private static long mailboxId(String id) {
        for (String[] m : MAILBOXES) if (m[1].equals(id)) return Long.parseLong(m[0]);
        try { return Long.parseLong(id); } catch (NumberFormatException e) { return -1; }
    }

    private static long mailboxOf(JsonObject m) { return m.get("mailboxId").getAsLong(); }

    private static long count(User u, Predicate<JsonObject> p) { return u.messages.values().stream().filter(p).count(); }

    private static JsonObject recipient(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("displayName", u.name);
        r.addProperty("emailAddress", u.email);
        return r;
    }

    // ---- spam block list

    private Response blocked(User u, String method, String[] s, JsonElement in) {
        if (method.equals("DELETE") && s.length == 5) { u.blocked.removeIf(b -> str(b, "id").equals(s[4])); return json(200, "{}"); }
        if (method.equals("POST")) {
            List<JsonElement> items = new ArrayList<>();
            if (in.isJsonArray()) in.getAsJsonArray().forEach(items::add); else items.add(in);
            for (JsonElement e : items) { JsonObject b = e.getAsJsonObject().deepCopy(); b.addProperty("id", String.valueOf(ids.incrementAndGet())); u.blocked.add(b); }
        }
        JsonArray a = new JsonArray();
        u.blocked.forEach(a::add);
        return json(200, list(a, Map.of()));
    }

    // ---- contacts

    /** The root folder of each user's personal address book (parentFolderId 0); a root's id is its address
     *  book's system folder id (the type's value, as the app's system folders carry it). */
    static final long PERSONAL_FOLDER = 1L;
    /** The root folder of each user's company directory. */
    static final long COMPANY_FOLDER = 3L;

    private Response contacts(User u, String method, String[] s, Map<String, String> q, JsonElement in) {
        // address-book/{type}/folders, …/folders/bulk-contacts, …/folders/{fid}/contacts[/{cid}], address-book/groups[/{id}/members]
        if (s[1].equals("groups")) return groups(u, s, q);
        String type = s[1];
        if (s.length == 3 && s[2].equals("folders")) {
            JsonArray a = new JsonArray();
            if (type.equals("personal")) {
                JsonObject f = new JsonObject();
                f.addProperty("folderId", PERSONAL_FOLDER); f.addProperty("folderName", "Personal"); f.addProperty("folderType", "personal");
                f.addProperty("parentFolderId", 0L); f.addProperty("sortOrder", 1); f.addProperty("lastModifiedDateTime", contactsModified.getOrDefault(u.email, "2026-01-01T00:00:00Z"));
                f.addProperty("contactCount", u.contacts.size());
                a.add(f);
            }
            if (type.equals("company") && u.contacts.values().stream().anyMatch(c -> type.equals(str(c, "folderType")))) {
                // The company directory's one root folder, once the directory holds anyone (addCompanyContact).
                JsonObject f = new JsonObject();
                f.addProperty("folderId", COMPANY_FOLDER); f.addProperty("folderName", "Company"); f.addProperty("folderType", "company");
                f.addProperty("parentFolderId", 0L); f.addProperty("sortOrder", 1); f.addProperty("lastModifiedDateTime", "2026-01-01T00:00:00Z");
                a.add(f);
            }
            contactFolders.getOrDefault(u.email, List.of()).stream().filter(f -> type.equals(str(f, "folderType"))).forEach(a::add);
            return json(200, list(a, q));
        }
        if (s.length == 4 && s[3].equals("bulk-contacts")) {
            JsonArray a = new JsonArray();
            u.contacts.values().stream().filter(c -> type.equals(str(c, "folderType"))).forEach(a::add);
            return json(200, list(a, q));
        }
        if (s.length >= 5 && s[4].equals("contacts")) {
            if (s.length == 5 && method.equals("POST")) {
                JsonObject c = in.getAsJsonObject().deepCopy();
                long id = ids.incrementAndGet();
                c.addProperty("contactId", id); c.addProperty("folderId", Long.parseLong(s[3])); c.addProperty("folderType", type);
                c.addProperty("folderName", contactFolderName(u, Long.parseLong(s[3])));
                u.contacts.put(id, c); touchContacts(u);
                return json(201, gson.toJson(c));
            }
            if (s.length == 6) {
                long id = Long.parseLong(s[5]);
                JsonObject c = u.contacts.get(id);
                if (c == null) return error(404, 404, "no such contact");
                if (method.equals("DELETE")) { u.contacts.remove(id); touchContacts(u); return json(200, "{}"); }
                if (method.equals("PATCH")) { in.getAsJsonObject().entrySet().forEach(e -> c.add(e.getKey(), e.getValue())); touchContacts(u); }
                return json(200, gson.toJson(c));
            }
        }
        return error(404, 404, "no such address-book resource");
    }

    /** The name of the user's address-book folder, as the server sends it with each contact of that folder. */
    private String contactFolderName(User u, long folderId) {
        if (folderId == PERSONAL_FOLDER) return "Personal";
        if (folderId == COMPANY_FOLDER) return "Company";
        return contactFolders.getOrDefault(u.email, List.of()).stream().filter(f -> f.get("folderId").getAsLong() == folderId)
                .map(f -> str(f, "folderName")).findFirst().orElse("");
    }

    // ---- boards

    private Response boards(User u, String method, String[] s, Map<String, String> q, JsonElement in) {
        // boards, boards/{b}, boards/{b}/posts[/{p}[/comments[/{c}]]]
        if (s.length == 1) { JsonArray a = new JsonArray(); boards.values().forEach(a::add); return json(200, list(a, q)); }
        if (s.length == 3 && s[1].equals("latest")) return json(200, list(latestPosts(u, q), q));
        long b = Long.parseLong(s[1]);
        JsonObject board = boards.get(b);
        if (board == null) return error(404, 404, "no such board");
        if (s.length == 2) {
            if (method.equals("PATCH")) in.getAsJsonObject().entrySet().forEach(e -> board.add(e.getKey(), e.getValue()));
            return json(200, gson.toJson(board));
        }
        if (!s[2].equals("posts")) return json(200, "{}");
        if (s.length == 3) {
            if (method.equals("POST")) {
                JsonObject p = in.getAsJsonObject().deepCopy();
                long id = ids.incrementAndGet();
                p.addProperty("postId", id); p.addProperty("boardId", b); p.add("boardDisplayName", board.get("displayName"));
                p.add("writer", recipient(u)); p.addProperty("createdDateTime", now()); p.addProperty("viewCount", 0);
                p.addProperty("commentsCount", 0); p.add("comments", new JsonArray()); p.addProperty("isOwner", true);
                p.addProperty("ownerEmail", u.email);
                p.add("attachments", boardAttachments(p)); p.addProperty("attachmentsCount", p.getAsJsonArray("attachments").size());
                posts.put(id, p);
                return json(201, gson.toJson(view(p, u)));
            }
            JsonArray a = new JsonArray();
            String search = q.getOrDefault("search", "");
            posts.values().stream().filter(p -> p.get("boardId").getAsLong() == b)
                    .filter(p -> search.isEmpty() || str(p, "title").contains(search) || str(p, "contents").contains(search))
                    .sorted(Comparator.comparing((JsonObject p) -> p.get("postId").getAsLong()).reversed())
                    .forEach(p -> { JsonObject c = view(p, u); c.remove("comments"); a.add(c); });
            return json(200, list(a, q));
        }
        long pid = Long.parseLong(s[3]);
        JsonObject p = posts.get(pid);
        if (p == null || p.get("boardId").getAsLong() != b) return error(404, 404, "no such post");
        if (s.length == 4) {
            switch (method) {
                case "DELETE": posts.remove(pid); return json(200, "{}");
                case "PATCH":
                    in.getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue())); p.add("attachments", boardAttachments(p));
                    // A move names the board in parentReference: the post goes there.
                    if (p.has("parentReference") && p.get("parentReference").isJsonObject()) {
                        JsonObject to = boards.get(p.remove("parentReference").getAsJsonObject().get("parentId").getAsLong());
                        if (to != null) { p.add("boardId", to.get("boardId")); p.add("boardDisplayName", to.get("displayName")); }
                    }
                    break;
                default: p.addProperty("viewCount", p.get("viewCount").getAsInt() + 1);
            }
            return json(200, gson.toJson(view(p, u)));
        }
        if (s.length == 7 && s[4].equals("attachments")) return boardAttachment(p, s[5]);
        if (!s[4].equals("comments")) return json(200, "{}");
        JsonArray comments = p.getAsJsonArray("comments");
        if (s.length == 5 && method.equals("POST")) {
            JsonObject c = in.getAsJsonObject().deepCopy();
            c.addProperty("commentId", ids.incrementAndGet()); c.add("writer", recipient(u)); c.addProperty("createdDateTime", now());
            c.addProperty("ownerEmail", u.email);
            comments.add(c);
            p.addProperty("commentsCount", comments.size());
            return json(201, gson.toJson(view(c, u)));
        }
        if (s.length == 6) {
            for (int i = 0; i < comments.size(); i++) {
                JsonObject c = comments.get(i).getAsJsonObject();
                if (!str(c, "commentId").equals(s[5])) continue;
                if (method.equals("DELETE")) { comments.remove(i); p.addProperty("commentsCount", comments.size()); return json(200, "{}"); }
                in.getAsJsonObject().entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
                return json(200, gson.toJson(view(c, u)));
            }
            return error(404, 404, "no such comment");
        }
        JsonArray a = new JsonArray();
        comments.forEach(c -> a.add(view(c.getAsJsonObject(), u)));
        if ("latest".equals(q.get("orderBy"))) Collections.reverse(a.asList());
        return json(200, list(a, q));
    }

    private static JsonObject view(JsonObject o, User u) {
        JsonObject c = o.deepCopy();
        c.addProperty("isOwner", u.email.equals(str(o, "ownerEmail")));
        c.remove("ownerEmail");
        if (c.has("comments")) { JsonArray a = new JsonArray(); c.getAsJsonArray("comments").forEach(x -> a.add(view(x.getAsJsonObject(), u))); c.add("comments", a); }
        return c;
    }

    // ---- document approval

    private Response documents(User u, String method, String[] s, Map<String, String> q, JsonElement in) {
        // document-approval/documents[/{id}[/{method} | /attachments/{a}/content]]
        if (s.length == 2) {
            JsonArray a = new JsonArray();
            documents.values().stream().map(d -> documentFor(u, d)).filter(d -> d != null && documentMatches(d, q))
                    .sorted(Comparator.comparing((JsonObject d) -> d.get("documentId").getAsLong()).reversed())
                    .forEach(d -> { d.remove("contents"); d.remove("approvalPaths"); d.remove("attachments"); a.add(d); });
            return json(200, list(a, q));
        }
        JsonObject d = documents.get(Long.parseLong(s[2]));
        JsonObject view = d == null ? null : documentFor(u, d);
        if (view == null) return error(404, 404, "no such document");
        if (s.length == 3) { d.addProperty("isUnread", false); view.addProperty("isUnread", false); return json(200, gson.toJson(view)); }
        if (s.length == 6 && s[3].equals("attachments")) {
            for (JsonElement e : d.getAsJsonArray("attachments"))
                if (str(e.getAsJsonObject(), "attachmentId").equals(s[4])) return new Response(200, "application/octet-stream", str(e.getAsJsonObject(), "content"));
            return error(404, 404, "no such attachment");
        }
        if (s.length == 4 && method.equals("POST")) {
            JsonObject step = null;
            for (JsonElement e : d.getAsJsonArray("approvalPaths")) {
                JsonObject p = e.getAsJsonObject();
                if (step == null && "waiting".equals(str(p, "approverState")) && u.email.equals(str(p.getAsJsonObject("approver"), "emailAddress"))) step = p;
            }
            String state = APPROVER_STATES.get(s[3]);
            if (step == null || state == null) return error(403, 403, "not an approver of this document");
            step.addProperty("approverState", state);
            step.addProperty("actionDateTime", now());
            if (in.isJsonObject() && in.getAsJsonObject().has("comment")) step.add("comment", in.getAsJsonObject().get("comment"));
            boolean waiting = false;
            for (JsonElement e : d.getAsJsonArray("approvalPaths")) waiting |= "waiting".equals(str(e.getAsJsonObject(), "approverState"));
            d.addProperty("documentStatus", state.equals("rejected") ? "rejected" : state.equals("withheld") ? "withheld" : waiting ? "onProgress" : "confirmed");
            return json(200, "{}");
        }
        return error(404, 404, "no such document resource");
    }

    private static final Map<String, String> APPROVER_STATES = Map.of("approve", "approved", "agree", "agreed", "receive", "received",
            "decideFirst", "decidedFirst", "decideArbitrary", "decidedArbitrary", "proxyApprove", "proxyApproved",
            "withhold", "withheld", "reject", "rejected");

    /** The document as the user sees it: a draft of the drafter, an approval of someone on its line (standby while
     *  the user's step waits), else null. */
    private static JsonObject documentFor(User u, JsonObject d) {
        JsonObject c = d.deepCopy();
        if (u.email.equals(str(d.getAsJsonObject("drafter"), "emailAddress"))) {
            c.addProperty("type", "draft"); c.addProperty("approvalStatus", "none");
            return c;
        }
        for (JsonElement e : d.getAsJsonArray("approvalPaths")) {
            JsonObject p = e.getAsJsonObject();
            if (!u.email.equals(str(p.getAsJsonObject("approver"), "emailAddress"))) continue;
            c.addProperty("type", "approval");
            c.addProperty("approvalStatus", "waiting".equals(str(p, "approverState")) ? "standby" : "onProgress");
            return c;
        }
        return null;
    }

    private static boolean documentMatches(JsonObject d, Map<String, String> q) {
        for (String f : new String[]{"type", "documentStatus", "inspectionType"})
            if (q.containsKey(f) && !Arrays.asList(q.get(f).split(",")).contains(str(d, f))) return false;
        for (String f : new String[]{"approvalStatus", "isUnread", "isPublic"})
            if (q.containsKey(f) && !q.get(f).equals(str(d, f))) return false;
        String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT), at = str(d, "draftedDateTime");
        if (!search.isEmpty() && !str(d, "title").toLowerCase(Locale.ROOT).contains(search)) return false;
        if (q.containsKey("searchStartDt") && at.compareTo(q.get("searchStartDt")) < 0) return false;
        return !q.containsKey("searchEndDt") || at.compareTo(q.get("searchEndDt")) <= 0;
    }

    // ---------------------------------------------------------------- helpers

    private String list(JsonArray all, Map<String, String> q) {
        int offset = parse(q.get("offset"), 0), limit = parse(q.get("limit"), 1000);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) page.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("value", page);
        o.addProperty("count", page.size());
        o.addProperty("offset", offset);
        o.addProperty("limit", limit);
        o.addProperty("total", all.size());
        return gson.toJson(o);
    }

    private static int parse(String s, int def) {
        try { return s == null ? def : Integer.parseInt(s); } catch (NumberFormatException e) { return def; }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Server times in UTC as yyyy-MM-dd'T'HH:mm:ss'Z', the form the app's date parsers read. */
    private static String now() { return OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")); }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty() || s.trim().startsWith("{")) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String enc(String s) { return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\">";
    }

    private static JsonObject errorObject(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }

    private Response error(int status, int code, String message) { return json(status, gson.toJson(errorObject(code, message))); }

    private static Response json(int status, String body) { return new Response(status, "application/json; charset=utf-8", body); }

    private static Response html(int status, String body) { return new Response(status, "text/html; charset=utf-8", body); }

    /** Stores an approval document drafted by drafter, waiting for the approvers in turn; returns its id. */
    public synchronized long addDocument(User drafter, String title, String html, User... approvers) {
        long id = ids.incrementAndGet();
        JsonObject doc = new JsonObject();
        doc.addProperty("documentId", id); doc.addProperty("title", title); doc.addProperty("formName", "Purchase");
        doc.addProperty("formType", "document"); doc.addProperty("documentNumber", "DOC-" + id);
        doc.add("drafter", recipient(drafter)); doc.addProperty("draftedDateTime", now());
        doc.addProperty("contents", Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
        doc.addProperty("documentStatus", "onProgress"); doc.addProperty("isUnread", true); doc.addProperty("isPublic", false);
        doc.addProperty("inspectionType", "none"); doc.addProperty("attachmentsCount", 0); doc.addProperty("commentsCount", 0);
        JsonArray line = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("sortOrder", 1); first.addProperty("approverType", "approver"); first.add("approver", recipient(drafter));
        first.addProperty("approverState", "approved"); first.addProperty("actionDateTime", now());
        line.add(first);
        for (User a : approvers) {
            JsonObject p = new JsonObject();
            p.addProperty("sortOrder", line.size() + 1); p.addProperty("approverType", "approver"); p.add("approver", recipient(a));
            p.addProperty("approverState", "waiting");
            line.add(p);
        }
        doc.add("approvalPaths", line);
        doc.add("attachments", new JsonArray());
        documents.put(id, doc);
        return id;
    }

    /** The stored document (as the server keeps it), or null. */
    public synchronized JsonObject document(long id) { return documents.get(id); }
    /** Puts a contact into a user's personal address book, as the web client would; returns its contactId. */
    public synchronized long addContact(String email, String name, String emailAddress) {
        JsonObject c = new JsonObject();
        long id = ids.incrementAndGet();
        c.addProperty("contactId", id); c.addProperty("folderId", PERSONAL_FOLDER); c.addProperty("folderType", "personal");
        c.addProperty("folderName", contactFolderName(users.get(email), PERSONAL_FOLDER));
        c.addProperty("name", name); c.addProperty("emailAddress", emailAddress);
        users.get(email).contacts.put(id, c); touchContacts(users.get(email));
        return id;
    }

    /** The contacts the user's address book holds now. */
    public synchronized List<JsonObject> contacts(String email) { return new ArrayList<>(users.get(email).contacts.values()); }

    /** Delivers a mail from one seeded user to another, as the send endpoint does. */
    public synchronized void deliverMail(String from, String to, String subject, String body) {
        deliver(users.get(from), List.of(recipient(users.get(to))), subject, body);
    }

    /** The user's stored mail (copies), for tests that check what the app changed on the server. */
    public synchronized List<JsonObject> mailOf(String email) {
        List<JsonObject> out = new ArrayList<>();
        users.get(email).messages.values().forEach(m -> out.add(m.deepCopy()));
        return out;
    }

    // ---------------------------------------------------------------- CalDAV (for tests)

    /** Stores an event in the user's default CalDAV calendar as a client's PUT would; returns its href. */
    public synchronized String putCalendarEvent(String email, String name, String ics) {
        return putCalendarEvent(email, "default", name, ics);
    }

    /** Stores an event in the user's calendar with this id (read-only ones too); returns its href. */
    public synchronized String putCalendarEvent(String email, String calendarId, String name, String ics) {
        return calDav.put(email, calendarId, name, ics);
    }

    /** Adds a calendar to the user's calendar home: its id (path segment), name, colour (#RRGGBB, as the app reads it), shared or own, writable or read-only. */
    public synchronized void addCalendar(String email, String id, String name, String color, boolean shared, boolean writable) {
        calDav.addCalendar(email, id, name, color, shared, writable);
    }

    /** The user's CalDAV events in the default calendar that are not deleted: href to iCalendar text. */
    public synchronized Map<String, String> calendarEvents(String email) { return calendarEvents(email, "default"); }

    /** The user's CalDAV events in the calendar with this id that are not deleted: href to iCalendar text. */
    public synchronized Map<String, String> calendarEvents(String email, String calendarId) { return calDav.events(email, calendarId); }

    // ---- mail approval: a mail that needs approval waits in the approver's approval-wait box and the
    // drafter's approval-request box; approving sends it, rejecting returns it with the approver's comment.

    private final Map<Long, JsonObject> approvalMails = new LinkedHashMap<>();

    /** Stores a mail from drafter to the recipients that waits for approver's approval; returns its id. */
    public synchronized long addApprovalMail(User drafter, User approver, String subject, String body, User... to) {
        JsonObject d = new JsonObject();
        JsonArray a = new JsonArray();
        for (User t : to) a.add(recipient(t));
        d.add("toRecipients", a); d.addProperty("subject", subject); d.addProperty("body", body);
        JsonObject m = message(drafter, recipient(drafter), d, 1L, "N");
        m.remove("mailboxId"); m.remove("absoluteDisplayName");
        m.addProperty("approvalStatus", "W"); m.addProperty("sendDateTime", now());
        m.addProperty("drafterEmail", drafter.email); m.addProperty("approverEmail", approver.email);
        approvalMails.put(m.get("messageId").getAsLong(), m);
        return m.get("messageId").getAsLong();
    }

    /** The stored approval mail, or null. */
    public synchronized JsonObject approvalMail(long id) { return approvalMails.get(id); }

    private static JsonObject companyUser(User u) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", u.email); c.addProperty("displayName", u.name);
        return c;
    }

    private List<JsonObject> approvalBox(User u, String box) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : approvalMails.values()) {
            boolean wait = box.equals("approval-wait") && u.email.equals(str(m, "approverEmail")) && "W".equals(str(m, "approvalStatus"));
            if (!wait && !(box.equals("approval-request") && u.email.equals(str(m, "drafterEmail")))) continue;
            JsonObject c = m.deepCopy();
            User other = users.get(str(m, wait ? "drafterEmail" : "approverEmail"));
            c.add(wait ? "drafter" : "approver", companyUser(other));
            c.remove("drafterEmail"); c.remove("approverEmail");
            out.add(c);
        }
        out.sort(Comparator.comparing((JsonObject m) -> m.get("messageId").getAsLong()).reversed());
        return out;
    }

    private void approvalMailboxes(User u, JsonArray a) {
        String[][] boxes = {{"approval-wait", "12", "Approval wait"}, {"approval-request", "13", "Approval request"}};
        for (String[] b : boxes) {
            long waiting = approvalBox(u, b[0]).stream().filter(m -> "W".equals(str(m, "approvalStatus"))).count();
            JsonObject o = new JsonObject();
            o.addProperty("mailboxId", b[0]); o.addProperty("type", Integer.parseInt(b[1])); o.addProperty("displayName", b[2]);
            o.addProperty("absoluteDisplayName", b[2]); o.addProperty("messageCount", approvalBox(u, b[0]).size());
            o.addProperty("unreadCount", 0); o.addProperty("approvalWaitCount", waiting); o.addProperty("orderNo", 0);
            o.add("parentId", JsonNull.INSTANCE);
            a.add(o);
        }
    }

    /** mail/mailboxes/approval-{wait,request}/messages[/{id}[/{approve|reject|withdraw}]] */
    private Response approvalMail(User u, String method, String[] s, Map<String, String> q, JsonElement in) {
        List<JsonObject> box = approvalBox(u, s[2]);
        if (s.length == 4) {
            JsonArray a = new JsonArray();
            box.forEach(m -> { JsonObject c = m.deepCopy(); c.remove("body"); a.add(c); });
            return json(200, list(a, q));
        }
        JsonObject view = s.length >= 5 ? box.stream().filter(m -> str(m, "messageId").equals(s[4])).findFirst().orElse(null) : null;
        if (view == null) return error(404, 404, "no such approval mail");
        JsonObject m = approvalMails.get(Long.parseLong(s[4]));
        if (s.length == 5) return json(200, gson.toJson(view));
        if (s.length == 6 && method.equals("POST")) {
            String comment = in.isJsonObject() ? str(in.getAsJsonObject(), "message") : "";
            switch (s[5]) {
                case "approve":
                    m.addProperty("approvalStatus", "S");
                    JsonObject d = new JsonObject();
                    d.add("toRecipients", m.get("toRecipients")); d.addProperty("subject", str(m, "subject")); d.addProperty("body", str(m, "body"));
                    send(users.get(str(m, "drafterEmail")), d);
                    break;
                case "reject": m.addProperty("approvalStatus", "R"); m.addProperty("comment", comment); break;
                case "withdraw": approvalMails.remove(m.get("messageId").getAsLong()); break;
                default: return error(404, 404, "no such approval action");
            }
            return json(200, "{}");
        }
        return json(200, "{}");
    }

    /** Copies of the messages stored for a user in a mailbox ("inbox", "sent", "draft" ...), oldest first. */
    public synchronized List<JsonObject> mailbox(String email, String mailboxId) {
        List<JsonObject> out = new ArrayList<>();
        users.get(email).messages.values().stream().filter(boxFilter(mailboxId)).forEach(m -> out.add(m.deepCopy()));
        return out;
    }

    // ---- mail attachments: parts posted under a file key, attached to the mail sent with that key

    private final Map<String, JsonArray> uploads = new HashMap<>();
    private final Map<String, StringBuilder> contents = new HashMap<>();

    /** The named parts of a multipart body, name to value; each part's headers go to heads (name to headers). */
    private static Map<String, String> multipart(String body, Map<String, String> heads) {
        Map<String, String> f = new HashMap<>();
        String boundary = body.substring(0, body.indexOf("\r\n"));
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !n.find()) continue;
            String value = part.substring(head + 4);
            f.put(n.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            heads.put(n.group(1), part.substring(0, head));
        }
        return f;
    }

    /** One multipart chunk (fine-uploader fields): the qqfile part is appended to its file (qquuid). */
    private Response uploadPart(String body) {
        Map<String, String> f = multipart(body, new HashMap<>());
        String uuid = f.getOrDefault("qquuid", ""), key = f.getOrDefault("filekey", "");
        if (!contents.containsKey(uuid)) {
            JsonObject a = new JsonObject();
            a.addProperty("attachmentId", ids.incrementAndGet());
            a.addProperty("filename", f.get("qqfilename"));
            a.addProperty("size", Long.parseLong(f.getOrDefault("qqtotalfilesize", "0")));
            a.addProperty("contentType", "application/octet-stream");
            a.addProperty("isAdminDelete", false);
            uploads.computeIfAbsent(key, k -> new JsonArray()).add(a);
            contents.put(uuid, new StringBuilder());
            contents.put(a.get("attachmentId").getAsString(), contents.get(uuid));
        }
        contents.get(uuid).append(f.getOrDefault("qqfile", ""));
        return json(200, "{}");
    }

    private JsonArray uploaded(String fileKey) {
        return fileKey.isEmpty() || !uploads.containsKey(fileKey) ? new JsonArray() : uploads.get(fileKey).deepCopy();
    }

    private Response attachmentContent(JsonObject m, String attachmentId) {
        for (JsonElement a : m.getAsJsonArray("attachments"))
            if (str(a.getAsJsonObject(), "attachmentId").equals(attachmentId) && contents.containsKey(attachmentId))
                return new Response(200, "application/octet-stream", contents.get(attachmentId).toString());
        return error(404, 404, "no such attachment");
    }

    /** Sets a user's stored setting (path under api/v2, e.g. "me/settings/mail/readWrite") as its admin would. */
    public synchronized void putSetting(String email, String path, String json) {
        users.get(email).settings.put(path, JsonParser.parseString(json));
    }

    // ---------------------------------------------------------------- support inquiry (vendor site)

    /** Inquiries posted to plug_api/counsel_post: their query parameters, in order. */
    public final List<Map<String, String>> inquiries = new ArrayList<>();
    private final Set<String> inquiryTokens = new HashSet<>();

    /** atoken_get hands out a token (the page's text); counsel_post takes an inquiry with one. */
    private Response supportInquiry(String host, String path, Map<String, String> q) {
        if (path.equals("/plug_api/atoken_get/vendor")) {
            String token = "atoken-" + ids.incrementAndGet();
            inquiryTokens.add(token);
            return html(200, "<html><body>" + token + "</body></html>");
        }
        if (path.equals("/plug_api/counsel_post")) {
            if (!inquiryTokens.contains(q.getOrDefault("atoken", ""))) return json(200, "{\"ERROR\":401,\"MSG\":\"bad token\"}");
            inquiries.add(q);
            return json(200, "{\"ERROR\":0,\"MSG\":\"ok\"}");
        }
        return error(404, 404, "no such page");
    }

    /** The posts stored on a board, newest last (for tests). */
    public synchronized List<JsonObject> boardPosts(long boardId) {
        List<JsonObject> a = new ArrayList<>();
        posts.values().stream().filter(p -> p.get("boardId").getAsLong() == boardId).forEach(p -> a.add(p.deepCopy()));
        return a;
    }

    /** A stored board as the server keeps it (for tests). */
    public synchronized JsonObject board(long boardId) { return boards.get(boardId).deepCopy(); }

    /** Adds a board like the seeded one under this name, one that its users may manage; returns its id (for tests). */
    public synchronized long addBoard(String name) {
        JsonObject board = boards.get(1L).deepCopy();
        long id = ids.incrementAndGet();
        board.addProperty("boardId", id); board.addProperty("displayName", name); board.addProperty("orderNo", boards.size() + 1);
        board.getAsJsonObject("capability").addProperty("manageable", true);
        boards.put(id, board);
        return id;
    }

    /** Removes a board and its posts (for tests). */
    public synchronized void removeBoard(long boardId) {
        boards.remove(boardId);
        posts.values().removeIf(p -> p.get("boardId").getAsLong() == boardId);
    }
    /** Delivers a mail with one file attached (its sender in copy), as if the sender had uploaded the file with the mail (P05). */
    public synchronized void deliverMailWithFile(String from, String to, String subject, String body, String filename, String content) {
        String key = "seed-" + ids.incrementAndGet();
        JsonObject a = new JsonObject();
        a.addProperty("attachmentId", ids.incrementAndGet());
        a.addProperty("filename", filename); a.addProperty("size", (long) content.length());
        a.addProperty("contentType", "application/octet-stream"); a.addProperty("isAdminDelete", false);
        uploads.computeIfAbsent(key, k -> new JsonArray()).add(a);
        contents.put(a.get("attachmentId").getAsString(), new StringBuilder(content));
        JsonObject d = new JsonObject();
        JsonArray t = new JsonArray();
        t.add(recipient(users.get(to)));
        JsonArray cc = new JsonArray();
        cc.add(recipient(users.get(from)));
        d.add("toRecipients", t); d.add("ccRecipients", cc);
        d.addProperty("subject", subject); d.addProperty("body", body); d.addProperty("serverFileKey", key);
        send(users.get(from), d);
    }

    /** Attaches a file to a stored approval document, as its drafter would; returns the attachment's id. */
    public synchronized long addDocumentAttachment(long documentId, String filename, String content) {
        JsonObject a = new JsonObject();
        a.addProperty("attachmentId", ids.incrementAndGet()); a.addProperty("filename", filename);
        a.addProperty("size", content.length()); a.addProperty("contentType", "text/plain"); a.addProperty("content", content);
        JsonObject d = documents.get(documentId);
        d.getAsJsonArray("attachments").add(a);
        d.addProperty("attachmentsCount", d.getAsJsonArray("attachments").size());
        return a.get("attachmentId").getAsLong();
    }

    // ---- read receipts: the user's sent mails, with each recipient's copy telling whether it was read

    /** mail/mailboxes/read-receipt/messages[/{id}[/{withdraw|cancelScheduleSend}]] */
    private Response readReceiptMail(User u, String method, String[] s, Map<String, String> q, JsonElement in) {
        if (s.length == 4) {
            JsonArray a = new JsonArray();
            u.messages.values().stream().filter(m -> mailboxOf(m) == 2 && !m.has("receiptDeleted"))
                    .sorted(Comparator.comparing((JsonObject m) -> m.get("messageId").getAsLong()).reversed())
                    .forEach(m -> { JsonObject c = receiptView(m); c.remove("body"); a.add(c); });
            return json(200, list(a, q));
        }
        if (s.length < 5) return error(404, 404, "no such mail resource");
        JsonObject m = u.messages.get(Long.parseLong(s[4]));
        if (m == null || mailboxOf(m) != 2 || m.has("receiptDeleted")) return error(404, 404, "no such message");
        if (s.length == 5 && method.equals("DELETE")) { m.addProperty("receiptDeleted", true); return json(200, "{}"); }
        if (s.length == 5) return json(200, gson.toJson(receiptView(m)));
        if (method.equals("POST") && s[5].equals("withdraw")) {
            JsonObject v = in.getAsJsonObject();
            Set<String> only = new HashSet<>();
            if ("recipient".equals(str(v, "target")) && v.get("recipients").isJsonArray())
                v.getAsJsonArray("recipients").forEach(r -> only.add(r.getAsString()));
            for (JsonObject c : receiptCopies(m).values())
                if (c != null && (only.isEmpty() || only.contains(str(c, "ownerEmail"))) && "N".equals(str(c, "messageFlag"))) {
                    users.get(str(c, "ownerEmail")).messages.remove(c.get("messageId").getAsLong());
                    m.addProperty("withdrawn:" + str(c, "ownerEmail"), true);
                }
            return json(200, "{}");
        }
        return error(404, 404, "no such read-receipt action");
    }

    /** The recipients' copies of a sent mail by address (null where there is no such user or the copy is gone). */
    private Map<String, JsonObject> receiptCopies(JsonObject sent) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (String f : new String[]{"toRecipients", "ccRecipients", "bccRecipients"})
            for (JsonElement r : sent.getAsJsonArray(f)) {
                String email = str(r.getAsJsonObject(), "emailAddress");
                User t = users.get(email);
                JsonObject copy = t == null ? null : t.messages.values().stream()
                        .filter(c -> str(c, "sentId").equals(str(sent, "messageId"))).findFirst().orElse(null);
                if (copy != null) { copy = copy.deepCopy(); copy.addProperty("ownerEmail", email); }
                out.put(email, copy);
            }
        return out;
    }

    /** A sent mail with readReceiptRecipients: read time of each copy, and whether it can still be withdrawn. */
    private JsonObject receiptView(JsonObject sent) {
        JsonObject v = sent.deepCopy();
        JsonArray a = new JsonArray();
        Map<String, JsonObject> copies = receiptCopies(sent);
        for (String f : new String[]{"toRecipients", "ccRecipients", "bccRecipients"})
            for (JsonElement r : sent.getAsJsonArray(f)) {
                String email = str(r.getAsJsonObject(), "emailAddress");
                JsonObject c = copies.get(email), o = new JsonObject();
                o.addProperty("displayName", str(r.getAsJsonObject(), "displayName"));
                o.addProperty("emailAddress", email);
                boolean read = c != null && !"N".equals(str(c, "messageFlag"));
                o.addProperty("readDateTime", read ? str(c, "readDateTime") : null);
                o.addProperty("withdrawStatus", sent.has("withdrawn:" + email) ? "done" : c != null && !read ? "enabled" : "disabled");
                o.addProperty("scheduleSendCancelStatus", "disabled");
                a.add(o);
            }
        v.add("readReceiptRecipients", a);
        v.entrySet().removeIf(e -> e.getKey().startsWith("withdrawn:"));
        return v;
    }

    /** The user opens the mail of that subject, as the user's own client would (for tests). */
    public synchronized void readMail(String email, String subject) {
        users.get(email).messages.values().stream().filter(m -> str(m, "subject").equals(subject))
                .forEach(m -> { m.addProperty("messageFlag", "Y"); m.addProperty("readDateTime", now()); });
    }

    // ---------------------------------------------------------------- calendar attachments

    /** Attachment ids whose content was read through calendar/attachments/{id}/content (for tests). */
    public final List<String> calendarDownloads = new ArrayList<>();

    /** A part of an event attachment, stored as the mail parts are; the last part is answered with the file's link. */
    private Response calendarUpload(String body) {
        uploadPart(body);
        Map<String, String> f = new HashMap<>();
        for (String name : List.of("qquuid", "qqpartindex", "qqtotalparts")) {
            Matcher m = Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)").matcher(body);
            if (m.find()) f.put(name, m.group(1));
        }
        StringBuilder content = contents.get(f.getOrDefault("qquuid", ""));
        String id = contents.entrySet().stream().filter(e -> e.getValue() == content && !e.getKey().equals(f.get("qquuid")))
                .map(Map.Entry::getKey).findFirst().orElse("");
        JsonObject o = new JsonObject();
        if (parse(f.get("qqpartindex"), 0) == parse(f.get("qqtotalparts"), 1) - 1)
            o.addProperty("link", "https://" + CALENDAR_HOST + "/api/v2/calendar/attachments/" + id + "/content");
        return json(200, gson.toJson(o));
    }

    private Response calendarAttachment(String id) {
        if (!contents.containsKey(id)) return error(404, 404, "no such attachment");
        calendarDownloads.add(id);
        return new Response(200, "application/octet-stream", contents.get(id).toString());
    }

    /** Stores a file as an uploaded event attachment and returns its id (for tests). */
    public synchronized long putCalendarAttachment(String content) {
        long id = ids.incrementAndGet();
        contents.put(String.valueOf(id), new StringBuilder(content));
        return id;
    }

    /** When each user's personal address book last changed: its folder's lastModifiedDateTime. */
    private final Map<String, String> contactsModified = new java.util.concurrent.ConcurrentHashMap<>();

    private void touchContacts(User u) { contactsModified.put(u.email, now()); }

    /** The public groups each user's organization keeps, with their members' addresses. */
    private final Map<String, List<JsonObject>> groups = new java.util.concurrent.ConcurrentHashMap<>();

    private Response groups(User u, String[] s, Map<String, String> q) {
        // address-book/groups, address-book/groups/{id}/members
        List<JsonObject> mine = groups.getOrDefault(u.email, List.of());
        JsonArray a = new JsonArray();
        if (s.length == 2) {
            for (JsonObject g : mine) { JsonObject c = g.deepCopy(); c.remove("members"); a.add(c); }
            return json(200, list(a, q));
        }
        if (s.length == 4 && s[3].equals("members")) {
            JsonObject g = mine.stream().filter(x -> str(x, "groupId").equals(s[2])).findFirst().orElse(null);
            if (g == null) return error(404, 404, "no such group");
            g.getAsJsonArray("members").forEach(a::add);
            return json(200, list(a, q));
        }
        return error(404, 404, "no such address-book resource");
    }

    /** Stores a public group of the user's organization with its members' addresses; returns its id. */
    public synchronized long addGroup(String email, String name, String... members) {
        JsonObject g = new JsonObject();
        long id = ids.incrementAndGet();
        g.addProperty("groupId", id); g.addProperty("displayName", name); g.addProperty("parentId", -1L); // -1: a root group
        JsonArray m = new JsonArray();
        for (String address : members) { JsonObject o = new JsonObject(); o.addProperty("emailAddress", address); m.add(o); }
        g.add("members", m);
        groups.computeIfAbsent(email, k -> new ArrayList<>()).add(g);
        return id;
    }

    /** Stores a contact of the user's company directory (address book "company"). */
    public synchronized long addCompanyContact(String email, String name, String emailAddress) {
        long id = addContact(email, name, emailAddress);
        JsonObject c = users.get(email).contacts.get(id);
        c.addProperty("folderType", "company"); c.addProperty("folderId", COMPANY_FOLDER); c.addProperty("folderName", contactFolderName(users.get(email), COMPANY_FOLDER));
        return id;
    }

    // ---- mail: reports of malicious mail (mail/reportMaliciousEmail), one result per target
    private final List<JsonObject> maliciousReports = new ArrayList<>();

    private Response reportMalicious(User u, JsonObject req) {
        JsonArray out = new JsonArray();
        JsonArray targets = req.has("targets") && req.get("targets").isJsonArray() ? req.getAsJsonArray("targets") : new JsonArray();
        for (JsonElement e : targets) {
            long id = e.getAsJsonObject().get("messageId").getAsLong();
            JsonObject m = u.messages.get(id);
            JsonObject r = new JsonObject();
            r.addProperty("messageId", id);
            r.addProperty("isSuccess", m != null);
            if (m == null) r.add("error", errorObject(404, "no such message"));
            else {
                JsonObject report = m.deepCopy();
                report.addProperty("reporter", u.email);
                report.addProperty("description", str(req, "description"));
                maliciousReports.add(report);
            }
            out.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("result", out);
        return json(200, gson.toJson(o));
    }

    /** The malicious-mail reports a user made: the reported mail with its description (for tests). */
    public synchronized List<JsonObject> maliciousReports(String email) {
        List<JsonObject> a = new ArrayList<>();
        maliciousReports.stream().filter(r -> email.equals(str(r, "reporter"))).forEach(r -> a.add(r.deepCopy()));
        return a;
    }

    /** Sets a stored mail's read flag and star as the user's other client would (for tests). */
    public synchronized void flagMail(String email, long messageId, String messageFlag, boolean starred) {
        JsonObject m = users.get(email).messages.get(messageId);
        m.addProperty("messageFlag", messageFlag);
        m.addProperty("isStarred", starred);
    }

    // ---- mail: folders the user made (type USER_CREATE), by user
    private final Map<String, List<JsonObject>> userMailboxes = new LinkedHashMap<>();

    private void userMailboxes(User u, JsonArray a) {
        for (JsonObject b : userMailboxes.getOrDefault(u.email, List.of())) {
            JsonObject o = b.deepCopy();
            long id = o.get("mailboxId").getAsLong();
            o.addProperty("messageCount", count(u, m -> mailboxOf(m) == id));
            o.addProperty("unreadCount", count(u, m -> mailboxOf(m) == id && "N".equals(str(m, "messageFlag"))));
            a.add(o);
        }
    }

    /** Adds a folder the user made under the parent mailbox (1: inbox, -1: root), as the web client would; returns its id. */
    public synchronized long addMailbox(String email, String name, long parentId) {
        JsonObject o = new JsonObject();
        long id = 100 + userMailboxes.values().stream().mapToInt(List::size).sum();
        o.addProperty("mailboxId", id); o.addProperty("type", 14); o.addProperty("displayName", name);
        o.addProperty("absoluteDisplayName", name); o.addProperty("approvalWaitCount", 0); o.addProperty("orderNo", id);
        o.addProperty("parentId", parentId);
        userMailboxes.computeIfAbsent(email, k -> new ArrayList<>()).add(o);
        return id;
    }

    /** Whether a mail holds the search word where the search target says (all: subject or body). */
    private boolean searchMatches(JsonObject m, String target, String search) {
        String from = m.get("fromRecipient").isJsonObject() ? gson.toJson(m.get("fromRecipient")) : "";
        switch (target) {
            case "subject": return str(m, "subject").toLowerCase(Locale.ROOT).contains(search);
            case "from": return from.toLowerCase(Locale.ROOT).contains(search);
            case "to": return gson.toJson(m.get("toRecipients")).toLowerCase(Locale.ROOT).contains(search);
            default: return str(m, "subject").toLowerCase(Locale.ROOT).contains(search)
                    || str(m, "body").toLowerCase(Locale.ROOT).contains(search);
        }
    }

    /** Ends every session of the user: its access and refresh tokens are no longer honoured. */
    public synchronized void endSessions(String email) {
        expireAccessTokens(email);
        refreshTokens.values().removeIf(u -> u.email.equals(email));
    }

    /** The address-book folders each user made (sub-folders, public folders), besides the built-in personal one. */
    private final Map<String, List<JsonObject>> contactFolders = new java.util.concurrent.ConcurrentHashMap<>();

    /** Makes an address-book folder of the type (personal, public …) under the parent (0: a root), as the web client would; returns its id. */
    public synchronized long addContactFolder(String email, String type, String name, long parentFolderId) {
        JsonObject f = new JsonObject();
        long id = ids.incrementAndGet();
        f.addProperty("folderId", id); f.addProperty("folderName", name); f.addProperty("folderType", type);
        f.addProperty("parentFolderId", parentFolderId); f.addProperty("sortOrder", 2); f.addProperty("lastModifiedDateTime", now());
        f.addProperty("contactCount", 0);
        contactFolders.computeIfAbsent(email, k -> new ArrayList<>()).add(f);
        return id;
    }

    /** The content of an uploaded event attachment (calendar/attachments/content), by its id, or null (for tests). */
    public synchronized String calendarAttachmentContent(String id) {
        StringBuilder content = contents.get(id);
        return content == null ? null : content.toString();
    }

    // ---- board attachments (P10): chunks posted to an upload session; the finished chunk stores the file,
    // which a post then names by its id

    private final Map<String, StringBuilder> boardChunks = new HashMap<>();
    private final Map<String, JsonObject> boardFiles = new HashMap<>();
    private final Map<String, String> boardFileContents = new HashMap<>();

    /** One chunk (multipart: uploadSessionId, finished, totalSize and the content part); the finished one answers the stored attachment. */
    private Response boardChunk(String body) {
        Map<String, String> heads = new HashMap<>();
        Map<String, String> f = multipart(body, heads);
        String filename = "", type = "application/octet-stream";
        for (String head : heads.values()) {
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ct = Pattern.compile("Content-Type: ([^\r\n]*)").matcher(head);
            if (file.find()) { filename = file.group(1); if (ct.find()) type = ct.group(1); }
        }
        String session = f.getOrDefault("uploadSessionId", "");
        StringBuilder content = boardChunks.computeIfAbsent(session, k -> new StringBuilder()).append(f.getOrDefault("content", ""));
        if (!"true".equals(f.get("finished"))) return json(200, "{}");
        boardChunks.remove(session);
        JsonObject a = new JsonObject();
        a.addProperty("attachmentId", ids.incrementAndGet());
        a.addProperty("filename", filename); a.addProperty("size", Long.parseLong(f.getOrDefault("totalSize", "0")));
        a.addProperty("contentType", type); a.addProperty("isAdminDelete", false);
        boardFiles.put(a.get("attachmentId").getAsString(), a);
        boardFileContents.put(a.get("attachmentId").getAsString(), content.toString());
        return json(200, gson.toJson(a));
    }

    /** A post's attachments as sent (ids of uploaded files, or attachments it had), each an uploaded file's record where there is one. */
    private JsonArray boardAttachments(JsonObject p) {
        JsonArray a = new JsonArray();
        if (p.has("attachments") && p.get("attachments").isJsonArray())
            p.getAsJsonArray("attachments").forEach(e -> a.add(boardFiles.getOrDefault(str(e.getAsJsonObject(), "attachmentId"), e.getAsJsonObject()).deepCopy()));
        return a;
    }

    private Response boardAttachment(JsonObject p, String attachmentId) {
        for (JsonElement e : p.getAsJsonArray("attachments"))
            if (str(e.getAsJsonObject(), "attachmentId").equals(attachmentId) && boardFileContents.containsKey(attachmentId))
                return new Response(200, "application/octet-stream", boardFileContents.get(attachmentId));
        return error(404, 404, "no such attachment");
    }

    /** The "latest" system board: the posts of every board, newest first. */
    private JsonArray latestPosts(User u, Map<String, String> q) {
        JsonArray a = new JsonArray();
        String search = q.getOrDefault("search", "");
        posts.values().stream().filter(p -> search.isEmpty() || str(p, "title").contains(search) || str(p, "contents").contains(search))
                .sorted(Comparator.comparing((JsonObject p) -> p.get("postId").getAsLong()).reversed())
                .forEach(p -> { JsonObject c = view(p, u); c.remove("comments"); a.add(c); });
        return a;
    }
}
