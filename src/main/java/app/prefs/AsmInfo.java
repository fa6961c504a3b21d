/*
 * Holds one ASM row (id, code, username and first name) and moves it between screens through
 * Parcel. The Parcel constructor reads the four strings back in the order writeToParcel writes
 * them.
 */
package app.prefs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ASM (area sales manager) of the getAsmList reply.
 */
public class AsmInfo implements Parcelable {
    String id;
    String code;
    String username;
    String firstName;

    public AsmInfo() {
    }

    /**
     * The read order id, code, username, firstName must stay identical to writeToParcel, or values
     * land in the wrong fields.
     */
    protected AsmInfo(Parcel in) {
        id = in.readString();
        code = in.readString();
        username = in.readString();
        firstName = in.readString();
    }

    /**
     * The id is exposed as getAsmId although its setter is setId.
     */
    public String getAsmId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns firstName, which is filled by setFirstName.
     */
    public String getName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public static final Parcelable.Creator<AsmInfo> CREATOR = new Parcelable.Creator<AsmInfo>() {
        @Override
        public AsmInfo createFromParcel(Parcel in) {
            return new AsmInfo(in);
        }

        @Override
        public AsmInfo[] newArray(int size) {
            return new AsmInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(username);
        dest.writeString(firstName);
    }
}
