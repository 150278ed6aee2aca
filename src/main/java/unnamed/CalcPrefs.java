package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class CalcPrefs {
   private byte settingA;
   private byte settingB;
   private byte settingC;
   private byte settingD;
   private byte settingE;
   private byte settingF;
   private byte calcMethod;
   private double fajrAngle;
   private double ishaAngle;
   private byte highLatAngle;
   private byte asrMode;
   private RecordStore store;
   private DataOutputStream output;
   private DataInputStream input;
   private boolean usingDefaults = true;
   private boolean defaultFlag = false;
   public boolean defaultsApplied = false;
   private byte imsakAdjust;
   private byte sunriseAdjust;
   private float latitude;

   public final void setCalcMethod(byte newMethod) {
      this.calcMethod = newMethod;
   }

   public final void save() {
      try {
         this.store = RecordStore.openRecordStore("calPrefer", true);
      } catch (RecordStoreException e) {
         return;
      }

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      this.output = new DataOutputStream(bytes);

      try {
         this.output.writeByte(this.settingA);
         this.output.writeByte(this.settingB);
         this.output.writeByte(this.settingC);
         this.output.writeByte(this.settingD);
         this.output.writeByte(this.settingE);
         this.output.writeByte(this.settingF);
         this.output.writeByte(this.calcMethod);
         this.output.writeDouble(this.fajrAngle);
         this.output.writeDouble(this.ishaAngle);
         this.output.writeByte(this.asrMode);
         this.output.writeByte(this.imsakAdjust);
         this.output.writeByte(this.sunriseAdjust);
         this.output.writeFloat(this.latitude);
         this.output.writeBoolean(this.defaultFlag);
         this.output.writeByte(this.highLatAngle);
         byte[] data = bytes.toByteArray();
         if(this.store.getNumRecords() == 0) {
            this.store.addRecord(data, 0, data.length);
         } else {
            this.store.setRecord(1, data, 0, data.length);
         }
      } catch (Exception e) {
         // write errors are ignored; the finally block closes the stream and store
      } finally {
         try {
            this.output.close();
         } catch (Exception e) {
            System.out.println(e.getMessage());
         }

         try {
            this.store.closeRecordStore();
         } catch (Exception e) {
            System.out.println(e.getMessage());
         }

      }

   }

   public final void load() {
      this.store = null;
      this.input = null;

      try {
         this.store = RecordStore.openRecordStore("calPrefer", false);
         byte[] record = this.store.getRecord(1);
         ByteArrayInputStream bytes = new ByteArrayInputStream(record);
         this.input = new DataInputStream(bytes);
         this.usingDefaults = false;
         this.settingA = this.input.readByte();
         this.settingB = this.input.readByte();
         this.settingC = this.input.readByte();
         this.settingD = this.input.readByte();
         this.settingE = this.input.readByte();
         this.settingF = this.input.readByte();
         this.calcMethod = this.input.readByte();
         this.fajrAngle = this.input.readDouble();
         this.ishaAngle = this.input.readDouble();
         this.asrMode = this.input.readByte();
         this.imsakAdjust = this.input.readByte();
         this.sunriseAdjust = this.input.readByte();
         this.latitude = this.input.readFloat();
         this.defaultFlag = this.input.readBoolean();
         this.highLatAngle = this.input.readByte();
      } catch (Exception e) {
         this.usingDefaults = true;
         this.settingA = -1;
         this.settingB = -6;
         this.settingC = 7;
         this.settingD = 5;
         this.settingE = 9;
         this.settingF = 2;
         this.calcMethod = 0;
         this.fajrAngle = -18.0D;
         this.ishaAngle = -17.0D;
         this.asrMode = 0;
         this.defaultsApplied = true;
         this.imsakAdjust = 0;
         this.sunriseAdjust = 0;
         this.latitude = 48.5F;
         this.defaultFlag = false;
         this.highLatAngle = 90;
         return;
      } finally {
         try {
            this.input.close();
         } catch (Exception e) {
            System.out.println(e.getMessage());
         }

         try {
            this.store.closeRecordStore();
         } catch (Exception e) {
            System.out.println(e.getMessage());
         }

      }

   }

   public final byte getSettingA() {
      return !this.usingDefaults?this.settingA:(this.usingDefaults && this.calcMethod == 0?this.settingA:0);
   }

   public final byte getSettingB() {
      return !this.usingDefaults?this.settingB:(this.usingDefaults && this.calcMethod == 0?this.settingB:0);
   }

   public final byte getSettingC() {
      return !this.usingDefaults?this.settingC:(this.usingDefaults && this.calcMethod == 0?this.settingC:0);
   }

   public final byte getSettingD() {
      return !this.usingDefaults?this.settingD:(this.usingDefaults && this.calcMethod == 0?this.settingD:0);
   }

   public final byte getSettingE() {
      return !this.usingDefaults?this.settingE:(this.usingDefaults && this.calcMethod == 0?this.settingE:0);
   }

   public final byte getSettingF() {
      return !this.usingDefaults?this.settingF:(this.usingDefaults && this.calcMethod == 0?this.settingF:0);
   }

   public final double getFajrAngle() {
      switch(this.calcMethod) {
      case 0:
         this.fajrAngle = -18.0D;
         break;
      case 1:
         this.fajrAngle = -15.0D;
         break;
      case 2:
         this.fajrAngle = -18.0D;
         break;
      case 3:
         this.fajrAngle = -19.5D;
         break;
      case 4:
         this.fajrAngle = -18.0D;
         break;
      case 5:
         this.fajrAngle = -19.0D;
      }

      return this.fajrAngle;
   }

   public final double getIshaAngle() {
      switch(this.calcMethod) {
      case 0:
         this.ishaAngle = -17.0D;
         break;
      case 1:
         this.ishaAngle = -15.0D;
         break;
      case 2:
         this.ishaAngle = -17.0D;
         break;
      case 3:
         this.ishaAngle = -17.5D;
         break;
      case 4:
         this.ishaAngle = -18.0D;
         break;
      case 5:
         this.ishaAngle = 90.0D;
      }

      return this.ishaAngle;
   }

   public final byte getAsrMode() {
      return this.asrMode;
   }

   public final byte getCalcMethod() {
      return this.calcMethod;
   }

   public final void setValues(byte newSettingA, byte newSettingB, byte newSettingC, byte newSettingD, byte newSettingE, byte newSettingF, double newFajrAngle, double newIshaAngle, byte newAsrMode) {
      this.usingDefaults = false;
      this.settingA = newSettingA;
      this.settingB = newSettingB;
      this.settingC = newSettingC;
      this.settingD = newSettingD;
      this.settingE = newSettingE;
      this.settingF = newSettingF;
      this.fajrAngle = newFajrAngle;
      this.ishaAngle = newIshaAngle;
      this.asrMode = newAsrMode;
      this.defaultsApplied = false;
   }

   public final void setExtras(byte newImsakAdjust, float newLatitude, byte newSunriseAdjust, boolean newDefault, byte newHighLatAngle) {
      this.imsakAdjust = newImsakAdjust;
      this.sunriseAdjust = newSunriseAdjust;
      this.latitude = newLatitude;
      this.defaultFlag = newDefault;
      this.highLatAngle = newHighLatAngle;
   }
}
