package proxies;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/** Starts a Jetty server on 127.0.0.1 with a free port; the test stops it. */
final class TestServer {
  private TestServer() {}

  static Server start(Handler handler) throws Exception {
    Server server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    // Port 0 lets the operating system choose a free port, so tests do not clash over a fixed one.
    connector.setPort(0);
    server.addConnector(connector);
    server.setHandler(handler);
    server.start();
    return server;
  }

  static String url(Server server, String path) {
    // The first connector is the one added in start, and getLocalPort gives the port it actually
    // bound.
    return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
  }
}
