// Stand-in for the player SDK's native P2P engine (MediaSDK): no engine runs here. Its ports come
// from the settings p2p.engine.http.port / p2p.engine.rtsp.port (0, nothing listening, when unset).
package com.zalnera.sdk;

public class MediaSDK {

    public static String getPort(String scheme) {
        return System.getProperty("p2p.engine." + scheme + ".port", "0");
    }

    public static String getPPBoxVersion() {
        return "stand-in";
    }
}
