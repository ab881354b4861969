// Part of the local server stand-in (see LocalServer): earn-money tasks (markettask/*, quicktask/*, dailytask/*, passtask/*, reward/*).
package server;

public class TaskApi implements LocalServer.Module {

    @Override
    public void register(LocalServer server) {
    }
}
