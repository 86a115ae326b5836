/*
 * Looks up localized strings through BundleLookup in the android-util and structure bundles, and
 * turns a missing entry into an empty string. getResolvedString reads from structure and treats a
 * value that starts with $ as a key into android-util. When structure has nothing, it looks up the
 * same key in android-util.
 */
package unnamed;

public final class ResourceStrings extends BundleLookup
{
    public static String getStringResource( String resourceName )
    {
        String s = getLocalizedString( resourceName, "android-util" );
        if ( s == null )
        {
            s = "";
        }
        return s;
    }

    public static String formatString( String s, String... replacements )
    {
        String value = getLocalizedString( s, "android-util" );
        if ( value == null )
        {
            value = "";
        }
        // Replacements come as key and value pairs, and an odd count throws before any replacing.
        // For example, the pair "{n}" and "3" turns "Got {n}" into "Got 3".
        if ( replacements.length % 2 != 0 )
        {
            throw new IllegalStateException("otherReplacesValuesAndKeys must be pair : " + replacements.length);
        }
        for ( int i = 0; i < replacements.length; i += 2 )
        {
            // Key and value are taken literally.
            value = value.replace( replacements[i], replacements[i + 1] );
        }

        return value;
    }

    public static String getResolvedString( String s )
    {
        String value = getLocalizedString( s, "structure" );
        if ( value == null )
        {
            value = "";
        }
        if ( value.isEmpty() )
        {
            return getStringResource( s );
        }
        // The whole value, $ included, is used as the key.
        if ( value.startsWith( "$" ) )
        {
            return getStringResource( value );
        } else
        {
            return value;
        }
    }
}
