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
    private byte calculationMethod;
    private byte asrSchool;
    private byte latitudeMethod;
    private byte timeFormat;
    private boolean alertEnabled;
    private boolean autoUpdate;

    public final void setOptions(final byte calculationMethod, final byte asrSchool, final byte latitudeMethod,
                           final byte timeFormat, final boolean alertEnabled, final boolean autoUpdate) {
        this.calculationMethod = calculationMethod;
        this.asrSchool = asrSchool;
        this.latitudeMethod = latitudeMethod;
        this.timeFormat = timeFormat;
        this.alertEnabled = alertEnabled;
        this.autoUpdate = autoUpdate;
    }

    public final byte getCalculationMethod() {
        return this.calculationMethod;
    }

    public final byte getAsrSchool() {
        return this.asrSchool;
    }

    public final byte getLatitudeMethod() {
        return this.latitudeMethod;
    }

    public final byte getTimeFormat() {
        return this.timeFormat;
    }


    public final boolean isAlertEnabled() {
        return this.alertEnabled;
    }

    public final boolean isAutoUpdate() {
        return this.autoUpdate;
    }

    public final void load() {
       RecordStore recordStore = null;
       DataInputStream dataInputStream = null;
       try {
            recordStore = RecordStore.openRecordStore("optionPrefer", false);
            final byte[] record = recordStore.getRecord(1);
            dataInputStream = new DataInputStream(new ByteArrayInputStream(record));
            this.calculationMethod = dataInputStream.readByte();
            this.asrSchool = dataInputStream.readByte();
            this.latitudeMethod = dataInputStream.readByte();
            this.timeFormat = dataInputStream.readByte();
            this.alertEnabled = dataInputStream.readBoolean();
            this.autoUpdate = dataInputStream.readBoolean();
        } catch (Exception ex) {
            this.calculationMethod = 0;
            this.asrSchool = 50;
            this.latitudeMethod = 0;
            this.timeFormat = 0;
            this.alertEnabled = false;
            this.autoUpdate = true;
        } finally {
            try { dataInputStream.close(); } catch (Exception ex) {}
            try { recordStore.closeRecordStore(); } catch (Exception ex2) {}
        }
    }

    public final void save() {
        RecordStore recordStore;
        try {
            recordStore = RecordStore.openRecordStore("optionPrefer", true);
        } catch (RecordStoreException ex) {
            return;
        }
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeByte(this.calculationMethod);
            dataOutputStream.writeByte(this.asrSchool);
            dataOutputStream.writeByte(this.latitudeMethod);
            dataOutputStream.writeByte(this.timeFormat);
            dataOutputStream.writeBoolean(this.alertEnabled);
            dataOutputStream.writeBoolean(this.autoUpdate);
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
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
