/*
 * Subclasses the HttpClient request base so that each public method listed here can be replaced at
 * runtime by a Clojure function. Every overridden method looks up its own name in a shared map of
 * functions. If it finds one, it calls it with this instance first and the original arguments
 * after; if not, it falls through to the inherited implementation. The map is installed with
 * __initClojureFnMappings and may later be extended with __updateClojureFnMappings. Until it is
 * installed, lookups find nothing, so every method except getMethod behaves as the superclass
 * does.
 */
package clj_http.core.proxy$org.apache.http.client.methods;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.concurrent.Cancellable;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.params.HttpParams;

public class HttpRequestBase$ff19274a extends HttpRequestBase implements IProxy {
	/**
	 * Maps method names to functions. It is volatile so that a map installed by one thread is seen
	 * by calls on another, and each method reads it once per call.
	 */
	private volatile IPersistentMap __clojureFnMap;

	/**
	 * Replaces the whole map. Passing null makes every lookup miss again, because RT.get on a null
	 * map yields null.
	 */
	public void __initClojureFnMappings(IPersistentMap map) {
		this.__clojureFnMap = map;
	}

	/**
	 * Merges rather than replaces: cons of a map onto a persistent map adds each entry, and the
	 * argument's entry wins on a duplicate name, so {getURI f} followed by {getURI g} leaves g.
	 * The field must already hold a map, since calling cons on null throws NullPointerException.
	 */
	public void __updateClojureFnMappings(IPersistentMap map) {
		this.__clojureFnMap = (IPersistentMap) this.__clojureFnMap.cons(map);
	}

	public IPersistentMap __getClojureFnMappings() {
		return this.__clojureFnMap;
	}

	public URI getURI() {
		// The lookup key is the bare method name, so the function alone decides the result.
		// Whatever it returns is cast to URI, and a value of another type throws
		// ClassCastException here.
		Object obj = RT.get(this.__clojureFnMap, "getURI");
		return obj != null ? (URI) ((IFn) obj).invoke(this) : super.getURI();
	}

	public void setConfig(RequestConfig requestConfig) {
		Object obj = RT.get(this.__clojureFnMap, "setConfig");
		if (obj != null) {
			((IFn) obj).invoke(this, requestConfig);
		} else {
			super.setConfig(requestConfig);
		}
	}

	/**
	 * Shares the "addHeader" key with addHeader(Header), so one function serves both overloads. It
	 * must accept both (this, name, value) and (this, header); a function with only one of those
	 * arities fails on the other call.
	 */
	public void addHeader(String name, String value) {
		Object obj = RT.get(this.__clojureFnMap, "addHeader");
		if (obj != null) {
			((IFn) obj).invoke(this, name, value);
		} else {
			super.addHeader(name, value);
		}

	}

	public int hashCode() {
		Object obj = RT.get(this.__clojureFnMap, "hashCode");
		// The function may return any Number, and intValue narrows it, so a Long of 4294967297
		// becomes 1.
		return obj != null ? ((Number) ((IFn) obj).invoke(this)).intValue() : super.hashCode();
	}

	public Header[] getAllHeaders() {
		Object obj = RT.get(this.__clojureFnMap, "getAllHeaders");
		return obj != null ? (Header[]) ((IFn) obj).invoke(this) : super.getAllHeaders();
	}

	public void setConnectionRequest(ClientConnectionRequest clientConnectionRequest) {
		Object obj = RT.get(this.__clojureFnMap, "setConnectionRequest");
		if (obj != null) {
			((IFn) obj).invoke(this, clientConnectionRequest);
		} else {
			super.setConnectionRequest(clientConnectionRequest);
		}
	}

	public RequestLine getRequestLine() {
		Object obj = RT.get(this.__clojureFnMap, "getRequestLine");
		return obj != null ? (RequestLine) ((IFn) obj).invoke(this) : super.getRequestLine();
	}

	public Header getLastHeader(String name) {
		Object obj = RT.get(this.__clojureFnMap, "getLastHeader");
		return obj != null ? (Header) ((IFn) obj).invoke(this, name) : super.getLastHeader(name);
	}

