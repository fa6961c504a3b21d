/*
 * Holds one person or user record as 34 nullable strings that can move between Android components
 * through a Parcel. The Parcel constructor and writeToParcel carry every field in one fixed shared
 * order, and CREATOR is how the framework rebuilds an instance from that stream. Plain setters and
 * getters read and write each field under its own name. A second group of getters near the end
 * reads the same fields under userMasterTable column names, so one stored value can be reached by
 * two names. toString builds the label shown for the record from code and the three name fields.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Parcelable holder of 34 string fields describing a person, plus a display form in toString.
 */
public class Employee implements Parcelable {
    /**
     * Fields are package-private, so other classes in app.item can read and write them without
     * going through the accessors; each is null until something assigns it.
     */
    String alias;
    String title;
    String code;
    String note;
    String hint;
    String prefix;
    String suffix;
    String middle;
    String salutation;
    String name;
    String first;
    String last;
    String street;
    String city;
    String region;
    String postal;
    String country;
    String phone;
    String fax;
    String mobile;
    String email;
    String web;
    String dob;
    String gender;
    String employer;
    String role;
    String team;
    String office;
    String room;
    String floor;
    String desk;
    String extension;
    String badge;
    String state;

    /**
     * Leaves all 34 fields null; every getter returns null until a setter or the Parcel
     * constructor assigns a value.
     */
    public Employee() {
    }

    /**
     * Reads all 34 strings in declaration order, the same order writeToParcel uses. A field added
     * or moved in one method but not the other shifts every later value. Nulls survive the round
     * trip as null.
     */
    protected Employee(Parcel source) {
        alias = source.readString();
        title = source.readString();
        code = source.readString();
        note = source.readString();
        hint = source.readString();
        prefix = source.readString();
        suffix = source.readString();
        middle = source.readString();
        salutation = source.readString();
        name = source.readString();
        first = source.readString();
        last = source.readString();
        street = source.readString();
        city = source.readString();
        region = source.readString();
        postal = source.readString();
        country = source.readString();
        phone = source.readString();
        fax = source.readString();
        mobile = source.readString();
        email = source.readString();
        web = source.readString();
        dob = source.readString();
        gender = source.readString();
        employer = source.readString();
        role = source.readString();
        team = source.readString();
        office = source.readString();
        room = source.readString();
        floor = source.readString();
        desk = source.readString();
        extension = source.readString();
        badge = source.readString();
        state = source.readString();
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getFax() {
        return this.fax;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getGender() {
        return this.gender;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStreet() {
        return this.street;
    }

    public String getCity() {
        return this.city;
    }

    public String getName() {
        return this.name;
    }

    public String getLast() {
        return this.last;
    }

    public String getWeb() {
        return this.web;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirst() {
        return this.first;
    }

    public String getRegion() {
        return this.region;
    }

    public String getRole() {
        return this.role;
    }

    public String getEmployer() {
        return this.employer;
    }

    public String getOffice() {
        return this.office;
    }

    public String getRoom() {
        return this.room;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getDesk() {
        return this.desk;
    }

    public String getFloor() {
        return this.floor;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return this.dob;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeam() {
        return this.team;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return this.note;
    }

    public String toString() {
        // TextUtils.isEmpty treats null and "" alike, so either one returns name as it is, which
        // is null if name was never set; otherwise the four values are joined, and a null part
        // shows as the text null, e.g. code "12", name "N", first "F", last "L" gives "(12) N F
        // L", while code "" gives just "N".
        return (TextUtils.isEmpty(getCode()) ? this.name : "(" + this.code + ") " + this.name + " " + this.first + " " + this.last);
    }

    /**
     * Writes the 34 fields in the exact order the Parcel constructor reads them. flags is not
     * consulted, and describeContents reports no file descriptors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alias);
        dest.writeString(title);
        dest.writeString(code);
        dest.writeString(note);
        dest.writeString(hint);
        dest.writeString(prefix);
        dest.writeString(suffix);
        dest.writeString(middle);
        dest.writeString(salutation);
        dest.writeString(name);
        dest.writeString(first);
        dest.writeString(last);
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(postal);
        dest.writeString(country);
        dest.writeString(phone);
        dest.writeString(fax);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(web);
        dest.writeString(dob);
        dest.writeString(gender);
        dest.writeString(employer);
        dest.writeString(role);
        dest.writeString(team);
        dest.writeString(office);
        dest.writeString(room);
        dest.writeString(floor);
        dest.writeString(desk);
        dest.writeString(extension);
        dest.writeString(badge);
        dest.writeString(state);

    }

    /**
     * The framework finds this static field by name when unparcelling; createFromParcel hands the
     * stream to the protected constructor, and newArray only allocates an array of nulls of the
     * requested length.
     */
    public static final Creator<Employee> CREATOR = new Creator<Employee>() {
        public Employee createFromParcel(Parcel source) {
            return new Employee(source);
        }

        public Employee[] newArray(int size) {
            return new Employee[size];
        }
    };

    // userMasterTable columns, under the fields UserMasterDb and the parser fill (email is street, mobile is region)

    public void setState(String state) {
        this.state = state;
    }

    /**
     * These getters give existing fields a second, column-style name instead of storing anything
     * new, so the field's own setter changes what they return; e.g. setTitle("9") makes both
     * getUserServerId and getUserId return "9".
     */
    public String getStateId() {
        return state;
    }

    public String getUserServerId() {
        return title;
    }

    /**
     * Reads the same field as getUserServerId, so the two names can never hold different values.
     */
    public String getUserId() {
        return title;
    }

    /**
     * Reads note, so setNote and getNote change and show the same value as this getter.
     */
    public String getUsername() {
        return note;
    }

    public String getFirstName() {
        return name;
    }

    /**
     * Reads first, not the middle field, so the value in middle, which only arrives through the
     * parcel, is never returned here.
     */
    public String getMiddleName() {
        return first;
    }

    public String getLastName() {
        return last;
    }

    /**
     * The entity id is kept in city and changes with setCity.
     */
    public String getEntityId() {
        return city;
    }

    /**
     * Reads role, not the phone field, so setRole is what changes this value and getPhone never
     * shows the parcelled phone string.
     */
    public String getPhone() {
        return role;
    }

    /**
     * getAddress1 and getAddress both read fax, so they always agree and setFax changes both.
     */
    public String getAddress1() {
        return fax;
    }

    public String getAddress() {
        return fax;
    }

    /**
     * Reads mobile, while getLongitude and getLatitude below read email and web, so setMobile,
     * setEmail and setWeb are what fill these three columns.
     */
    public String getAddress2() {
        return mobile;
    }

    public String getLongitude() {
        return email;
    }

    public String getLatitude() {
        return web;
    }

    /**
     * The city id sits in gender and the pincode in employer, so setGender and setEmployer fill
     * them.
     */
    public String getCityId() {
        return gender;
    }

    public String getPincode() {
        return employer;
    }

    /**
     * Status shares team and changes with setTeam.
     */
    public String getStatus() {
        return team;
    }

    /**
     * Creator and updater come from office and desk, and the two dates from room and floor, so
     * each column pair is spread over two unrelated fields.
     */
    public String getServerCreatedBy() {
        return office;
    }

    public String getServerUpdatedBy() {
        return desk;
    }

    public String getServerCreatedDate() {
        return room;
    }

    public String getServerUpdatedDate() {
        return floor;
    }
}
