// Stand-in for RongCloud IM's conversation kinds (io.rong.imlib.model), a service not rebuilt here.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, SYSTEM
    }
}
