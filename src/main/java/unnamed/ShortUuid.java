/*
 * Builds a 22-character URL-safe identifier from a random UUID, with the first byte rewritten to a
 * fixed high nibble.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class ShortUuid {
    public static final byte UUID_VERSION_BITS = Byte.parseByte("01110000", 2);
    public static final byte LOW_NIBBLE_MASK = Byte.parseByte("00001111", 2);

    public static String generateId() {
        byte[] bytes;
        UUID uuid = UUID.randomUUID();
        ByteBuffer uuidByteBuffer = ByteBuffer.wrap(new byte[17]);
        uuidByteBuffer.putLong(uuid.getMostSignificantBits());
        uuidByteBuffer.putLong(uuid.getLeastSignificantBits());
        bytes = uuidByteBuffer.array();
        // Byte 0 keeps its low nibble and gets high nibble 0111, and its original value moves to
        // the spare byte 16.
        byte uuid4VersionIdentifier = bytes[0];
        uuid4VersionIdentifier &= LOW_NIBBLE_MASK;
        uuid4VersionIdentifier |= UUID_VERSION_BITS;
        bytes[16] = bytes[0];
        bytes[0] = uuid4VersionIdentifier;
        // Without padding, 17 bytes encode to 23 characters.
        byte[] encoded = Base64.encode(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        String asString = new String(encoded, Charset.defaultCharset());
        // The 22 characters cover 132 bits: the first 16 bytes plus the high nibble of byte 16, so
        // every bit of the UUID is kept.
        return asString.substring(0, 22);
    }
}
