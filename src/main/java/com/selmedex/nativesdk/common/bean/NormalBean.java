package com.selmedex.nativesdk.common.bean;

/**
 * Element type of NativeListScreen.normalBeans, which holds no entries yet.
 */
public class NormalBean {
}
