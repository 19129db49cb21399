// Stand-in for the measurement client library, which can't be had here: answers the current screen name.
package com.google.android.gms.internal.measurement;

public final class GetCurrentScreenNameTask implements Runnable {
    private final MeasurementClient client;
    private final MeasurementResult result;

    public GetCurrentScreenNameTask(MeasurementClient client, MeasurementResult result) {
        this.client = client;
        this.result = result;
    }

    @Override public void run() {
        result.answer(client.screenName);
    }
}
