// Stand-in for the SDK's analytics event parameters.
package com.mar.sdk;

import java.util.TreeMap;

public class SDKParams {
    private final TreeMap<String, String> params = new TreeMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
