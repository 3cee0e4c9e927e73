/*
 * Write-only holder of one contact's name and one phone number: the class offers setters and no
 * getters.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * A phone book entry: display name and one phone number.
 */
public class ContactBean implements Serializable {

    private String contactsName;
    private String contactsPhone;

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }
}
