package app.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable summary of seven strings. title and source have no accessors in this class but still
 * go through the parcel.
 */
public class ContactSummary implements Parcelable {
    String rank;

    String code;

    String label;

    String status;

    String title;

    String tier;

    String source;


    public ContactSummary() {
    }

    /**
     * Reads title, label, code, rank, status, tier and source in that order, matching
     * writeToParcel. Null values survive the round trip because writeString and readString both
     * accept null.
     */
    protected ContactSummary(Parcel in) {
        title = in.readString();
        label = in.readString();
        code = in.readString();
        rank = in.readString();
        status = in.readString();
        tier = in.readString();
        source = in.readString();
    }

    public void setStatus(String str) {
        this.status = str;
    }

    public void setRank(String str) {
        this.rank = str;
    }

    public void setCode(String str) {
        this.code = str;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setTier(String str) {
        this.tier = str;
    }

    public String getStatus() {
        return this.status;
    }

    public String getRank() {
        return this.rank;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    public String getTier() {
        return this.tier;
    }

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

    /**
     * This order is the wire format. Keep it in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(label);
        dest.writeString(code);
        dest.writeString(rank);
        dest.writeString(status);
        dest.writeString(tier);
        dest.writeString(source);
    }
}
