/*
 * Holds six display and clock options and persists them as one record in the "optionPrefer" record
 * store. load reads the record back in the same field order that save writes it. If the store or
 * record is missing or unreadable, load falls back to fixed defaults. save creates the store on
 * first use, adds the record when the store is empty and otherwise overwrites record 1. The bytes
 * carry no field tags, so adding or reordering a field means changing both methods together.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Uygulama seçeneklerini (options) saklayan sınıf.
 * RecordStore kullanarak kalıcı depolama yapar.
 */
public final class OptionStore {
    private byte fontSize;
    private byte volume;
    private byte screenTop;
    private byte hijriCorrection;
    private boolean fullScreen;
    private boolean militaryTime;

    /**
     * Changes memory only; save must be called to persist.
     */
    public final void setOptions(final byte fontSize, final byte volume, final byte screenTop,
                           final byte hijriCorrection, final boolean fullScreen, final boolean militaryTime) {
        this.fontSize = fontSize;
        this.volume = volume;
        this.screenTop = screenTop;
        this.hijriCorrection = hijriCorrection;
        this.fullScreen = fullScreen;
        this.militaryTime = militaryTime;
    }

    public final byte getFontSize() {
        return this.fontSize;
    }

    public final byte getVolume() {
        return this.volume;
    }

    public final byte getScreenTop() {
        return this.screenTop;
    }

    public final byte getHijriCorrection() {
        return this.hijriCorrection;
    }


    public final boolean isFullScreen() {
        return this.fullScreen;
    }

    public final boolean isMilitaryTime() {
        return this.militaryTime;
    }

    public final void load() {
       RecordStore recordStore = null;
       DataInputStream dataInputStream = null;
       try {
            // Passing false means the store is not created here; a missing store throws, and the
            // catch below applies the defaults.
            recordStore = RecordStore.openRecordStore("optionPrefer", false);
            final byte[] record = recordStore.getRecord(1);
            dataInputStream = new DataInputStream(new ByteArrayInputStream(record));
            this.fontSize = dataInputStream.readByte();
            this.volume = dataInputStream.readByte();
            this.screenTop = dataInputStream.readByte();
            this.hijriCorrection = dataInputStream.readByte();
            this.fullScreen = dataInputStream.readBoolean();
            this.militaryTime = dataInputStream.readBoolean();
        } catch (Exception ex) {
            // Defaults are font option 0, volume 50, screenTop 0, no Hijri correction, not full
            // screen, and a 24-hour clock.
            this.fontSize = 0;
            this.volume = 50;
            this.screenTop = 0;
            this.hijriCorrection = 0;
            this.fullScreen = false;
            this.militaryTime = true;
        } finally {
            // If opening failed, dataInputStream is still null and close throws; this empty catch
            // absorbs that, and the next line does the same for recordStore.
            try { dataInputStream.close(); } catch (Exception ex) {}
            try { recordStore.closeRecordStore(); } catch (Exception ex2) {}
        }
    }

    public final void save() {
        RecordStore recordStore;
        try {
            recordStore = RecordStore.openRecordStore("optionPrefer", true);
        } catch (RecordStoreException ex) {
            // Without a store nothing is saved, and no error reaches the caller.
            return;
        }
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeByte(this.fontSize);
            dataOutputStream.writeByte(this.volume);
            dataOutputStream.writeByte(this.screenTop);
            dataOutputStream.writeByte(this.hijriCorrection);
            dataOutputStream.writeBoolean(this.fullScreen);
            dataOutputStream.writeBoolean(this.militaryTime);
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            // A new RecordStore gives its first added record ID 1, which is the ID that load and
            // later saves use.
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(byteArray, 0, byteArray.length);
            } else {
                recordStore.setRecord(1, byteArray, 0, byteArray.length);
            }
        } catch (Exception ex) {
        } finally {
            try { dataOutputStream.close(); } catch (Exception ex) {}
            try { recordStore.closeRecordStore(); } catch (Exception ex2) {}
        }
    }
}
