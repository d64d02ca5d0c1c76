/*
 * Checks proxies of HttpClient's request classes and of a multipart body class, whose behaviour
 * comes from functions mapped by method name. Before each test an echo server starts; for every
 * request it answers with method, path and Content-Length on one line, then the raw body, and it
 * is stopped after the test. Each test builds a proxy, installs or updates its function map, and
 * either calls the mapped method directly or sends the request with a fresh client and compares
 * the echo. The echoed length shows whether the client sent a known length for the body.
 */
package proxies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import clj_http.core.proxy$org.apache.http.client.methods.HttpEntityEnclosingRequestBase$ff19274a;
import clj_http.core.proxy$org.apache.http.client.methods.HttpRequestBase$ff19274a;
import clj_http.multipart.proxy$org.apache.http.entity.mime.content.InputStreamBody$ff19274a;
import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.RT;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RequestProxiesTest {
  /**
   * A new server on a new port is started for each test, so no state carries between tests.
   */
  private Server server;

  /** Echoes "METHOD path length" on the first line, then the request body. */
  @Before
  public void startServer() throws Exception {
    server = TestServer.start(new AbstractHandler() {
      @Override
      public void handle(String target, Request base, HttpServletRequest request, HttpServletResponse response)
          throws IOException {
        // The whole body is read before anything is written, so the echo always holds the complete
        // body.
        byte[] body = request.getInputStream().readAllBytes();
        // getContentLength gives -1 when the request carried no Content-Length header.
        response.getOutputStream().write((request.getMethod() + " " + target + " " + request.getContentLength() + "\n")
            .getBytes(StandardCharsets.UTF_8));
        response.getOutputStream().write(body);
        base.setHandled(true);
      }
    });
  }

  @After
  public void stopServer() throws Exception {
    server.stop();
  }

  /**
   * For a method with no arguments the proxy calls the mapped function with only itself, so a
   * one-argument arity is enough to supply a fixed return value.
   */
  private static IFn constant(Object value) {
    return new AFn() {
      @Override public Object invoke(Object self) { return value; }
    };
  }

  /**
   * Each call opens and closes its own client; only the body is returned, and the status code is
   * not checked.
   */
  private static String send(HttpUriRequest request) throws IOException {
    try (CloseableHttpClient client = HttpClients.createDefault()) {
      return EntityUtils.toString(client.execute(request).getEntity(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void requestSendsMappedMethod() throws IOException {
    HttpRequestBase$ff19274a request = new HttpRequestBase$ff19274a();
    // getMethod is abstract on HttpRequestBase, so the request line's method comes only from this
    // mapping.
    request.__initClojureFnMappings(RT.map("getMethod", constant("PATCH")));
    request.setURI(URI.create(TestServer.url(server, "/items/7")));

    // A request with no entity sends no Content-Length, so the server echoes -1.
    assertEquals("PATCH /items/7 -1\n", send(request));
  }

  @Test
  public void requestWithoutMappedMethodCannotReportIt() {
    HttpRequestBase$ff19274a request = new HttpRequestBase$ff19274a();
    request.__initClojureFnMappings(RT.map());

    // With an empty map, calling a method that has no mapping and no inherited body throws
    // UnsupportedOperationException.
    assertThrows(UnsupportedOperationException.class, request::getMethod);
  }

  @Test
  public void updateReplacesNamedFunctionAndKeepsOthers() {
    HttpRequestBase$ff19274a request = new HttpRequestBase$ff19274a();
    request.__initClojureFnMappings(RT.map("getMethod", constant("GET"), "toString", constant("first")));
    // An update replaces only the names it lists; here getMethod becomes DELETE while toString
    // keeps its earlier mapping.
    request.__updateClojureFnMappings(RT.map("getMethod", constant("DELETE")));

    assertEquals("DELETE", request.getMethod());
    assertEquals("first", request.toString());
  }

  @Test
  public void enclosingRequestSendsMappedMethodAndBody() throws IOException {
    HttpEntityEnclosingRequestBase$ff19274a request = new HttpEntityEnclosingRequestBase$ff19274a();
    request.__initClojureFnMappings(RT.map("getMethod", constant("PUT")));
    request.setURI(URI.create(TestServer.url(server, "/upload")));
    request.setEntity(new StringEntity("hello body", StandardCharsets.UTF_8));

    // "hello body" is 10 UTF-8 bytes, so the server sees a Content-Length of 10.
    assertEquals("PUT /upload 10\nhello body", send(request));
  }

  @Test
  public void multipartPartTakesMappedLengthAndIsPosted() throws IOException {
    byte[] content = "part content".getBytes(StandardCharsets.UTF_8);
    InputStreamBody$ff19274a part =
        new InputStreamBody$ff19274a(new ByteArrayInputStream(content), ContentType.TEXT_PLAIN, "notes.txt");
    // The mapped getContentLength reports the 12 bytes of "part content", so the multipart entity
    // can report a known total length; the next assertion checks it is not -1.
    part.__initClojureFnMappings(RT.map("getContentLength", constant((long) content.length)));
    HttpEntity entity = MultipartEntityBuilder.create().addPart("file", part).build();
    long length = entity.getContentLength();
    assertNotEquals(-1L, length);
    HttpPost post = new HttpPost(TestServer.url(server, "/files"));
    post.setEntity(entity);

    String echoed = send(post);
    // The server-side Content-Length must equal the length the entity reported, so the mapped part
    // length matches the bytes actually written.
    assertTrue(echoed, echoed.startsWith("POST /files " + length + "\n"));
    assertTrue(echoed, echoed.contains("filename=\"notes.txt\""));
    // The part bytes sit after the blank line that ends the part headers and before the CRLF that
    // precedes the next boundary.
    assertTrue(echoed, echoed.contains("\r\n\r\npart content\r\n"));
  }
}
