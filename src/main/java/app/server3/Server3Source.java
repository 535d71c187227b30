/*
 * Reports the fixed name "server3" through the base server's name getter.
 */
package app.server3;

import app.source.BaseServer;

public final class Server3Source extends BaseServer {
    public final String serverName = "server3";


    @Override
    public final String getServerName() {
        return serverName;
    }
}
