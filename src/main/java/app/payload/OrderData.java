package app.payload;

import android.os.Parcel;
import android.os.Parcelable;

import app.item.LongRecord;

import java.util.ArrayList;

/**
 * Parcelable order summary: ten string fields and a list of LongRecord lines. No field is
 * validated, and any may be null.
 */
public class OrderData implements Parcelable {
    public static final Creator<OrderData> CREATOR = new Creator<OrderData>() {
        @Override
        public OrderData createFromParcel(Parcel in) {
            return new OrderData(in);
        }

        @Override
        public OrderData[] newArray(int size) {
            return new OrderData[size];
        }
    };
    String orderNumber;
    String customerName;
    String customerPhone;
    String shipAddress;
    String shipCity;
    String shipZip;
    String shipCountry;
    String paymentMethod;
    String notes;
    String deliveryDate;
    ArrayList<LongRecord> lines;

    public OrderData() {

    }

    /**
     * Must read in the order writeToParcel writes: orderNumber through deliveryDate, then lines. A
     * mismatch does not fail. It silently puts values into the wrong fields.
     */
    protected OrderData(Parcel in) {
        orderNumber = in.readString();
        customerName = in.readString();
        customerPhone = in.readString();
        shipAddress = in.readString();
        shipCity = in.readString();
        shipZip = in.readString();
        shipCountry = in.readString();
        paymentMethod = in.readString();
        notes = in.readString();
        deliveryDate = in.readString();
        // Comes back null when a null list was written, so callers of getLines must handle null.
        lines = in.createTypedArrayList(LongRecord.CREATOR);
    }

    public String getNotes() {
        return notes;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getShipCountry() {
        return shipCountry;
    }

    /**
     * Returns the internal list, not a copy. Edits made through it change this object.
     */
    public ArrayList<LongRecord> getLines() {
        return lines;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getShipAddress() {
        return shipAddress;
    }

    public String getShipCity() {
        return shipCity;
    }

    public String getShipZip() {
        return shipZip;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setShipCountry(String shipCountry) {
        this.shipCountry = shipCountry;
    }

    public void setLines(ArrayList<LongRecord> lines) {
        this.lines = lines;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }

    public void setShipCity(String shipCity) {
        this.shipCity = shipCity;
    }

    public void setShipZip(String shipZip) {
        this.shipZip = shipZip;
    }

    /**
     * Parcel layout for this class. Any change here needs the same change in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNumber);
        dest.writeString(customerName);
        dest.writeString(customerPhone);
        dest.writeString(shipAddress);
        dest.writeString(shipCity);
        dest.writeString(shipZip);
        dest.writeString(shipCountry);
        dest.writeString(paymentMethod);
        dest.writeString(notes);
        dest.writeString(deliveryDate);
        dest.writeTypedList(lines);
    }
}
