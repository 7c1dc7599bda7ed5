/*
 * An Lpsdes with type and info set through the inherited setters; personal stays null.
 */
package com.zalvavo.bellahealth.data.chat.entity;

public final class LpsdesCustomer extends Lpsdes {

    public LpsdesCustomer(String type, CustomerInfo info) {
        super();
        setType(type);
        setInfo(info);
    }
}
