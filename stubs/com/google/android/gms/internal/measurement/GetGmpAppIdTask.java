// Stand-in for the measurement client library, which can't be had here: answers the app id the client was
// made with.
package com.google.android.gms.internal.measurement;

public final class GetGmpAppIdTask implements Runnable {
    private final MeasurementClient client;
    private final MeasurementResult result;

    public GetGmpAppIdTask(MeasurementClient client, MeasurementResult result) {
        this.client = client;
        this.result = result;
    }

    @Override public void run() {
        result.answer(client.appId);
    }
}
