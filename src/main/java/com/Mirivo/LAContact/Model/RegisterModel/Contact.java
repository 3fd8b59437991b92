package com.Mirivo.LAContact.Model.RegisterModel;

/**
 * One contact in the sync_button reply; the app reads none of its fields.
 */
public class Contact {
}
