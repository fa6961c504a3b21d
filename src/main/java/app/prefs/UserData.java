package app.prefs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable user profile: nine strings and an int userType.
 */
public class UserData implements Parcelable {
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
    String fullName;
    String email;
    String phone;
    String department;
    String role;
    String branch;
    String dealerCode;
    String token;
    String photoUrl;
    int userType;

    public UserData () {

    }

    /**
     * Reads in the same order as writeToParcel, with userType read last as an int. Moving it or
     * reading it with another type misaligns the reads that follow.
     */
    protected UserData(Parcel in) {
        fullName = in.readString();
        email = in.readString();
        phone = in.readString();
        department = in.readString();
        role = in.readString();
        branch = in.readString();
        dealerCode = in.readString();
        token = in.readString();
        photoUrl = in.readString();
        // An object made with the no-arg constructor parcels userType as 0, the int default.
        userType = in.readInt();
    }

    /**
     * Parameters follow the parcel order. The order of the assignments inside does not matter.
     */
    public UserData(String fullName, String email, String phone, String department,
                    String role, String branch, String dealerCode, String token, String photoUrl, int userType) {
        this.fullName = fullName;
        this.email = email;
        this.phone = phone;
        this.department = department;
        this.role = role;
        this.branch = branch;
        this.dealerCode = dealerCode;
        this.userType = userType;
        this.token = token;
        this.photoUrl = photoUrl;
    }

    public String getBranch() {
        return branch;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getDepartment() {
        return department;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getUserType() {
        return userType;
    }

    public String getToken() {
        return token;
    }

    public String getRole() {
        return role;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Parcel layout for this class. Keep it in step with the Parcel constructor, including the
     * trailing writeInt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(department);
        dest.writeString(role);
        dest.writeString(branch);
        dest.writeString(dealerCode);
        dest.writeString(token);
        dest.writeString(photoUrl);
        dest.writeInt(userType);
    }
}
