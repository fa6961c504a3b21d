/*
 * Carries eleven contact strings as a Parcelable bean. All eleven have setters, but only eight
 * have getters, so email, notes and extra can be stored and parcelled yet cannot be read back
 * through this class's methods. writeToParcel and the Parcel constructor move the fields in one
 * shared order, name first and extra last.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactDetails implements Parcelable {
    String street;

    String email;

    String website;

    String company;

    String name;

    String region;

    String notes;

    String extra;

    String postcode;

    String city;

    String phone;


    /**
     * Fields start null; nothing has a default value.
     */
    public ContactDetails() {
    }

    /**
     * Reads in the order writeToParcel writes. Swapping the email and phone reads, for example,
     * would hand each value to the other field on every copy.
     */
    protected ContactDetails(Parcel in) {
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        company = in.readString();
        city = in.readString();
        region = in.readString();
        postcode = in.readString();
        street = in.readString();
        website = in.readString();
        notes = in.readString();
        extra = in.readString();
    }

    public void setStreet(String str) {
        this.street = str;
    }

    public void setEmail(String str) {
        this.email = str;
    }

    public void setWebsite(String str) {
        this.website = str;
    }

    public void setPostcode(String str) {
        this.postcode = str;
    }

    public void setPhone(String str) {
        this.phone = str;
    }

    public void setCompany(String str) {
        this.company = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setCity(String str) {
        this.city = str;
    }

    public void setNotes(String str) {
        this.notes = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public void setRegion(String str) {
        this.region = str;
    }

    public String getStreet() {
        return this.street;
    }

    public String getWebsite() {
        return this.website;
    }

    public String getPostcode() {
        return this.postcode;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getCompany() {
        return this.company;
    }

    public String getName() {
        return this.name;
    }

    public String getCity() {
        return this.city;
    }

    public String getRegion() {
        return this.region;
    }

    /**
     * Looked up by name when the platform unparcels a ContactDetails. newArray just allocates an
     * array of the requested size, filled with nulls.
     */
    public static final Creator<ContactDetails> CREATOR = new Creator<ContactDetails>() {
        @Override
        public ContactDetails createFromParcel(Parcel in) {
            return new ContactDetails(in);
        }

        @Override
        public ContactDetails[] newArray(int size) {
            return new ContactDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(company);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(postcode);
        dest.writeString(street);
        dest.writeString(website);
        dest.writeString(notes);
        dest.writeString(extra);
    }


}
