/*
 * Replacement for the PRO camera SDK (com.tonmind.ambasdk), which no registry serves: the
 * camera's settings as AmbaSDK read them. A key the camera did not name reads as "".
 */
package com.tonmind.ambasdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AmbaSetting {
    final Map<String, String> values = new LinkedHashMap<>();

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public Object get(String key) {
        return getString(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
