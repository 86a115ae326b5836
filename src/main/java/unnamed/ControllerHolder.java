/*
 * Base type holding a mutable public reference to a Controller.
 */
package unnamed;

public abstract class ControllerHolder {
    public Controller target;
}
