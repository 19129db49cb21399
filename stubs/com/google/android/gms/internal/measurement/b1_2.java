// Stand-in for the measurement client library, which can't be had here: kind 0 sets the default event
// parameters, kind 1 answers the current screen class.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class b1_2 implements Runnable {
    private final w1_2 client;
    private final Object arg;
    private final int kind;

    public b1_2(w1_2 client, Object arg, int kind) {
        this.client = client;
        this.arg = arg;
        this.kind = kind;
    }

    @Override public void run() {
        if (kind == 0) client.defaults = arg == null ? new Bundle() : new Bundle((Bundle) arg);
        else ((n0) arg).answer(client.screenClass);
    }
}
