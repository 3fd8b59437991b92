package com.Mirivo.LAContact.Model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * All fields except img and isSynced are final, so only the picture and the sync flag can change
 * after construction.
 */
public class RecentCallHistory implements Serializable {

    /**
     * This value is fixed so that serialized data stays readable after the class changes. Change
     * it only when old data should be rejected.
     */
    private static final long serialVersionUID = 1L;

    public final int id;

    public final String name;

    public final String num;

    public Bitmap img;

    public final String date;

    public final String duration;

    public final String type;

    private boolean isSynced;


    public RecentCallHistory(int id, String name, String num, Bitmap img, String date, String duration, String type, boolean isSynced) {
        this.id = id;
        this.name = name;
        this.num = num;
        this.img = img;
        this.date = date;
        this.duration = duration;
        this.type = type;
        this.isSynced = isSynced;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
