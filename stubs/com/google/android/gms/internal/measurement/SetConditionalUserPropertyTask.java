// Stand-in for the measurement client library, which can't be had here: sets the conditional user
// property name to value, keeping the bundle's entries beside "name" and "value".
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class SetConditionalUserPropertyTask implements Runnable {
    private final MeasurementClient client;
    private final String name, value;
    private final Bundle bundle;

    public SetConditionalUserPropertyTask(MeasurementClient client, String name, String value, Bundle bundle) {
        this.client = client;
        this.name = name;
        this.value = value;
        this.bundle = bundle;
    }

    @Override public void run() {
        Bundle property = bundle == null ? new Bundle() : new Bundle(bundle);
        property.putString("name", name);
        property.putString("value", value);
        client.properties.put(name, property);
    }
}
