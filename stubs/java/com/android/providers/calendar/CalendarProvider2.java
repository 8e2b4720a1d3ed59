// Stand-in for the device's calendar provider (com.android.providers.calendar.CalendarProvider2,
// authority "com.android.calendar"), which Robolectric does not have. It keeps the tables the app
// uses (Calendars, Events, Reminders, Attendees, ExtendedProperties, Colors) in an SQLite file and
// answers the CalendarContract URIs the app calls: the tables, event_entities, and the Instances
// by-day and search-by-day views with recurrences expanded by ical4j. Sync-adapter semantics follow
// the platform: a caller that is not a sync adapter marks events dirty, and its deletes of synced
// events only set deleted=1. It is not in the manifest: the Robolectric host registers it, e.g.
// Robolectric.setupContentProvider(CalendarProvider2.class, CalendarContract.AUTHORITY).
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Recur;
import net.fortuna.ical4j.model.TimeZoneRegistry;
import net.fortuna.ical4j.model.TimeZoneRegistryFactory;
import net.fortuna.ical4j.model.parameter.Value;

/**
 * Holds calendar data in one SQLite file, serves table queries by plain SQL over the tables or the
 * view_events join, and builds Instances rows on each query rather than reading a stored instances
 * table. Insert, update and delete add the URI's account filter and the sync-adapter dirty and
 * deleted rules before writing, and call notifyChange after inserts and after updates or deletes
 * that touch rows. Event deletes run inside one transaction. The Instances query reads exception
 * rows first, then expands each matching event's RRULE, RDATE and EXDATE with ical4j, filters the
 * results by range and sorts them by begin.
 */
public class CalendarProvider2 extends ContentProvider {
    private static final String DB_NAME = "calendar-provider-stub.db";
    private static final long DAY = 86400000L;
    private static final int EPOCH_JULIAN_DAY = 2440588;

    private static final String[] CALENDAR_COLUMNS = {
        "account_name", "account_type", "_sync_id", "dirty", "mutators", "name", "calendar_displayName",
        "calendar_color", "calendar_color_index", "calendar_access_level", "visible", "sync_events",
        "calendar_location", "calendar_timezone", "ownerAccount", "isPrimary", "canOrganizerRespond",
        "canModifyTimeZone", "canPartiallyUpdate", "maxReminders", "allowedReminders", "allowedAvailability",
        "allowedAttendeeTypes", "deleted", "cal_sync1", "cal_sync2", "cal_sync3", "cal_sync4", "cal_sync5",
        "cal_sync6", "cal_sync7", "cal_sync8", "cal_sync9", "cal_sync10"};
    private static final String[] EVENT_COLUMNS = {
        "calendar_id", "title", "eventLocation", "description", "eventColor", "eventColor_index",
        "eventStatus", "selfAttendeeStatus", "dtstart", "dtend", "eventTimezone", "eventEndTimezone",
        "duration", "allDay", "accessLevel", "availability", "hasAlarm", "hasExtendedProperties", "rrule",
        "rdate", "exrule", "exdate", "original_id", "original_sync_id", "originalInstanceTime",
        "originalAllDay", "lastDate", "hasAttendeeData", "guestsCanModify", "guestsCanInviteOthers",
        "guestsCanSeeGuests", "organizer", "isOrganizer", "customAppPackage", "customAppUri", "uid2445",
        "_sync_id", "dirty", "mutators", "lastSynced", "deleted", "sync_data1", "sync_data2", "sync_data3",
        "sync_data4", "sync_data5", "sync_data6", "sync_data7", "sync_data8", "sync_data9", "sync_data10"};

