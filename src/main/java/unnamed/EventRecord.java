/*
 * Holds one event's values as public fields, each with static helpers that take the record as
 * first argument. Strings start empty, numbers zero, booleans false and collections empty, and
 * each clear helper writes that start value back. copy gives a record whose three collections are
 * new containers, so list and set changes made on the copy stay out of the original.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/** The event message EventBuilder fills: one field per setter, cleared back to its default. */
public class EventRecord extends ProtoMessage {
    /**
     * Static, so this one value is shared by every record, not held per message.
     */
    public static int defaultType;
    /**
     * Strings start as the empty string rather than null, so getAppId and getVersion return "" on
     * a fresh record.
     */
    public String appId = "", version = "", packageName = "", osVersion = "", name = "", label = "", description = "";
    public String sessionId = "", userAgent = "", category = "", source = "", target = "", token = "", deviceModel = "";
    public String key = "", host = "", path = "";
    public boolean enabled;
    public long timestamp, timestampMillis, duration, size, startTime, endTime, sequence, versionCode, offset;
    public int count, level, rank, priority, status;
    public ArrayList items = new ArrayList();
    /**
     * Keeps insertion order and ignores duplicates: tags [b] followed by putAllTags of [a, b]
     * leaves [b, a].
     */
    public LinkedHashSet tags = new LinkedHashSet();
    public ArrayList<Details> details = new ArrayList<>();
    public Summary summary;

    @Override
    public ProtoMessage copy() {
        // The three collections are then replaced with fresh containers holding the same elements;
        // the elements themselves, such as each Details, are shared by both records.
        EventRecord r = (EventRecord) super.copy();
        r.items = new ArrayList(items);
        r.tags = new LinkedHashSet(tags);
        r.details = new ArrayList<>(details);
        return r;
    }

    public String getAppId() { return appId; }
    public String getVersion() { return version; }
    /**
     * Returns the live list, so changes made through it change this record.
     */
    public List getItemList() { return items; }

    public static void setPackageName(EventRecord r, String v) { r.packageName = v; }
    public static void setEnabled(EventRecord r, boolean v) { r.enabled = v; }
    public static void clearEnabled(EventRecord r) { r.enabled = false; }
    /**
     * Filled from the running device, not from an argument.
     */
    public static void setOsVersion(EventRecord r) { r.osVersion = Build.VERSION.RELEASE; }
    public static void setDeviceModel(EventRecord r) { r.deviceModel = Build.MODEL; }
    public static void setTimestamp(EventRecord r, long v) { r.timestamp = v; }
    public static void clearTimestamp(EventRecord r) { r.timestamp = 0; }
    public static void clearTimestampMillis(EventRecord r) { r.timestampMillis = 0; }
    public static void setDuration(EventRecord r, long v) { r.duration = v; }
    public static void clearDuration(EventRecord r) { r.duration = 0; }
    public static void setName(EventRecord r, String v) { r.name = v; }
    public static void clearName(EventRecord r) { r.name = ""; }
    public static void setCount(EventRecord r, int v) { r.count = v; }
    public static void setLabel(EventRecord r, String v) { r.label = v; }
    public static void clearLabel(EventRecord r) { r.label = ""; }
    public static void setLevel(EventRecord r, int v) { r.level = v; }
    public static void clearLevel(EventRecord r) { r.level = 0; }
    public static void setSize(EventRecord r, long v) { r.size = v; }
    public static void clearSize(EventRecord r) { r.size = 0; }
    public static void setDescription(EventRecord r, String v) { r.description = v; }
    public static void clearDescription(EventRecord r) { r.description = ""; }
    /**
     * Copies the given collection, so later changes to v do not reach the record; addItems and
     * addAllItems append to the existing list instead.
     */
    public static void setItems(EventRecord r, Collection v) { r.items = new ArrayList(v); }
    public static void addItems(EventRecord r, Collection v) { r.items.addAll(v); }
    public static void addAllItems(EventRecord r, Collection v) { r.items.addAll(v); }
    public static void clearItems(EventRecord r) { r.items.clear(); }
    public static void putAllTags(EventRecord r, Collection v) { r.tags.addAll(v); }
    public static void clearTags(EventRecord r) { r.tags.clear(); }
    /**
     * Replaces the whole list with this single entry.
     */
    public static void setDetails(EventRecord r, Details v) { r.details.clear(); r.details.add(v); }
    /**
     * Needs 0 <= i < details.size(), or ArrayList throws IndexOutOfBoundsException; after
     * setDetails only i = 0 is valid.
     */
    public static void setDetailsAt(EventRecord r, int i, Details v) { r.details.set(i, v); }
    public static void clearDetails(EventRecord r) { r.details.clear(); }
    /**
     * There is no clear helper, so summary stays null until set and keeps its last value after
     * that.
     */
    public static void setSummary(EventRecord r, Summary v) { r.summary = v; }
    public static void setSessionId(EventRecord r, String v) { r.sessionId = v; }
    public static void clearSessionId(EventRecord r) { r.sessionId = ""; }
    public static void setRank(EventRecord r, int v) { r.rank = v; }
    public static void setStartTime(EventRecord r, long v) { r.startTime = v; }
    public static void setEndTime(EventRecord r, long v) { r.endTime = v; }
    public static void setUserAgent(EventRecord r, String v) { r.userAgent = v; }
    public static void setCategory(EventRecord r, String v) { r.category = v; }
    public static void setSource(EventRecord r, String v) { r.source = v; }
    public static void setTarget(EventRecord r, String v) { r.target = v; }
    public static void setPriority(EventRecord r, int v) { r.priority = v; }
    public static void setStatus(EventRecord r, int v) { r.status = v; }
    public static void setToken(EventRecord r, String v) { r.token = v; }
    public static void setSequence(EventRecord r, long v) { r.sequence = v; }
    public static void setVersionCode(EventRecord r, long v) { r.versionCode = v; }
    public static void setKey(EventRecord r, String v) { r.key = v; }
    public static void setHost(EventRecord r, String v) { r.host = v; }
    public static void setPath(EventRecord r, String v) { r.path = v; }
    public static void setOffset(EventRecord r, long v) { r.offset = v; }
}
