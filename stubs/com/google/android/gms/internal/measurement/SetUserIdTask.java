// Stand-in for the measurement client library, which can't be had here: sets the user id.
package com.google.android.gms.internal.measurement;

public final class SetUserIdTask implements Runnable {
    private final MeasurementClient client;
    private final String id;

    public SetUserIdTask(MeasurementClient client, String id) {
        this.client = client;
        this.id = id;
    }

    @Override public void run() {
        client.userId = id;
    }
}
