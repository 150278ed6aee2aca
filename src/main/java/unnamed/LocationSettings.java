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
  private short  sunriseAdjust;
  private short  dhuhrAdjust;
  private short  regionCode;
  private short  timeZoneMinutes;
  private byte   calcMethod;
  private boolean daylightSaving;
  private boolean usingDefaults = false;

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

  public final byte getCalcMethod() {
    return this.calcMethod;
  }

  public final boolean getDaylightSaving() {
    return this.daylightSaving;
  }

  public final short getSunriseAdjust() {
    return this.sunriseAdjust;
  }

  public final short getDhuhrAdjust() {
    return this.dhuhrAdjust;
  }

  public final short getRegionCode() {
    return this.regionCode;
  }

  public final boolean getUsingDefaults() {
    return this.usingDefaults;
  }

  public final void setLocation(String name, float lat, float lon, int method, float tzHours, boolean dst, short sunAdj, short dhuhrAdj, short region)
  {
    this.locationName = name;
    this.latitude = lat;
    this.longitude = lon;
    this.calcMethod = (byte)method;
    this.timeZoneMinutes = (short)(int)(tzHours * 60.0F);
    this.daylightSaving = dst;
    this.sunriseAdjust = sunAdj;
    this.dhuhrAdjust = dhuhrAdj;
    this.regionCode = region;
  }

  public final void saveLocation()
  {
    RecordStore store;
    try
    {
      store = RecordStore.openRecordStore("locationPrefer", true);
    }
    catch (RecordStoreException e)
    {
      return;
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try {
      dos.writeUTF(this.locationName);
      dos.writeFloat(this.latitude);
      dos.writeFloat(this.longitude);
      dos.writeByte(this.calcMethod);
      dos.writeShort(this.timeZoneMinutes);
      dos.writeBoolean(this.daylightSaving);
      dos.writeShort(this.sunriseAdjust);
      dos.writeShort(this.dhuhrAdjust);
      dos.writeShort(this.regionCode);
      byte[] data = baos.toByteArray();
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

  public final void loadLocation() {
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
      this.calcMethod = dis.readByte();
      this.timeZoneMinutes = dis.readShort();
      this.daylightSaving = dis.readBoolean();
      this.sunriseAdjust = dis.readShort();
      this.dhuhrAdjust = dis.readShort();
      this.regionCode = dis.readShort();
    } catch (Exception e) {
      this.locationName = "İstanbul";
      this.latitude = 41.02F;
      this.longitude = 28.97F;
      this.calcMethod = 1;
      this.timeZoneMinutes = 120;
      this.daylightSaving = false;
      this.sunriseAdjust = 0;
      this.dhuhrAdjust = 10;
      this.regionCode = 1010;
      this.usingDefaults = true;
    }
    finally {
      try {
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
