/*
 * Wraps a locale list implementation chosen by API level and delegates equality, hashing and text
 * to it.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleWrapper {
    public static final int ZERO;

    public final LocaleListImpl impl;

    static {
        ZERO = 0;
        forLocales();
    }

    /**
     * API 24 and above wrap a platform LocaleList; older versions use LegacyLocaleListImpl over
     * the same array.
     */
    public static LocaleWrapper forLocales(Locale... locales) {
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList list = new LocaleList(locales);
            return new LocaleWrapper(new PlatformLocaleListImpl(list));
        } else {
            return new LocaleWrapper(new LegacyLocaleListImpl(locales));
        }
    }

    public LocaleWrapper(LocaleListImpl impl) {
        this.impl = impl;
    }

    @Override
    public final boolean equals(Object o) {
        // Two wrappers are equal exactly when their impls are equal; an object of any other type
        // is unequal.
        if (o instanceof LocaleWrapper) {
            LocaleListImpl other = ((LocaleWrapper) o).impl;
            return this.impl.equals(other);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return impl.hashCode();
    }

    @Override
    public final String toString() {
        return impl.toString();
    }
}
