// Part of the local server stand-in (see LocalServer): chat (cloudchat/*).
package server;

public class ChatApi implements LocalServer.Module {

    @Override
    public void register(LocalServer server) {
    }
}
