/*
 * Returns the device's Android ID secure setting as an uppercase 32-character hex MD5 digest. If
 * MD5 is unavailable, it returns an empty string instead.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceIdHasher {

    public static final String TAG = ActivityTracker.getTag(DeviceIdHasher.class);

    public static String md5AndroidId(Context context) {
        String string = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 turns the signed byte into 0..255. Padding keeps two digits per
                // byte, so 0x0A gives "a" then "0a", and the 16-byte digest always yields 32
                // characters.
                String hexString = Integer.toHexString(b & 255);
                while (hexString.length() < 2) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            string = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            string = "";
        }
        return string.toUpperCase();
    }
}
