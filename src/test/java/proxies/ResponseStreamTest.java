/*
 * Checks the clj-http FilterInputStream proxy. Reads with no mapping fall through to
 * FilterInputStream and so to the wrapped stream. A mapped "close" replaces the inherited close,
 * so the wrapped stream stays open. An IOException thrown by a mapped function reaches the caller
 * as the same instance, not wrapped.
 */
package proxies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import clj_http.core.proxy$java.io.FilterInputStream$ff19274a;
import clojure.lang.AFn;
import clojure.lang.RT;
import clojure.lang.Util;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;

public class ResponseStreamTest {
  @Test
  public void readsFromWrappedStreamAndRunsMappedClose() throws IOException {
    AtomicBoolean wrappedClosed = new AtomicBoolean();
    AtomicBoolean mappedClosed = new AtomicBoolean();
    InputStream wrapped = new ByteArrayInputStream("response body".getBytes(StandardCharsets.UTF_8)) {
      @Override public void close() { wrappedClosed.set(true); }
    };
    // Only close is mapped below, so readAllBytes uses FilterInputStream's reads, which delegate
    // to the wrapped stream.
    FilterInputStream$ff19274a stream = new FilterInputStream$ff19274a(wrapped);
    stream.__initClojureFnMappings(RT.map("close", new AFn() {
      @Override public Object invoke(Object self) { mappedClosed.set(true); return null; }
    }));

    assertEquals("response body", new String(stream.readAllBytes(), StandardCharsets.UTF_8));
    stream.close();
    assertTrue(mappedClosed.get());
    // The inherited close would have closed the wrapped stream; the mapped function runs instead,
    // so it stays open.
    assertFalse(wrappedClosed.get());
  }

  @Test
  public void ioExceptionFromMappedFunctionIsNotWrapped() {
    IOException failure = new IOException("connection reset");
    FilterInputStream$ff19274a stream = new FilterInputStream$ff19274a(new ByteArrayInputStream(new byte[1]));
    stream.__initClojureFnMappings(RT.map("read", new AFn() {
      // Util.sneakyThrow lets the checked IOException escape invoke, which declares none.
      @Override public Object invoke(Object self) { throw Util.sneakyThrow(failure); }
    }));
    InputStream in = stream;

    // assertSame proves the proxy rethrows the original exception rather than a RuntimeException
    // wrapping it.
    assertSame(failure, assertThrows(IOException.class, in::read));
  }
}
