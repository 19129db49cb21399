// Stand-in for the measurement client library, which can't be had here: answers copies of the
// conditional user properties matching name and value (null matches any).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;

public final class d1 implements Runnable {
    private final w1_2 client;
    private final String name, value;
    private final n0 result;

    public d1(w1_2 client, String name, String value, n0 result) {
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
