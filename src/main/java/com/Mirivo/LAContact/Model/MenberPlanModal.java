/*
 * Reply body of the sync_button call, filled by Gson. The JSON keys mobile_number, plan_name,
 * expiry_date and contacts map onto the fields of the same names.
 */
package com.Mirivo.LAContact.Model;

import com.Mirivo.LAContact.Model.RegisterModel.Contact;

import java.util.List;

public class MenberPlanModal {
    String mobile_number;
    String plan_name;
    String expiry_date;
    /**
     * The element type is the RegisterModel Contact, not the Contact in this package. The field
     * stays null when the reply has no contacts key.
     */
    private List<Contact> contacts = null;

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }
}
