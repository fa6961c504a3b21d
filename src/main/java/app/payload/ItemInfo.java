/*
 * Holds one scored sub-category entry as five nullable strings and passes it between Android
 * components as a Parcelable. The CREATOR rebuilds an instance through the Parcel constructor,
 * which has to read the strings in the same sequence that writeToParcel writes them. The setters
 * and the no-arg constructor let callers fill an instance by hand instead.
 */
package app.payload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable sub-category of a past audit holding five string fields, any of which may be null.
 */
public class ItemInfo implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the protected constructor, and newArray returns an array of the requested size with every
     * slot null.
     */
    public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel in) {
            return new ItemInfo(in);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };
    String subCategoryId;
    String auditId;
    String score;
    String subCategoryName;
    String weightage;

    public ItemInfo() {
    }

    /**
     * Parcel order is subCategoryId, auditId, subCategoryName, score, weightage. This matches
     * writeToParcel, not the order the fields are declared in.
     */
    protected ItemInfo(Parcel in) {
        subCategoryId = in.readString();
        auditId = in.readString();
        subCategoryName = in.readString();
        score = in.readString();
        weightage = in.readString();
    }

    public String getAuditId() {
        return auditId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getWeightage() {
        return weightage;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }


    public void setScore(String score) {
        this.score = score;
    }

    public void setWeightage(String weightage) {
        this.weightage = weightage;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null, so unset values survive
        // the round trip unchanged.
        dest.writeString(subCategoryId);
        dest.writeString(auditId);
        dest.writeString(subCategoryName);
        dest.writeString(score);
        dest.writeString(weightage);
    }
}
