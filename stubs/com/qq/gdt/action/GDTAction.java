// Stand-in for the GDT user-action SDK: it records the actions reported to it.
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {
    public static final List<String> LOGGED = Collections.synchronizedList(new ArrayList<String>());

    public static void logAction(String actionType) {
        LOGGED.add(actionType);
    }
}
