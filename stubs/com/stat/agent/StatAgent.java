// Stand-in for the stat.agent statistics upload library: it records the events it is given and, when
// the setting stat.agent.url names a host, posts each one there as JSON {type, params, extra}.
package com.stat.agent;

import android.content.Context;

import com.google.gson.Gson;
import com.stat.agent.event.EventType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StatAgent {
    public static final List<Event> SENT = Collections.synchronizedList(new ArrayList<Event>());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void sendEvent(Context context, EventType type, Map<String, String> params,
                                 Map<String, String> extra) {
        SENT.add(new Event(type, params, extra));
        String url = System.getProperty("stat.agent.url");
        if (url == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("type", type.name());
        event.put("params", params);
        event.put("extra", extra);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(event));
        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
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
