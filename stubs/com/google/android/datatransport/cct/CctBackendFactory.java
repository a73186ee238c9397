// Stand-in for com.google.android.datatransport.cct.CctBackendFactory (Google datatransport CCT backend,
// not on Maven Central). Called members only: create(CreationContext). The real backend uploads
// events to Google's servers; here nothing is uploaded, so the backend it makes accepts no requests.
package com.google.android.datatransport.cct;

import unnamed.CreationContext;
import unnamed.TransportBackend;

public class CctBackendFactory {
    public TransportBackend create(CreationContext creationContext) {
        return new TransportBackend() {
            @Override
            public String toString() {
                return "CctTransportBackend(" + creationContext.backendName + ", no uploads)";
            }
        };
    }
}
