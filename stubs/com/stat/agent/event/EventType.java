// Stand-in for the stat.agent statistics upload library: the event kinds.
package com.stat.agent.event;

public enum EventType {
    PLAY, PLAYONLINE
}
