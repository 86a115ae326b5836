/*
 * A map from long keys to values kept in two parallel arrays, sorted by key and searched by binary
 * search. Entries whose value is the DELETED marker count as absent: get skips them and put may
 * reuse their slot. When the garbage flag is set, compact squeezes them out before the arrays grow
 * or are printed. append is a fast path for keys larger than every present key and falls back to
 * put otherwise.
 */
package unnamed;

import java.util.Arrays;

public final class LongSparseMap<E> implements Cloneable {
    /**
     * Marker compared by identity; no stored value can equal it by accident.
     */
    public static final Object DELETED = new Object();
    /**
     * Number of slots in use; keys[0..size) is kept in ascending order.
     */
    public int size;
    public boolean garbage = false;
    public long[] keys;
    public Object[] values;

    public LongSparseMap() {
        // The loop picks the smallest (2^i - 12) not below 80: i=7 gives 116, and 116 / 8 gives 14
        // slots.
        int minimumCapacity = 80;
        int initialCapacity1 = minimumCapacity;
        for (int i = 4; i < 32; i++) {
            int candidate = (1 << i) - 12;
            if (minimumCapacity <= candidate) {
                initialCapacity1 = candidate;
                break;
            }
        }

        int initialCapacity = initialCapacity1 / 8;
        keys = new long[initialCapacity];
        values = new Object[initialCapacity];
    }

    public final void append(long key, final Long value) {
        // A key not greater than the last one would break the sort order, so it goes through put.
        if (size != 0 && key <= keys[size - 1]) {
            put(key, (E) value);
            return;
        }

        if (garbage && size >= keys.length) {
            compact();
        }

        int pos = size;
        if (pos >= keys.length) {
            // Same sizing rule as the constructor: with 14 full slots, 15 * 8 = 120, the next
            // candidate is 244 at i=8, and 244 / 8 gives 30 slots.
            int newSize = pos + 1;
            int minimumCapacity2 = newSize * 8;
            int initialCapacity = minimumCapacity2;
            for (int i = 4; i < 32; i++) {
                int candidate = (1 << i) - 12;
                if (minimumCapacity2 <= candidate) {
                    initialCapacity = candidate;
                    break;
                }
            }
            int n = initialCapacity / 8;
            long[] nkeys = new long[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }

    public final void put(long key, E value) {
        // A missing key yields the bitwise complement of its insertion point, which ~i turns back
        // into an index.
        int i = Arrays.binarySearch(keys, 0, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            i = ~i;
            // A deleted slot at the insertion point lies between the neighbouring keys, so it can
            // be reused without shifting and the order holds.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            if (garbage && size >= keys.length) {
                compact();

                // Compaction moves entries, so the insertion point is searched again.
                i = ~Arrays.binarySearch(keys, 0, size, key);
            }

            if (size >= keys.length) {
                int newSize = (size + 1);
                int minimumCapacity2 = newSize * 8;
                int initialCapacity = minimumCapacity2;
                for (int i2 = 4; i2 < 32; i2++) {
                    int candidate = (1 << i2) - 12;
                    if (minimumCapacity2 <= candidate) {
                        initialCapacity = candidate;
                        break;
                    }
                }
                int n = initialCapacity / 8;
                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shifts the tail one place right to open slot i; nothing moves when inserting at the
            // end.
            int n2 = size - i;
            if (n2 != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }
            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    @Override
    public final String toString() {

        if (garbage) {
            compact();
        }

        if (size <= 0) {
            return "{}";
        }

        // Sizes the buffer assuming about 28 characters per entry.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        int i = 0;
        for (; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            if (garbage) {
                compact();
            }
            long key = keys[i];
            buffer.append(key);
            buffer.append('=');
            if (garbage) {
                compact();
            }
            Object value = values[i];
            // A map that holds itself prints a placeholder instead of recursing into its own
            // toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    @Override
    public final LongSparseMap<E> clone() {
        LongSparseMap<E> clone = null;
        try {
            // The shallow copy would share arrays, so both are cloned; the stored values
            // themselves are still shared.
            clone = (LongSparseMap<E>) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {

            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(cnse);

        }
        return clone;
    }

    /** Removes the entries marked as deleted and packs the remaining ones. */
    public final void compact() {
        int n = size;
        // o is the write index. Example: values [a, DELETED, b] with size 3 becomes [a, b, null]
        // with size 2, and cleared slots hold no references.
        int o = 0;
        long[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }
        garbage = false;
        size = o;
    }

    public final Object get(long key, final Long valueIfKeyNotFound) {
        int i = Arrays.binarySearch(keys, 0, size, key);

        // A deleted entry is reported as not found.
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return values[i];
        }
    }
}
