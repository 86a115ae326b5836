/*
 * Log tag shared by the classes of the consent flow.
 */
package unnamed;

/**
 * The consent flow's log tag.
 */
public interface ConsentApi {
    String TAG = "Consent";
}
