// Stand-in for the app's CalDAV server (SabreDAV style): each user's calendars ("default", named "Calendar", and any
// added for runs and tests, own or shared, writable or read-only), kept in memory.
// Answers PROPFIND, REPORT (sync-collection, calendar-query, calendar-multiget), GET, PUT and DELETE.
package stubserver;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StubCalDav {
    static final String SYNC_PREFIX = "http://sabre.io/ns/sync/";
    private static final String NS = "xmlns:d=\"DAV:\" xmlns:cal=\"urn:ietf:params:xml:ns:caldav\" "
            + "xmlns:cs=\"http://calendarserver.org/ns/\" xmlns:acal=\"http://apple.com/ns/ical/\"";

    /** One event resource; deleted ones stay as tombstones so that sync-collection can report them. */
    private static final class Event { String ics, etag; long version; boolean deleted; }

    /** One calendar collection with its own events, sync token and ctag (its version). */
    private static final class Calendar {
        final Map<String, Event> events = new LinkedHashMap<>();
        final String name, color;
        final int order;
        final boolean shared, writable;
        long version = 1;

        Calendar(String name, String color, int order, boolean shared, boolean writable) {
            this.name = name; this.color = color; this.order = order; this.shared = shared; this.writable = writable;
        }
    }

    /** Per user: the calendars by their id (the last segment of the collection's path), in the order they were added. */
    private final Map<String, Map<String, Calendar>> calendars = new HashMap<>();

    private Map<String, Calendar> calendars(String email) {
        return calendars.computeIfAbsent(email, k -> {
            Map<String, Calendar> m = new LinkedHashMap<>();
            m.put("default", new Calendar("Calendar", "#3B7DDD", 1, false, true));
            return m;
        });
    }

    /** Adds a calendar collection to the user's calendar home. */
    void addCalendar(String email, String id, String name, String color, boolean shared, boolean writable) {
        Map<String, Calendar> m = calendars(email);
        m.put(id, new Calendar(name, color, m.size() + 1, shared, writable));
    }

    StubApi.Response handle(String email, String method, String path, String depth, String body) {
        String home = "/calendars/" + email + "/";
        String principal = "/principals/" + email + "/";
        if (!path.endsWith("/") && !path.endsWith(".ics")) path = path + "/";
        Map<String, Calendar> all = calendars(email);
        String id = path.startsWith(home) && path.length() > home.length() ? path.substring(home.length()).split("/")[0] : "";
        String cal = home + (all.containsKey(id) ? id : "default") + "/";
        // An id that names none of the user's calendars falls back to "default" here, whereas a
        // CalDAV server answers 404 for a collection that does not exist, so requests to a wrong
        // calendar path still succeed against the default one.
        Calendar c = all.getOrDefault(id, all.get("default"));
        if (all.containsKey(id) && path.endsWith(".ics"))
            return c.writable || method.equals("GET") ? resource(c, method, path, body) : new StubApi.Response(403, "text/plain", "");
        switch (method) {
            case "PROPFIND": {
                StringBuilder x = new StringBuilder();
                if (body.contains("current-user-principal"))
                    x.append(response(path, "<d:current-user-principal><d:href>" + principal + "</d:href></d:current-user-principal>"));
                else if (body.contains("calendar-home-set"))
                    x.append(response(path, "<cal:calendar-home-set><d:href>" + home + "</d:href></cal:calendar-home-set>"));
                else if (path.equals(cal) || body.contains("supported-report-set"))
                    x.append(response(cal, calendarProps(c)));
                else {
                    x.append(response(home, "<d:resourcetype><d:collection/></d:resourcetype>"));
                    if (!"0".equals(depth)) all.forEach((k, v) -> x.append(response(home + k + "/", calendarProps(v))));
                }
                return multistatus(x.toString(), null);
            }
            case "REPORT": {
                StringBuilder x = new StringBuilder();
                if (body.contains("sync-collection")) {
                    Matcher m = Pattern.compile("sync-token[^>]*>([^<]*)<").matcher(body);
                    long since = 0;
                    if (m.find()) {
                        // A token that is missing or does not parse counts as 0 and gives a full
                        // listing, whereas a sync-collection server rejects an unknown token with
                        // 403 and the valid-sync-token condition.
                        try { since = Long.parseLong(m.group(1).trim().replace(SYNC_PREFIX, "")); } catch (NumberFormatException ignored) { }
                    }
                    for (Map.Entry<String, Event> e : c.events.entrySet()) {
                        Event ev = e.getValue();
                        if (ev.version <= since) continue;
                        if (ev.deleted) x.append("<d:response><d:href>").append(e.getKey()).append("</d:href><d:status>HTTP/1.1 404 Not Found</d:status></d:response>");
                        else x.append(response(e.getKey(), "<d:getetag>" + ev.etag + "</d:getetag>"));
                    }
                    return multistatus(x.toString(), SYNC_PREFIX + c.version);
                }
                if (body.contains("calendar-multiget")) {
                    Matcher m = Pattern.compile("href[^>]*>([^<]*)<").matcher(body);
                    while (m.find()) {
                        String href = java.net.URLDecoder.decode(m.group(1).trim(), java.nio.charset.StandardCharsets.UTF_8);
                        href = href.replaceFirst("^https?://[^/]+", "");
                        Event ev = c.events.get(href);
                        if (ev != null && !ev.deleted)
                            x.append(response(href, "<d:getetag>" + ev.etag + "</d:getetag><cal:calendar-data>" + esc(ev.ics) + "</cal:calendar-data>"));
                    }
                    return multistatus(x.toString(), null);
                }
                // Any other REPORT, calendar-query included, ignores its filters and what it asks
                // for: every live event is listed with its etag only, whereas CalDAV applies
                // time-range and component filters and returns calendar-data when requested.
                for (Map.Entry<String, Event> e : c.events.entrySet())
                    if (!e.getValue().deleted) x.append(response(e.getKey(), "<d:getetag>" + e.getValue().etag + "</d:getetag>"));
                return multistatus(x.toString(), null);
            }
            default:
                return new StubApi.Response(405, "text/plain", "");
        }
    }

    private StubApi.Response resource(Calendar c, String method, String path, String body) {
        Event ev = c.events.get(path);
        switch (method) {
            case "GET":
                return ev == null || ev.deleted ? new StubApi.Response(404, "text/plain", "")
                        : new StubApi.Response(200, "text/calendar; charset=utf-8", ev.ics);
            // No If-Match or If-None-Match header reaches this stub, so a PUT or DELETE with a
            // stale ETag goes ahead instead of getting the 412 a CalDAV server gives.
            case "PUT": {
                boolean created = ev == null || ev.deleted;
                if (ev == null) { ev = new Event(); c.events.put(path, ev); }
                ev.ics = body; ev.deleted = false; ev.version = ++c.version;
                ev.etag = "\"" + ev.version + "-" + Integer.toHexString(body.hashCode()) + "\"";
                StubApi.Response r = new StubApi.Response(created ? 201 : 204, "text/plain", "");
                r.headers.put("ETag", ev.etag);
                return r;
            }
            case "DELETE":
                if (ev == null || ev.deleted) return new StubApi.Response(404, "text/plain", "");
                ev.deleted = true; ev.version = ++c.version;
                return new StubApi.Response(204, "text/plain", "");
            default:
                return new StubApi.Response(405, "text/plain", "");
        }
    }

    private static String calendarProps(Calendar c) {
        return "<d:resourcetype><d:collection/><cal:calendar/>" + (c.shared ? "<cs:shared/>" : "") + "</d:resourcetype>"
                + "<d:displayname>" + esc(c.name) + "</d:displayname>"
                + "<cs:getctag>" + c.version + "</cs:getctag><d:sync-token>" + SYNC_PREFIX + c.version + "</d:sync-token>"
                + "<acal:calendar-color>" + c.color + "</acal:calendar-color><acal:calendar-order>" + c.order + "</acal:calendar-order>"
                + "<cal:supported-calendar-component-set><cal:comp name=\"VEVENT\"/></cal:supported-calendar-component-set>"
                + "<d:current-user-privilege-set><d:privilege><d:read/></d:privilege>" + (c.writable ? "<d:privilege><d:write/></d:privilege>"
                + "<d:privilege><d:bind/></d:privilege><d:privilege><d:unbind/></d:privilege>" : "") + "</d:current-user-privilege-set>"
                + "<d:supported-report-set><d:supported-report><d:report><d:sync-collection/></d:report></d:supported-report>"
                + "<d:supported-report><d:report><cal:calendar-multiget/></d:report></d:supported-report>"
                + "<d:supported-report><d:report><cal:calendar-query/></d:report></d:supported-report></d:supported-report-set>";
    }

    private static String response(String href, String props) {
        return "<d:response><d:href>" + href + "</d:href><d:propstat><d:prop>" + props
                + "</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>";
    }

    private static StubApi.Response multistatus(String responses, String syncToken) {
        return new StubApi.Response(207, "application/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><d:multistatus " + NS + ">"
                + responses + (syncToken == null ? "" : "<d:sync-token>" + syncToken + "</d:sync-token>") + "</d:multistatus>");
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    /** Stores an event in one of the user's calendars, read-only ones too, as their owner would; returns its href. */
    String put(String email, String id, String name, String ics) {
        String href = "/calendars/" + email + "/" + id + "/" + name + ".ics";
        resource(calendars(email).get(id), "PUT", href, ics);
        return href;
    }

    /** The live events of one of the user's calendars, href to iCalendar text. */
    Map<String, String> events(String email, String id) {
        Map<String, String> out = new LinkedHashMap<>();
        Calendar c = calendars(email).get(id);
        if (c != null) c.events.forEach((href, ev) -> { if (!ev.deleted) out.put(href, ev.ics); });
        return out;
    }
}
