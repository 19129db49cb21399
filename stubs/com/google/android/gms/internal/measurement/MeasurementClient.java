// Stand-in for the measurement client library, which can't be had here: the client, running each task
// at once on the caller's thread against an in-memory store that only earlier tasks fill.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasurementClient {
    public long sessionIdFallbacks;
    final String appId;
    String userId, instanceId, screenName, screenClass;
    Long sessionId;
    Bundle defaults = new Bundle();
    final Map<String, Bundle> properties = new LinkedHashMap<>();

    public MeasurementClient(String appId) {
        this.appId = appId;
    }

    public final void execute(Runnable task) {
        task.run();
    }
}
