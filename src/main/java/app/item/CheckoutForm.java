/*
 * Collects checkout data as nullable strings, plus a Boolean and two lists of LinearLayout views,
 * in one Parcelable bean. Forty-six strings cross a Parcel in a fixed order shared by
 * writeToParcel and the Parcel constructor. termsAccepted and both view lists are not written, so
 * a copy rebuilt through CREATOR has them null. A second set of accessors at the end reads and
 * writes many of the same fields under audit-question names, so one stored value can be reached
 * through two names, and a write through either name replaces it for both.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CheckoutForm implements Parcelable {
    String deliveryDate;

    String shippingMethod;

    String giftCard;

    String postalCode;

    String preferredTime;

    String city;

    String email;

    String phone;

    String installments;

    String paymentMethod;

    String apartment;

    String currency;

    String state;

    String orderNote;

    String deliveryNote;

    String country;

    String couponCode;

    String fullName;

    String company;

    String street;

    String deliverySlot;

    String instructions;

    String loyaltyId;

    String cardCvv;

    String language;

    String promoCode;

    /**
     * Holds live view objects, which writeToParcel skips; after a parcel round trip this list is
     * null.
     */
    ArrayList<LinearLayout> extraViews;

    String taxId;

    String contactHours;

    /**
     * Like extraViews, this list is not parcelled and comes back null on a rebuilt copy.
     */
    ArrayList<LinearLayout> addressViews;

    String vatNumber;

    String billingCountry;

    String billingStreet;

    String voucher;

    String giftMessage;

    String sellerCode;

    /**
     * Boxed, so it stays null until setTermsAccepted runs; it is not written to the Parcel.
     */
    Boolean termsAccepted;

    String billingCompany;

    String billingCity;

    String referralCode;

    String billingName;

    String cardExpiry;

    String giftWrap;

    String subscriptionPlan;

    String billingState;

    String newsletter;

    String sourceChannel;

    String billingPostal;

    String cardNumber;



    /**
     * Leaves every field null, including termsAccepted and both view lists.
     */
    public CheckoutForm() {
    }

    /**
     * Reads the 46 strings in the exact order writeToParcel writes them, fullName first and
     * sourceChannel last. Fields outside that list keep their null defaults. A Parcel has no field
     * names, so moving one read without the matching write moves every later value into the wrong
     * field.
     */
    protected CheckoutForm(Parcel in) {
        fullName = in.readString();
        email = in.readString();
        phone = in.readString();
        street = in.readString();
        apartment = in.readString();
        city = in.readString();
        postalCode = in.readString();
        country = in.readString();
        state = in.readString();
        company = in.readString();
        deliveryNote = in.readString();
        giftWrap = in.readString();
        couponCode = in.readString();
        shippingMethod = in.readString();
        paymentMethod = in.readString();
        cardNumber = in.readString();
        cardExpiry = in.readString();
        cardCvv = in.readString();
        billingName = in.readString();
        billingStreet = in.readString();
        billingCity = in.readString();
        billingPostal = in.readString();
        billingCountry = in.readString();
        billingState = in.readString();
        billingCompany = in.readString();
        newsletter = in.readString();
        voucher = in.readString();
        loyaltyId = in.readString();
        referralCode = in.readString();
        instructions = in.readString();
        deliveryDate = in.readString();
        deliverySlot = in.readString();
        preferredTime = in.readString();
        contactHours = in.readString();
        language = in.readString();
        currency = in.readString();
        taxId = in.readString();
        vatNumber = in.readString();
        orderNote = in.readString();
        promoCode = in.readString();
        giftCard = in.readString();
        giftMessage = in.readString();
        subscriptionPlan = in.readString();
        installments = in.readString();
        sellerCode = in.readString();
        sourceChannel = in.readString();
    }

    public String getCompany() {
        return this.company;
    }


    public void setDeliveryDate(String str) {
        this.deliveryDate = str;
    }


    public String getShippingMethod() {
        return this.shippingMethod;
    }


    public void setLanguage(String str) {
        this.language = str;
    }


    public String getPaymentMethod() {
        return this.paymentMethod;
    }


    public void setCurrency(String str) {
        this.currency = str;
    }


    public String getDeliveryNote() {
        return this.deliveryNote;
    }


    public void setVatNumber(String str) {
        this.vatNumber = str;
    }


    public String getGiftWrap() {
        return this.giftWrap;
    }


    public void setTaxId(String str) {
        this.taxId = str;
    }


    public String getDeliveryDate() {
        return this.deliveryDate;
    }


    /**
     * cardCvv is also written by setQuestion further down; whichever call runs last decides what
     * getCardCvv returns.
     */
    public void setCardCvv(String str) {
        this.cardCvv = str;
    }


    public String getLanguage() {
        return this.language;
    }


    public void setTermsAccepted(Boolean bool) {
        this.termsAccepted = bool;
    }


    public String getCurrency() {
        return this.currency;
    }


    public void setPreferredTime(String str) {
        this.preferredTime = str;
    }


    public String getEmail() {
        return this.email;
    }


    public void setGiftCard(String str) {
        this.giftCard = str;
    }


    public String getVatNumber() {
        return this.vatNumber;
    }


    public void setCardExpiry(String str) {
        this.cardExpiry = str;
    }


    public String getTaxId() {
        return this.taxId;
    }


    public void setPromoCode(String str) {
        this.promoCode = str;
    }


    public String getCardCvv() {
        return this.cardCvv;
    }


    /**
     * Writes the same city field that setDeviceId writes and getUserAgent reads.
     */
    public void setCity(String str) {
        this.city = str;
    }


    public Boolean getTermsAccepted() {
        return this.termsAccepted;
    }


    /**
     * state is also written by setOther2 and read by getVerifiedScore, so these three names share
     * one value.
     */
    public void setState(String str) {
        this.state = str;
    }


    public String getPreferredTime() {
        return this.preferredTime;
    }


    public void setCouponCode(String str) {
        this.couponCode = str;
    }


    public String getGiftCard() {
        return this.giftCard;
    }


    public String getCardExpiry() {
        return this.cardExpiry;
    }


    public String getPromoCode() {
        return this.promoCode;
    }


    public String getCity() {
        return this.city;
    }


    public String getState() {
        return this.state;
    }


    public String getCouponCode() {
        return this.couponCode;
    }


    public void setSubscriptionPlan(String str) {
        this.subscriptionPlan = str;
    }


    public void setContactHours(String str) {
        this.contactHours = str;
    }


    public void setDeliverySlot(String str) {
        this.deliverySlot = str;
    }


    public void setPhone(String str) {
        this.phone = str;
    }


    /**
     * setAvatar writes the same country field, so a later call to either setter replaces the
     * earlier value.
     */
    public void setCountry(String str) {
        this.country = str;
    }


    public void setCardNumber(String str) {
        this.cardNumber = str;
    }


    public String getSubscriptionPlan() {
        return this.subscriptionPlan;
    }


    public void setLoyaltyId(String str) {
        this.loyaltyId = str;
    }


    public String getContactHours() {
        return this.contactHours;
    }


    public void setVoucher(String str) {
        this.voucher = str;
    }


    public String getDeliverySlot() {
        return this.deliverySlot;
    }


    public void setOrderNote(String str) {
        this.orderNote = str;
    }


    public String getPhone() {
        return this.phone;
    }


    public void setStreet(String str) {
        this.street = str;
    }


    public String getCountry() {
        return this.country;
    }


    /**
     * Stores the caller's list object itself, so later changes to that list show through
     * getExtraViews.
     */
    public void setExtraViews(ArrayList<LinearLayout> arrayList) {
        this.extraViews = arrayList;
    }


    public String getCardNumber() {
        return this.cardNumber;
    }


    public void setInstallments(String str) {
        this.installments = str;
    }


    public String getLoyaltyId() {
        return this.loyaltyId;
    }


    public void setSellerCode(String str) {
        this.sellerCode = str;
    }


    public String getVoucher() {
        return this.voucher;
    }


    public void setReferralCode(String str) {
        this.referralCode = str;
    }


    public String getOrderNote() {
        return this.orderNote;
    }


    public void setNewsletter(String str) {
        this.newsletter = str;
    }


    public String getStreet() {
        return this.street;
    }


    public void setBillingPostal(String str) {
        this.billingPostal = str;
    }


    public ArrayList<LinearLayout> getExtraViews() {
        return this.extraViews;
    }


    public void setInstructions(String str) {
        this.instructions = str;
    }


    public String getSellerCode() {
        return this.sellerCode;
    }


    /**
     * Keeps a reference to the caller's list; the list is not parcelled.
     */
    public void setAddressViews(ArrayList<LinearLayout> arrayList) {
        this.addressViews = arrayList;
    }


    public String getReferralCode() {
        return this.referralCode;
    }


    public void setBillingState(String str) {
        this.billingState = str;
    }


    public String getNewsletter() {
        return this.newsletter;
    }


    public void setBillingCountry(String str) {
        this.billingCountry = str;
    }


    public String getBillingPostal() {
        return this.billingPostal;
    }


    public void setPostalCode(String str) {
        this.postalCode = str;
    }


    public String getInstructions() {
        return this.instructions;
    }


    public void setApartment(String str) {
        this.apartment = str;
    }


    public String getFullName() {
        return this.fullName;
    }


    public void setBillingStreet(String str) {
        this.billingStreet = str;
    }


    public ArrayList<LinearLayout> getAddressViews() {
        return this.addressViews;
    }


    public void setBillingCompany(String str) {
        this.billingCompany = str;
    }


    public String getBillingState() {
        return this.billingState;
    }


    public void setBillingName(String str) {
        this.billingName = str;
    }


    public String getBillingCountry() {
        return this.billingCountry;
    }


    public void setSourceChannel(String str) {
        this.sourceChannel = str;
    }


    public String getPostalCode() {
        return this.postalCode;
    }


    public void setBillingCity(String str) {
        this.billingCity = str;
    }


    public String getApartment() {
        return this.apartment;
    }


    public void setCompany(String str) {
        this.company = str;
    }


    public String getBillingStreet() {
        return this.billingStreet;
    }


    public void setShippingMethod(String str) {
        this.shippingMethod = str;
    }


    /**
     * The platform looks this field up by name to rebuild forms, including the form nested inside
     * a CartEntry.
     */
    public static final Creator<CheckoutForm> CREATOR = new Creator<CheckoutForm>() {
        @Override
        public CheckoutForm createFromParcel(Parcel in) {
            return new CheckoutForm(in);
        }

        @Override
        public CheckoutForm[] newArray(int size) {
            return new CheckoutForm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes 46 strings, including giftMessage, which has no setter or getter here and so only
        // carries over what a Parcel brought in. termsAccepted, extraViews and addressViews are
        // left out and do not survive a round trip. Keep this list in the same order as the Parcel
        // constructor.
        parcel.writeString(fullName);
        parcel.writeString(email);
        parcel.writeString(phone);
        parcel.writeString(street);
        parcel.writeString(apartment);
        parcel.writeString(city);
        parcel.writeString(postalCode);
        parcel.writeString(country);
        parcel.writeString(state);
        parcel.writeString(company);
        parcel.writeString(deliveryNote);
        parcel.writeString(giftWrap);
        parcel.writeString(couponCode);
        parcel.writeString(shippingMethod);
        parcel.writeString(paymentMethod);
        parcel.writeString(cardNumber);
        parcel.writeString(cardExpiry);
        parcel.writeString(cardCvv);
        parcel.writeString(billingName);
        parcel.writeString(billingStreet);
        parcel.writeString(billingCity);
        parcel.writeString(billingPostal);
        parcel.writeString(billingCountry);
        parcel.writeString(billingState);
        parcel.writeString(billingCompany);
        parcel.writeString(newsletter);
        parcel.writeString(voucher);
        parcel.writeString(loyaltyId);
        parcel.writeString(referralCode);
        parcel.writeString(instructions);
        parcel.writeString(deliveryDate);
        parcel.writeString(deliverySlot);
        parcel.writeString(preferredTime);
        parcel.writeString(contactHours);
        parcel.writeString(language);
        parcel.writeString(currency);
        parcel.writeString(taxId);
        parcel.writeString(vatNumber);
        parcel.writeString(orderNote);
        parcel.writeString(promoCode);
        parcel.writeString(giftCard);
        parcel.writeString(giftMessage);
        parcel.writeString(subscriptionPlan);
        parcel.writeString(installments);
        parcel.writeString(sellerCode);
        parcel.writeString(sourceChannel);
    }


    public String getBillingCompany() {
        return this.billingCompany;
    }


    public void setPaymentMethod(String str) {
        this.paymentMethod = str;
    }


    public String getBillingName() {
        return this.billingName;
    }


    public void setDeliveryNote(String str) {
        this.deliveryNote = str;
    }


    public String getBillingCity() {
        return this.billingCity;
    }


    public void setGiftWrap(String str) {
        this.giftWrap = str;
    }
    

    // dss_user_audit_question_master columns, under the fields getAllUserAuditQuestions fills

    public String getUserAgent() {
        // Reads city, the field that both setCity and setDeviceId write. For example,
        // setDeviceId("a1") makes getCity and getUserAgent both return "a1".
        return city;
    }

    public String getImei() {
        // Reads postalCode, which setPostalCode and setDeviceName both write.
        return postalCode;
    }

    public String getQuestionServerId() {
        // Returns whatever setServerId or setDeliveryNote stored last, since both write
        // deliveryNote.
        return deliveryNote;
    }

    public String getWeightage() {
        // Reads couponCode, which setTimeStamp and setCouponCode both write.
        return couponCode;
    }

    public String getIsDelete() {
        // Reads billingName, written by setQuestionDescription or setBillingName.
        return billingName;
    }

    public String getIsApplicable() {
        // Reads billingStreet, written by setOther1 or setBillingStreet.
        return billingStreet;
    }

    public String getBillingCountry2() {
        // Gives the same value as getBillingCountry; setLowLimit and setBillingCountry both store
        // it.
        return billingCountry;
    }

    public String getVerifiedScore() {
        // Reads state, the field that setOther2 and setState share.
        return state;
    }

    public String getQuestionType() {
        // Reads giftWrap, written by setDescription or setGiftWrap.
        return giftWrap;
    }

    // The dashboard copies a question into the user audit under these names (same columns; see HugeRecord)

    public void setAuditId(String phone) {
        // getPhone returns the audit id stored here, and the id is parcelled in the phone slot.
        this.phone = phone;
    }

    public void setPlatform(String street) {
        // getStreet returns this value afterwards.
        this.street = street;
    }

    public void setAppVersion(String apartment) {
        // getApartment returns this value afterwards.
        this.apartment = apartment;
    }

    public void setDeviceId(String city) {
        // getCity and getUserAgent both return this value.
        this.city = city;
    }

    public void setDeviceName(String postalCode) {
        // getPostalCode and getImei both return this value.
        this.postalCode = postalCode;
    }

    public void setAvatar(String country) {
        // getCountry returns this value, and a later setCountry call replaces it.
        this.country = country;
    }

    public void setOther2(String state) {
        // Read back through getState and getVerifiedScore.
        this.state = state;
    }

    public void setOption(String company) {
        // getCompany returns this value.
        this.company = company;
    }

    public void setCategoryId(String cardNumber) {
        // getCardNumber returns this value.
        this.cardNumber = cardNumber;
    }

    public void setServerId(String deliveryNote) {
        // Read back through getQuestionServerId and getDeliveryNote.
        this.deliveryNote = deliveryNote;
    }

    public void setDescription(String giftWrap) {
        // Read back through getQuestionType and getGiftWrap.
        this.giftWrap = giftWrap;
    }

    public void setTimeStamp(String couponCode) {
        // Read back through getWeightage and getCouponCode.
        this.couponCode = couponCode;
    }

    public void setTag(String shippingMethod) {
        // getShippingMethod returns this value.
        this.shippingMethod = shippingMethod;
    }

    public void setMinimum(String paymentMethod) {
        // getPaymentMethod returns this value.
        this.paymentMethod = paymentMethod;
    }

    public void setMaximum(String cardExpiry) {
        // getCardExpiry returns this value.
        this.cardExpiry = cardExpiry;
    }

    public void setQuestion(String cardCvv) {
        // getCardCvv returns this value.
        this.cardCvv = cardCvv;
    }

    public void setQuestionDescription(String billingName) {
        // Read back through getIsDelete and getBillingName.
        this.billingName = billingName;
    }

    public void setOther1(String billingStreet) {
        // Read back through getIsApplicable and getBillingStreet.
        this.billingStreet = billingStreet;
    }

    public void setBoldField(String billingPostal) {
        // getBillingPostal returns this value.
        this.billingPostal = billingPostal;
    }

    public void setItalicField(String billingCity) {
        // getBillingCity returns this value.
        this.billingCity = billingCity;
    }

    public void setLowLimit(String billingCountry) {
        // Read back through getBillingCountry and getBillingCountry2.
        this.billingCountry = billingCountry;
    }

    public void setUpperLimit(String billingState) {
        // getBillingState returns this value.
        this.billingState = billingState;
    }

    public void setBgColorCode(String newsletter) {
        // getNewsletter returns this value.
        this.newsletter = newsletter;
    }

    public void setHelpText(String billingCompany) {
        // getBillingCompany returns this value.
        this.billingCompany = billingCompany;
    }

    public void setBdColorCode(String voucher) {
        // getVoucher returns this value.
        this.voucher = voucher;
    }

    public void setAvgMark(String loyaltyId) {
        // getLoyaltyId returns this value.
        this.loyaltyId = loyaltyId;
    }

    public void setBorder(String referralCode) {
        // getReferralCode returns this value.
        this.referralCode = referralCode;
    }

    public void setColumns(String instructions) {
        // getInstructions returns this value.
        this.instructions = instructions;
    }

    public void setQtnCategory(String deliveryDate) {
        // getDeliveryDate returns this value.
        this.deliveryDate = deliveryDate;
    }

    public void setAllRoles(String deliverySlot) {
        // getDeliverySlot returns this value.
        this.deliverySlot = deliverySlot;
    }

    public void setResponse(String preferredTime) {
        // getPreferredTime returns this value.
        this.preferredTime = preferredTime;
    }

    public void setQtnImage(String contactHours) {
        // getContactHours returns this value.
        this.contactHours = contactHours;
    }

    public void setMark(String language) {
        // getLanguage returns this value.
        this.language = language;
    }

    public void setRate(String vatNumber) {
        // getVatNumber returns this value.
        this.vatNumber = vatNumber;
    }
}
