// Stand-in for com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory (Play Core HSDP, not
// on Maven Central). Called members only: the factory step that makes the deep-link service for a
// context. The Play HSDP service is not present here, so there is no service to make (null).
package com.google.android.play.core.hsdp.service;

import android.content.Context;

public final class HsdpDeepLinkServiceFactory {
    private HsdpDeepLinkServiceFactory() {
    }

    public static Object _lambda$createInternal$1(Context context) {
        return null;
    }
}
