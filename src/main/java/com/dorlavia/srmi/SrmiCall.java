/*
 * A serializable description of one remote call: the service root, a method path, the argument
 * array, and an optional token set after construction.
 */
package com.dorlavia.srmi;

import java.util.Arrays;

public class SrmiCall implements SrmiObject {

    private static final long serialVersionUID = 8351138083386634902L;

    private final Object[] content;
    private final String rootPath;
    private final String path;

    private String token;
    public transient String cachedString;

    public SrmiCall(String rootPath, String path, Object[] content) {
        this.rootPath = rootPath;
        this.path = path;
        this.content = content;
    }

    public final void setToken(final String token) {
        this.token = token;
    }

    @Override
    public final String toString() {

        // Built once and then cached, and the token is not part of it. Root "svc", path "get" and
        // content {1, "a"} give "svc.get[1, a]"; null content gives "svc.get[]".
        if (cachedString == null) {

            StringBuilder toString = new StringBuilder().append(rootPath).append(".").append(path).append(
                    content == null ? "[]" : Arrays.toString(content));

            cachedString = toString.toString();
        }

        return cachedString;
    }
}
