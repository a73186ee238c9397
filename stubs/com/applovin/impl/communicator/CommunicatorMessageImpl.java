// Stand-in for com.applovin.impl.communicator.CommunicatorMessageImpl (the AppLovin SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.applovin.impl.communicator;

public class CommunicatorMessageImpl {
}
