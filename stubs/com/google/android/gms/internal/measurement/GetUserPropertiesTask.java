// Stand-in for the measurement client library, which can't be had here: answers the user properties:
// the entries of the conditional user properties matching name and value, and when internal
// is set, the user id under "_id".
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class GetUserPropertiesTask implements Runnable {
    private final MeasurementClient client;
    private final String name, value;
    private final boolean internal;
    private final MeasurementResult result;

    public GetUserPropertiesTask(MeasurementClient client, String name, String value, boolean internal, MeasurementResult result) {
        this.client = client;
        this.name = name;
        this.value = value;
        this.internal = internal;
        this.result = result;
    }

    @Override public void run() {
        Bundle properties = new Bundle();
        for (Bundle property : client.properties.values())
            if (GetConditionalUserPropertiesTask.matches(property, name, value)) properties.putAll(property);
        if (internal && client.userId != null) properties.putString("_id", client.userId);
        result.answer(properties);
    }
}
