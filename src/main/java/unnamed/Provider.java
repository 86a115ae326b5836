/*
 * Contract for a titled source that reports to one set listener.
 */
package unnamed;

public interface Provider {

    String getTitle();

    void setListener(ProviderListener listener);
}
