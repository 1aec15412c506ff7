/*
 * Graph request callback that does nothing with its response.
 */
package com.misaza.strategy.conquest.battle.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class EmptyMeCallback implements GraphRequest.Callback {

    @Override
    public void onCompleted(GraphResponse graphResponse) {
    }
}
