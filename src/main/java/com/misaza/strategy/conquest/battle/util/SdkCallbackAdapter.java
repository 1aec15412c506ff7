/*
 * Holds the initializer as the tracking SDK's event callback but overrides no methods.
 */
package com.misaza.strategy.conquest.battle.util;

import app.tracking.listener.AppEventCallback;

class SdkCallbackAdapter implements AppEventCallback {

    final SdkInitializer delegate;

    SdkCallbackAdapter(SdkInitializer caller) {
        delegate = caller;
    }
}
