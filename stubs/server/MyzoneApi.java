// Part of the local server stand-in (see LocalServer): the user's own zone (personal/*, wallet, comments, invites).
package server;

public class MyzoneApi implements LocalServer.Module {

    @Override
    public void register(LocalServer server) {
    }
}
