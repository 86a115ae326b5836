/*
 * Reads and writes values through a Parcel and frames them as keyed fields. Each field starts with
 * an int length slot and an int key. startField reserves the slot, and the next startField or
 * writeMarkerLength fills it in. readField walks these headers from position, jumping by each
 * stored length, until it reaches the wanted key. Sub-streams cover the rest of the current field
 * and share the reflection caches.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

/**
 * A data stream which reads/writes with a Parcel.
 */
public final class ParcelDataStream
        extends ReadWriteStream {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;
    /**
     * Parcel offset of each started field's length slot, keyed by field key.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    /**
     * Offset of the next field header to read, starting at startPosition.
     */
    public int position;
    /**
     * Key of the field whose length slot is still unwritten; -1 means none.
     */
    public int currentMark = -1;
    /**
     * Key of the header read last; -1 before any header has been read.
     */
    public int currentKey = -1;

    public ParcelDataStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap<String, Method>(), new CacheMap<String, Method>(), new CacheMap<String, Class>());
    }

    public ParcelDataStream(Parcel parcel, int startPosition, int endPosition, String prefix, CacheMap<String, Method> classToReaderMethod, CacheMap<String, Method> classToWriterMethod, CacheMap<String, Class> classToClass) {
        super(classToReaderMethod, classToWriterMethod, classToClass);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }

    @Override
    public final boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public final void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final ParcelDataStream createSubStream() {
        Parcel parcel = this.parcel;
        // Starts at the Parcel's current offset. The end is endPosition when no header has been
        // read yet, and otherwise position, which after readField is the end of the field just
        // found. The prefix grows by two spaces per level.
        return new ParcelDataStream(parcel,
                parcel.dataPosition(),
                position == startPosition ? endPosition : position,
                StringHelper.concat(new StringBuilder(), prefix, "  "), readMethodCache, writeMethodCache, classCache);
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final byte[] readByteArray() {
        Parcel parcel;
        byte result[];
        int len;
        parcel = this.parcel;
        len = parcel.readInt();
        // A length of -1 marks null; any other length sizes the array.
        if (len < 0) {
            result = null;
        } else {
            result = new byte[len];
            parcel.readByteArray(result);
        }
        return result;
    }

    @Override
    public final void writeByteArray(byte value[]) {
        Parcel parcel;
        parcel = this.parcel;
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final String readString() {
        return parcel.readString();
    }

    @Override
    public final void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public final CharSequence readCharSequence() {
        // Reads the format that TextUtils.writeToParcel writes.
        return (CharSequence) android.text.TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        // Uses this class's class loader to resolve the stored class.
        return parcel.readParcelable(ParcelDataStream.class.getClassLoader());
    }

    @Override
    public final void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public final void startField(int key) {
        writeMarkerLength();
        currentMark = key;
        // The length slot goes at the current offset and holds 0 until writeMarkerLength patches
        // it.
        offsets.put(key, parcel.dataPosition());
        writeInt(0);
        writeInt(key);
    }

    @Override
    public final void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public final boolean readField(int wantedKey) {
        do {
            if (position >= endPosition) {
                return currentKey == wantedKey;
            }
            if (currentKey == wantedKey) {
                return true;
            }
            // Keys are ordered by their decimal text, so fields must be written in that order; a
            // scan stops once the current key sorts after the wanted one.
            if (String.valueOf(currentKey).compareTo(String.valueOf(wantedKey)) > 0) {
                return false;
            }

            int newPosition = position;
            Parcel parcel = this.parcel;
            // Jumps to the next header; after the two reads the Parcel sits at the start of that
            // field's data, which is where a found field's values are read from.
            parcel.setDataPosition(newPosition);

            // read size
            int size = parcel.readInt();
            // read key
            currentKey = parcel.readInt();
            // advance to next
            position += size;

        } while (true);
    }

    /**
     * Writes the length of the open field into its slot, then returns to the end offset. The
     * length covers header and data: a field started at 100 with 12 bytes of data ends at 120,
     * giving 20, so readField steps from 100 to 120. currentMark is not cleared, so a later call
     * measures to the new end.
     */
    public final void writeMarkerLength() {
        int mark = currentMark;
        if (mark >= 0) {
            Parcel parcel;
            int start;
            int end;
            start = offsets.get(mark);
            parcel = this.parcel;
            end = parcel.dataPosition();
            parcel.setDataPosition(start);
            parcel.writeInt(end - start);
            parcel.setDataPosition(end);
        }
    }
}
