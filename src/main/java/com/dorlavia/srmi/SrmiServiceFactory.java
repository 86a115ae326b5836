/*
 * Creates and caches the dynamic proxy for InfosAppsService. The proxy is backed by one SrmiProxy
 * bound to the given transport and to the error settings current at that moment.
 */
package com.dorlavia.srmi;

import com.dorlavia.android.util.infosapps.InfosAppsService;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import unnamed.SrmiHttpTransport;
import unnamed.SrmiTransport;

public final class SrmiServiceFactory<I extends Throwable> {

    public final HashMap proxyCache;

    public final SrmiTransport transport;

    public Constructor<I> errorConstructor;

    public String errorFormat;

    public SrmiServiceFactory(final SrmiHttpTransport transport) {

        proxyCache = new HashMap();

        this.transport = transport;

        // With no error constructor, proxies rethrow every failure as it is. errorFormat is only
        // used once a constructor is set.
        errorConstructor = null;
        errorFormat = "An error has occured during call service : ${0}";
    }

    @SuppressWarnings("unchecked")
    public final Object getService() {
        // Keyed by the interface class, so one proxy is built and then reused. errorConstructor
        // and errorFormat are read only when it is built, and later changes to them leave the
        // cached proxy as it was.
        Object service = proxyCache.get(InfosAppsService.class);

        if (service == null) {

            service = Proxy.newProxyInstance(
                    InfosAppsService.class.getClassLoader(),
                    new Class[] { InfosAppsService.class },
                    new SrmiProxy(
                            InfosAppsService.class.getName(),
                            transport,
                            (Constructor<Throwable>) (Constructor) errorConstructor,
                            errorFormat));

            proxyCache.put(InfosAppsService.class, service);
        }

        return service;
    }

}
