/*
 * Mutable record of one stored contact, with names, company, three phone numbers, email, date and
 * time strings, raw image bytes, a Randome integer and a sync flag. It can be filled in three
 * ways: through the empty constructor, through a constructor that takes the row id, or through one
 * that leaves the id out. Getters and setters expose each value. It also serves as an entry for
 * the indexablerv list, which reads the first name as its index key.
 */
package com.Mirivo.LAContact.Model;

import me.yokeyword.indexablerv.IndexableEntity;

public class ContactDB  implements IndexableEntity {
    /**
     * Row id, which stays 0 when the empty constructor or the constructor without an id is used,
     * until setContactDBId is called.
     */
    public int ContactDBId;
    public int Randome;
    /**
     * Boxes the int field, so this never returns null.
     */
    public Integer getRandome() {
        return Randome;
    }

    /**
     * Unboxes into an int field, so passing null throws NullPointerException.
     */
    public void setRandome(Integer Randome) {
        this.Randome = Randome;
    }

    public String ContactDBFirstName;
    public String ContactDBLastName;
    public String ContactDBCompanyName;
    public String ContactDBMobileNumber;
    public String ContactDBAltNumber;
    public String ContactDBOfficeNumber;
    public String ContactDBEmail;
    public String ContactDBDate;
    public String ContactDBTime;
    private boolean isSynced;
    /**
     * Held by reference: the constructors and the setter keep the caller's array, so later writes
     * to that array change this contact's image data.
     */
    public byte[] imageBytes;

    public ContactDB() {
    }

    /**
     * Parameter order differs from field order: imageBytes comes between email and date, and
     * random comes just before isSynced. Swapping adjacent String arguments still compiles, so
     * check the order at call sites.
     */
    public ContactDB(int contactDBId, String contactDBFirstName, String contactDBLastName, String contactDBCompanyName, String contactDBMobileNumber, String contactDBAltNumber, String contactDBOfficeNumber, String contactDBEmail,  byte[] imageBytes,  String contactDBDate, String contactDBTime,int random, boolean isSynced) {
        this.ContactDBId = contactDBId;
        this.ContactDBFirstName = contactDBFirstName;
        this.ContactDBLastName = contactDBLastName;
        this.ContactDBCompanyName = contactDBCompanyName;
        this.ContactDBMobileNumber = contactDBMobileNumber;
        this.ContactDBAltNumber = contactDBAltNumber;
        this.ContactDBOfficeNumber = contactDBOfficeNumber;
        this.ContactDBEmail = contactDBEmail;
        this.imageBytes = imageBytes;
        this.ContactDBDate = contactDBDate;
        this.ContactDBTime = contactDBTime;
        this.Randome = random;
        this.isSynced = isSynced;
    }

    /**
     * Same as the full constructor minus the id, which keeps its default of 0. The Integer Randome
     * is unboxed here, so a null value throws NullPointerException.
     */
    public ContactDB(String contactDBFirstName, String contactDBLastName, String contactDBCompanyName,  String contactDBMobileNumber, String contactDBAltNumber, String contactDBOfficeNumber, String contactDBEmail,  byte[] imageBytes,String contactDBDate, String contactDBTime,Integer Randome, boolean isSynced) {
        this.ContactDBFirstName = contactDBFirstName;
        this.ContactDBLastName = contactDBLastName;
        this.ContactDBCompanyName = contactDBCompanyName;
        this.ContactDBMobileNumber = contactDBMobileNumber;
        this.ContactDBAltNumber = contactDBAltNumber;
        this.ContactDBOfficeNumber = contactDBOfficeNumber;
        this.ContactDBEmail = contactDBEmail;
        this.imageBytes = imageBytes;
        this.ContactDBDate = contactDBDate;
        this.ContactDBTime = contactDBTime;
        this.isSynced = isSynced;
        this.Randome = Randome;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public int getContactDBId() {
        return ContactDBId;
    }

    public String getContactDBFirstName() {
        return ContactDBFirstName;
    }

    public String getContactDBLastName() {
        return ContactDBLastName;
    }

    public String getContactDBCompanyName() {
        return ContactDBCompanyName;
    }

    public String getContactDBMobileNumber() {
        return ContactDBMobileNumber;
    }

    public String getContactDBAltNumber() {
        return ContactDBAltNumber;
    }

    public String getContactDBOfficeNumber() {
        return ContactDBOfficeNumber;
    }

    public String getContactDBEmail() {
        return ContactDBEmail;
    }

    public String getContactDBDate() {
        return ContactDBDate;
    }

    public String getContactDBTime() {
        return ContactDBTime;
    }

    public void setContactDBId(int contactDBId) {
        ContactDBId = contactDBId;
    }

    public void setContactDBFirstName(String contactDBFirstName) {
        ContactDBFirstName = contactDBFirstName;
    }

    public void setContactDBLastName(String contactDBLastName) {
        ContactDBLastName = contactDBLastName;
    }

    public void setContactDBCompanyName(String contactDBCompanyName) {
        ContactDBCompanyName = contactDBCompanyName;
    }

    public void setContactDBMobileNumber(String contactDBMobileNumber) {
        ContactDBMobileNumber = contactDBMobileNumber;
    }

    public void setContactDBAltNumber(String contactDBAltNumber) {
        ContactDBAltNumber = contactDBAltNumber;
    }

    public void setContactDBOfficeNumber(String contactDBOfficeNumber) {
        ContactDBOfficeNumber = contactDBOfficeNumber;
    }

    public void setContactDBEmail(String contactDBEmail) {
        ContactDBEmail = contactDBEmail;
    }

    public void setContactDBDate(String contactDBDate) {
        ContactDBDate = contactDBDate;
    }

    public void setContactDBTime(String contactDBTime) {
        ContactDBTime = contactDBTime;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    /**
     * Supplies the first name as the key the indexablerv list indexes this entry by.
     */
    @Override
    public String getFieldIndexBy() {
        return ContactDBFirstName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.ContactDBFirstName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {

    }
}
