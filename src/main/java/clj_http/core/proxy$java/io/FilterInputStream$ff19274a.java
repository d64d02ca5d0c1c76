/*
 * Lets each overridden method of an InputStream wrapper be swapped at run time for a Clojure
 * function held in a per-instance map keyed by the method's name. Every method looks up its name
 * with RT.get; if an IFn is found it is called with this first and then the call's own arguments,
 * and its result is cast back to the Java return type, otherwise the FilterInputStream behavior
 * runs, which works on the wrapped stream. The map comes in through the IProxy methods, and
 * checked exceptions from either path pass out unchanged through rethrow.
 */
package clj_http.core.proxy$java.io;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.FilterInputStream;
import java.io.InputStream;

public class FilterInputStream$ff19274a extends FilterInputStream
  implements IProxy
{
  /**
   * The map is only ever replaced, never changed in place; volatile makes a map installed on one
   * thread visible to method calls on others.
   */
  private volatile IPersistentMap __clojureFnMap;

  public FilterInputStream$ff19274a(InputStream in)
  {
    super(in);
  }

  public void __initClojureFnMappings(IPersistentMap map) {
    this.__clojureFnMap = map;
  }
  public void __updateClojureFnMappings(IPersistentMap map) {
    // Conjoining a map into a persistent map adds its entries, so a new function under an existing
    // key replaces the old one; this calls cons on the current value, so __initClojureFnMappings
    // must have set a map first.
    this.__clojureFnMap = ((IPersistentMap)this.__clojureFnMap.cons(map)); }

  public IPersistentMap __getClojureFnMappings() {
    return this.__clojureFnMap;
  }

  public boolean markSupported()
  {
    Object fn = RT.get(this.__clojureFnMap, "markSupported");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.markSupported();
  }

  public long skip(long n) {
    try {
      Object fn = RT.get(this.__clojureFnMap, "skip");

      // n reaches the function boxed by Numbers.num as a Long, and any Number it returns is
      // narrowed with longValue.
      return fn != null ? ((Number)((IFn)fn).invoke(this, Numbers.num(n))).longValue() : super.skip(n);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public int hashCode() {
    Object fn = RT.get(this.__clojureFnMap, "hashCode");
    return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.hashCode();
  }

  public int read(byte[] buffer) {
    try {
      // All three read overloads look up the same "read" key, so one function must accept one, two
      // and four arguments (this plus the call's own).
      Object fn = RT.get(this.__clojureFnMap, "read");
      return fn != null ? ((Number)((IFn)fn).invoke(this, buffer)).intValue() : super.read(buffer);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void reset() {
    try {
      Object fn = RT.get(this.__clojureFnMap, "reset");
      if (fn != null)
        ((IFn)fn).invoke(this);
      else super.reset();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  public String toString() {
    Object fn = RT.get(this.__clojureFnMap, "toString");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.toString();
  }

  public boolean equals(Object other) {
    Object fn = RT.get(this.__clojureFnMap, "equals");
    // An equals function must return a Boolean, since a nil result fails on booleanValue with a
    // NullPointerException; replacing equals without hashCode breaks the Object contract.
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, other)).booleanValue() : super.equals(other);
  }

  public int read(byte[] buffer, int offset, int length)
  {
    try {
      Object fn = RT.get(this.__clojureFnMap, "read");
      // For read(buf, 2, 10) the function gets (this, buf, 2, 10) with Integer offsets, and a
      // returned Long 7 becomes the int 7.
      return fn != null ? ((Number)((IFn)fn).invoke(this, buffer, Integer.valueOf(offset), Integer.valueOf(length))).intValue() : super.read(buffer, offset, length);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public int available()
  {
    try {
      Object fn = RT.get(this.__clojureFnMap, "available");
      return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.available();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Object clone()
  {
    try {
      Object fn = RT.get(this.__clojureFnMap, "clone");
      return fn != null ? ((IFn)fn).invoke(this) : super.clone();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void close()
  {
    try {
      Object fn = RT.get(this.__clojureFnMap, "close");
      if (fn != null)
        ((IFn)fn).invoke(this);
      else super.close();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public int read()
  {
    try {
      Object fn = RT.get(this.__clojureFnMap, "read");
      return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.read();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void mark(int readLimit) {
    // readLimit is boxed as an Integer here, while skip passes its count as a Long.
    Object fn = RT.get(this.__clojureFnMap, "mark");
    if (fn != null)
      ((IFn)fn).invoke(this, Integer.valueOf(readLimit));
    else super.mark(readLimit);
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, so no throws clause is needed; callers
    // write throw rethrow(...) only so the compiler sees that branch end.
    throw (T) thrown;
  }
}
