/*
 * Holds one contact for display: id, name, num and img are final and fixed by the constructor,
 * alongside a private sync flag.
 */
package com.Mirivo.LAContact.Model;

public class FetchList {
    public final int id;

    public final String name;

    public final String num;

    public final String img;

    private boolean isSynced;
    public FetchList(int id, String name, String num, String img, boolean isSynced) {
        this.id = id;
        this.name = name;
        this.num = num;
        this.img = img;
        this.isSynced = isSynced;
    }
}