	public void reset() {
		Object obj = RT.get(this.__clojureFnMap, "reset");
		if (obj != null) {
			((IFn) obj).invoke(this);
		} else {
			super.reset();
		}
	}

	public String toString() {
		Object obj = RT.get(this.__clojureFnMap, "toString");
		return obj != null ? (String) ((IFn) obj).invoke(this) : super.toString();
	}

	public boolean equals(Object other) {
		Object obj = RT.get(this.__clojureFnMap, "equals");
		// The function must return a Boolean; a null result throws NullPointerException when it is
		// unboxed.
		return obj != null ? ((Boolean) ((IFn) obj).invoke(this, other)).booleanValue() : super.equals(other);
	}

	public void setHeader(Header header) {
		Object obj = RT.get(this.__clojureFnMap, "setHeader");
		if (obj != null) {
			((IFn) obj).invoke(this, header);
		} else {
			super.setHeader(header);
		}
	}

	public void setHeaders(Header[] headers) {
		Object obj = RT.get(this.__clojureFnMap, "setHeaders");
		if (obj != null) {
			((IFn) obj).invoke(this, headers);
		} else {
			super.setHeaders(headers);
		}
	}

	public void abort() {
		Object obj = RT.get(this.__clojureFnMap, "abort");
		if (obj != null) {
			((IFn) obj).invoke(this);
		} else {
			super.abort();
		}
	}

	public HeaderIterator headerIterator(String name) {
		Object obj = RT.get(this.__clojureFnMap, "headerIterator");
		// Both headerIterator overloads look up the same key, so a single function receives either
		// (this, name) or just (this).
		return obj != null ? (HeaderIterator) ((IFn) obj).invoke(this, name) : super.headerIterator(name);
	}

	public void setParams(HttpParams httpParams) {
		Object obj = RT.get(this.__clojureFnMap, "setParams");
		if (obj != null) {
			((IFn) obj).invoke(this, httpParams);
		} else {
			super.setParams(httpParams);
		}
	}

