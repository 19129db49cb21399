// Stand-in for the measurement client library, which can't be had here: clears a conditional user
// property.
package com.google.android.gms.internal.measurement;

public final class ClearConditionalUserPropertyTask implements Runnable {
    private final MeasurementClient client;
    private final String name;

    public ClearConditionalUserPropertyTask(MeasurementClient client, String name) {
        this.client = client;
        this.name = name;
    }

    @Override public void run() {
        client.properties.remove(name);
    }
}
