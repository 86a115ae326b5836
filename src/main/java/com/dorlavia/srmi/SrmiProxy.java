/*
 * A dynamic-proxy handler that turns each interface call into transport.invoke(rootPath,
 * signature, args) and maps failures to a configured exception type. SrmiServiceFactory creates it
 * with the interface name as rootPath.
 */
package com.dorlavia.srmi;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import unnamed.SrmiTransport;

class SrmiProxy implements InvocationHandler, Serializable {

    public final transient String rootPath;
    public final transient SrmiTransport transport;
    public final transient Constructor<Throwable> errorConstructor;
    public final transient String errorFormat;

    public SrmiProxy(String rootPath, SrmiTransport transport, Constructor<Throwable> errorConstructor, String errorFormat) {
        this.rootPath = rootPath;
        this.transport = transport;
        this.errorConstructor = errorConstructor;
        this.errorFormat = errorFormat;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String serviceCallClass = rootPath;

        try {

            Class<?>[] parameterTypes = method.getParameterTypes();

            // The signature is the method name, then "!", then "3", then the parameter type names
            // joined by commas. find(String, int) gives "find!3java.lang.String,int", and a method
            // with no parameters gives "find!3".
            StringBuilder methodPart = new StringBuilder(method.getName());
            methodPart.append("!");
            methodPart.append("3");

            for (int index = 0, length = parameterTypes.length; index < length; index++) {

                Class<?> parameterType = parameterTypes[index];
                if (parameterType == null) {
                    methodPart = null;
                    break;
                } else {
                    methodPart.append(parameterType.getName());
                    if (index < length - 1) {
                        methodPart.append(","); //$NON-NLS-1$
                    }
                }
            }

            return transport.invoke(serviceCallClass, methodPart == null ? null : methodPart.toString(), args);
        } catch (Throwable t) {

            // Errors pass through unchanged when no constructor is set, or when they already
            // belong to the constructor's class or a subclass of it. Every other error is wrapped.
            if ((errorConstructor == null) || errorConstructor.getDeclaringClass().isAssignableFrom(t.getClass())) {
                throw t;
            } else {
                // ${0} becomes rootPath plus "." plus the method name. The constructor is called
                // with (message, cause), so it must accept a String and a Throwable.
                String message = errorFormat.replace("${0}", serviceCallClass + "." + method.getName());

                throw errorConstructor.newInstance(message, t);
            }
        }
    }
}
