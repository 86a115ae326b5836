package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PropertiesConfig {
    /** The logger */
    public static final Logger LOG = Logger.getLogger(PropertiesConfig.class.getName());

    /** The singleton instance for this config */
    public static final PropertiesConfig INSTANCE = new PropertiesConfig();

    /** List of loaded files */
    public final ArrayList<String> loadedFiles = new ArrayList<>();

    /** The loaded properties, empty Properties object until a file is loaded. */
    public final Properties properties = new Properties();

    /**
     * Get the value of a configuration property.
     *
     * @param name The name of the property
     * @return The property value
     */
    public String getString(final String name) {
        String value = properties.getProperty(name);
        // A missing property logs the files loaded so far and yields "". Present values are
        // trimmed. Use hasProperty to tell a blank value from an absent one.
        if (value == null) {
            LOG.warning(name + " not found in " + loadedFiles);
            value = "";
        } else {
            value = value.trim();
        }
        return value;
    }

    /**
     * Checks raw presence, so a key with an empty value still counts.
     */
    public boolean hasProperty(String name) {
        return properties.getProperty(name) != null;
    }

    /**
     * Set the resource to load. Only files that are found are loaded so theres flexibility in
     * having multiple config files and only some may be present, in which case only the ones
     * present are loaded.
     *
     * @param resourceName The path to a configuration properties file.
     */
    public void loadResource(final String resourceName) {
        InputStream in = null;

        try {
            in = PropertiesConfig.class.getResourceAsStream(resourceName);
            if (in != null) {
                // Every loaded file merges into the same Properties. A later file overrides keys
                // it shares with earlier ones.
                properties.load(in);
                loadedFiles.add(resourceName);
            } else {
                // A missing resource is only logged and is not added to loadedFiles.
                LOG.log(Level.SEVERE, resourceName + " not found");
            }

        } catch (final Throwable t) {
            // The stream is closed first; a failure while closing is the one reported
            if (in != null) {
                try {
                    in.close();
                } catch (final Exception e) {
                    LOG.log(Level.SEVERE, resourceName + " not found", e);
                    return;
                }
            }
            // Errors are rethrown once the stream is closed. Other throwables are only logged,
            // with the same "not found" text even if the resource exists.
            if (t instanceof Error) {
                throw (Error) t;
            }
            LOG.log(Level.SEVERE, resourceName + " not found", t);
            return;
        }
        // Normal path: the stream is closed here, and a close failure is only logged.
        if (in != null) {
            try {
                in.close();
            } catch (final Exception e) {
                LOG.log(Level.SEVERE, resourceName + " not found", e);
            }
        }
    }
}
