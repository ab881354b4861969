// Stand-in for the GDT user-action SDK: the action names.
package com.qq.gdt.action;

public class ActionType {
    public static final String START_APP = "START_APP";
}
