// Stand-in for RongCloud IM's Conversation (its type).
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE,
        GROUP
    }
}
