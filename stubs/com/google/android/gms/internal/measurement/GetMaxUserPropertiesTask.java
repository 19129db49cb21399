// Stand-in for the measurement client library, which can't be had here: asks for the user property
// limit of an origin. This client sets no limit of its own, so it answers nothing.
package com.google.android.gms.internal.measurement;

public final class GetMaxUserPropertiesTask implements Runnable {
    public GetMaxUserPropertiesTask(MeasurementClient client, String name, MeasurementResult result) {
    }

    @Override public void run() {
    }
}
