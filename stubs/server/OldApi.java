// Part of the local server stand-in (see LocalServer): the older app versions' hosts.
package server;

public class OldApi implements LocalServer.Module {

    @Override
    public void register(LocalServer server) {
    }
}
