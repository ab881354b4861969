// Part of the local server stand-in (see LocalServer): short videos and the content SDK's host.
package server;

public class VideoApi implements LocalServer.Module {

    @Override
    public void register(LocalServer server) {
    }
}