    private static final int CALENDARS = 1, CALENDAR_ID = 2, EVENTS = 3, EVENT_ID = 4, EVENT_ENTITIES = 5,
        EVENT_ENTITY_ID = 6, REMINDERS = 7, REMINDER_ID = 8, ATTENDEES = 9, ATTENDEE_ID = 10,
        EXTENDED = 11, EXTENDED_ID = 12, COLORS = 13, INSTANCES_BY_DAY = 14, INSTANCES_SEARCH_BY_DAY = 15,
        INSTANCES_WHEN = 16, INSTANCES_SEARCH = 17;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        String a = CalendarContract.AUTHORITY;
        MATCHER.addURI(a, "calendars", CALENDARS);
        MATCHER.addURI(a, "calendars/#", CALENDAR_ID);
        MATCHER.addURI(a, "events", EVENTS);
        MATCHER.addURI(a, "events/#", EVENT_ID);
        MATCHER.addURI(a, "event_entities", EVENT_ENTITIES);
        MATCHER.addURI(a, "event_entities/#", EVENT_ENTITY_ID);
        MATCHER.addURI(a, "reminders", REMINDERS);
        MATCHER.addURI(a, "reminders/#", REMINDER_ID);
        MATCHER.addURI(a, "attendees", ATTENDEES);
        MATCHER.addURI(a, "attendees/#", ATTENDEE_ID);
        MATCHER.addURI(a, "extendedproperties", EXTENDED);
        MATCHER.addURI(a, "extendedproperties/#", EXTENDED_ID);
        MATCHER.addURI(a, "colors", COLORS);
        MATCHER.addURI(a, "instances/whenbyday/#/#", INSTANCES_BY_DAY);
        MATCHER.addURI(a, "instances/searchbyday/#/#/*", INSTANCES_SEARCH_BY_DAY);
        MATCHER.addURI(a, "instances/when/#/#", INSTANCES_WHEN);
        MATCHER.addURI(a, "instances/search/#/#/*", INSTANCES_SEARCH);
    }

    private SQLiteOpenHelper helper;
    private final TimeZoneRegistry tzRegistry = TimeZoneRegistryFactory.getInstance().createRegistry();

    /** Columns kept as numbers; selection arguments come as text and compare by this affinity. */
    private static final Set<String> INTEGER_COLUMNS = new HashSet<>(java.util.Arrays.asList(
        "calendar_color", "calendar_color_index", "calendar_access_level", "visible", "sync_events", "isPrimary",
        "canOrganizerRespond", "canModifyTimeZone", "canPartiallyUpdate", "maxReminders", "deleted", "dirty",
        "calendar_id", "eventColor", "eventStatus", "selfAttendeeStatus", "dtstart", "dtend", "allDay",
        "accessLevel", "availability", "hasAlarm", "hasExtendedProperties", "original_id", "originalInstanceTime",
        "originalAllDay", "lastDate", "hasAttendeeData", "guestsCanModify", "guestsCanInviteOthers",
        "guestsCanSeeGuests", "isOrganizer", "lastSynced"));

    private static String columns(String[] names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(", ").append(n).append(INTEGER_COLUMNS.contains(n) ? " INTEGER" : " TEXT");
        return sb.toString();
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT" + columns(CALENDAR_COLUMNS) + ")");
                db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT" + columns(EVENT_COLUMNS) + ")");
                db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, method INTEGER)");
                db.execSQL("CREATE TABLE Attendees (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                    + " attendeeName TEXT, attendeeEmail TEXT, attendeeStatus INTEGER, attendeeRelationship INTEGER,"
                    + " attendeeType INTEGER, attendeeIdentity TEXT, attendeeIdNamespace TEXT)");
                db.execSQL("CREATE TABLE ExtendedProperties (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, name TEXT, value TEXT)");
                db.execSQL("CREATE TABLE Colors (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                    + " data TEXT, color_type INTEGER, color_index TEXT, color INTEGER)");
                db.execSQL("CREATE VIEW view_events AS SELECT Events.*, Calendars.account_name AS account_name,"
                    + " Calendars.account_type AS account_type, Calendars.calendar_displayName AS calendar_displayName,"
                    + " Calendars.calendar_color AS calendar_color, Calendars.calendar_access_level AS calendar_access_level,"
                    + " Calendars.visible AS visible, Calendars.ownerAccount AS ownerAccount,"
                    + " Calendars.cal_sync1 AS cal_sync1, Calendars.cal_sync2 AS cal_sync2, Calendars.cal_sync3 AS cal_sync3,"
                    + " Calendars.cal_sync4 AS cal_sync4, Calendars.cal_sync5 AS cal_sync5, Calendars.cal_sync6 AS cal_sync6,"
                    + " Calendars.cal_sync7 AS cal_sync7, Calendars.cal_sync8 AS cal_sync8, Calendars.cal_sync9 AS cal_sync9,"
                    + " Calendars.cal_sync10 AS cal_sync10"
                    + " FROM Events LEFT JOIN Calendars ON Events.calendar_id = Calendars._id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static boolean isSyncAdapter(Uri uri) {
        return "true".equalsIgnoreCase(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER));
    }

    /** Adds the account of the URI's parameters (if any) to the selection. */
    private static String withAccount(Uri uri, String selection, List<String> args, String accountColumns) {
        String name = uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME);
        String type = uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE);
        if (name == null || type == null) return selection;
        args.add(0, type);
        args.add(0, name);
        return concat(accountColumns, selection);
    }

    private static String concat(String first, String second) {
        if (TextUtils.isEmpty(first)) return second;
        if (TextUtils.isEmpty(second)) return first;
        return "(" + first + ") AND (" + second + ")";
    }

    private static List<String> argList(String[] args) {
        List<String> list = new ArrayList<>();
        if (args != null) for (String a : args) list.add(a);
        return list;
    }

    private static final String EVENT_ACCOUNT =
        "calendar_id IN (SELECT _id FROM Calendars WHERE account_name=? AND account_type=?)";

    private static String tableOf(int match) {
        switch (match) {
            case CALENDARS: case CALENDAR_ID: return "Calendars";
            case EVENTS: case EVENT_ID: return "Events";
            case REMINDERS: case REMINDER_ID: return "Reminders";
            case ATTENDEES: case ATTENDEE_ID: return "Attendees";
            case EXTENDED: case EXTENDED_ID: return "ExtendedProperties";
            case COLORS: return "Colors";
            default: throw new IllegalArgumentException("unsupported calendar URI");
        }
    }

    private static boolean isById(int match) {
        return match == CALENDAR_ID || match == EVENT_ID || match == EVENT_ENTITY_ID || match == REMINDER_ID
            || match == ATTENDEE_ID || match == EXTENDED_ID;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        SQLiteDatabase db = helper.getReadableDatabase();
        List<String> args = argList(selectionArgs);
        switch (match) {
            case INSTANCES_BY_DAY: case INSTANCES_SEARCH_BY_DAY: case INSTANCES_WHEN: case INSTANCES_SEARCH:
                return queryInstances(db, uri, match, projection, selection, args, sortOrder);
            default:
                break;
        }
        String table;
        String sel = selection;
        if (isById(match)) {
            sel = concat("_id=?", sel);
            args.add(0, uri.getLastPathSegment());
        }
        if (match == CALENDARS || match == CALENDAR_ID) {
            table = "Calendars";
            sel = withAccount(uri, sel, args, "account_name=? AND account_type=?");
        } else if (match == EVENTS || match == EVENT_ID || match == EVENT_ENTITIES || match == EVENT_ENTITY_ID) {
            table = "view_events";
            sel = withAccount(uri, sel, args, "account_name=? AND account_type=?");
        } else if (match == COLORS) {
            table = "Colors";
            sel = withAccount(uri, sel, args, "account_name=? AND account_type=?");
        } else {
            table = tableOf(match);
        }
        Cursor c = db.query(table, projection, sel, args.toArray(new String[0]), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), CalendarContract.CONTENT_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        String table = tableOf(match);
        ContentValues v = new ContentValues(values);
        if ("Events".equals(table)) {
            if (!isSyncAdapter(uri)) v.put("dirty", 1);
            if (!v.containsKey("deleted")) v.put("deleted", 0);
            if (!v.containsKey("dirty")) v.put("dirty", 0);
        } else if ("Calendars".equals(table)) {
            if (!v.containsKey("deleted")) v.put("deleted", 0);
            String name = uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME);
            String type = uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE);
            if (!v.containsKey("account_name") && name != null) v.put("account_name", name);
            if (!v.containsKey("account_type") && type != null) v.put("account_type", type);
        } else if (!"Colors".equals(table) && !isSyncAdapter(uri)) {
            markDirty(helper.getWritableDatabase(), v.getAsLong("event_id"));
        }
        long id = helper.getWritableDatabase().insertOrThrow(table, null, v);
        notifyChange();
        return ContentUris.withAppendedId(baseUri(table), id);
    }

    private static Uri baseUri(String table) {
        switch (table) {
            case "Calendars": return CalendarContract.Calendars.CONTENT_URI;
            case "Events": return CalendarContract.Events.CONTENT_URI;
            case "Reminders": return CalendarContract.Reminders.CONTENT_URI;
            case "Attendees": return CalendarContract.Attendees.CONTENT_URI;
            case "ExtendedProperties": return CalendarContract.ExtendedProperties.CONTENT_URI;
            default: return CalendarContract.Colors.CONTENT_URI;
        }
    }

    private static void markDirty(SQLiteDatabase db, Long eventId) {
        if (eventId == null) return;
        ContentValues dirty = new ContentValues();
        dirty.put("dirty", 1);
        db.update("Events", dirty, "_id=?", new String[] {String.valueOf(eventId)});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        String table = tableOf(match);
        List<String> args = argList(selectionArgs);
        String sel = selection;
        if (isById(match)) {
            sel = concat("_id=?", sel);
            args.add(0, uri.getLastPathSegment());
        }
        ContentValues v = new ContentValues(values);
        if ("Events".equals(table)) {
            sel = withAccount(uri, sel, args, EVENT_ACCOUNT);
            if (!isSyncAdapter(uri) && !v.containsKey("dirty")) v.put("dirty", 1);
        } else if ("Calendars".equals(table)) {
            sel = withAccount(uri, sel, args, "account_name=? AND account_type=?");
        }
        int count = helper.getWritableDatabase().update(table, v, sel, args.toArray(new String[0]));
        if (count > 0) notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        String table = tableOf(match);
        List<String> args = argList(selectionArgs);
        String sel = selection;
        if (isById(match)) {
            sel = concat("_id=?", sel);
            args.add(0, uri.getLastPathSegment());
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] a;
        int count = 0;
        db.beginTransaction();
        try {
            if ("Events".equals(table)) {
                sel = withAccount(uri, sel, args, EVENT_ACCOUNT);
                a = args.toArray(new String[0]);
                List<Long> ids = ids(db, "Events", sel, a);
                boolean syncAdapter = isSyncAdapter(uri);
                for (Long id : ids) {
                    count += deleteEvent(db, id, syncAdapter);
                }
            } else if ("Calendars".equals(table)) {
                sel = withAccount(uri, sel, args, "account_name=? AND account_type=?");
                a = args.toArray(new String[0]);
                for (Long calendarId : ids(db, "Calendars", sel, a)) {
                    for (Long id : ids(db, "Events", "calendar_id=?", new String[] {String.valueOf(calendarId)})) {
                        deleteEvent(db, id, true);
                    }
                    count += db.delete("Calendars", "_id=?", new String[] {String.valueOf(calendarId)});
                }
            } else {
                a = args.toArray(new String[0]);
                count = db.delete(table, sel, a);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) notifyChange();
        return count;
    }

    /**
     * A sync adapter, or any caller for an event the server has never seen (no _sync_id), removes
     * the row with its sub rows; other callers only mark it deleted and dirty.
     */
    private int deleteEvent(SQLiteDatabase db, long id, boolean syncAdapter) {
        String[] idArg = {String.valueOf(id)};
        String syncId = null;
        try (Cursor c = db.query("Events", new String[] {"_sync_id"}, "_id=?", idArg, null, null, null)) {
            if (c.moveToFirst()) syncId = c.getString(0);
        }
        if (syncAdapter || TextUtils.isEmpty(syncId)) {
            db.delete("Reminders", "event_id=?", idArg);
            db.delete("Attendees", "event_id=?", idArg);
            db.delete("ExtendedProperties", "event_id=?", idArg);
            return db.delete("Events", "_id=?", idArg);
        }
        ContentValues v = new ContentValues();
        v.put("deleted", 1);
        v.put("dirty", 1);
        return db.update("Events", v, "_id=?", idArg);
    }

    private static List<Long> ids(SQLiteDatabase db, String table, String selection, String[] args) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db.query(table, new String[] {"_id"}, selection, args, null, null, null)) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        return ids;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gives null here, unlike the platform provider, which returns
        // vnd.android.cursor MIME types for its event, calendar, reminder and attendee URIs.
        return null;
    }

    private void notifyChange() {
        Context context = getContext();
        if (context != null) context.getContentResolver().notifyChange(CalendarContract.CONTENT_URI, null);
    }

    // ---------------------------------------------------------------------------------------------
    // Instances
    // ---------------------------------------------------------------------------------------------

    private static final String[] INSTANCE_SOURCE = {"_id", "calendar_id", "title", "eventLocation",
        "description", "eventColor", "calendar_color", "calendar_displayName", "dtstart", "dtend", "duration",
        "allDay", "eventTimezone", "rrule", "rdate", "exdate", "sync_data3", "eventStatus", "organizer",
        "original_id", "originalInstanceTime", "visible"};

    private Cursor queryInstances(SQLiteDatabase db, Uri uri, int match, String[] projection, String selection,
                                  List<String> args, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        long a = Long.parseLong(segments.get(2));
        long b = Long.parseLong(segments.get(3));
        boolean byDay = match == INSTANCES_BY_DAY || match == INSTANCES_SEARCH_BY_DAY;
        String search = (match == INSTANCES_SEARCH_BY_DAY || match == INSTANCES_SEARCH) ? segments.get(4) : null;
        // Range as [start, end) in ms; by-day ranges are local Julian days, inclusive.
        long rangeStart = byDay ? localDayStart((int) a) : a;
        long rangeEnd = byDay ? localDayStart((int) b + 1) : b;

        String sel = concat("deleted=0", selection);
        sel = withAccount(uri, sel, args, "account_name=? AND account_type=?");
        List<String> whereArgs = new ArrayList<>(args);
        if (search != null) {
            sel = concat(sel, "(title LIKE ? OR description LIKE ? OR eventLocation LIKE ?)");
            String like = "%" + search + "%";
            whereArgs.add(like);
            whereArgs.add(like);
            whereArgs.add(like);
        }

        String[] cols = projection != null ? projection : new String[] {
            CalendarContract.Instances._ID, CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END, CalendarContract.Instances.TITLE};
        List<Object[]> rows = new ArrayList<>();
        // Instances replaced or cancelled by exception rows, keyed "masterId@time".
        Set<String> overridden = new HashSet<>();
        try (Cursor e = db.query("Events", new String[] {"original_id", "originalInstanceTime"},
                "original_id IS NOT NULL", null, null, null, null)) {
            while (e.moveToNext()) overridden.add(e.getLong(0) + "@" + e.getLong(1));
        }
        // Instance _ID values are numbered from 1 within each query, in row order before sorting,
        // so the same instance can have a different _ID in another query, unlike the platform
        // provider, whose Instances rows carry stable ids.
        long instanceId = 1;
        try (Cursor c = db.query("view_events", INSTANCE_SOURCE, sel, whereArgs.toArray(new String[0]),
                null, null, null)) {
            while (c.moveToNext()) {
                long eventId = c.getLong(0);
                boolean allDay = c.getInt(11) != 0;
                long start = c.getLong(8);
                long end = c.isNull(9) ? start + durationMillis(c.getString(10), allDay) : c.getLong(9);
                long length = Math.max(0L, end - start);
                List<Long> begins = new ArrayList<>();
                String rrule = c.getString(13);
                String rdate = c.getString(14);
                if (TextUtils.isEmpty(rrule) && TextUtils.isEmpty(rdate)) {
                    begins.add(start);
                } else {
                    begins.addAll(expand(start, allDay, c.getString(12), rrule, rdate, c.getString(15),
                        rangeStart - length - DAY, rangeEnd + DAY));
                }
                for (long begin : begins) {
                    if (overridden.contains(eventId + "@" + begin)) continue;
                    long finish = begin + length;
                    if (!overlaps(begin, finish, allDay, rangeStart, rangeEnd, byDay ? (int) a : 0, byDay ? (int) b : 0, byDay)) {
                        continue;
                    }
                    Object[] row = new Object[cols.length];
                    for (int i = 0; i < cols.length; i++) {
                        row[i] = instanceValue(cols[i], c, instanceId, begin, finish, allDay);
                    }
                    rows.add(row);
                    instanceId++;
                }
            }
        }
        final int beginIndex = indexOf(cols, CalendarContract.Instances.BEGIN);
        final int endIndex = indexOf(cols, CalendarContract.Instances.END);
        if (beginIndex >= 0) {
            rows.sort((x, y) -> {
                int r = Long.compare((Long) x[beginIndex], (Long) y[beginIndex]);
                if (r == 0 && endIndex >= 0) r = Long.compare((Long) y[endIndex], (Long) x[endIndex]);
                return r;
            });
        }
        MatrixCursor cursor = new MatrixCursor(cols, rows.size());
        for (Object[] row : rows) cursor.addRow(row);
        return cursor;
    }

    private static int indexOf(String[] cols, String name) {
        for (int i = 0; i < cols.length; i++) if (name.equals(cols[i])) return i;
        return -1;
    }

    private static boolean overlaps(long begin, long end, boolean allDay, long rangeStart, long rangeEnd,
                                    int startDay, int endDay, boolean byDay) {
        if (byDay && allDay) {
            // All-day values are UTC days.
            int first = (int) (begin / DAY) + EPOCH_JULIAN_DAY;
            int last = (int) ((Math.max(begin + 1, end) - 1) / DAY) + EPOCH_JULIAN_DAY;
            return first <= endDay && last >= startDay;
        }
        return begin < rangeEnd && (end > rangeStart || (end == begin && begin >= rangeStart));
    }

    private Object instanceValue(String column, Cursor c, long instanceId, long begin, long end, boolean allDay) {
        switch (column) {
            case CalendarContract.Instances._ID: return instanceId;
            case CalendarContract.Instances.EVENT_ID: return c.getLong(0);
            case CalendarContract.Instances.BEGIN: return begin;
            case CalendarContract.Instances.END: return end;
            case CalendarContract.Instances.START_DAY: return julianDay(begin, allDay);
            case CalendarContract.Instances.END_DAY: return julianDay(Math.max(begin, end - 1), allDay);
            case CalendarContract.Instances.START_MINUTE: return minuteOfDay(begin, allDay);
            case CalendarContract.Instances.END_MINUTE: return minuteOfDay(end, allDay);
            case CalendarContract.Instances.ALL_DAY: return allDay ? 1 : 0;
            case CalendarContract.Instances.CALENDAR_ID: return c.getLong(1);
            case CalendarContract.Instances.TITLE: return c.getString(2);
            case CalendarContract.Instances.EVENT_LOCATION: return c.getString(3);
            case CalendarContract.Instances.DESCRIPTION: return c.getString(4);
            case CalendarContract.Instances.EVENT_COLOR: return c.isNull(5) ? null : c.getInt(5);
            case CalendarContract.Instances.CALENDAR_COLOR: return c.isNull(6) ? null : c.getInt(6);
            case CalendarContract.Instances.DISPLAY_COLOR:
                return c.isNull(5) ? (c.isNull(6) ? 0 : c.getInt(6)) : c.getInt(5);
            case CalendarContract.Instances.CALENDAR_DISPLAY_NAME: return c.getString(7);
            case CalendarContract.Instances.DTSTART: return c.getLong(8);
            case CalendarContract.Instances.EVENT_TIMEZONE: return c.getString(12);
            case CalendarContract.Instances.RRULE: return c.getString(13);
            case CalendarContract.Instances.STATUS: return c.isNull(17) ? null : c.getInt(17);
            case CalendarContract.Instances.ORGANIZER: return c.getString(18);
            case "sync_data3": return c.getString(16);
            default: return null;
        }
    }

    private static long localDayStart(int julianDay) {
        long utc = (long) (julianDay - EPOCH_JULIAN_DAY) * DAY;
        return utc - TimeZone.getDefault().getOffset(utc);
    }

    private static int julianDay(long millis, boolean allDay) {
        long offset = allDay ? 0 : TimeZone.getDefault().getOffset(millis);
        return (int) Math.floorDiv(millis + offset, DAY) + EPOCH_JULIAN_DAY;
    }

    private static int minuteOfDay(long millis, boolean allDay) {
        long offset = allDay ? 0 : TimeZone.getDefault().getOffset(millis);
        return (int) (Math.floorMod(millis + offset, DAY) / 60000L);
    }

    private static final Pattern DURATION =
        Pattern.compile("([+-])?P(?:(\\d+)W)?(?:(\\d+)D)?(?:T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?");

    private static long durationMillis(String value, boolean allDay) {
        if (value != null) {
            Matcher m = DURATION.matcher(value.trim());
            if (m.matches()) {
                long total = num(m.group(2)) * 7 * DAY + num(m.group(3)) * DAY + num(m.group(4)) * 3600000L
                    + num(m.group(5)) * 60000L + num(m.group(6)) * 1000L;
                return "-".equals(m.group(1)) ? -total : total;
            }
        }
        return allDay ? DAY : 3600000L;
    }

    private static long num(String s) {
        return s == null ? 0L : Long.parseLong(s);
    }

    /** Starts of the series' instances between from and to: RRULE lines and RDATE, minus EXDATE. */
    private List<Long> expand(long start, boolean allDay, String zoneId, String rrule, String rdate, String exdate,
                              long from, long to) {
        List<Long> result = new ArrayList<>();
        Set<Long> excluded = new HashSet<>(dates(exdate));
        Date seed;
        if (allDay) {
            seed = new Date(start);
        } else {
            DateTime dt = new DateTime(start);
            net.fortuna.ical4j.model.TimeZone zone = zoneId == null ? null : tzRegistry.getTimeZone(zoneId);
            if (zone != null) dt.setTimeZone(zone); else dt.setUtc(true);
            seed = dt;
        }
        Value type = allDay ? Value.DATE : Value.DATE_TIME;
        Date periodStart = allDay ? new Date(Math.max(from, start)) : new DateTime(Math.max(from, start));
        Date periodEnd = allDay ? new Date(to) : new DateTime(to);
        if (!TextUtils.isEmpty(rrule)) {
            for (String line : rrule.split("\n")) {
                if (line.trim().isEmpty()) continue;
                try {
                    DateList list = new Recur(line.trim()).getDates(seed, periodStart, periodEnd, type);
                    for (Object d : list) result.add(((Date) d).getTime());
                } catch (Exception ignored) {
                    // An unreadable rule contributes no instances.
                }
            }
            if (start >= from && start < to && !result.contains(start)) result.add(start);
        }
        for (Long d : dates(rdate)) if (d >= from && d < to && !result.contains(d)) result.add(d);
        result.removeAll(excluded);
        return result;
    }

    /** Times of "[TZID;]value,value" lines. */
    private List<Long> dates(String lines) {
        List<Long> result = new ArrayList<>();
        if (TextUtils.isEmpty(lines)) return result;
        for (String line : lines.split("\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            int sep = line.indexOf(';');
            net.fortuna.ical4j.model.TimeZone zone = sep > 0 ? tzRegistry.getTimeZone(line.substring(0, sep)) : null;
            String values = sep > 0 ? line.substring(sep + 1) : line;
            for (String value : values.split(",")) {
                value = value.trim();
                if (value.isEmpty()) continue;
                try {
                    if (value.length() == 8) {
                        result.add(new Date(value).getTime());
                    } else {
                        result.add(new DateTime(value, zone).getTime());
                    }
                } catch (Exception ignored) {
                    // An unreadable date is skipped.
                }
            }
        }
        return result;
    }
}
