// Stand-in for the TopOn Hyperbid ad service (MCSDK), not the real SDK: only the members that the adapters call.
package com.mcsdk.core.api;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MCInitResult {
    private final String errorMsg;

    MCInitResult(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<String> getSuccessMediationIdList() {
        return errorMsg == null ? Collections.singletonList("standin") : Collections.emptyList();
    }

    public Map<String, String> getFailedMediationIdMap() {
        return errorMsg == null ? Collections.emptyMap() : Collections.singletonMap("standin", errorMsg);
    }
}
