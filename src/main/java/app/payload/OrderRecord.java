/*
 * Bundles thirty-one nullable strings and a list of LongRecord items into one Parcelable record.
 * writeToParcel writes every string and then the item list, and the Parcel constructor reached
 * through CREATOR reads them back in exactly that sequence. The order the fields are declared in,
 * with items first, plays no part in this. Setters and getters store and return values with no
 * checks or conversions, and setApplicable writes to the same field as setTarget.
 */
package app.payload;

import android.os.Parcel;
import android.os.Parcelable;

import app.item.LongRecord;

import java.util.ArrayList;

public class OrderRecord implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an OrderRecord from parcel data and newArray to
     * allocate an array of the given length with every slot null.
     */
    public static final Creator<OrderRecord> CREATOR = new Creator<OrderRecord>() {
        @Override
        public OrderRecord createFromParcel(Parcel in) {
            return new OrderRecord(in);
        }

        @Override
        public OrderRecord[] newArray(int size) {
            return new OrderRecord[size];
        }
    };
    /**
     * Stored and returned by reference: setItems keeps the caller's list and getItems hands back
     * that same list.
     */
    ArrayList<LongRecord> items;
    /**
     * Every string field may be null; writeString and readString carry a null through the round
     * trip unchanged.
     */
    String title;
    String subtitle;
    String type;
    String status;
    String date;
    String amount;
    String currency;
    String address;
    String phone;
    String email;
    String region;
    String city;
    String zipCode;
    String country;
    String note;
    String reason;
    String owner;
    String label;
    String unit;
    String code;
    String memo;
    String extra;
    String kind;
    String source;
    String target;
    String reference;
    String detail;
    String prefix;
    String suffix;
    String group;
    String category;

    /**
     * Each readString call takes the next string from the parcel, so this list must match
     * writeToParcel entry for entry. Inserting, removing or swapping a line here without the same
     * change there shifts every later value into the wrong field, and no exception signals it.
     */
    protected OrderRecord(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        type = in.readString();
        status = in.readString();
        date = in.readString();
        amount = in.readString();
        currency = in.readString();
        address = in.readString();
        phone = in.readString();
        email = in.readString();
        region = in.readString();
        city = in.readString();
        zipCode = in.readString();
        country = in.readString();
        note = in.readString();
        reason = in.readString();
        owner = in.readString();
        label = in.readString();
        unit = in.readString();
        code = in.readString();
        memo = in.readString();
        extra = in.readString();
        kind = in.readString();
        source = in.readString();
        target = in.readString();
        reference = in.readString();
        detail = in.readString();
        prefix = in.readString();
        suffix = in.readString();
        group = in.readString();
        category = in.readString();
        // Read after all thirty-one strings because writeToParcel writes the list last. A null
        // list comes back as null rather than as an empty list.
        items = in.createTypedArrayList(LongRecord.CREATOR);
    }

    /**
     * Leaves every field null, items included, until setters fill them.
     */
    public OrderRecord() {

    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setItems(ArrayList<LongRecord> items) {
        this.items = items;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatus() {
        return status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLabel() {
        return label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRegion() {
        return region;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because none of the parcelled values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDetail() {
        return detail;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * May be null if no list was set or if a null list was parcelled.
     */
    public ArrayList<LongRecord> getItems() {
        return items;
    }

    public String getReference() {
        return reference;
    }

    public String getMemo() {
        return memo;
    }

    public String getCategory() {
        return category;
    }

    public String getGroup() {
        return group;
    }

    public String getExtra() {
        return extra;
    }

    public String getSource() {
        return source;
    }

    public String getKind() {
        return kind;
    }

    public String getTarget() {
        return target;
    }

    public String getUnit() {
        return unit;
    }

    public String getCode() {
        return code;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getEmail() {
        return email;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * To add a field, put its write here and its read in the Parcel constructor at the same
     * position. The sequence runs title, subtitle, type and so on through category, then items.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(date);
        dest.writeString(amount);
        dest.writeString(currency);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(region);
        dest.writeString(city);
        dest.writeString(zipCode);
        dest.writeString(country);
        dest.writeString(note);
        dest.writeString(reason);
        dest.writeString(owner);
        dest.writeString(label);
        dest.writeString(unit);
        dest.writeString(code);
        dest.writeString(memo);
        dest.writeString(extra);
        dest.writeString(kind);
        dest.writeString(source);
        dest.writeString(target);
        dest.writeString(reference);
        dest.writeString(detail);
        dest.writeString(prefix);
        dest.writeString(suffix);
        dest.writeString(group);
        dest.writeString(category);
        // writeTypedList writes the list size and then each LongRecord through that class's own
        // writeToParcel, so LongRecord's read and write order must also line up.
        dest.writeTypedList(items);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    // is_applicable, read back as the target flag

    public void setApplicable(String target) {
        // Writes the same field as setTarget, so whichever of the two runs last decides what
        // getTarget returns and what gets parcelled.
        this.target = target;
    }
}
