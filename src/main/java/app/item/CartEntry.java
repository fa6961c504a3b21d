/*
 * Describes a cart line as a Parcelable made of product strings, a nullable Float price and a
 * nested CheckoutForm. The nested form is parcelled inside the entry, so sending one entry also
 * sends its whole form. checkout and note have no setter or getter in this class and get their
 * values from a Parcel.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CartEntry implements Parcelable {
    CheckoutForm checkout;

    String image;

    Float unitPrice;

    String sku;

    String productName;

    String note;

    String variant;


    public CartEntry() {
    }

    protected CartEntry(Parcel in) {
        // The form is read first because writeToParcel writes it first. Passing CheckoutForm's
        // class loader lets readParcelable load that class and reach its CREATOR, and a form
        // written as null reads back as null.
        checkout = in.readParcelable(CheckoutForm.class.getClassLoader());
        sku = in.readString();
        productName = in.readString();
        variant = in.readString();
        // readValue gives back the Float written, or null for an entry without a price.
        unitPrice = (Float) in.readValue(Float.class.getClassLoader());
        note = in.readString();
        image = in.readString();
    }

    public void setVariant(String str) {
        this.variant = str;
    }

    public void setSku(String str) {
        this.sku = str;
    }

    public void setProductName(String str) {
        this.productName = str;
    }

    public void setUnitPrice(Float f) {
        this.unitPrice = f;
    }

    public void setImage(String str) {
        this.image = str;
    }

    public String getVariant() {
        return this.variant;
    }

    public String getSku() {
        return this.sku;
    }

    public String getProductName() {
        return this.productName;
    }

    public Float getUnitPrice() {
        return this.unitPrice;
    }

    public String getImage() {
        return this.image;
    }

    public static final Parcelable.Creator<CartEntry> CREATOR = new Parcelable.Creator<CartEntry>() {
        @Override
        public CartEntry createFromParcel(Parcel in) {
            return new CartEntry(in);
        }

        @Override
        public CartEntry[] newArray(int size) {
            return new CartEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the form's class name ahead of its fields and writes a null
        // marker when checkout is null, so an entry with no form attached still parcels.
        dest.writeParcelable(checkout, flags);
        dest.writeString(sku);
        dest.writeString(productName);
        dest.writeString(variant);
        // same order as the Parcel constructor reads
        dest.writeValue(unitPrice);
        dest.writeString(note);
        dest.writeString(image);
    }
}
