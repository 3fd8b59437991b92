/*
 * Holds one contact: id, name, num, img and date are final and set once by the constructor, next
 * to a private sync flag.
 */
package com.Mirivo.LAContact.Model;

public class Contact {
    public final int id;

    public final String name;

    public final String num;

    public final String img;

    public final String date;

    private boolean isSynced;


    public Contact(int id, String name, String num, String img, String date, boolean isSynced) {
        this.id = id;
        this.name = name;
        this.num = num;
        this.img = img;
        this.date = date;
        this.isSynced = isSynced;
    }

}
