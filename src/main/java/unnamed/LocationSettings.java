/*
 * Holds a location and its timezone settings and keeps them in the record store "locationPrefer"
 * as one serialized record. setLocation fills the fields, save writes them with a
 * DataOutputStream, and load reads them back in the same order. When loading fails for any reason,
 * load installs built-in defaults and sets the first-run flag, which isFirstRun then reports.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class LocationSettings
{
  private String locationName;
  private float  latitude;
  private float  longitude;
  private short  altitude;
  private short  temperature;
  private short  pressure;
  /**
   * Stored in whole minutes so that it fits in a short; getTimeZoneHours divides by 60 to turn it
   * back into hours.
   */
  private short  timeZoneMinutes;
  private byte   timezoneSource;
  private boolean daylightSaving;
  /**
   * Becomes true only when load falls back to its defaults.
   */
  private boolean firstRun = false;

  public final String getLocationName() {
    return this.locationName;
  }

  public final float getLatitude() {
    return this.latitude;
  }

  public final float getLongitude() {
    return this.longitude;
  }

  public final double getTimeZoneHours() {
    return this.timeZoneMinutes / 60.0;
  }

  public final byte getTimezoneSource() {
    return this.timezoneSource;
  }

  public final boolean isDaylightSaving() {
    return this.daylightSaving;
  }

  public final short getAltitude() {
    return this.altitude;
  }

  public final short getTemperature() {
    return this.temperature;
  }

  public final short getPressure() {
    return this.pressure;
  }

  public final boolean isFirstRun() {
    return this.firstRun;
  }

  public final void setLocation(String name, float lat, float lon, int method, float tzHours, boolean dst, short sunAdj, short dhuhrAdj, short region)
  {
    this.locationName = name;
    this.latitude = lat;
    this.longitude = lon;
    this.timezoneSource = (byte)method;
    // The cast truncates toward zero: 5.5 h becomes 330 minutes and -3.5 h becomes -210 minutes.
    this.timeZoneMinutes = (short)(int)(tzHours * 60.0F);
    this.daylightSaving = dst;
    // The last three arguments go into the altitude, temperature and pressure fields, in that
    // order.
    this.altitude = sunAdj;
    this.temperature = dhuhrAdj;
    this.pressure = region;
  }

  public final void save()
  {
    RecordStore store;
    try
    {
      // The store is created if it is absent; if opening it fails, the save is dropped without
      // notice.
      store = RecordStore.openRecordStore("locationPrefer", true);
    }
    catch (RecordStoreException e)
    {
      return;
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try {
      // This write order is the record format, and load reads the fields in the same order, so the
      // two methods must change together.
      dos.writeUTF(this.locationName);
      dos.writeFloat(this.latitude);
      dos.writeFloat(this.longitude);
      dos.writeByte(this.timezoneSource);
      dos.writeShort(this.timeZoneMinutes);
      dos.writeBoolean(this.daylightSaving);
      dos.writeShort(this.altitude);
      dos.writeShort(this.temperature);
      dos.writeShort(this.pressure);
      byte[] data = baos.toByteArray();
      // On an empty store the first addRecord gets record ID 1, so every later save overwrites
      // that same record with setRecord.
      if (store.getNumRecords() == 0) {
        store.addRecord(data, 0, data.length);
      } else {
        store.setRecord(1, data, 0, data.length);
      }
    }
    catch (Exception e)
    {
    }
    finally {
      // Runs even after a failed write; errors while closing the stream or the store are ignored.
      try {
        dos.close();
      }
      catch (Exception e) {
      }
      try {
        store.closeRecordStore();
      }
      catch (Exception e)
      {
      }
    }
  }

  public final void load() {
    ByteArrayInputStream bais = null;
    DataInputStream dis = null;
    RecordStore store = null;
    try {
      store = RecordStore.openRecordStore(
        "locationPrefer", false);
      byte[] data = store.getRecord(1);
      bais = new ByteArrayInputStream(data);
      dis = new DataInputStream(bais);
      this.locationName = dis.readUTF();
      this.latitude = dis.readFloat();
      this.longitude = dis.readFloat();
      this.timezoneSource = dis.readByte();
      this.timeZoneMinutes = dis.readShort();
      this.daylightSaving = dis.readBoolean();
      this.altitude = dis.readShort();
      this.temperature = dis.readShort();
      this.pressure = dis.readShort();
    } catch (Exception e) {
      // Any failure, whether the store is missing, record 1 is absent or the data is short, leads
      // to these defaults; 120 minutes means UTC+2.
      this.locationName = "İstanbul";
      this.latitude = 41.02F;
      this.longitude = 28.97F;
      this.timezoneSource = 1;
      this.timeZoneMinutes = 120;
      this.daylightSaving = false;
      this.altitude = 0;
      this.temperature = 10;
      this.pressure = 1010;
      this.firstRun = true;
    }
    finally {
      try {
        // dis or store may still be null here, and the exception that results is caught.
        dis.close();
      }
      catch (Exception e) {
      }
      try {
        store.closeRecordStore();
      }
      catch (Exception e)
      {
      }
    }
  }
}
