// Stand-in for the measurement client library, which can't be had here: asks for the user property
// limit of an origin. This client sets no limit of its own, so it answers nothing.
package com.google.android.gms.internal.measurement;

public final class n1_2 implements Runnable {
    public n1_2(w1_2 client, String name, n0 result) {
    }

    @Override public void run() {
    }
}
