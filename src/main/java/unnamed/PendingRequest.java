/*
 * Receives one call per permission, saying whether it was granted.
 */
package unnamed;

/**
 * Told the answer to a permission request, one permission at a time.
 */
public interface PendingRequest {
    void onResult(String permission, boolean granted);
}
