package com.Mirivo.LAContact.Model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One call from the phone's call log, as stored in the ContactRecent table.
 */
public class RecentCall implements Serializable {

    /**
     * This value is fixed so that serialized data stays readable after the class changes. Change
     * it only when old data should be rejected.
     */
    private static final long serialVersionUID = 1L;

    public int id;

    public String name;

    public String num;

    // A Bitmap can't be serialized, so the picture is left out; imageInByte keeps its bytes.
    public transient Bitmap img;

    public byte[] imageInByte;

    public String date;

    public String duration;

    public String type;

    private boolean isSynced;


    public RecentCall() {
    }

    public RecentCall(String name, String num, byte[] imageInByte, String date, String duration, String type, boolean isSynced) {
        this.name = name;
        this.num = num;
        this.imageInByte = imageInByte;
        this.date = date;
        this.duration = duration;
        this.type = type;
        this.isSynced = isSynced;
    }

    public RecentCall(int id, String name, String num, Bitmap img, String date, String duration, String type, boolean isSynced) {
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

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public byte[] getImageInByte() {
        return imageInByte;
    }

    public void setImageInByte(byte[] imageInByte) {
        this.imageInByte = imageInByte;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setType(String type) {
        this.type = type;
    }
}
