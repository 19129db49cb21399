// Stand-in for the measurement client library, which can't be had here: kind 0 answers the current
// screen name, kind 1 the app instance id, made once on the first ask.
package com.google.android.gms.internal.measurement;

import java.util.UUID;

public final class j1_2 implements Runnable {
    private final w1_2 client;
    private final n0 result;
    private final int kind;

    public j1_2(w1_2 client, n0 result, int kind) {
        this.client = client;
        this.result = result;
        this.kind = kind;
    }

    @Override public void run() {
        if (kind == 0) {
            result.answer(client.screenName);
        } else {
            if (client.instanceId == null) client.instanceId = UUID.randomUUID().toString();
            result.answer(client.instanceId);
        }
    }
}
