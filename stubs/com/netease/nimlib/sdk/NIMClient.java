// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** The one instance of a service class. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        Object s = services.get(service);
        if (s == null) {
            try {
                s = service.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            services.put(service, s);
        }
        return (T) s;
    }
}
