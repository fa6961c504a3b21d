package app.payload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable line item holding five string fields, any of which may be null.
 */
public class ItemInfo implements Parcelable {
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
String name;
    String value;
    String quantity;
    String code;
    String price;

    public ItemInfo() {
    }

    /**
     * Parcel order is name, value, code, quantity, price. This matches writeToParcel, not the
     * order the fields are declared in.
     */
    protected ItemInfo(Parcel in) {
        name = in.readString();
        value = in.readString();
        code = in.readString();
        quantity = in.readString();
        price = in.readString();
    }

    /**
     * Reads field value, the same field setName writes, so setName followed by getName
     * round-trips.
     */
    public String getName() {
        return value;
    }

    /**
     * Reads field name, the same field setValue writes.
     */
    public String getValue() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getQuantity() {
        return quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPrice() {
        return price;
    }

    public void setName(String name) {
        this.value = name;
    }

    public void setValue(String value) {
        this.name = value;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(code);
        dest.writeString(quantity);
        dest.writeString(price);
    }
}
