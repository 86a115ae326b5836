/*
 * Keeps the removal records in a properties file in the app's private files folder, and mirrors
 * the last store loaded or saved in the static properties field. load and save are synchronized on
 * the class, so they never interleave. read always closes the stream it is given, even when
 * loading fails.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * When each of the maker's apps was removed: the properties file "uninstall" in the files folder.
 */
public final class UninstallStore {
    public static final String FILE = "uninstall";
    public static Properties properties;

    public static Properties read(InputStream in) throws IOException {
        Properties read = new Properties();
        try {
            read.load(in);
        } finally {
            in.close();
        }
        return read;
    }

    /**
     * An empty store when the file is missing or unreadable.
     */
    public static synchronized Properties load(Context context) {
        File file = new File(context.getFilesDir(), FILE);
        Properties loaded = new Properties();
        if (file.exists()) {
            try {
                loaded = read(new FileInputStream(file));
            } catch (IOException e) {
                ActivityTracker.logError(ActivityTracker.getTag(UninstallStore.class), e);
            }
        }
        // The field is replaced even by an empty store, which drops whatever it held before.
        properties = loaded;
        return loaded;
    }

    public static synchronized void save(Context context, Properties store) {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE))) {
            store.store(out, null);
            // The field changes only after a successful write, so a failed save leaves it as it
            // was.
            properties = store;
        } catch (IOException e) {
            ActivityTracker.logError(ActivityTracker.getTag(UninstallStore.class), e);
        }
    }
}
