/*
 * Extends an HTTP request base that can carry an entity, so that any of its overridden methods,
 * such as the header, URI, entity, config and lifecycle calls, can be replaced per instance by a
 * Clojure function stored under the method's name. Each method fetches its key from the shared map
 * with RT.get; a found IFn is called with this followed by the call's arguments and its result is
 * cast to the return type, while a missing key falls back to the superclass. getMethod is the
 * exception: it has no fallback and throws unless the map supplies it, so the map must be
 * installed with __initClojureFnMappings before the request is used. Only clone catches and
 * rethrows checked exceptions.
 */
package clj_http.core.proxy$org.apache.http.client.methods;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.concurrent.Cancellable;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.params.HttpParams;

public class HttpEntityEnclosingRequestBase$ff19274a extends HttpEntityEnclosingRequestBase
  implements IProxy
{
  /**
   * Swapped as a whole by the two mapping setters; volatile makes a newly installed map visible to
   * calls made on other threads.
   */
  private volatile IPersistentMap __clojureFnMap;

  public void __initClojureFnMappings(IPersistentMap map)
  {
    this.__clojureFnMap = map;
  }
  public void __updateClojureFnMappings(IPersistentMap map) {
    // Entries of the given map are added on top of the current ones, so a later "setURI" function
    // replaces an earlier one; the current map must not be null because cons is called on it.
    this.__clojureFnMap = ((IPersistentMap)this.__clojureFnMap.cons(map)); }

  public IPersistentMap __getClojureFnMappings() {
    return this.__clojureFnMap;
  }

  public URI getURI()
  {
    Object fn = RT.get(this.__clojureFnMap, "getURI");
    // A function under "getURI" must return a URI or nil, since any other type fails the cast with
    // ClassCastException.
    return fn != null ? (URI)((IFn)fn).invoke(this) : super.getURI();
  }

  public void setConfig(RequestConfig config)
  {
    Object fn = RT.get(this.__clojureFnMap, "setConfig");
    if (fn != null)
      ((IFn)fn).invoke(this, config);
    else super.setConfig(config); 
  }

  public void addHeader(String name, String value) {
    Object fn = RT.get(this.__clojureFnMap, "addHeader");
    // Both addHeader overloads share the "addHeader" key, so one function must handle (this, name,
    // value) and (this, header); a function covering only one arity makes the other overload fail
    // when called.
    if (fn != null)
      ((IFn)fn).invoke(this, name, value);
    else super.addHeader(name, value);
  }

  public int hashCode() {
    Object fn = RT.get(this.__clojureFnMap, "hashCode");
    // hashCode and equals are looked up separately; replacing one without the other can leave
    // equal requests with different hash codes.
    return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.hashCode();
  }

  public Header[] getAllHeaders() {
    Object fn = RT.get(this.__clojureFnMap, "getAllHeaders");
    // The function must return an actual Header[] array; a Clojure vector of headers fails the
    // cast.
    return fn != null ? (Header[])((IFn)fn).invoke(this) : super.getAllHeaders();
  }

  public void setConnectionRequest(ClientConnectionRequest connRequest)
  {
    Object fn = RT.get(this.__clojureFnMap, "setConnectionRequest");
    if (fn != null)
      ((IFn)fn).invoke(this, connRequest);
    else super.setConnectionRequest(connRequest);
  }

  public RequestLine getRequestLine() {
    Object fn = RT.get(this.__clojureFnMap, "getRequestLine");
    return fn != null ? (RequestLine)((IFn)fn).invoke(this) : super.getRequestLine();
  }

  public Header getLastHeader(String name) {
    Object fn = RT.get(this.__clojureFnMap, "getLastHeader");
    return fn != null ? (Header)((IFn)fn).invoke(this, name) : super.getLastHeader(name);
  }

  public void reset() {
    Object fn = RT.get(this.__clojureFnMap, "reset");
    if (fn != null)
      ((IFn)fn).invoke(this);
    else super.reset();
  }

  public String toString() {
    Object fn = RT.get(this.__clojureFnMap, "toString");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.toString();
  }

  public boolean equals(Object other) {
    Object fn = RT.get(this.__clojureFnMap, "equals");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, other)).booleanValue() : super.equals(other);
  }

  public void setHeader(Header header)
  {
    // setHeader(Header) and setHeader(String, String) both look up "setHeader", so a single
    // function must accept two or three arguments.
    Object fn = RT.get(this.__clojureFnMap, "setHeader");
    if (fn != null)
      ((IFn)fn).invoke(this, header);
    else super.setHeader(header);
  }

  public void setHeaders(Header[] headers) {
    Object fn = RT.get(this.__clojureFnMap, "setHeaders");
    if (fn != null)
      ((IFn)fn).invoke(this, headers);
    else super.setHeaders(headers);
  }

  public void abort() {
    Object fn = RT.get(this.__clojureFnMap, "abort");
    if (fn != null)
      ((IFn)fn).invoke(this);
    else super.abort();
  }

  public HeaderIterator headerIterator(String name) {
    Object fn = RT.get(this.__clojureFnMap, "headerIterator");
    // headerIterator(name) and headerIterator() share one key, so the function is called with
    // either (this, name) or (this) alone.
    return fn != null ? (HeaderIterator)((IFn)fn).invoke(this, name) : super.headerIterator(name);
  }

  public void setEntity(HttpEntity entity)
  {
    Object fn = RT.get(this.__clojureFnMap, "setEntity");
    if (fn != null)
      ((IFn)fn).invoke(this, entity);
    else super.setEntity(entity);
  }

  public void setParams(HttpParams params) {
    Object fn = RT.get(this.__clojureFnMap, "setParams");
    if (fn != null)
      ((IFn)fn).invoke(this, params);
    else super.setParams(params);
  }

  public Object clone()
  {
    try {
      Object fn = RT.get(this.__clojureFnMap, "clone");
      // Only clone in this class can throw a checked exception from the superclass, so only it
      // rethrows through rethrow.
      return fn != null ? ((IFn)fn).invoke(this) : super.clone();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void removeHeader(Header header) {
    Object fn = RT.get(this.__clojureFnMap, "removeHeader");
    if (fn != null)
      ((IFn)fn).invoke(this, header);
    else super.removeHeader(header);
  }

  public HeaderIterator headerIterator() {
    Object fn = RT.get(this.__clojureFnMap, "headerIterator");
    return fn != null ? (HeaderIterator)((IFn)fn).invoke(this) : super.headerIterator();
  }

  public void setProtocolVersion(ProtocolVersion version)
  {
    Object fn = RT.get(this.__clojureFnMap, "setProtocolVersion");
    if (fn != null)
      ((IFn)fn).invoke(this, version);
    else super.setProtocolVersion(version);
  }

  public void started() {
    Object fn = RT.get(this.__clojureFnMap, "started");
    if (fn != null)
      ((IFn)fn).invoke(this);
    else super.started();
  }

  public void addHeader(Header header) {
    Object fn = RT.get(this.__clojureFnMap, "addHeader");
    if (fn != null)
      ((IFn)fn).invoke(this, header);
    else super.addHeader(header);
  }

  public HttpEntity getEntity() {
    Object fn = RT.get(this.__clojureFnMap, "getEntity");
    return fn != null ? (HttpEntity)((IFn)fn).invoke(this) : super.getEntity();
  }

  public void setCancellable(Cancellable cancellable) {
    Object fn = RT.get(this.__clojureFnMap, "setCancellable");
    if (fn != null)
      ((IFn)fn).invoke(this, cancellable);
    else super.setCancellable(cancellable);
  }

  public void releaseConnection() {
    Object fn = RT.get(this.__clojureFnMap, "releaseConnection");
    if (fn != null)
      ((IFn)fn).invoke(this);
    else super.releaseConnection();
  }

  public void completed() {
    Object fn = RT.get(this.__clojureFnMap, "completed");
    if (fn != null)
      ((IFn)fn).invoke(this);
    else super.completed();
  }

  public void setURI(URI uri) {
    Object fn = RT.get(this.__clojureFnMap, "setURI");
    if (fn != null)
      ((IFn)fn).invoke(this, uri);
    else super.setURI(uri);
  }

  public boolean containsHeader(String name) {
    Object fn = RT.get(this.__clojureFnMap, "containsHeader");
    // The function must return a Boolean; a nil or non-Boolean result throws when unboxed or cast
    // instead of reading as false.
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, name)).booleanValue() : super.containsHeader(name);
  }

  public ProtocolVersion getProtocolVersion() {
    Object fn = RT.get(this.__clojureFnMap, "getProtocolVersion");
    return fn != null ? (ProtocolVersion)((IFn)fn).invoke(this) : super.getProtocolVersion();
  }

  public Header getFirstHeader(String name) {
    Object fn = RT.get(this.__clojureFnMap, "getFirstHeader");
    return fn != null ? (Header)((IFn)fn).invoke(this, name) : super.getFirstHeader(name);
  }

  public HttpParams getParams() {
    Object fn = RT.get(this.__clojureFnMap, "getParams");
    return fn != null ? (HttpParams)((IFn)fn).invoke(this) : super.getParams();
  }

  public Header[] getHeaders(String name) {
    Object fn = RT.get(this.__clojureFnMap, "getHeaders");
    return fn != null ? (Header[])((IFn)fn).invoke(this, name) : super.getHeaders(name);
  }

  public boolean isAborted() {
    Object fn = RT.get(this.__clojureFnMap, "isAborted");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.isAborted();
  }

  public void setReleaseTrigger(ConnectionReleaseTrigger releaseTrigger) {
    Object fn = RT.get(this.__clojureFnMap, "setReleaseTrigger");
    if (fn != null)
      ((IFn)fn).invoke(this, releaseTrigger);
    else super.setReleaseTrigger(releaseTrigger);
  }

  public boolean expectContinue() {
    Object fn = RT.get(this.__clojureFnMap, "expectContinue");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.expectContinue();
  }

  public void removeHeaders(String name) {
    Object fn = RT.get(this.__clojureFnMap, "removeHeaders");
    if (fn != null)
      ((IFn)fn).invoke(this, name);
    else super.removeHeaders(name);
  }

  public RequestConfig getConfig() {
    Object fn = RT.get(this.__clojureFnMap, "getConfig");
    return fn != null ? (RequestConfig)((IFn)fn).invoke(this) : super.getConfig();
  }

  public void setHeader(String name, String value) {
    Object fn = RT.get(this.__clojureFnMap, "setHeader");
    if (fn != null)
      ((IFn)fn).invoke(this, name, value);
    else super.setHeader(name, value); 
  }

  public String getMethod()
  {
    Object fn = RT.get(this.__clojureFnMap, "getMethod");
    // A nil return passes the String cast and is returned as the method name.
    if (fn != null) return (String)((IFn)fn).invoke(this);
    // With no "getMethod" entry there is no superclass body to call, so every request built
    // without that function fails here with the key name as the message.
    throw new UnsupportedOperationException("getMethod");
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException where it is called, so clone can pass on a checked
    // exception without declaring it; the throw at the call site only marks that branch as ending.
    throw (T) thrown;
  }
}
