/*
 * Holds a savedstate registry's state: providers keyed by string, the Bundle restored from saved
 * state, and a flag set once restored.
 */
package androidx.savedstate;

import android.annotation.SuppressLint;
import android.os.Bundle;

import unnamed.uh;

@SuppressLint({"RestrictedApi"})
public final class a {

    public final uh<String, b> a = new uh<>();
    public Bundle b;
    public boolean c;

    public interface b {
        Bundle a();
    }

    public interface a_2 {
        void a();
    }
}
