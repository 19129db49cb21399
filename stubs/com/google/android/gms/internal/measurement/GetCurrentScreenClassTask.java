// Stand-in for the measurement client library, which can't be had here: answers the current screen class.
package com.google.android.gms.internal.measurement;

public final class GetCurrentScreenClassTask implements Runnable {
    private final MeasurementClient client;
    private final MeasurementResult result;

    public GetCurrentScreenClassTask(MeasurementClient client, MeasurementResult result) {
        this.client = client;
        this.result = result;
    }

    @Override public void run() {
        result.answer(client.screenClass);
    }
}
