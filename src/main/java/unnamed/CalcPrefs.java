/*
 * Keeps prayer-calculation preferences (temkin byte offsets, method, twilight angles, asr mode and
 * high-latitude extras) and stores them as one binary record in the RMS store "calPrefer". save
 * writes the fields in a fixed order, and load must read them back in exactly that order. When the
 * store or the record cannot be read, load substitutes built-in defaults and marks them as in use.
 * While defaults are in use, the temkin getters return 0 for any method other than 0. The angle
 * getters replace the stored angles with fixed values for methods 0 to 5.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class CalcPrefs {
   private byte fajrTemkin;
   private byte sunriseTemkin;
   private byte dhuhrTemkin;
   private byte asrTemkin;
   private byte maghribTemkin;
   private byte ishaTemkin;
   private byte calcMethod;
   private double fajrAngle;
   private double ishaAngle;
   private byte fixedIshaMinutes;
   private byte asrMode;
   private RecordStore store;
   private DataOutputStream output;
   private DataInputStream input;
   /**
    * True until a record loads or setValues runs; it decides what the temkin getters return.
    */
   private boolean usingDefaults = true;
   private boolean fixedIsha = false;
   /**
    * Set when load falls back to defaults and cleared by setValues; callers can read it directly.
    */
   public boolean defaultsApplied = false;
   private byte estimationMethod;
   private byte nightPortion;
   private float baseLatitude;

   public final void setCalcMethod(byte newMethod) {
      this.calcMethod = newMethod;
   }

   public final void save() {
      try {
         // If the store cannot be opened or created, nothing is saved and no error is reported.
         this.store = RecordStore.openRecordStore("calPrefer", true);
      } catch (RecordStoreException e) {
         return;
      }

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      this.output = new DataOutputStream(bytes);

      // Record layout: seven bytes, two doubles, three bytes, a float, a boolean and a byte, 32
      // bytes in all.
      try {
         this.output.writeByte(this.fajrTemkin);
         this.output.writeByte(this.sunriseTemkin);
         this.output.writeByte(this.dhuhrTemkin);
         this.output.writeByte(this.asrTemkin);
         this.output.writeByte(this.maghribTemkin);
         this.output.writeByte(this.ishaTemkin);
         this.output.writeByte(this.calcMethod);
         this.output.writeDouble(this.fajrAngle);
         this.output.writeDouble(this.ishaAngle);
         this.output.writeByte(this.asrMode);
         this.output.writeByte(this.estimationMethod);
         this.output.writeByte(this.nightPortion);
         this.output.writeFloat(this.baseLatitude);
         this.output.writeBoolean(this.fixedIsha);
         this.output.writeByte(this.fixedIshaMinutes);
         byte[] data = bytes.toByteArray();
         // An empty store gets its first record, which RMS numbers 1; later saves overwrite record
         // 1, the record load reads.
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
      // Both are reset so that a failed open leaves them null; the close calls in finally then
      // throw, and their catch blocks only print the message.
      this.store = null;
      this.input = null;

      try {
         this.store = RecordStore.openRecordStore("calPrefer", false);
         byte[] record = this.store.getRecord(1);
         ByteArrayInputStream bytes = new ByteArrayInputStream(record);
         this.input = new DataInputStream(bytes);
         // Cleared before reading; any failure below, including a record too short for all fields,
         // restores defaults in the catch.
         this.usingDefaults = false;
         this.fajrTemkin = this.input.readByte();
         this.sunriseTemkin = this.input.readByte();
         this.dhuhrTemkin = this.input.readByte();
         this.asrTemkin = this.input.readByte();
         this.maghribTemkin = this.input.readByte();
         this.ishaTemkin = this.input.readByte();
         this.calcMethod = this.input.readByte();
         this.fajrAngle = this.input.readDouble();
         this.ishaAngle = this.input.readDouble();
         this.asrMode = this.input.readByte();
         this.estimationMethod = this.input.readByte();
         this.nightPortion = this.input.readByte();
         this.baseLatitude = this.input.readFloat();
         this.fixedIsha = this.input.readBoolean();
         this.fixedIshaMinutes = this.input.readByte();
      } catch (Exception e) {
         // Every field is reset here, so fields from a partly read record are never mixed with
         // defaults.
         this.usingDefaults = true;
         this.fajrTemkin = -1;
         this.sunriseTemkin = -6;
         this.dhuhrTemkin = 7;
         this.asrTemkin = 5;
         this.maghribTemkin = 9;
         this.ishaTemkin = 2;
         this.calcMethod = 0;
         this.fajrAngle = -18.0D;
         this.ishaAngle = -17.0D;
         this.asrMode = 0;
         this.defaultsApplied = true;
         this.estimationMethod = 0;
         this.nightPortion = 0;
         this.baseLatitude = 48.5F;
         this.fixedIsha = false;
         this.fixedIshaMinutes = 90;
         // The return still runs the finally block, so the store is closed.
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

   public final byte getFajrTemkin() {
      // Returns the stored value unless defaults are in use with a method other than 0; e.g. after
      // a failed load and setCalcMethod(2) this returns 0 instead of -1.
      return !this.usingDefaults?this.fajrTemkin:(this.usingDefaults && this.calcMethod == 0?this.fajrTemkin:0);
   }

   public final byte getSunriseTemkin() {
      return !this.usingDefaults?this.sunriseTemkin:(this.usingDefaults && this.calcMethod == 0?this.sunriseTemkin:0);
   }

   public final byte getDhuhrTemkin() {
      return !this.usingDefaults?this.dhuhrTemkin:(this.usingDefaults && this.calcMethod == 0?this.dhuhrTemkin:0);
   }

   public final byte getAsrTemkin() {
      return !this.usingDefaults?this.asrTemkin:(this.usingDefaults && this.calcMethod == 0?this.asrTemkin:0);
   }

   public final byte getMaghribTemkin() {
      return !this.usingDefaults?this.maghribTemkin:(this.usingDefaults && this.calcMethod == 0?this.maghribTemkin:0);
   }

   public final byte getIshaTemkin() {
      return !this.usingDefaults?this.ishaTemkin:(this.usingDefaults && this.calcMethod == 0?this.ishaTemkin:0);
   }

   public final double getFajrAngle() {
      // Methods 0 to 5 overwrite the stored angle, so an angle passed to setValues survives only
      // for other method numbers.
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
      // Same override as getFajrAngle; method 5 stores 90 here instead of a negative angle.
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

   /**
    * Marks the values as user-chosen by clearing usingDefaults and defaultsApplied, but leaves
    * calcMethod unchanged; nothing is stored until save runs.
    */
   public final void setValues(byte newFajrTemkin, byte newSunriseTemkin, byte newDhuhrTemkin, byte newAsrTemkin, byte newMaghribTemkin, byte newIshaTemkin, double newFajrAngle, double newIshaAngle, byte newAsrMode) {
      this.usingDefaults = false;
      this.fajrTemkin = newFajrTemkin;
      this.sunriseTemkin = newSunriseTemkin;
      this.dhuhrTemkin = newDhuhrTemkin;
      this.asrTemkin = newAsrTemkin;
      this.maghribTemkin = newMaghribTemkin;
      this.ishaTemkin = newIshaTemkin;
      this.fajrAngle = newFajrAngle;
      this.ishaAngle = newIshaAngle;
      this.asrMode = newAsrMode;
      this.defaultsApplied = false;
   }

   /**
    * Leaves usingDefaults and defaultsApplied unchanged; the values are stored only when save
    * runs.
    */
   public final void setExtras(byte newEstimationMethod, float newBaseLatitude, byte newNightPortion, boolean newFixedIsha, byte newFixedIshaMinutes) {
      this.estimationMethod = newEstimationMethod;
      this.nightPortion = newNightPortion;
      this.baseLatitude = newBaseLatitude;
      this.fixedIsha = newFixedIsha;
      this.fixedIshaMinutes = newFixedIshaMinutes;
   }
}
