/*
 * Subclasses the HttpClient multipart InputStreamBody so that its public methods can be swapped
 * for Clojure functions held in a map keyed by method name. Each method looks up its name and, if
 * a function is found, calls it with this instance and the original arguments; otherwise it runs
 * the inherited version. The map comes from __initClojureFnMappings and can be merged into with
 * __updateClojureFnMappings.
 */
package clj_http.multipart.proxy$org.apache.http.entity.mime.content;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.InputStreamBody;

public class InputStreamBody$ff19274a extends InputStreamBody implements IProxy {
	/**
	 * Null until __initClojureFnMappings runs, and while it is null every lookup misses, so all
	 * methods act as the superclass. It is volatile so that a later install is visible across
	 * threads.
	 */
	private volatile IPersistentMap __clojureFnMap;

	/**
	 * Each constructor only forwards to the matching superclass constructor. None installs a
	 * function map, so a new body behaves as a plain InputStreamBody until the map is set.
	 */
	public InputStreamBody$ff19274a(InputStream inputStream, ContentType contentType) {
		super(inputStream, contentType);
	}

	public InputStreamBody$ff19274a(InputStream inputStream, String mimeType, String filename) {
		super(inputStream, mimeType, filename);
	}

	public InputStreamBody$ff19274a(InputStream inputStream, ContentType contentType, String filename) {
		super(inputStream, contentType, filename);
	}

	public InputStreamBody$ff19274a(InputStream inputStream, String filename) {
		super(inputStream, filename);
	}

	public void __initClojureFnMappings(IPersistentMap map) {
		this.__clojureFnMap = map;
	}

	public void __updateClojureFnMappings(IPersistentMap map) {
		// Adds the given entries over the current ones, with the argument's entry winning on a
		// shared name. It throws NullPointerException if no map was installed first.
		this.__clojureFnMap = (IPersistentMap) this.__clojureFnMap.cons(map);
	}

	public IPersistentMap __getClojureFnMappings() {
		return this.__clojureFnMap;
	}

	public String getMimeType() {
		Object obj = RT.get(this.__clojureFnMap, "getMimeType");
		return obj != null ? (String) ((IFn) obj).invoke(this) : super.getMimeType();
	}

	public int hashCode() {
		Object obj = RT.get(this.__clojureFnMap, "hashCode");
		return obj != null ? ((Number) ((IFn) obj).invoke(this)).intValue() : super.hashCode();
	}

	public ContentType getContentType() {
		Object obj = RT.get(this.__clojureFnMap, "getContentType");
		return obj != null ? (ContentType) ((IFn) obj).invoke(this) : super.getContentType();
	}

	public String toString() {
		Object obj = RT.get(this.__clojureFnMap, "toString");
		return obj != null ? (String) ((IFn) obj).invoke(this) : super.toString();
	}

	public boolean equals(Object other) {
		Object obj = RT.get(this.__clojureFnMap, "equals");
		return obj != null ? ((Boolean) ((IFn) obj).invoke(this, other)).booleanValue() : super.equals(other);
	}

	public String getFilename() {
		Object obj = RT.get(this.__clojureFnMap, "getFilename");
		return obj != null ? (String) ((IFn) obj).invoke(this) : super.getFilename();
	}

	public Object clone() {
		try {
			Object obj = RT.get(this.__clojureFnMap, "clone");
			return obj != null ? ((IFn) obj).invoke(this) : super.clone();
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public String getSubType() {
		Object obj = RT.get(this.__clojureFnMap, "getSubType");
		return obj != null ? (String) ((IFn) obj).invoke(this) : super.getSubType();
	}

	/**
	 * super.writeTo declares IOException, which this signature omits. The catch lets an
	 * IOException from the stream, or any error from the function, reach the caller unwrapped
	 * through rethrow.
	 */
	public void writeTo(OutputStream outputStream) {
		try {
			Object obj = RT.get(this.__clojureFnMap, "writeTo");
			if (obj != null) {
				((IFn) obj).invoke(this, outputStream);
			} else {
				super.writeTo(outputStream);
			}

		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public String getTransferEncoding() {
		Object obj = RT.get(this.__clojureFnMap, "getTransferEncoding");
		return obj != null ? (String) ((IFn) obj).invoke(this) : super.getTransferEncoding();
	}

	public String getMediaType() {
		Object obj = RT.get(this.__clojureFnMap, "getMediaType");
		return obj != null ? (String) ((IFn) obj).invoke(this) : super.getMediaType();
	}

	public String getCharset() {
		Object obj = RT.get(this.__clojureFnMap, "getCharset");
		return obj != null ? (String) ((IFn) obj).invoke(this) : super.getCharset();
	}

	public InputStream getInputStream() {
		Object obj = RT.get(this.__clojureFnMap, "getInputStream");
		return obj != null ? (InputStream) ((IFn) obj).invoke(this) : super.getInputStream();
	}

	public long getContentLength() {
		Object obj = RT.get(this.__clojureFnMap, "getContentLength");
		// The function may return any Number, and longValue widens it, so an Integer of -1 from
		// the function comes back as -1L.
		return obj != null ? ((Number) ((IFn) obj).invoke(this)).longValue() : super.getContentLength();
	}

	// Rethrows any throwable unchecked, bypassing the declared exceptions.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased, so the caught throwable itself is thrown, with its checked or
		// unchecked type left as it was.
		throw (T) thrown;
	}
}
