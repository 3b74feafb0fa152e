/*
 * Builds an EventRecord one field at a time. The mutators all begin with the same guard: if
 * isBuilt is set, they call copyOnWrite and clear the flag. Apart from setType, they then pass the
 * instance, cast to EventRecord, and the argument to a matching static method on EventRecord.
 * getAppId, getVersion and getItems only read the instance and skip the guard. Nested values
 * arrive as DetailsBuilder or SummaryBuilder objects and are built at the moment they are set.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class EventBuilder extends ProtoBuilder {

    /**
     * The guard runs before the write: when isBuilt is true, copyOnWrite is called first. Clearing
     * the flag means later setters before the next build write without copying again; e.g. after a
     * build, calling setPackageName then setEnabled triggers one copy, at setPackageName.
     */
    public final void setPackageName(String packageName) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        // this.instance is read after the guard, so the write lands on whatever instance is
        // current once copyOnWrite has run; the cast throws ClassCastException if that instance is
        // not an EventRecord.
        EventRecord.setPackageName((EventRecord) this.instance, packageName);
    }

    /**
     * Same guard as every mutator; clearEnabled further down reverses this through its own
     * EventRecord call.
     */
    public final void setEnabled(boolean enabled) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setEnabled((EventRecord) this.instance, enabled);
    }

    /**
     * Takes no argument; only the instance is passed to EventRecord.setOsVersion, so the stored
     * value does not come from the caller.
     */
    public final void setOsVersion() {
        String RELEASE = Build.VERSION.RELEASE;
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setOsVersion((EventRecord) this.instance);
    }

    public final void clearEnabled() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearEnabled((EventRecord) this.instance);
    }

    /**
     * Timestamp, duration, size, sequence, offset, start time, end time and version code are long
     * setters; each passes the value straight through with no range check in this class.
     */
    public final void setTimestamp(long timestamp) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setTimestamp((EventRecord) this.instance, timestamp);
    }

    public final void setDuration(long duration) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setDuration((EventRecord) this.instance, duration);
    }

    /**
     * clearTimestamp and clearTimestampMillis are two separate EventRecord calls, so calling one
     * does not run the other's code here.
     */
    public final void clearTimestamp() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearTimestamp((EventRecord) this.instance);
    }

    /**
     * String setters such as this one pass the reference on unchanged; this class does no null or
     * empty check on it.
     */
    public final void setName(String name) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setName((EventRecord) this.instance, name);
    }

    /**
     * Int setters (count, level, rank, priority, status) pass the value through unchanged, with no
     * bounds check in this class.
     */
    public final void setCount(int count) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setCount((EventRecord) this.instance, count);
    }

    public final void clearName() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearName((EventRecord) this.instance);
    }

    public final void setLabel(String label) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setLabel((EventRecord) this.instance, label);
    }

    public final void setLevel(int level) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setLevel((EventRecord) this.instance, level);
    }

    public final void setSize(long size) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setSize((EventRecord) this.instance, size);
    }

    public final void clearLabel() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearLabel((EventRecord) this.instance);
    }

    public final void setDescription(String description) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setDescription((EventRecord) this.instance, description);
    }

    /**
     * Reads straight from the current instance with no guard, since nothing is written; it
     * therefore reflects every setter call made so far, including those after the last build.
     */
    public final String getAppId() {
        return ((EventRecord) this.instance).getAppId();
    }

    public final String getVersion() {
        return ((EventRecord) this.instance).getVersion();
    }

    /**
     * Returns an unmodifiable view of the record's item list, so add or remove on the result
     * throws UnsupportedOperationException. Item changes have to go through addItems, addAllItems,
     * setItems or clearItems, where the guard runs first.
     */
    public final List getItems() {
        return Collections.unmodifiableList(((EventRecord) this.instance).getItemList());
    }

    /**
     * addAllItems, setItems and addItems all take an ArrayList and pass it on unchanged; they
     * differ only in which EventRecord method receives it.
     */
    public final void addAllItems(ArrayList arrayList) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.addAllItems((EventRecord) this.instance, arrayList);
    }

    public final void setItems(ArrayList arrayList) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setItems((EventRecord) this.instance, arrayList);
    }

    public final void addItems(ArrayList arrayList) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.addItems((EventRecord) this.instance, arrayList);
    }

    /**
     * Takes a Set rather than a list; clearTags below goes through its own EventRecord call.
     */
    public final void putAllTags(Set set) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.putAllTags((EventRecord) this.instance, set);
    }

    /**
     * The builder is built after the guard and the result is cast to Details, so a builder
     * producing another type throws ClassCastException before EventRecord.setDetails is called.
     */
    public final void setDetails(DetailsBuilder builder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setDetails((EventRecord) this.instance, (Details) builder.build());
    }

    /**
     * Same order as setDetails: guard, then build, then a cast to Summary that fails if the
     * builder produces anything else.
     */
    public final void setSummary(SummaryBuilder builder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setSummary((EventRecord) this.instance, (Summary) builder.build());
    }

    /**
     * Goes through the guard like the setters, so clearing after a build also copies first.
     */
    public final void clearItems() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearItems((EventRecord) this.instance);
    }

    public final void clearDescription() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearDescription((EventRecord) this.instance);
    }

    public final void clearSessionId() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearSessionId((EventRecord) this.instance);
    }

    public final void clearTags() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearTags((EventRecord) this.instance);
    }

    public final void clearDuration() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearDuration((EventRecord) this.instance);
    }

    public final void clearTimestampMillis() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearTimestampMillis((EventRecord) this.instance);
    }

    public final void clearSize() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearSize((EventRecord) this.instance);
    }

    /**
     * Removes the value set by setDetails through EventRecord.clearDetails; the builder passed
     * earlier is not referenced here.
     */
    public final void clearDetails() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearDetails((EventRecord) this.instance);
    }

    public final void setRank(int rank) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setRank((EventRecord) this.instance, rank);
    }

    public final void clearLevel() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.clearLevel((EventRecord) this.instance);
    }

    public final void setSessionId(String sessionId) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setSessionId((EventRecord) this.instance, sessionId);
    }

    public final void setStartTime(long startTime) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setStartTime((EventRecord) this.instance, startTime);
    }

    public final void setUserAgent(String userAgent) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setUserAgent((EventRecord) this.instance, userAgent);
    }

    public final void setCategory(String category) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setCategory((EventRecord) this.instance, category);
    }

    public final void setSource(String source) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setSource((EventRecord) this.instance, source);
    }

    public final void setTarget(String target) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setTarget((EventRecord) this.instance, target);
    }

    public final void setPriority(int priority) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setPriority((EventRecord) this.instance, priority);
    }

    public final void setStatus(int status) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setStatus((EventRecord) this.instance, status);
    }

    public final void setEndTime(long endTime) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setEndTime((EventRecord) this.instance, endTime);
    }

    public final void setToken(String token) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setToken((EventRecord) this.instance, token);
    }

    public final void setSequence(long sequence) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setSequence((EventRecord) this.instance, sequence);
    }

    /**
     * Like setOsVersion, it takes no argument and passes only the instance to EventRecord.
     */
    public final void setDeviceModel() {
        String MODEL = Build.MODEL;
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setDeviceModel((EventRecord) this.instance);
    }

    public final void setType() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord record = (EventRecord) this.instance;
        int i = EventRecord.defaultType;
        throw null;
    }

    public final void setVersionCode(long versionCode) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setVersionCode((EventRecord) this.instance, versionCode);
    }

    public final void setKey(String key) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setKey((EventRecord) this.instance, key);
    }

    /**
     * Like setDetails, plus an index; this class does no range check on index, so any bounds
     * handling is up to EventRecord.setDetailsAt.
     */
    public final void setDetailsAt(int index, DetailsBuilder builder) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setDetailsAt((EventRecord) this.instance, index, (Details) builder.build());
    }

    public final void setHost(String host) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setHost((EventRecord) this.instance, host);
    }

    public final void setPath(String path) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setPath((EventRecord) this.instance, path);
    }

    public final void setOffset(long offset) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        EventRecord.setOffset((EventRecord) this.instance, offset);
    }

    /**
     * The default message goes straight to ProtoBuilder; since every other method casts instance
     * to EventRecord, this builder only works when that instance is an EventRecord.
     */
    public EventBuilder(ProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
