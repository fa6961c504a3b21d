/*
 * Bundles seven address strings into a Parcelable bean, and also serves a sync-table row through
 * three extra getters that reuse the zone, town and zip fields. Data goes in through the setters,
 * crosses process boundaries through writeToParcel and the Parcel constructor, and comes out
 * through the getters.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressRecord implements Parcelable {
    String zone;

    String state;

    String line;

    String town;

    String district;

    String zip;

    String country;


    public AddressRecord() {
    }

    /**
     * Reads district, line, zone, town, country, state and zip in the same order writeToParcel
     * writes them, so the two methods must change together.
     */
    protected AddressRecord(Parcel in) {
        district = in.readString();
        line = in.readString();
        zone = in.readString();
        town = in.readString();
        country = in.readString();
        state = in.readString();
        zip = in.readString();
    }

    public void setCountry(String str) {
        this.country = str;
    }

    public void setTown(String str) {
        this.town = str;
    }

    public void setDistrict(String str) {
        this.district = str;
    }

    public void setZip(String str) {
        this.zip = str;
    }

    public void setLine(String str) {
        this.line = str;
    }

    public void setZone(String str) {
        this.zone = str;
    }

    public void setState(String str) {
        this.state = str;
    }

    public String getTown() {
        return this.town;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getZip() {
        return this.zip;
    }

    public String getZone() {
        return this.zone;
    }

    public static final Parcelable.Creator<AddressRecord> CREATOR = new Parcelable.Creator<AddressRecord>() {
        @Override
        public AddressRecord createFromParcel(Parcel in) {
            return new AddressRecord(in);
        }

        @Override
        public AddressRecord[] newArray(int size) {
            return new AddressRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(district);
        dest.writeString(line);
        dest.writeString(zone);
        dest.writeString(town);
        dest.writeString(country);
        dest.writeString(state);
        dest.writeString(zip);
    }

    // syncMasterTable columns, as SyncMasterDao fills them

    public String getTableName() {
        // Returns the zone field, so a table name stored with setZone comes back both here and
        // from getZone.
        return zone;
    }

    public String getLastSyncedTime() {
        // Shares the town field with getTown, so setTown is the way to store the last-synced time.
        return town;
    }

    public String getSyncStatus() {
        // Shares the zip field with getZip; after setZip("x"), both getters return "x".
        return zip;
    }
}
