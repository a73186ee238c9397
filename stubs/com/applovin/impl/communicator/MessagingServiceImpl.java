// Stand-in for com.applovin.impl.communicator.MessagingServiceImpl (the AppLovin SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    /** Delivers a posted SDK message to its subscribers; there are none here. */
    public static void d(CommunicatorMessageImpl message) {
    }
}
