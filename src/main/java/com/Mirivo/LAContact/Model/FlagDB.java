/*
 * Mutable record of one flag entry, holding an id, name, code, image bytes and a sync flag. It is
 * filled through either constructor and then read or changed through the getters and setters.
 */
package com.Mirivo.LAContact.Model;

public class FlagDB {
    public int flagDBId;

    public String flagDBName;

    public String flagDBCode;

    /**
     * Stored by reference in the constructors and the setter, and returned as the same array by
     * the getter, so every holder shares one array.
     */
    public byte[] flagImageBytes;

    private boolean isSynced;

    public FlagDB() {
    }

    public FlagDB(int flagDBId, String flagDBName, String flagDBCode, byte[] flagImageBytes, boolean isSynced) {
        this.flagDBId = flagDBId;
        this.flagDBName = flagDBName;
        this.flagDBCode = flagDBCode;
        this.flagImageBytes = flagImageBytes;
        this.isSynced = isSynced;
    }

    /**
     * Same as the full constructor but without the id, which then reads 0 until setFlagDBId is
     * called.
     */
    public FlagDB(String flagDBName, String flagDBCode, byte[] flagImageBytes, boolean isSynced) {
        this.flagDBName = flagDBName;
        this.flagDBCode = flagDBCode;
        this.flagImageBytes = flagImageBytes;
        this.isSynced = isSynced;
    }

    public int getFlagDBId() {
        return flagDBId;
    }

    public void setFlagDBId(int flagDBId) {
        this.flagDBId = flagDBId;
    }

    public String getFlagDBName() {
        return flagDBName;
    }

    public void setFlagDBName(String flagDBName) {
        this.flagDBName = flagDBName;
    }

    public String getFlagDBCode() {
        return flagDBCode;
    }

    public void setFlagDBCode(String flagDBCode) {
        this.flagDBCode = flagDBCode;
    }

    public byte[] getFlagImageBytes() {
        return flagImageBytes;
    }

    public void setFlagImageBytes(byte[] flagImageBytes) {
        this.flagImageBytes = flagImageBytes;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }
}
