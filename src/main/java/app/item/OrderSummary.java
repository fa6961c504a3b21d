/*
 * Holds an order's figures and shipping details as twenty-two nullable strings in a Parcelable
 * bean. Amounts such as total, tax and itemCount are kept as text, and no parsing happens here.
 * Values come in through setters or the Parcel constructor and go out through getters or
 * writeToParcel, and both parcel methods keep one field order from orderId to batch.
 * getAuditCompleted, at the end, reads the tracking field under another name.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSummary implements Parcelable {
    String shipDate;

    String currency;

    String total;

    String discount;

    String priority;

    String tax;

    String notes;

    String customerName;

    String warehouse;

    String tracking;

    String subtotal;

    String orderId;

    String batch;

    String coupon;

    String region;

    String carrier;

    String channel;

    String giftMessage;

    String returnCode;

    String payment;

    String status;

    String itemCount;


    /**
     * Leaves all twenty-two fields null.
     */
    public OrderSummary() {
    }

    /**
     * Reads back in writeToParcel's order. returnCode, priority, warehouse and channel sit between
     * giftMessage and region, and batch is read last, so a new field must be inserted at the same
     * spot in both methods.
     */
    protected OrderSummary(Parcel in) {
        orderId = in.readString();
        customerName = in.readString();
        shipDate = in.readString();
        itemCount = in.readString();
        discount = in.readString();
        tax = in.readString();
        coupon = in.readString();
        subtotal = in.readString();
        total = in.readString();
        currency = in.readString();
        payment = in.readString();
        carrier = in.readString();
        tracking = in.readString();
        notes = in.readString();
        giftMessage = in.readString();
        returnCode = in.readString();
        priority = in.readString();
        warehouse = in.readString();
        channel = in.readString();
        region = in.readString();
        status = in.readString();
        batch = in.readString();
    }

    public void setItemCount(String str) {
        this.itemCount = str;
    }

    public void setDiscount(String str) {
        this.discount = str;
    }

    public void setTax(String str) {
        this.tax = str;
    }

    public void setRegion(String str) {
        this.region = str;
    }

    public void setOrderId(String str) {
        this.orderId = str;
    }

    public void setCurrency(String str) {
        this.currency = str;
    }

    public void setSubtotal(String str) {
        this.subtotal = str;
    }

    public void setNotes(String str) {
        this.notes = str;
    }

    public void setGiftMessage(String str) {
        this.giftMessage = str;
    }

    public void setCustomerName(String str) {
        this.customerName = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }

    public void setTotal(String str) {
        this.total = str;
    }

    public String getTracking() {
        return this.tracking;
    }

    public String getShipDate() {
        return this.shipDate;
    }

    public String getCoupon() {
        return this.coupon;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public String getPayment() {
        return this.payment;
    }

    public String getItemCount() {
        return this.itemCount;
    }

    public String getDiscount() {
        return this.discount;
    }

    public String getTax() {
        return this.tax;
    }

    public String getRegion() {
        return this.region;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getSubtotal() {
        return this.subtotal;
    }

    public String getNotes() {
        return this.notes;
    }

    public String getGiftMessage() {
        return this.giftMessage;
    }

    /**
     * returnCode has no setter in this class, so its value comes from the Parcel constructor.
     */
    public String getReturnCode() {
        return this.returnCode;
    }

    /**
     * priority has no setter here either and is filled from a Parcel.
     */
    public String getPriority() {
        return this.priority;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getWarehouse() {
        return this.warehouse;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTotal() {
        return this.total;
    }

    /**
     * Also feeds getAuditCompleted, because both read the tracking field.
     */
    public void setTracking(String str) {
        this.tracking = str;
    }

    public void setShipDate(String str) {
        this.shipDate = str;
    }

    public void setCoupon(String str) {
        this.coupon = str;
    }

    public void setCarrier(String str) {
        this.carrier = str;
    }

    public void setPayment(String str) {
        this.payment = str;
    }

    /**
     * Android finds this field by name when it rebuilds an OrderSummary; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<OrderSummary> CREATOR = new Parcelable.Creator<OrderSummary>() {
        @Override
        public OrderSummary createFromParcel(Parcel in) {
            return new OrderSummary(in);
        }

        @Override
        public OrderSummary[] newArray(int size) {
            return new OrderSummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(customerName);
        dest.writeString(shipDate);
        dest.writeString(itemCount);
        dest.writeString(discount);
        dest.writeString(tax);
        dest.writeString(coupon);
        dest.writeString(subtotal);
        dest.writeString(total);
        dest.writeString(currency);
        dest.writeString(payment);
        dest.writeString(carrier);
        dest.writeString(tracking);
        dest.writeString(notes);
        dest.writeString(giftMessage);
        dest.writeString(returnCode);
        dest.writeString(priority);
        dest.writeString(warehouse);
        dest.writeString(channel);
        dest.writeString(region);
        dest.writeString(status);
        dest.writeString(batch);
    }

    // auditCompleteFlag, as getAuditById fills it

    public String getAuditCompleted() {
        // Returns tracking, so setTracking("1") makes this method return "1" as well as
        // getTracking; there is no separate audit field.
        return tracking;
    }
}
