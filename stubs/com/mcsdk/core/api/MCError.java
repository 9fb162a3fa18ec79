// Stand-in for the TopOn Hyperbid ad service (MCSDK), not the real SDK: only the members that the adapters call.
package com.mcsdk.core.api;

import java.util.Collections;
import java.util.Map;

public class MCError {
    private final String code;
    private final String message;

    MCError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getAdapterErrorMap() {
        return Collections.singletonMap(code, message);
    }
}
