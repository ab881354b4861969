// Stand-in for RongCloud push's PushType: the channel a notification came through.
package io.rong.push;

public enum PushType {
    RONG
}
