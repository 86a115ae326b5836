/*
 * Parses a font-family XML resource into one of two results. One is a request to fetch the font
 * from a downloadable font provider; the other is a list of bundled font files with their style
 * attributes. parseFontFamily moves to the root tag and passes it to readFamily. readFamily reads
 * the family attributes and takes the provider path when authority, package and query are all
 * present; otherwise it reads each child font tag through readFont. skip consumes a tag and
 * everything nested in it, so each reader leaves the parser on its end tag and the caller's loop
 * keeps its place.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FontResourceParser {

    /**
     * The result for a family that lists local font files, kept in document order.
     */
    public static final class FontFamilyFilesResult implements FontResult {
        public final FontFileEntry[] fonts;

        public FontFamilyFilesResult(final FontFileEntry[] fonts) {
            this.fonts = fonts;
        }
    }

    public static final class FontProviderResult implements FontResult {
        public final FontProviderRequest request;
        public final int ttcIndex;
        public final int weight;
        public final String variationSettings;

        public FontProviderResult(final FontProviderRequest request, final int ttcIndex,
                final int weight, final String variationSettings) {
            this.request = request;
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.variationSettings = variationSettings;
        }
    }

    public interface FontResult {}

    /**
     * Holds one font tag: path is the string form of the font attribute, and resourceId is its
     * resource id, or 0 when there is none.
     */
    public static final class FontFileEntry {
        public final String path;
        public final int weight;
        public final boolean italic;
        public final String variationSettings;
        public final int ttcIndex;
        public final int resourceId;

        public FontFileEntry(final String path, final int weight, final boolean italic,
                final String variationSettings, final int ttcIndex, final int resourceId) {
            this.path = path;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }


    /**
     * Skips events up to the first start tag, and throws if the document has no start tag.
     */
    public static FontResult parseFontFamily(final XmlResourceParser parser,
            final Resources resources)
            throws XmlPullParserException, IOException {
        int type;
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        // require throws XmlPullParserException when the first tag is not font-family.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (parser.getName().equals("font-family")) {
            return readFamily(parser, resources);
        }
        skip(parser);
        return null;
    }

    private static FontResult readFamily(final XmlResourceParser parser,
            final Resources resources)
            throws XmlPullParserException, IOException {
        // Attributes are read by index into ClassTags.fontFamilyAttrs, as this method uses them: 0
        // authority, 1 certificates, 2 strategy with default 1, 3 timeout with default 500, 4
        // package, 5 query and 6 variation settings.
        final TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser),
                ClassTags.fontFamilyAttrs);
        final String authority = array.getString(0);
        final String providerPackage = array.getString(4);
        final String query = array.getString(5);
        final int certsId = array.getResourceId(1, 0);
        final int strategy = array.getInteger(2, 1);
        final int timeoutMs = array.getInteger(3, 500);
        final String variationSettings = array.getString(6);
        // The array is recycled before the parser advances, because it must not be used after
        // recycle.
        array.recycle();

        if (authority != null && providerPackage != null && query != null) {
            // The provider path ignores child tags and skips each one up to the family's end tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                skip(parser);
            }

            // The second and third constructor arguments carry the strategy and the timeout read
            // above, in that order.
            return new FontProviderResult(
                    new FontProviderRequest(authority, providerPackage, query,
                            loadCertificateArrays(resources, certsId)),
                    strategy, timeoutMs, variationSettings);
        }

        final ArrayList<FontFileEntry> files = new ArrayList<>();
        // Child tags are fully consumed by readFont or skip, so the next END_TAG this loop sees
        // closes the family. Text and other events are passed over.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            final String tag = parser.getName();
            if (tag.equals("font")) {
                files.add(readFont(parser, resources));
            } else {
                skip(parser);
            }
        }
        // A family with no font children gives null instead of an empty result.
        if (files.isEmpty()) {
            return null;
        }
        return new FontFamilyFilesResult(files.toArray(new FontFileEntry[files.size()]));
    }

    /**
     * Returns one list of decoded certificate bytes for each certificate set. If the array holds
     * references, each entry names its own string array and becomes one set, and entries with id 0
     * are dropped. Otherwise the array itself is read as one set of Base64 strings.
     */
    public static List<List<byte[]>> loadCertificateArrays(final Resources resources,
            final int arrayResourceId) {

        // Id 0 means no certificates attribute was given.
        if (arrayResourceId == 0) {
            return Collections.emptyList();
        }

        final TypedArray typedArray = resources.obtainTypedArray(arrayResourceId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }

            final ArrayList<List<byte[]>> certs = new ArrayList<>();
            final int type;

            // Only the first entry's type is checked, and it decides how the whole array is read.
            if (Build.VERSION.SDK_INT >= 21) {
                type = TypedArrayCompat.getType(typedArray);
            } else {
                final TypedValue tmp= new TypedValue();
                typedArray.getValue(0, tmp);
                type = tmp.type;
            }

            if (type == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < typedArray.length(); i++) {
                    final int certId = typedArray.getResourceId(i, 0);
                    if (certId != 0) {
                        final String[] rawCerts = resources.getStringArray(certId);
                        final List<byte[]> cert = new ArrayList<>();
                        for (String rawCert : rawCerts) {
                            cert.add(Base64.decode(rawCert, Base64.DEFAULT));
                        }
                        certs.add(cert);
                    }
                }
            } else {
                final String[] rawCerts = resources.getStringArray(arrayResourceId);
                final List<byte[]> cert = new ArrayList<>();
                for (String rawCert : rawCerts) {
                    cert.add(Base64.decode(rawCert, Base64.DEFAULT));
                }
                certs.add(cert);
            }
            return certs;
        } finally {
            // Recycles the array on every path, including the early empty return and an exception
            // thrown during decoding.
            typedArray.recycle();
        }
    }

    /**
     * Each attribute has two indices in ClassTags.fontFamilyFontAttrs, and the higher one is used
     * when it is set, otherwise the lower one. The defaults are weight 400, not italic, and ttc
     * index 0.
     */
    private static FontFileEntry readFont(final XmlResourceParser parser, final Resources resources)
            throws XmlPullParserException, IOException {
        final TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser),
                ClassTags.fontFamilyFontAttrs);
        int weightId = 8;
        if (!array.hasValue(weightId)) {
            weightId = 1;
        }
        final int weight = array.getInt(weightId, 400);

        int styleId = 6;
        if (!array.hasValue(styleId)) {
            styleId = 2;
        }
        // Only a style value of 1 counts as italic.
        final boolean italic = 1 == array.getInt(styleId, 0);

        int ttcId = 9;
        if (!array.hasValue(ttcId)) {
            ttcId = 3;
        }
        int variationId = 7;
        if (!array.hasValue(variationId)) {
            variationId = 4;
        }
        final String variationSettings = array.getString(variationId);
        final int ttcIndex = array.getInt(ttcId, 0);

        int resourceId = 5;
        if (!array.hasValue(resourceId)) {
            resourceId = 0;
        }
        // The same index gives both the resource id and the string form of the value, which
        // becomes the entry's path.
        final int resId = array.getResourceId(resourceId, 0);
        final String filename = array.getString(resourceId);
        array.recycle();
        // Consumes any child tags so the parser ends on this font's end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            skip(parser);
        }

        return new FontFileEntry(filename, weight, italic, variationSettings,
                ttcIndex, resId);
    }

    /**
     * Call this with the parser on a start tag. depth counts that tag, and the loop returns after
     * the matching end tag.
     */
    public static void skip(final XmlResourceParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }
}