	/**
	 * super.clone can throw the checked CloneNotSupportedException, which this signature does not
	 * declare. The catch passes it, or anything the function throws, on through rethrow without
	 * wrapping.
	 */
	public Object clone() {
		try {
			Object obj = RT.get(this.__clojureFnMap, "clone");
			return obj != null ? ((IFn) obj).invoke(this) : super.clone();
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public void removeHeader(Header header) {
		Object obj = RT.get(this.__clojureFnMap, "removeHeader");
		if (obj != null) {
			((IFn) obj).invoke(this, header);
		} else {
			super.removeHeader(header);
		}
	}

	public HeaderIterator headerIterator() {
		Object obj = RT.get(this.__clojureFnMap, "headerIterator");
		return obj != null ? (HeaderIterator) ((IFn) obj).invoke(this) : super.headerIterator();
	}

	public void setProtocolVersion(ProtocolVersion protocolVersion) {
		Object obj = RT.get(this.__clojureFnMap, "setProtocolVersion");
		if (obj != null) {
			((IFn) obj).invoke(this, protocolVersion);
		} else {
			super.setProtocolVersion(protocolVersion);
		}
	}

	public void started() {
		Object obj = RT.get(this.__clojureFnMap, "started");
		if (obj != null) {
			((IFn) obj).invoke(this);
		} else {
			super.started();
		}
	}

	public void addHeader(Header header) {
		Object obj = RT.get(this.__clojureFnMap, "addHeader");
		if (obj != null) {
			((IFn) obj).invoke(this, header);
		} else {
			super.addHeader(header);
		}
	}

	public void setCancellable(Cancellable cancellable) {
		Object obj = RT.get(this.__clojureFnMap, "setCancellable");
		if (obj != null) {
			((IFn) obj).invoke(this, cancellable);
		} else {
			super.setCancellable(cancellable);
		}
	}

	public void releaseConnection() {
		Object obj = RT.get(this.__clojureFnMap, "releaseConnection");
		if (obj != null) {
			((IFn) obj).invoke(this);
		} else {
			super.releaseConnection();
		}
	}

	public void completed() {
		Object obj = RT.get(this.__clojureFnMap, "completed");
		if (obj != null) {
			((IFn) obj).invoke(this);
		} else {
			super.completed();
		}
	}

	public void setURI(URI uri) {
		Object obj = RT.get(this.__clojureFnMap, "setURI");
		if (obj != null) {
			((IFn) obj).invoke(this, uri);
		} else {
			super.setURI(uri);
		}
	}

	public boolean containsHeader(String name) {
		Object obj = RT.get(this.__clojureFnMap, "containsHeader");
		return obj != null ? ((Boolean) ((IFn) obj).invoke(this, name)).booleanValue() : super.containsHeader(name);
	}

	public ProtocolVersion getProtocolVersion() {
		Object obj = RT.get(this.__clojureFnMap, "getProtocolVersion");
		return obj != null ? (ProtocolVersion) ((IFn) obj).invoke(this) : super.getProtocolVersion();
	}

	public Header getFirstHeader(String name) {
		Object obj = RT.get(this.__clojureFnMap, "getFirstHeader");
		return obj != null ? (Header) ((IFn) obj).invoke(this, name) : super.getFirstHeader(name);
	}

	public HttpParams getParams() {
		Object obj = RT.get(this.__clojureFnMap, "getParams");
		return obj != null ? (HttpParams) ((IFn) obj).invoke(this) : super.getParams();
	}

	public Header[] getHeaders(String name) {
		Object obj = RT.get(this.__clojureFnMap, "getHeaders");
		return obj != null ? (Header[]) ((IFn) obj).invoke(this, name) : super.getHeaders(name);
	}

	public boolean isAborted() {
		Object obj = RT.get(this.__clojureFnMap, "isAborted");
		return obj != null ? ((Boolean) ((IFn) obj).invoke(this)).booleanValue() : super.isAborted();
	}

	public void setReleaseTrigger(ConnectionReleaseTrigger connectionReleaseTrigger) {
		Object obj = RT.get(this.__clojureFnMap, "setReleaseTrigger");
		if (obj != null) {
			((IFn) obj).invoke(this, connectionReleaseTrigger);
		} else {
			super.setReleaseTrigger(connectionReleaseTrigger);
		}
	}

	public void removeHeaders(String name) {
		Object obj = RT.get(this.__clojureFnMap, "removeHeaders");
		if (obj != null) {
			((IFn) obj).invoke(this, name);
		} else {
			super.removeHeaders(name);
		}
	}

	public RequestConfig getConfig() {
		Object obj = RT.get(this.__clojureFnMap, "getConfig");
		return obj != null ? (RequestConfig) ((IFn) obj).invoke(this) : super.getConfig();
	}

	/**
	 * Uses the same key as setHeader(Header), so the installed function must handle both the
	 * (this, name, value) and (this, header) argument lists.
	 */
	public void setHeader(String name, String value) {
		Object obj = RT.get(this.__clojureFnMap, "setHeader");
		if (obj != null) {
			((IFn) obj).invoke(this, name, value);
		} else {
			super.setHeader(name, value);
		}

	}

	/**
	 * Unlike every other method here, a missing entry does not defer to the superclass; the code
	 * throws UnsupportedOperationException naming the method. A map supplying "getMethod" must
	 * therefore be installed before anything asks for the request method.
	 */
	public String getMethod() {
		Object obj = RT.get(this.__clojureFnMap, "getMethod");
		if (obj != null) {
			return (String) ((IFn) obj).invoke(this);
		} else {
			throw new UnsupportedOperationException("getMethod");
		}
	}

	// Rethrows any throwable unchecked, bypassing the declared exceptions.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call and the cast is erased, so the original
		// throwable propagates unchanged. Callers write throw rethrow(...) only so the compiler
		// sees the branch end, since no value is ever returned.
		throw (T) thrown;
	}
}
