// Stand-in for the measurement client library, which can't be had here: answers the user properties:
// the entries of the conditional user properties matching name and value, and when internal
// is set, the user id under "_id".
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class k1_2 implements Runnable {
    private final w1_2 client;
    private final String name, value;
    private final boolean internal;
    private final n0 result;

    public k1_2(w1_2 client, String name, String value, boolean internal, n0 result) {
        this.client = client;
        this.name = name;
        this.value = value;
        this.internal = internal;
        this.result = result;
    }

    @Override public void run() {
        Bundle properties = new Bundle();
        for (Bundle property : client.properties.values())
            if (d1.matches(property, name, value)) properties.putAll(property);
        if (internal && client.userId != null) properties.putString("_id", client.userId);
        result.answer(properties);
    }
}
