/*
 * Carries one set of measurement-style strings between Android components as a Parcelable, with a
 * getter and setter under each field's own name. The parcel order differs from the field
 * declaration order but is the same in the Parcel constructor and writeToParcel, and CREATOR
 * rebuilds an instance through that constructor. A last group of setters stores user-audit topic
 * values under account-profile names in the same fields, so one field can be written under several
 * names.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class Measurement implements Parcelable {
    String name;
    String code;
    String value;
    String kind;
    String unit;
    String size;
    String format;
    String limit;
    String step;
    String key;
    String ratio;
    String color;
    String width;
    String height;
    String depth;
    String offset;
    /**
     * No accessor in this class touches layoutName; only the Parcel constructor assigns it and
     * writeToParcel writes it out.
     */
    String layoutName;

    public Measurement() {
    }

    /**
     * Reads in the write order (name, code, kind, key, value and so on), not declaration order;
     * changing either list alone shifts every later value into the wrong field, and unset fields
     * come back as null.
     */
    protected Measurement(Parcel source) {
        name = source.readString();
        code = source.readString();
        kind = source.readString();
        key = source.readString();
        value = source.readString();
        unit = source.readString();
        format = source.readString();
        size = source.readString();
        limit = source.readString();
        color = source.readString();
        width = source.readString();
        height = source.readString();
        depth = source.readString();
        offset = source.readString();
        step = source.readString();
        ratio = source.readString();
        layoutName = source.readString();
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getKey() {
        return this.key;
    }

    public String getFormat() {
        return this.format;
    }

    public String getStep() {
        return this.step;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColor() {
        return this.color;
    }

    public String getWidth() {
        return this.width;
    }

    public String getHeight() {
        return this.height;
    }

    public String getKind() {
        return this.kind;
    }

    public String getOffset() {
        return this.offset;
    }

    public String getDepth() {
        return this.depth;
    }

    public String getSize() {
        return this.size;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getValue() {
        return this.value;
    }

    public String getRatio() {
        return this.ratio;
    }

    public String getCode() {
        return this.code;
    }

    public String getLimit() {
        return this.limit;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLayouts(ArrayList<LinearLayout> views) {
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }


    /**
     * All 17 string fields are written; flags is not used, and describeContents returns 0 because
     * no file descriptors go into the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(kind);
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(unit);
        dest.writeString(format);
        dest.writeString(size);
        dest.writeString(limit);
        dest.writeString(color);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(depth);
        dest.writeString(offset);
        dest.writeString(step);
        dest.writeString(ratio);
        dest.writeString(layoutName);
    }

    /**
     * createFromParcel hands the stream to the protected constructor; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<Measurement> CREATOR = new Creator<Measurement>() {
        public Measurement createFromParcel(Parcel source) {
            return new Measurement(source);
        }

        public Measurement[] newArray(int size) {
            return new Measurement[size];
        }
    };

    // A topic copied into a user audit under the AccountProfile names (same dss_user_audit_Topic_map columns)

    public void setUserId(String key) {
        // Each setter from here on writes an existing field, so it aliases a plain accessor:
        // setUserId fills what getKey returns and setAuditId fills what getCode returns.
        this.key = key;
    }

    public void setAuditId(String code) {
        this.code = code;
    }

    /**
     * setDisplay and getTopicName share unit, so a topic name stored here is also what getUnit
     * returns, and setUnit replaces it.
     */
    public void setDisplay(String unit) {
        this.unit = unit;
    }

    public String getTopicName() {
        return unit;
    }

    /**
     * Avatar, refresh, session, scope, device, locale and theme land in value, format, size,
     * limit, color, width and height in that order; e.g. setLocale("x") makes getWidth return "x".
     */
    public void setAvatar(String value) {
        this.value = value;
    }

    public void setRefresh(String format) {
        this.format = format;
    }

    public void setSession(String size) {
        this.size = size;
    }

    public void setScope(String limit) {
        this.limit = limit;
    }

    public void setDevice(String color) {
        this.color = color;
    }

    public void setLocale(String width) {
        this.width = width;
    }

    public void setTheme(String height) {
        this.height = height;
    }

    /**
     * setTimezone and setUserTimezone both write offset, so whichever runs last decides what
     * getOffset returns.
     */
    public void setTimezone(String offset) {
        this.offset = offset;
    }

    public void setUserTimezone(String offset) {
        this.offset = offset;
    }
}
