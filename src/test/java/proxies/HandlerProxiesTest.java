/*
 * Checks that the Jetty handler proxy classes from two Clojure namespaces route Jetty's handle
 * call to the function mapped under "handle". serve installs the function map on the proxy, starts
 * a loopback server with it and sends one GET with a fresh client. It returns the status code and
 * body as one string and stops the server before returning. The map must be installed before the
 * server starts, since requests arrive only after start.
 */
package proxies;

import static org.junit.Assert.assertEquals;

import clojure.lang.AFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import javax.servlet.http.HttpServletResponse;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.junit.Test;

public class HandlerProxiesTest {
  /** A "handle" function that answers with the target it was given. */
  private static final IPersistentMap HANDLE = RT.map("handle", new AFn() {
    // The proxy passes itself first and then Jetty's four handle arguments, so this five-argument
    // arity is the one it calls.
    @Override
    public Object invoke(Object self, Object target, Object base, Object request, Object response) {
      try {
        ((HttpServletResponse) response).getWriter().print("handled " + target);
      } catch (IOException e) {
        // IFn.invoke declares no checked exceptions, so the IOException from getWriter has to be
        // wrapped.
        throw new RuntimeException(e);
      }
      ((Request) base).setHandled(true);
      return null;
    }
  });

  /** Serves one GET with the handler and returns "status body". */
  private static String serve(Handler handler, IPersistentMap fns, String path) throws Exception {
    ((IProxy) handler).__initClojureFnMappings(fns);
    // The server binds to a port chosen at start; TestServer.url reads it back.
    Server server = TestServer.start(handler);
    try (CloseableHttpClient client = HttpClients.createDefault()) {
      HttpResponse response = client.execute(new HttpGet(TestServer.url(server, path)));
      return response.getStatusLine().getStatusCode() + " "
          + EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
    } finally {
      // Stopping in finally frees the port even when the request or an assertion fails.
      server.stop();
    }
  }

  @Test
  public void ringHandlerAnswersWithMappedHandle() throws Exception {
    // Jetty passes the request path as the target, so the body echoes "/ring".
    assertEquals("200 handled /ring",
        serve(new ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler.AbstractHandler$ff19274a(), HANDLE, "/ring"));
  }

  @Test
  public void ringHandlerWithoutHandleAnswers500() throws Exception {
    String answer =
        serve(new ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler.AbstractHandler$ff19274a(), RT.map(), "/none");
    // With no "handle" entry the proxy has no function to call, and the request fails with a 500;
    // only the status prefix is checked because the error page body is not fixed.
    assertEquals("500", answer.substring(0, 3));
  }

  @Test
  public void serverHandlerAnswersWithMappedHandle() throws Exception {
    // The same contract is checked on the second namespace's handler proxy.
    assertEquals("200 handled /api",
        serve(new metabase.server.proxy$org.eclipse.jetty.server.handler.AbstractHandler$ff19274a(), HANDLE, "/api"));
  }
}
