/*
 * Holds named cache entries and tears them all down in closeAll: it closes each Closeable value in
 * an entry's map, calls release on the entry, and finally empties the registry.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

public final class CacheRegistry {
    public final HashMap<String, CacheEntry> caches = new HashMap<>();

    public final void closeAll() {
        for (CacheEntry entry : this.caches.values()) {
            if (entry.map != null) {
                HashMap map = entry.map;
                // The map's own lock is held while its values are closed.
                synchronized (map) {
                    for (Object value : entry.map.values()) {
                        if (value instanceof Closeable) {
                            try {
                                ((Closeable) value).close();
                            } catch (IOException exc) {
                                // An IOException stops closeAll here, so later values and entries
                                // stay open and caches is not cleared.
                                throw new RuntimeException(exc);
                            }
                        }
                    }
                }
            }

            entry.release();
        }
        this.caches.clear();
    }
}
