/*
 * Keeps twelve byte settings, six first slots and six second slots, and persists them as one
 * 12-byte record in the MIDP record store "warningPrefer". Setters change only memory until
 * saveWarnings is called. getFirstSlots and getSecondSlots reload from the store first, so unsaved
 * changes are replaced by stored or default values, while the single-value getters return memory
 * as it is. Both save and load use the same byte order: first slots 1 to 6, then second slots 1 to
 * 6.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class WarningPrefs {

  private byte firstSlot1, secondSlot1, firstSlot2, secondSlot2, firstSlot3, secondSlot3;
  private byte firstSlot4, secondSlot4, firstSlot5, secondSlot5, firstSlot6, secondSlot6;

  /**
   * The values stay in memory; call saveWarnings to persist them.
   */
  public final void setFirstSlots(final byte first1, final byte first2, final byte first3,
                                  final byte first4, final byte first5, final byte first6) {
    firstSlot1 = first1;
    firstSlot2 = first2;
    firstSlot3 = first3;
    firstSlot4 = first4;
    firstSlot5 = first5;
    firstSlot6 = first6;
  }

  public final void setSecondSlots(final byte second1, final byte second2, final byte second3,
                                   final byte second4, final byte second5, final byte second6) {
    secondSlot1 = second1;
    secondSlot2 = second2;
    secondSlot3 = second3;
    secondSlot4 = second4;
    secondSlot5 = second5;
    secondSlot6 = second6;
  }

  public final byte getFirstSlot1() {
    return firstSlot1;
  }

  public final byte getFirstSlot2() {
    return firstSlot2;
  }

  public final byte getFirstSlot3() {
    return firstSlot3;
  }

  public final byte getFirstSlot4() {
    return firstSlot4;
  }

  public final byte getFirstSlot5() {
    return firstSlot5;
  }

  public final byte getFirstSlot6() {
    return firstSlot6;
  }

  public final byte getSecondSlot1() {
    return secondSlot1;
  }

  public final byte getSecondSlot2() {
    return secondSlot2;
  }

  public final byte getSecondSlot3() {
    return secondSlot3;
  }

  public final byte getSecondSlot4() {
    return secondSlot4;
  }

  public final byte getSecondSlot5() {
    return secondSlot5;
  }

  public final byte getSecondSlot6() {
    return secondSlot6;
  }

  /**
   * Calls loadWarnings first, so fields set since the last save are overwritten before the array
   * is built.
   */
  public final byte[] getSecondSlots() {
    loadWarnings();
    final byte[] slots = new byte[]{secondSlot1, secondSlot2,
            secondSlot3, secondSlot4, secondSlot5, secondSlot6};
    return slots;
  }

  public final byte[] getFirstSlots() {
    loadWarnings();
    final byte[] slots = new byte[]{firstSlot1, firstSlot2, firstSlot3,
            firstSlot4, firstSlot5, firstSlot6};
    return slots;
  }

  public final void saveWarnings() {
    RecordStore store = null;
    try {
      // Passing true creates the store if it is missing; a failure to open skips saving.
      store = RecordStore.openRecordStore("warningPrefer", true);
    } catch (RecordStoreException rse) {
      return;
    }
    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
    final DataOutputStream dos = new DataOutputStream(baos);
    try {
      dos.writeByte(firstSlot1);
      dos.writeByte(firstSlot2);
      dos.writeByte(firstSlot3);
      dos.writeByte(firstSlot4);
      dos.writeByte(firstSlot5);
      dos.writeByte(firstSlot6);
      dos.writeByte(secondSlot1);
      dos.writeByte(secondSlot2);
      dos.writeByte(secondSlot3);
      dos.writeByte(secondSlot4);
      dos.writeByte(secondSlot5);
      dos.writeByte(secondSlot6);
      final byte[] data = baos.toByteArray();
      // An empty store gets its first record, which RMS numbers 1; otherwise record 1 is
      // overwritten, and that is the record loadWarnings reads.
      if (store.getNumRecords() == 0) {
        store.addRecord(data, 0, data.length);
      } else {
        store.setRecord(1, data, 0, data.length);
      }
    } catch (Exception disre) {
    } finally {
      // Each close has its own catch, so a failing stream close still lets the store close.
      try {
        dos.close();
      } catch (Exception se) {
      }
      try {
        store.closeRecordStore();
      } catch (Exception se) {
      }
    }
  }

  public final void loadWarnings() {
    RecordStore store = null;
    DataInputStream dis = null;
    try {
      // Passing false makes opening fail when nothing has been saved yet, and that failure falls
      // through to the defaults.
      store = RecordStore.openRecordStore("warningPrefer", false);
      final byte[] recData = store.getRecord(1);
      final ByteArrayInputStream bais = new ByteArrayInputStream(recData);
      dis = new DataInputStream(bais);
      firstSlot1 = dis.readByte();
      firstSlot2 = dis.readByte();
      firstSlot3 = dis.readByte();
      firstSlot4 = dis.readByte();
      firstSlot5 = dis.readByte();
      firstSlot6 = dis.readByte();
      secondSlot1 = dis.readByte();
      secondSlot2 = dis.readByte();
      secondSlot3 = dis.readByte();
      secondSlot4 = dis.readByte();
      secondSlot5 = dis.readByte();
      secondSlot6 = dis.readByte();
    } catch (Exception e) {
      // Any failure, including a missing store or a record shorter than 12 bytes, resets all
      // twelve fields to defaults, even those already read: the first slots become 0,45,0,0,0,0
      // and the second slots 0,7,5,6,3,4.
      firstSlot1 = 0;
      firstSlot2 = 45;
      firstSlot3 = 0;
      firstSlot4 = 0;
      firstSlot5 = 0;
      firstSlot6 = 0;
      secondSlot1 = 0;
      secondSlot2 = 7;
      secondSlot3 = 5;
      secondSlot4 = 6;
      secondSlot5 = 3;
      secondSlot6 = 4;
    } finally {
      // dis or store may still be null here; the resulting exception is caught and ignored.
      try {
        dis.close();
      } catch (Exception ioexp) {
      }
      try {
        store.closeRecordStore();
      } catch (Exception rsre) {
      }
    }
  }

}
