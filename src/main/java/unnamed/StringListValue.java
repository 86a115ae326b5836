/*
 * An AutoValue value type pairing a list of string tags with a label.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class StringListValue {
    public abstract List<String> tags();

    public abstract String label();
}
