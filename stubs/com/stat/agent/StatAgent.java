// Stand-in for the stat.agent statistics upload library: it records the events it is given.
package com.stat.agent;

import android.content.Context;

import com.stat.agent.event.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StatAgent {
    public static final List<Event> SENT = Collections.synchronizedList(new ArrayList<Event>());

    public static void sendEvent(Context context, EventType type, Map<String, String> params,
                                 Map<String, String> extra) {
        SENT.add(new Event(type, params, extra));
    }

    public static class Event {
        public final EventType type;
        public final Map<String, String> params;
        public final Map<String, String> extra;

        Event(EventType type, Map<String, String> params, Map<String, String> extra) {
            this.type = type;
            this.params = params;
            this.extra = extra;
        }
    }
}
