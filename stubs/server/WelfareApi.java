// Part of the local server stand-in (see LocalServer): welfare (welfare/*).
package server;

public class WelfareApi implements LocalServer.Module {

    @Override
    public void register(LocalServer server) {
    }
}
