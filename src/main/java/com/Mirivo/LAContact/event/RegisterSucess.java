/*
 * Carries one RegisterModel as an event, keeping the instance exactly as passed to the constructor
 * and exposing it through a getter and setter.
 */
package com.Mirivo.LAContact.event;

import com.Mirivo.LAContact.Model.RegisterModel.RegisterModel;

public class RegisterSucess {
    private RegisterModel loginModels;

    public RegisterSucess(RegisterModel loginModels) {
        this.loginModels = loginModels;
    }

    public RegisterModel getLoginModels() {
        return loginModels;
    }

    public void setLoginModels(RegisterModel loginModels) {
        this.loginModels = loginModels;
    }
}
