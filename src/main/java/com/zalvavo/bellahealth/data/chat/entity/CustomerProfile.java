/*
 * Customer profile mapped from JSON, holding lists of addresses and phones. getFormattedAddress
 * picks the active address through getHomeAddress and renders it with AddressesItem.getAddress. It
 * gives an empty string when there is no active address. The other members are plain field
 * accessors.
 */
package com.zalvavo.bellahealth.data.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class CustomerProfile implements Serializable {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    /**
     * The JSON key is profileImagePreSignedUrl, which differs from the field and accessor names.
     */
    @SerializedName("profileImagePreSignedUrl")
    private String profileImageSignedUrl;

    @SerializedName("profileImageUrl")
    private String profileImageUrl;

    @SerializedName("customerTag")
    private String customerTag;

    /**
     * May be null or empty; both cases mean there is no home address.
     */
    @SerializedName("addresses")
    private List<AddressesItem> addresses;

    @SerializedName("emailAddress")
    private String emailAddress;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("phones")
    private List<PhonesItem> phones;

    @SerializedName("birthDate")
    private String birthDate;

    @SerializedName("userType")
    private String userType;

    public final List<AddressesItem> getAddresses() {
        return addresses;
    }

    public final String getBirthDate() {
        return birthDate;
    }

    public final String getCustomerId() {
        return customerId;
    }

    public final String getCustomerTag() {
        return customerTag;
    }

    public final String getEmailAddress() {
        return emailAddress;
    }

    public final String getFirstName() {
        return firstName;
    }

    /**
     * With no active address, getHomeAddress returns null and the result is "". Otherwise the
     * result is the formatted line, such as "12 Main St, Springfield, IL, US". getHomeAddress runs
     * twice here, scanning the list each time.
     */
    public String getFormattedAddress() {
        String address = getHomeAddress() == null ? "" : getHomeAddress().getAddress();
        return address;
    }

    /**
     * Returns the first item in list order whose isActive is the exact string "true"; "TRUE", "1"
     * and null do not match. A null or empty list, or no match, yields null.
     * Objects.requireNonNull throws if the stream reaches a null element before a match.
     */
    public AddressesItem getHomeAddress() {
        if (!(addresses == null || Objects.requireNonNull(addresses).isEmpty()))
            return Objects.requireNonNull(addresses)
                    .stream()
                    .filter(item -> Objects.requireNonNull(item).isActive() != null && Objects.equals(item.isActive(), "true"))
                    .findFirst()
                    .orElse(null);
        return null;
    }

    public final String getLastName() {
        return lastName;
    }

    public final List<PhonesItem> getPhones() {
        return phones;
    }

    public final String getProfileImageSignedUrl() {
        return profileImageSignedUrl;
    }

    public final String getProfileImageUrl() {
        return profileImageUrl;
    }

    public final String getUserType() {
        return userType;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in getHomeAddress.
     */
    public final void setAddresses(List<AddressesItem> list) {
        this.addresses = list;
    }

    public final void setBirthDate(String str) {
        this.birthDate = str;
    }

    public final void setCustomerId(String str) {
        this.customerId = str;
    }

    public final void setCustomerTag(String str) {
        this.customerTag = str;
    }

    public final void setEmailAddress(String str) {
        this.emailAddress = str;
    }

    public final void setFirstName(String str) {
        this.firstName = str;
    }

    public final void setLastName(String str) {
        this.lastName = str;
    }

    public final void setPhones(List<PhonesItem> list) {
        this.phones = list;
    }

    public final void setProfileImageSignedUrl(String str) {
        this.profileImageSignedUrl = str;
    }

    public final void setProfileImageUrl(String str) {
        this.profileImageUrl = str;
    }

    public final void setUserType(String str) {
        this.userType = str;
    }

    /**
     * Leaves out customerTag and profileImageSignedUrl; the nested addresses and phones print
     * through their own toString.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("CustomerProfile{firstName = '");
        stringBuilder.append(this.firstName);
        stringBuilder.append("',lastName = '");
        stringBuilder.append(this.lastName);
        stringBuilder.append("',addresses = '");
        stringBuilder.append(this.addresses);
        stringBuilder.append("',emailAddress = '");
        stringBuilder.append(this.emailAddress);
        stringBuilder.append("',customerId = '");
        stringBuilder.append(this.customerId);
        stringBuilder.append("',phones = '");
        stringBuilder.append(this.phones);
        stringBuilder.append("',birthDate = '");
        stringBuilder.append(this.birthDate);
        stringBuilder.append("',profileImageUrl = '");
        stringBuilder.append(this.profileImageUrl);
        stringBuilder.append("',userType = '");
        stringBuilder.append(this.userType);
        stringBuilder.append("'}");
        return stringBuilder.toString();
    }
}
