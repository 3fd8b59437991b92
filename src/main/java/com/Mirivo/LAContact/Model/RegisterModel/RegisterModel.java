package com.Mirivo.LAContact.Model.RegisterModel;

/**
 * Reply of register_email. Gson fills the field from the JSON key of the same name.
 */
public class RegisterModel {
    String plan_name;

    public String getPlan_name() {
        return plan_name;
    }
}
