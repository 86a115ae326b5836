/*
 * Immutable pair of a name and a timestamp with value-based equality and hashing, so equal pairs
 * match as map keys or set members.
 */
package unnamed;

public final class NameTimestampPair {
    public final String name;
    public final Long timestamp;

    public NameTimestampPair(String url, long lastUpdate) {
        this.name = url;
        // The long argument is boxed, so this constructor never leaves timestamp null.
        this.timestamp = lastUpdate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NameTimestampPair)) return false;

        NameTimestampPair that = (NameTimestampPair) o;

        // A null name would throw here and in hashCode.
        if (!name.equals(that.name)) return false;

        return timestamp != null ? timestamp.equals(that.timestamp) : that.timestamp == null;
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode();
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        return result;
    }
}
