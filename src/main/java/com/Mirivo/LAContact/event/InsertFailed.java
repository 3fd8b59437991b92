/*
 * Carries an error message as an event; the empty default is replaced by whatever the constructor
 * receives, null included.
 */
package com.Mirivo.LAContact.event;

public class InsertFailed {

    private String errorMessage = "";

    public InsertFailed(String errormsg) {
        this.errorMessage = errormsg;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
