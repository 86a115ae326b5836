/*
 * Immutable pair of a name and an androidx.work.b value.
 */
package unnamed;

public final class WorkItem {
    public final String name;
    public final androidx.work.b data;

    public WorkItem(String name, androidx.work.b data) {
        this.name = name;
        this.data = data;
    }
}
