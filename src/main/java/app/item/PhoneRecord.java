/*
 * Keeps six device strings in a Parcelable bean and moves them across a Parcel in the order brand,
 * model, serial, network, carrier, color. brand can be set but has no getter here.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneRecord implements Parcelable {
    String brand;

    String color;

    String carrier;

    String network;

    String model;

    String serial;


    /**
     * All six fields start null.
     */
    public PhoneRecord() {
    }

    /**
     * Must read in writeToParcel's order; reading model before brand would swap those two values
     * on every copy.
     */
    protected PhoneRecord(Parcel in) {
        brand = in.readString();
        model = in.readString();
        serial = in.readString();
        network = in.readString();
        carrier = in.readString();
        color = in.readString();
    }

    public void setNetwork(String str) {
        this.network = str;
    }

    public void setBrand(String str) {
        this.brand = str;
    }

    public void setCarrier(String str) {
        this.carrier = str;
    }

    public void setModel(String str) {
        this.model = str;
    }

    public void setColor(String str) {
        this.color = str;
    }

    public void setSerial(String str) {
        this.serial = str;
    }

    public String getNetwork() {
        return this.network;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public String getModel() {
        return this.model;
    }

    public String getColor() {
        return this.color;
    }

    public String getSerial() {
        return this.serial;
    }

    /**
     * Found by name when the platform unparcels a PhoneRecord.
     */
    public static final Parcelable.Creator<PhoneRecord> CREATOR = new Parcelable.Creator<PhoneRecord>() {
        @Override
        public PhoneRecord createFromParcel(Parcel in) {
            return new PhoneRecord(in);
        }

        @Override
        public PhoneRecord[] newArray(int size) {
            return new PhoneRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand);
        dest.writeString(model);
        dest.writeString(serial);
        dest.writeString(network);
        dest.writeString(carrier);
        dest.writeString(color);
    }
}
