package com.pelraro.eventBus;

import android.os.Bundle;

/**
 * EventBus event carrying the extras of a received push.
 */
public class JPushBean {
    /**
     * The bundle is kept as received; the constructor does not copy it.
     */
    private Bundle bundle;

    public JPushBean(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
