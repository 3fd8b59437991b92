/*
 * Carries one string as an event, held in a mutable field named loginModels with a plain getter
 * and setter.
 */
package com.Mirivo.LAContact.event;

public class DelSucess {
    private String loginModels;

    public DelSucess(String loginModels) {
        this.loginModels = loginModels;
    }

    public String getLoginModels() {
        return loginModels;
    }

    public void setLoginModels(String loginModels) {
        this.loginModels = loginModels;
    }
}
