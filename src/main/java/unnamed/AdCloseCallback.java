package unnamed;

/**
 * Told when a shown ad screen closes.
 */
public interface AdCloseCallback {
    void onClose();
}
