/*
 * Loads Typefaces from font files. It first picks the candidate whose weight and italic flag best
 * match the requested style, then copies that font's bytes from a content URI or a resource into a
 * temporary file. The Typeface is created from that file, and the file is deleted on every path.
 * For resource font families, a successful result is cached in Typefaces.cache by resource key.
 * The family entry is also recorded in mFontFamilies under the typeface's native handle, which is
 * read by reflection.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCompatBaseImpl {

    @SuppressLint({"BanConcurrentHashMap"})
    public final ConcurrentHashMap<Long, FontResourceEntries.FontFamilyFilesResult> mFontFamilies = new ConcurrentHashMap<>();

    public interface StyleExtractor<T> {
        int getWeight(T t);

        boolean isItalic(T t);
    }

    public FontFile findBestFont(int style, FontFile[] fonts) {
        return findBestMatch(fonts, style, new WeightComparator());
    }

    // Picks the candidate closest to the requested weight (400 or 700), preferring a matching italic flag.
    public static <T> T findBestMatch(T[] objects, int style, StyleExtractor<T> extractor) {
        // Style bit 1 (bold) targets weight 700 and otherwise 400; bit 2 requests italic.
        int originalWeight = (style & 1) == 0 ? 400 : 700;
        boolean wantItalic = (style & 2) != 0;
        T best = null;
        int bestScore = Integer.MAX_VALUE;
        for (T object : objects) {
            // Doubling the weight distance lets any weight difference outweigh the italic
            // mismatch, which costs only 1. For bold italic (style 3), a non-italic 700 scores 1
            // and an italic 600 scores 200, so the 700 wins.
            int score = Math.abs(extractor.getWeight(object) - originalWeight) * 2;
            int score2 = score + ((extractor.isItalic(object) != wantItalic) ? 1 : 0);
            // The strict comparison keeps the earlier candidate on ties. An empty array returns
            // null.
            if (best == null || bestScore > score2) {
                bestScore = score2;
                best = object;
            }
        }
        return best;
    }

    public Typeface createFromFontInfo(Context _context, FontFile[] fonts, int style) {
        InputStream is = null;
        // An empty array returns null before any matching or stream opening.
        if (fonts.length < 1) {
            return null;
        }
        FontFile font = findBestFont(style, fonts);
        try {
            is = _context.getContentResolver().openInputStream(font.uri);
            return createFromFontFileLocalStream(_context, is);
        } catch (IOException e) {
            // A missing URI surfaces as FileNotFoundException, a subclass of IOException, and also
            // yields null.
            return null;
        } finally {
            // Runs on success and failure; the stream may still be null if opening failed.
            FileUtil.closeQuietly(is);
        }
    }

    public Typeface createFromFontFamilyFilesResourceEntry(Context _context, FontResourceEntries.FontFamilyFilesResult familyEntry, Resources resources, int style) {
        FontResourceEntries.FontFileEntry bestFont = findBestMatch(familyEntry.entries, style, new ResourceEntryStyleExtractor());
        // Null only when the family has no entries.
        if (bestFont == null) {
            return null;
        }
        int resourceId = bestFont.resourceId;
        String fileName = bestFont.fileName;
        // Goes through Typefaces.impl rather than this instance, so the active implementation does
        // the loading.
        Typeface typeface = Typefaces.impl.createFromResources(_context, resources, resourceId, fileName, style);
        if (typeface != null) {
            // Only a non-null typeface is cached.
            Typefaces.cache.put(Typefaces.createResourceKey(resources, resourceId, style), typeface);
        }
        // A null typeface gives 0 here, so no family entry is recorded.
        long nativeInstance = getNativeHandle(typeface);
        if (nativeInstance != 0) {
            mFontFamilies.put(Long.valueOf(nativeInstance), familyEntry);
        }
        return typeface;
    }

    public static long getNativeHandle(Typeface typeface) {
        if (typeface == null) {
            return 0;
        }
        try {
            // Reads the private native_instance field by reflection; if it is absent or
            // inaccessible, the error is logged and 0 is returned.
            Field instanceField = Typeface.class.getDeclaredField("native_instance");
            instanceField.setAccessible(true);
            // Going through Number accepts the field whether it holds an int or a long.
            return ((Number) instanceField.get(typeface)).longValue();
        } catch (NoSuchFieldException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0;
        } catch (IllegalAccessException e2) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2);
            return 0;
        }
    }

    public Typeface createFromFontFileLocalStream(Context _context, InputStream is) {
        File tmpFile = FileUtil.getTempFile(_context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (FileUtil.writeToFile(tmpFile, is)) {
                // The Typeface is created before the file is deleted, and the file is deleted
                // afterwards.
                Typeface createFromFile = Typeface.createFromFile(tmpFile.getPath());
                tmpFile.delete();
                return createFromFile;
            }
            tmpFile.delete();
            return null;
        } catch (RuntimeException e) {
            tmpFile.delete();
            return null;
        } catch (Throwable th) {
            tmpFile.delete();
            throw th;
        }
    }

    public Typeface createFromResources(Context _context, Resources resources, int id, String path, int style) {
        File tmpFile = FileUtil.getTempFile(_context);
        if (tmpFile == null) {
            return null;
        }
        try {
            // The resource's bytes are copied to the temp file first; a failed copy returns null
            // after deleting the file.
            if (FileUtil.writeFromResources(tmpFile, resources, id)) {
                Typeface createFromFile = Typeface.createFromFile(tmpFile.getPath());
                tmpFile.delete();
                return createFromFile;
            }
            tmpFile.delete();
            return null;
        } catch (RuntimeException e) {
            tmpFile.delete();
            return null;
        } catch (Throwable th) {
            tmpFile.delete();
            throw th;
        }
    }

}
