// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: how links that leave the
// web (other apps' schemes) are opened.
package com.just.agentweb;

public final class DefaultWebClient {

    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        /** Ask the user before another app opens the link. */
        ASK
    }
}
