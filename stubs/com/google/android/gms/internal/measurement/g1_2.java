// Stand-in for the measurement client library, which can't be had here: kind 0 clears a conditional
// user property, kind 1 answers the session id (set by the first logged event).
package com.google.android.gms.internal.measurement;

public final class g1_2 implements Runnable {
    private final w1_2 client;
    private final Object arg;
    private final int kind;

    public g1_2(w1_2 client, Object arg, int kind) {
        this.client = client;
        this.arg = arg;
        this.kind = kind;
    }

    @Override public void run() {
        if (kind == 0) client.properties.remove((String) arg);
        else ((n0) arg).answer(client.sessionId);
    }
}
