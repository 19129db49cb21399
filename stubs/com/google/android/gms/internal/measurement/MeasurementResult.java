// Stand-in for the measurement client library, which can't be had here: a task's answer, a bundle
// holding the value under "r". Tasks answer before execute returns, so the timeouts never wait.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.io.Serializable;

public class MeasurementResult {
    private Bundle bundle;

    final void answer(Bundle bundle) {
        this.bundle = bundle;
    }

    final void answer(Serializable value) {
        if (value != null) {
            bundle = new Bundle();
            bundle.putSerializable("r", value);
        }
    }

    public final Bundle getBundle(long timeout) {
        return bundle;
    }

    public final String getString(long timeout) {
        return getValue(bundle, String.class);
    }

    public static <T> T getValue(Bundle bundle, Class<T> cls) {
        Object value = bundle == null ? null : bundle.get("r");
        return cls.isInstance(value) ? cls.cast(value) : null;
    }
}
