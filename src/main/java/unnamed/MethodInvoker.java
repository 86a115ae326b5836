/*
 * Calls a stored reflective method on a stored target, passing the requested class as its single
 * argument after ViewBase validates that class.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvoker extends ViewBase {

    public final Method method;

    public final Object target;

    @Override
    public final <T> T invoke(Class<T> clazz) throws IllegalAccessException, InvocationTargetException {
        ViewBase.validate(clazz);
        Object[] objArr = {clazz};
        // Exceptions thrown inside the method arrive wrapped in InvocationTargetException; the
        // cast to T is unchecked.
        return (T) method.invoke(target, objArr);
    }

    public MethodInvoker(Method method, Object obj) {
        this.method = method;
        this.target = obj;
    }
}
