/*
 * Holds a user's profile and passes it between Android components as a Parcelable. writeToParcel
 * writes the strings and then otp, and the CREATOR routes a Parcel to the protected constructor,
 * which reads them back in that sequence. An instance can also be built with the ten-argument
 * constructor, or with the no-arg constructor followed by setters.
 */
package app.prefs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable user profile: nine strings and an int otp.
 */
public class UserData implements Parcelable {
    /**
     * Android uses this static field to rebuild UserData objects from parcel data and to allocate
     * arrays whose slots start out null.
     */
    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
    String userId;
    String email;
    String firstName;
    String lastName;
    String role;
    String buid;
    String dealerCode;
    String reportingTo;
    String status;
    /**
     * Unlike the string fields this is a primitive carried by writeInt and readInt, so it can
     * never be null.
     */
    int otp;

    public UserData () {

    }

    /**
     * Reads in the same order as writeToParcel, with otp read last as an int. Moving it or
     * reading it with another type misaligns the reads that follow.
     */
    protected UserData(Parcel in) {
        userId = in.readString();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        role = in.readString();
        buid = in.readString();
        dealerCode = in.readString();
        reportingTo = in.readString();
        status = in.readString();
        // An object made with the no-arg constructor parcels otp as 0, the int default.
        otp = in.readInt();
    }

    /**
     * Takes its arguments in the same sequence the parcel uses, userId through status and then
     * otp. Each value is stored as given with no checks, so nulls pass straight through.
     */
    public UserData(String userId, String email, String firstName, String lastName,
                    String role, String buid, String dealerCode, String reportingTo, String status, int otp) {
        this.userId = userId;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.role = role;
        this.buid = buid;
        this.dealerCode = dealerCode;
        this.otp = otp;
        this.reportingTo = reportingTo;
        this.status = status;
    }

    public String getBuid() {
        return buid;
    }

    /**
     * dealerCode and email have getters but no setters in this class, so from outside the package
     * they are filled only through the ten-argument constructor or a parcel.
     */
    public String getDealerCode() {
        return dealerCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getOtp() {
        return otp;
    }

    public String getReportingTo() {
        return reportingTo;
    }

    public String getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOtp(int otp) {
        this.otp = otp;
    }

    public void setReportingTo(String reportingTo) {
        this.reportingTo = reportingTo;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(role);
        dest.writeString(buid);
        dest.writeString(dealerCode);
        dest.writeString(reportingTo);
        dest.writeString(status);
        // Null string fields are written as nulls and read back as null, so after a round trip
        // only otp is sure to hold a non-null value.
        dest.writeInt(otp);
    }
}
