// Stand-in for the measurement client library, which can't be had here: answers the session id (set by the
// first logged event).
package com.google.android.gms.internal.measurement;

public final class GetSessionIdTask implements Runnable {
    private final MeasurementClient client;
    private final MeasurementResult result;

    public GetSessionIdTask(MeasurementClient client, MeasurementResult result) {
        this.client = client;
        this.result = result;
    }

    @Override public void run() {
        result.answer(client.sessionId);
    }
}
