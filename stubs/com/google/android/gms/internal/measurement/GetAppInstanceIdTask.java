// Stand-in for the measurement client library, which can't be had here: answers the app instance id, made
// once on the first ask.
package com.google.android.gms.internal.measurement;

import java.util.UUID;

public final class GetAppInstanceIdTask implements Runnable {
    private final MeasurementClient client;
    private final MeasurementResult result;

    public GetAppInstanceIdTask(MeasurementClient client, MeasurementResult result) {
        this.client = client;
        this.result = result;
    }

    @Override public void run() {
        if (client.instanceId == null) client.instanceId = UUID.randomUUID().toString();
        result.answer(client.instanceId);
    }
}
