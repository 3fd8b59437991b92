/*
 * Carries one InsertModel as an event, keeping the instance exactly as passed to the constructor
 * and exposing it through a getter and setter.
 */
package com.Mirivo.LAContact.event;

import com.Mirivo.LAContact.Model.InsertModel.InsertModel;

public class InsertSucess {
    private InsertModel loginModels;

    public InsertSucess(InsertModel loginModels) {
        this.loginModels = loginModels;
    }

    public InsertModel getLoginModels() {
        return loginModels;
    }

    public void setLoginModels(InsertModel loginModels) {
        this.loginModels = loginModels;
    }
}
