// Stand-in for chemanman lib_mgson MGson: one shared plain Gson.
package com.chemanman.lib_mgson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class MGson {
    private static final Gson GSON = new GsonBuilder().create();

    public static Gson getGson() {
        return GSON;
    }
}
