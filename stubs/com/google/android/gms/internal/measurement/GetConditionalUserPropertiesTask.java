// Stand-in for the measurement client library, which can't be had here: answers copies of the
// conditional user properties matching name and value (null matches any).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;

public final class GetConditionalUserPropertiesTask implements Runnable {
    private final MeasurementClient client;
    private final String name, value;
    private final MeasurementResult result;

    public GetConditionalUserPropertiesTask(MeasurementClient client, String name, String value, MeasurementResult result) {
        this.client = client;
        this.name = name;
        this.value = value;
        this.result = result;
    }

    @Override public void run() {
        ArrayList<Bundle> list = new ArrayList<>();
        for (Bundle property : client.properties.values())
            if (matches(property, name, value)) list.add(new Bundle(property));
        result.answer(list);
    }

    static boolean matches(Bundle property, String name, String value) {
        return (name == null || name.equals(property.getString("name")))
                && (value == null || value.equals(property.getString("value")));
    }
}
