/*
 * Builds a component from a dependency container, taking the path set by the kind value given at
 * construction. Kind 0 treats the payload as a VersionExtractor and returns a LibraryVersionEntry
 * that pairs traceName with a string read from the app Context. The extractor's own kind decides
 * whether that string is the target SDK, the minimum SDK, the device form factor or the installer
 * package. Any other kind treats the payload as a Component and runs its factory inside a named
 * trace section.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

public final class ComponentFactory
    implements Transformer
{

    /**
     * Selects the branch in transform, so the payload must have the type that branch casts to or a
     * ClassCastException follows.
     */
    public final int kind;
    /**
     * Serves as the trace section name in the default branch and as the entry's key for kind 0.
     */
    public final String traceName;
    public final Object payload;

    public final Object transform( DependencyContainer container )
    {
        switch ( kind )
        {
        default:
            Component componentObj = (Component)payload;
            try
            {
                Trace.beginSection( traceName );
                return componentObj.factory.transform( container );
            }
            finally
            {
                // Ending the section in finally keeps begin and end paired even when the factory
                // throws.
                Trace.endSection();
            }

        case 0:
            String s;
            VersionExtractor extractor = (VersionExtractor)payload;
            Context context = (Context)container.get( Context.class );
            switch ( extractor.kind )
            {
            default:
                // When no installer is recorded the result is an empty string; otherwise the name
                // goes through FirebaseCommonRegistrar.a.
                s = context.getPackageManager().getInstallerPackageName( context.getPackageName() );
                if ( s != null )
                {
                    s = FirebaseCommonRegistrar.a( s );
                } else
                {
                    s = "";
                }
                break;

            case 0:
                ApplicationInfo applicationinfo = context.getApplicationInfo();
                if ( applicationinfo == null )
                {
                    s = "";
                } else
                {
                    s = String.valueOf(applicationinfo.targetSdkVersion);
                }
                break;

            case 1:
                ApplicationInfo applicationinfo1 = context.getApplicationInfo();
                // ApplicationInfo has the minSdkVersion field only from API 24, so earlier
                // releases give an empty string.
                if ( applicationinfo1 == null || Build.VERSION.SDK_INT < 24 )
                {
                    s = "";
                } else
                {
                    s = String.valueOf(applicationinfo1.minSdkVersion);
                }
                break;

            case 2:
                int i = Build.VERSION.SDK_INT;
                // The checks run in order and the first match wins, and each later feature is
                // queried only from the API level given beside it, so a watch is checked only from
                // API 20.
                if ( context.getPackageManager().hasSystemFeature( "android.hardware.type.television" ) )
                {
                    s = "tv";
                } else
                if ( i >= 20 && context.getPackageManager().hasSystemFeature( "android.hardware.type.watch" ) )
                {
                    s = "watch";
                } else
                if ( i >= 23 && context.getPackageManager().hasSystemFeature( "android.hardware.type.automotive" ) )
                {
                    s = "auto";
                } else
                if ( i >= 26 && context.getPackageManager().hasSystemFeature( "android.hardware.type.embedded" ) )
                {
                    s = "embedded";
                } else
                {
                    s = "";
                }
                break;
            }
            return new LibraryVersionEntry(traceName, s);
        }
    }

    public ComponentFactory( String s, Object obj, int i )
    {
        kind = i;
        traceName = s;
        payload = obj;
    }
}
