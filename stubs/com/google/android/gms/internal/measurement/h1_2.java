// Stand-in for the measurement client library, which can't be had here: kind 0 sets the user id,
// kind 1 answers the app id the client was made with.
package com.google.android.gms.internal.measurement;

public final class h1_2 implements Runnable {
    private final w1_2 client;
    private final Object arg;
    private final int kind;

    public h1_2(w1_2 client, Object arg, int kind) {
        this.client = client;
        this.arg = arg;
        this.kind = kind;
    }

    @Override public void run() {
        if (kind == 0) client.userId = (String) arg;
        else ((n0) arg).answer(client.appId);
    }
}
