package com.Mirivo.LAContact.Model.InsertModel;

/**
 * Reply of insert_contact and update_contact; the app reads none of its fields.
 */
public class InsertModel {
}
