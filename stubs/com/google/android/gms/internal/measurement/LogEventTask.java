// Stand-in for the measurement client library, which can't be had here: logs an event. The first event
// starts the session; a "screen_view" event sets the current screen from its "screen_name" and
// "screen_class", read from the parameter bundle over the default event parameters.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class LogEventTask implements Runnable {
    private final MeasurementClient client;
    private final String name;
    private final Bundle params;

    public LogEventTask(MeasurementClient client, String name, String paramName, Bundle params) {
        this.client = client;
        this.name = name;
        this.params = params;
    }

    @Override public void run() {
        if (client.sessionId == null) client.sessionId = System.currentTimeMillis() / 1000;
        if (!"screen_view".equals(name)) return;
        Bundle screen = new Bundle(client.defaults);
        if (params != null) screen.putAll(params);
        client.screenName = screen.getString("screen_name");
        client.screenClass = screen.getString("screen_class");
    }
}
