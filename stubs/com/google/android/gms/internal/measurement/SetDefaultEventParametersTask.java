// Stand-in for the measurement client library, which can't be had here: sets the default event
// parameters.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class SetDefaultEventParametersTask implements Runnable {
    private final MeasurementClient client;
    private final Bundle params;

    public SetDefaultEventParametersTask(MeasurementClient client, Bundle params) {
        this.client = client;
        this.params = params;
    }

    @Override public void run() {
        client.defaults = params == null ? new Bundle() : new Bundle(params);
    }
}
