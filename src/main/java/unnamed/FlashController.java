/*
 * One call switches the torch on or off; FlashManager implements it.
 */
package unnamed;

/**
 * Switches the torch.
 */
public interface FlashController {
    void setTorch(boolean on);
}
