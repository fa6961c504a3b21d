/*
 * Holds seven location and status strings in a Parcelable bean. title and source have no setter or
 * getter here and get their values from a Parcel. Each of the other five fields has one setter and
 * one getter.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactSummary implements Parcelable {
    String countryId;

    String stateName;

    String stateId;

    String countryName;

    String title;

    String status;

    String source;


    /**
     * Every field stays null until a setter runs.
     */
    public ContactSummary() {
    }

    /**
     * Reads title, stateId, stateName, countryId, countryName, status and source in that order, matching
     * writeToParcel. Null values survive the round trip because writeString and readString both
     * accept null.
     */
    protected ContactSummary(Parcel in) {
        title = in.readString();
        stateId = in.readString();
        stateName = in.readString();
        countryId = in.readString();
        countryName = in.readString();
        status = in.readString();
        source = in.readString();
    }

    public void setCountryName(String str) {
        this.countryName = str;
    }

    public void setCountryId(String str) {
        this.countryId = str;
    }

    public void setStateName(String str) {
        this.stateName = str;
    }

    public void setStateId(String str) {
        this.stateId = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public String getCountryId() {
        return this.countryId;
    }

    public String getStateName() {
        return this.stateName;
    }

    public String getStateId() {
        return this.stateId;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * createFromParcel passes the work to the protected constructor, whose read order is
     * documented above it.
     */
    public static final Creator<ContactSummary> CREATOR = new Creator<ContactSummary>() {
        @Override
        public ContactSummary createFromParcel(Parcel in) {
            return new ContactSummary(in);
        }

        @Override
        public ContactSummary[] newArray(int size) {
            return new ContactSummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(stateId);
        dest.writeString(stateName);
        dest.writeString(countryId);
        dest.writeString(countryName);
        dest.writeString(status);
        dest.writeString(source);
    }
}
