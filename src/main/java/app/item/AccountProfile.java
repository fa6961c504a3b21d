/*
 * Holds thirteen account and session strings in a Parcelable bean that Android can pass between
 * components. Callers fill it through the setters after the empty constructor, and the platform
 * rebuilds copies through CREATOR, which calls the Parcel constructor. writeToParcel and the
 * Parcel constructor use one fixed field order, and that order is what ties the two sides
 * together. login has a setter but no getter in this class, and country has a getter but no
 * setter.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountProfile implements Parcelable {
    String timezone;

    String scope;

    String theme;

    String locale;

    String display;

    String device;

    String language;

    String avatar;

    String refresh;

    String token;

    String session;

    String login;

    String country;


    /**
     * Every field stays null until a setter runs, because none of them has an initializer.
     */
    public AccountProfile() {
    }

    /**
     * Reads the thirteen strings in exactly the order writeToParcel wrote them, login first and
     * country last. A Parcel carries no field names, so moving one read without the matching write
     * shifts every later value; token would then land in refresh, refresh in session, and so on.
     */
    protected AccountProfile(Parcel in) {
        login = in.readString();
        avatar = in.readString();
        display = in.readString();
        token = in.readString();
        refresh = in.readString();
        session = in.readString();
        scope = in.readString();
        device = in.readString();
        locale = in.readString();
        timezone = in.readString();
        theme = in.readString();
        language = in.readString();
        country = in.readString();
    }

    public void setToken(String str) {
        this.token = str;
    }

    public void setRefresh(String str) {
        this.refresh = str;
    }

    public void setLocale(String str) {
        this.locale = str;
    }

    public void setTheme(String str) {
        this.theme = str;
    }

    public void setDevice(String str) {
        this.device = str;
    }

    public void setSession(String str) {
        this.session = str;
    }

    public void setLogin(String str) {
        this.login = str;
    }

    public void setDisplay(String str) {
        this.display = str;
    }

    public void setAvatar(String str) {
        this.avatar = str;
    }

    public void setTimezone(String str) {
        this.timezone = str;
    }

    public void setLanguage(String str) {
        this.language = str;
    }

    public void setScope(String str) {
        this.scope = str;
    }

    public String getToken() {
        return this.token;
    }

    public String getRefresh() {
        return this.refresh;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getTheme() {
        return this.theme;
    }

    public String getDevice() {
        return this.device;
    }

    public String getSession() {
        return this.session;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDisplay() {
        return this.display;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getScope() {
        return this.scope;
    }

    /**
     * Android finds this field by its exact name when it rebuilds a profile from a Parcel.
     * createFromParcel hands the work to the protected constructor.
     */
    public static final Parcelable.Creator<AccountProfile> CREATOR = new Parcelable.Creator<AccountProfile>() {
        @Override
        public AccountProfile createFromParcel(Parcel in) {
            return new AccountProfile(in);
        }

        @Override
        public AccountProfile[] newArray(int size) {
            return new AccountProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so unset fields come back as null rather than as empty strings.
     * Any new field needs a line here and a line at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(login);
        dest.writeString(avatar);
        dest.writeString(display);
        dest.writeString(token);
        dest.writeString(refresh);
        dest.writeString(session);
        dest.writeString(scope);
        dest.writeString(device);
        dest.writeString(locale);
        dest.writeString(timezone);
        dest.writeString(theme);
        dest.writeString(language);
        dest.writeString(country);
    }
}
