/*
 * Holds one audit answer row, together with contact-style fields, as a Parcelable passed between
 * Android components. The Parcel constructor and writeToParcel move 45 strings and one typed list
 * of LongRecord in a single shared order. The fields active, photos, attachments, sequence,
 * categoryId, fieldRequired, fieldValue and modelValue are not written, so a copy rebuilt from a
 * parcel holds null in them. Plain accessors use each field's own name, while the groups at the
 * end reach the same fields under answer-row names such as getQuestionId, getAnswer and getScore,
 * so setting one name changes what another returns.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class Report implements Parcelable {
    String title;
    String author;
    String category;
    String address;
    String phone;
    String email;
    String fax;
    String region;
    String country;
    String notes;
    String postcode;
    String state;
    String zip;
    String fullName;
    String mobile;
    String landline;
    String company;
    String department;
    String jobTitle;
    String nickname;
    String website;
    String altEmail;
    String birthday;
    String gender;
    /**
     * Written with writeTypedList and read with createTypedArrayList(LongRecord.CREATOR), so each
     * element goes through LongRecord's own parcel code; it sits between gender and language in
     * the stream, and a null list comes back null.
     */
    ArrayList<LongRecord> items;
    String language;
    String timezone;
    String locale;
    /**
     * A Boolean, so null stays distinct from false; it is not parcelled, so getActive on a copy
     * rebuilt from a parcel returns null.
     */
    Boolean active;
    String currency;
    String unit;
    String status;
    String priority;
    String source;
    String reference;
    /**
     * These lists hold view objects and are not parcelled; the getters return the same list object
     * the setter stored, so changes made through either reference show in both.
     */
    ArrayList<LinearLayout> photos;
    ArrayList<LinearLayout> attachments;
    String group;
    String code;
    String label;
    String tag;
    String owner;
    String extra;
    String serial;
    String checksum;
    String revision;
    String remarks;
    String commentMandInCaseYes;
    String comment;

    public Report() {
    }

    /**
     * Reads in the order writeToParcel writes, which differs from declaration order, e.g. code
     * before label, extra before group and checksum before serial; moving an entry in only one of
     * the two methods shifts every later value.
     */
    protected Report(Parcel source) {
        title = source.readString();
        author = source.readString();
        category = source.readString();
        address = source.readString();
        phone = source.readString();
        email = source.readString();
        fax = source.readString();
        region = source.readString();
        country = source.readString();
        notes = source.readString();
        postcode = source.readString();
        state = source.readString();
        zip = source.readString();
        fullName = source.readString();
        mobile = source.readString();
        landline = source.readString();
        company = source.readString();
        department = source.readString();
        jobTitle = source.readString();
        nickname = source.readString();
        website = source.readString();
        altEmail = source.readString();
        birthday = source.readString();
        gender = source.readString();
        items = source.createTypedArrayList(LongRecord.CREATOR);
        language = source.readString();
        timezone = source.readString();
        locale = source.readString();
        currency = source.readString();
        unit = source.readString();
        status = source.readString();
        priority = source.readString();
        // The parameter named source hides the field, so this. is needed; a bare source = ...
        // would target the Parcel variable and not compile.
        this.source = source.readString();
        reference = source.readString();
        code = source.readString();
        label = source.readString();
        tag = source.readString();
        extra = source.readString();
        group = source.readString();
        owner = source.readString();
        checksum = source.readString();
        serial = source.readString();
        revision = source.readString();
        remarks = source.readString();
        commentMandInCaseYes = source.readString();
        comment = source.readString();
    }

    public String getDepartment() {
        return this.department;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getJobTitle() {
        return this.jobTitle;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setLegacyActive(Boolean active) {
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Boolean getActive() {
        return this.active;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCompany() {
        return this.company;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getCategory() {
        return this.category;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getPostcode() {
        return this.postcode;
    }

    public String getCountry() {
        return this.country;
    }

    public String getAddress() {
        return this.address;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setAltEmail(String altEmail) {
        this.altEmail = altEmail;
    }

    public void setAttachments(ArrayList<LinearLayout> attachments) {
        this.attachments = attachments;
    }

    public void setItems(ArrayList<LongRecord> items) {
        this.items = items;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEmail() {
        return this.email;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLandline() {
        return this.landline;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getState() {
        return this.state;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRegion() {
        return this.region;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReference() {
        return this.reference;
    }

    public void setPhotos(ArrayList<LinearLayout> photos) {
        this.photos = photos;
    }

    public String getSource() {
        return this.source;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGroup() {
        return this.group;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAltEmail() {
        return this.altEmail;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public ArrayList<LinearLayout> getAttachments() {
        return this.attachments;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public ArrayList<LongRecord> getItems() {
        return this.items;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCode() {
        return this.code;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return this.status;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLabel() {
        return this.label;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ArrayList<LinearLayout> getPhotos() {
        return this.photos;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setNickname(String nickName) {
        this.nickname = nickName;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFullName() {
        return this.fullName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getZip() {
        return this.zip;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTag() {
        return this.tag;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Must stay in step with the Parcel constructor entry by entry, with the typed list at the
     * same position in both; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.category);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.fax);
        dest.writeString(this.region);
        dest.writeString(this.country);
        dest.writeString(this.notes);
        dest.writeString(this.postcode);
        dest.writeString(this.state);
        dest.writeString(this.zip);
        dest.writeString(this.fullName);
        dest.writeString(this.mobile);
        dest.writeString(this.landline);
        dest.writeString(this.company);
        dest.writeString(this.department);
        dest.writeString(this.jobTitle);
        dest.writeString(this.nickname);
        dest.writeString(this.website);
        dest.writeString(this.altEmail);
        dest.writeString(this.birthday);
        dest.writeString(this.gender);
        dest.writeTypedList(this.items);
        dest.writeString(this.language);
        dest.writeString(this.timezone);
        dest.writeString(this.locale);
        dest.writeString(this.currency);
        dest.writeString(this.unit);
        dest.writeString(this.status);
        dest.writeString(this.priority);
        dest.writeString(this.source);
        dest.writeString(this.reference);
        dest.writeString(this.code);
        dest.writeString(this.label);
        dest.writeString(this.tag);
        dest.writeString(this.extra);
        dest.writeString(this.group);
        dest.writeString(this.owner);
        dest.writeString(this.checksum);
        dest.writeString(this.serial);
        dest.writeString(this.revision);
        dest.writeString(this.remarks);
        dest.writeString(this.commentMandInCaseYes);
        dest.writeString(this.comment);
    }

    /**
     * createFromParcel hands the stream to the protected constructor; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<Report> CREATOR = new Creator<Report>() {
        public Report createFromParcel(Parcel source) {
            return new Report(source);
        }

        public Report[] newArray(int size) {
            return new Report[size];
        }
    };

    // audited_score travels in state, like the writers store it

    public void setAuditedScore(String state) {
        // state is shared by setAuditedScore, setScore, setObtainedScore and setState, so the last
        // of these calls decides what getScore, getObtainedScore and getState all return; e.g.
        // setScore("5") then setObtainedScore("3") leaves getScore returning "3".
        this.state = state;
    }

    /**
     * Parcelled second to last, just before comment, and read back by getCommentMandInCaseYes
     * under the same name.
     */
    public void setCommentMandInCaseYes(String commentMandInCaseYes) {
        this.commentMandInCaseYes = commentMandInCaseYes;
    }

    // An answer row as the screens name it (same fields as the UserAuditQuestionTopicMapDB columns)

    public void setAuditId(String category) {
        // The audit id goes into category, so getUserAuditId and getCategory return the same value
        // and setCategory replaces it.
        this.category = category;
    }

    public String getUserAuditId() {
        return category;
    }

    /**
     * Stores into address, which getQuestionId and getAddress both read, so the setter and getter
     * for this column carry different names.
     */
    public void setServerId(String address) {
        this.address = address;
    }

    public String getQuestionId() {
        return address;
    }

    /**
     * The topic id shares phone, so getPhone returns it as well and setPhone replaces it.
     */
    public void setTopicId(String phone) {
        this.phone = phone;
    }

    public String getTopicId() {
        return phone;
    }

    /**
     * The response is stored in email and read back by getAnswer and getEmail.
     */
    public void setResponse(String email) {
        this.email = email;
    }

    public String getAnswer() {
        return email;
    }

    /**
     * The remark lives in group, so setGroup and getGroup reach the same value.
     */
    public void setRemark(String group) {
        this.group = group;
    }

    public String getRemark() {
        return group;
    }

    public void setScore(String state) {
        this.state = state;
    }

    public String getScore() {
        return state;
    }

    public void setObtainedScore(String state) {
        this.state = state;
    }

    public String getObtainedScore() {
        return state;
    }

    /**
     * The maximum score lives in postcode, apart from the obtained score in state, so the two
     * never overwrite each other.
     */
    public void setMaxScore(String postcode) {
        this.postcode = postcode;
    }

    public String getMaxScore() {
        return postcode;
    }

    /**
     * landline holds the image, so getImagePath, getAttachment and getLandline all return what
     * this or setLandline stored last.
     */
    public void setImage(String landline) {
        this.landline = landline;
    }


    /**
     * These answer-row getters have no setter under their own names; they are filled through
     * setTag, setPriority, setLocale, setLabel, setCurrency, setLanguage and setCode, whose fields
     * getQuestionType, getCommentRequired, getPhotoRequired, getTargetDateFlag,
     * getYesAttachmentFlag, getNotApplicableFlag and getAdherence read in turn.
     */
    public String getQuestionType() {
        return tag;
    }

    public String getCommentRequired() {
        return priority;
    }

    public String getPhotoRequired() {
        return locale;
    }

    public String getTargetDateFlag() {
        return label;
    }

    public String getYesAttachmentFlag() {
        return currency;
    }

    public String getNotApplicableFlag() {
        return language;
    }

    public String getAdherence() {
        return code;
    }

    public String getCommentMandInCaseYes() {
        return commentMandInCaseYes;
    }

    /**
     * comment is the last entry in both parcel methods, after commentMandInCaseYes.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public String getImagePath() {
        return landline;
    }

    public String getAttachment() {
        return landline;
    }

    // the new audit's copy names these too; the answer row has no column for them

    private String sequence;
    /**
     * Private, not parcelled and read by no getter in this class, so sequence and categoryId keep
     * their values only for the life of this object.
     */
    private String categoryId;

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    // A question's own field, as QuestionListActivityFinal keeps it while building the row

    String fieldRequired;
    /**
     * None of the three is parcelled; fieldRequired and fieldValue have only setters here, while
     * modelValue is read back through getModelValue.
     */
    String fieldValue;
    String modelValue;

    public void setFieldRequired(String fieldRequired) {
        this.fieldRequired = fieldRequired;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setModelValue(String modelValue) {
        this.modelValue = modelValue;
    }

    /**
     * Returns what setModelValue stored, or null on a fresh object or one rebuilt from a parcel.
     */
    public String getModelValue() {
        return modelValue;
    }
}
