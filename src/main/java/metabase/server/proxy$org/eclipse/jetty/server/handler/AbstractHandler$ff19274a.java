/*
 * Adapts Jetty's AbstractHandler so that each of its overridable methods can be supplied by a
 * Clojure function held in a persistent map keyed by method name. Each override reads that map
 * once. If it finds an entry, it invokes the function with this as the first argument, followed by
 * the call's own arguments; otherwise it delegates to the superclass. handle is the exception:
 * with no entry it throws UnsupportedOperationException, so a handle function must be installed
 * before the handler serves requests. The map is set by __initClojureFnMappings and may later be
 * extended by __updateClojureFnMappings.
 */
package metabase.server.proxy$org.eclipse.jetty.server.handler;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.util.component.Container;
import org.eclipse.jetty.util.component.LifeCycle;

/**
 * Implements Clojure's IProxy, whose three __ methods let the Clojure runtime install, extend and
 * read the function map; the remaining public methods are superclass overrides that consult that
 * map.
 */
public class AbstractHandler$ff19274a extends AbstractHandler implements IProxy {
	/**
	 * Volatile so that a map written by one thread is seen by request threads without locking.
	 * Each method reads it once into a local, so a single call never mixes entries from two maps.
	 * While it is still null, RT.get returns null for every key, so every method falls back to the
	 * superclass, except handle, which throws.
	 */
	private volatile IPersistentMap fnMap;
	/**
	 * Replaces the whole map, so entries from any earlier map are dropped.
	 */
	public void __initClojureFnMappings(IPersistentMap map) {
		this.fnMap = map;
	}

	/**
	 * Conses the new map onto the current one, which adds its entries and lets them replace
	 * existing entries with the same method name. It dereferences the current map, so
	 * __initClojureFnMappings must run first.
	 */
	public void __updateClojureFnMappings(IPersistentMap map) {
		this.fnMap = (IPersistentMap)this.fnMap.cons(map);
	}

	public IPersistentMap __getClojureFnMappings() {
		return this.fnMap;
	}

	public boolean contains(Object bean) {
		Object f = RT.get(this.fnMap, "contains");
		// The function's result is cast to Boolean and unboxed, so it must return a Boolean: nil
		// gives a NullPointerException and any other type a ClassCastException. The same holds for
		// every boolean-returning method below.
		return f != null?((Boolean)((IFn)f).invoke(this, bean)).booleanValue():super.contains(bean);
	}

	public void addEventListener(Container.Listener listener) {
		Object f = RT.get(this.fnMap, "addEventListener");
		if(f != null) {
			((IFn)f).invoke(this, listener);
		} else {
			super.addEventListener(listener);
		}

	}

	public boolean isFailed() {
		Object f = RT.get(this.fnMap, "isFailed");
		return f != null?((Boolean)((IFn)f).invoke(this)).booleanValue():super.isFailed();
	}

	public void removeEventListener(Container.Listener listener) {
		Object f = RT.get(this.fnMap, "removeEventListener");
		if(f != null) {
			((IFn)f).invoke(this, listener);
		} else {
			super.removeEventListener(listener);
		}

	}

	public boolean isUnmanaged(Object bean) {
		Object f = RT.get(this.fnMap, "isUnmanaged");
		return f != null?((Boolean)((IFn)f).invoke(this, bean)).booleanValue():super.isUnmanaged(bean);
	}

	public void removeLifeCycleListener(LifeCycle.Listener listener) {
		Object f = RT.get(this.fnMap, "removeLifeCycleListener");
		if(f != null) {
			((IFn)f).invoke(this, listener);
		} else {
			super.removeLifeCycleListener(listener);
		}

	}

	public int hashCode() {
		Object f = RT.get(this.fnMap, "hashCode");
		// The result is narrowed with Number.intValue, so the function may return any Number; a
		// Long of 4294967297 (2^32 + 1) becomes 1.
		return f != null?((Number)((IFn)f).invoke(this)).intValue():super.hashCode();
	}

	public Collection getBeans(Class type) {
		Object f = RT.get(this.fnMap, "getBeans");
		return f != null?(Collection)((IFn)f).invoke(this, type):super.getBeans(type);
	}

	/**
	 * The override declares no checked exception, so the catch hands any throwable, from the
	 * function or the superclass, to rethrow unchanged. dumpThis, dumpBeans, dumpObjects, stop,
	 * start, doError, clone, doStop and the two dump overloads that take an Appendable use the
	 * same wrapping.
	 */
	public void doStart() {
		try {
			Object f = RT.get(this.fnMap, "doStart");
			if(f != null) {
				((IFn)f).invoke(this);
			} else {
				super.doStart();
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public void setStopTimeout(long timeout) {
		Object f = RT.get(this.fnMap, "setStopTimeout");
		// The long is boxed with Numbers.num before the call, so the function receives a boxed
		// number rather than a primitive.
		if(f != null) {
			((IFn)f).invoke(this, Numbers.num(timeout));
		} else {
			super.setStopTimeout(timeout);
		}

	}

	public void setBeans(Collection beans) {
		Object f = RT.get(this.fnMap, "setBeans");
		if(f != null) {
			((IFn)f).invoke(this, beans);
		} else {
			super.setBeans(beans);
		}

	}

	public void dumpThis(Appendable out) {
		try {
			Object f = RT.get(this.fnMap, "dumpThis");
			if(f != null) {
				((IFn)f).invoke(this, out);
			} else {
				super.dumpThis(out);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public boolean isStopping() {
		Object f = RT.get(this.fnMap, "isStopping");
		return f != null?((Boolean)((IFn)f).invoke(this)).booleanValue():super.isStopping();
	}

	public String getState() {
		Object f = RT.get(this.fnMap, "getState");
		return f != null?(String)((IFn)f).invoke(this):super.getState();
	}

	public void dumpBeans(Appendable out, String indent, Collection[] collections) {
		try {
			Object f = RT.get(this.fnMap, "dumpBeans");
			if(f != null) {
				((IFn)f).invoke(this, out, indent, collections);
			} else {
				super.dumpBeans(out, indent, collections);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public String toString() {
		Object f = RT.get(this.fnMap, "toString");
		return f != null?(String)((IFn)f).invoke(this):super.toString();
	}

	public long getStopTimeout() {
		Object f = RT.get(this.fnMap, "getStopTimeout");
		// Any Number the function returns is accepted and narrowed with longValue, so a Double of
		// 1.9 yields 1.
		return f != null?((Number)((IFn)f).invoke(this)).longValue():super.getStopTimeout();
	}

	/**
	 * When only one of equals and hashCode is mapped, the other still uses the superclass, so
	 * keeping the two consistent is left to the supplied functions.
	 */
	public boolean equals(Object other) {
		Object f = RT.get(this.fnMap, "equals");
		return f != null?((Boolean)((IFn)f).invoke(this, other)).booleanValue():super.equals(other);
	}

	public boolean isStarted() {
		Object f = RT.get(this.fnMap, "isStarted");
		return f != null?((Boolean)((IFn)f).invoke(this)).booleanValue():super.isStarted();
	}

	public void updateBeans(Object[] oldBeans, Object[] newBeans) {
		Object f = RT.get(this.fnMap, "updateBeans");
		if(f != null) {
			((IFn)f).invoke(this, oldBeans, newBeans);
		} else {
			super.updateBeans(oldBeans, newBeans);
		}

	}

	/**
	 * Both addBean overloads look up the same addBean entry, one calling it with (this, bean) and
	 * the other with (this, bean, managed). That function must therefore accept both arities, or
	 * the missing one fails at call time. updateBean, getBeans, getContainedBeans and dump share
	 * entries in the same way.
	 */
	public boolean addBean(Object bean) {
		Object f = RT.get(this.fnMap, "addBean");
		return f != null?((Boolean)((IFn)f).invoke(this, bean)).booleanValue():super.addBean(bean);
	}

	public void dumpObjects(Appendable out, String indent, Object[] items) {
		try {
			Object f = RT.get(this.fnMap, "dumpObjects");
			if(f != null) {
				((IFn)f).invoke(this, out, indent, items);
			} else {
				super.dumpObjects(out, indent, items);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public void getContainedBeans(Class type, Collection beans) {
		Object f = RT.get(this.fnMap, "getContainedBeans");
		if(f != null) {
			((IFn)f).invoke(this, type, beans);
		} else {
			super.getContainedBeans(type, beans);
		}

	}

	public String dumpSelf() {
		Object f = RT.get(this.fnMap, "dumpSelf");
		return f != null?(String)((IFn)f).invoke(this):super.dumpSelf();
	}

	public Server getServer() {
		Object f = RT.get(this.fnMap, "getServer");
		return f != null?(Server)((IFn)f).invoke(this):super.getServer();
	}

	public void updateBean(Object oldBean, Object newBean) {
		Object f = RT.get(this.fnMap, "updateBean");
		if(f != null) {
			((IFn)f).invoke(this, oldBean, newBean);
		} else {
			super.updateBean(oldBean, newBean);
		}

	}

	public void stop(LifeCycle lifeCycle) {
		try {
			Object f = RT.get(this.fnMap, "stop");
			if(f != null) {
				((IFn)f).invoke(this, lifeCycle);
			} else {
				super.stop(lifeCycle);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public boolean isStarting() {
		Object f = RT.get(this.fnMap, "isStarting");
		return f != null?((Boolean)((IFn)f).invoke(this)).booleanValue():super.isStarting();
	}

	public boolean isAuto(Object bean) {
		Object f = RT.get(this.fnMap, "isAuto");
		return f != null?((Boolean)((IFn)f).invoke(this, bean)).booleanValue():super.isAuto(bean);
	}

	public void dump(Appendable out, String indent) {
		try {
			Object f = RT.get(this.fnMap, "dump");
			if(f != null) {
				((IFn)f).invoke(this, out, indent);
			} else {
				super.dump(out, indent);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * managed is boxed with Boolean.valueOf, and this call passes four arguments where the
	 * two-argument overload passes three.
	 */
	public void updateBean(Object oldBean, Object newBean, boolean managed) {
		Object f = RT.get(this.fnMap, "updateBean");
		if(f != null) {
			((IFn)f).invoke(this, oldBean, newBean, Boolean.valueOf(managed));
		} else {
			super.updateBean(oldBean, newBean, managed);
		}

	}

	public boolean isManaged(Object bean) {
		Object f = RT.get(this.fnMap, "isManaged");
		return f != null?((Boolean)((IFn)f).invoke(this, bean)).booleanValue():super.isManaged(bean);
	}

	public Object clone() {
		try {
			Object f = RT.get(this.fnMap, "clone");
			// The function's result is returned as it is, with no check of its type; without an
			// entry, super.clone runs, and any checked exception it throws passes through rethrow.
			return f != null?((IFn)f).invoke(this):super.clone();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public Object getBean(Class type) {
		Object f = RT.get(this.fnMap, "getBean");
		return f != null?((IFn)f).invoke(this, type):super.getBean(type);
	}

	public void addManaged(LifeCycle lifeCycle) {
		Object f = RT.get(this.fnMap, "addManaged");
		if(f != null) {
			((IFn)f).invoke(this, lifeCycle);
		} else {
			super.addManaged(lifeCycle);
		}

	}

	public boolean isStopped() {
		Object f = RT.get(this.fnMap, "isStopped");
		return f != null?((Boolean)((IFn)f).invoke(this)).booleanValue():super.isStopped();
	}

	public void dumpStdErr() {
		Object f = RT.get(this.fnMap, "dumpStdErr");
		if(f != null) {
			((IFn)f).invoke(this);
		} else {
			super.dumpStdErr();
		}

	}

	public void unmanage(Object bean) {
		Object f = RT.get(this.fnMap, "unmanage");
		if(f != null) {
			((IFn)f).invoke(this, bean);
		} else {
			super.unmanage(bean);
		}

	}

	/**
	 * The function receives this followed by the same four request arguments as handle, in the
	 * same order.
	 */
	public void doError(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) {
		try {
			Object f = RT.get(this.fnMap, "doError");
			if(f != null) {
				((IFn)f).invoke(this, target, baseRequest, request, response);
			} else {
				super.doError(target, baseRequest, request, response);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public void setServer(Server server) {
		Object f = RT.get(this.fnMap, "setServer");
		if(f != null) {
			((IFn)f).invoke(this, server);
		} else {
			super.setServer(server);
		}

	}

	public boolean isRunning() {
		Object f = RT.get(this.fnMap, "isRunning");
		return f != null?((Boolean)((IFn)f).invoke(this)).booleanValue():super.isRunning();
	}

	public void removeBeans() {
		Object f = RT.get(this.fnMap, "removeBeans");
		if(f != null) {
			((IFn)f).invoke(this);
		} else {
			super.removeBeans();
		}

	}

	public boolean isDumpable(Object item) {
		Object f = RT.get(this.fnMap, "isDumpable");
		return f != null?((Boolean)((IFn)f).invoke(this, item)).booleanValue():super.isDumpable(item);
	}

	public void start(LifeCycle lifeCycle) {
		try {
			Object f = RT.get(this.fnMap, "start");
			if(f != null) {
				((IFn)f).invoke(this, lifeCycle);
			} else {
				super.start(lifeCycle);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Like addBean, the result must be a Boolean, and it is returned directly as whether the bean
	 * was removed.
	 */
	public boolean removeBean(Object bean) {
		Object f = RT.get(this.fnMap, "removeBean");
		return f != null?((Boolean)((IFn)f).invoke(this, bean)).booleanValue():super.removeBean(bean);
	}

	public Collection getContainedBeans(Class type) {
		Object f = RT.get(this.fnMap, "getContainedBeans");
		return f != null?(Collection)((IFn)f).invoke(this, type):super.getContainedBeans(type);
	}

	public boolean addBean(Object bean, boolean managed) {
		Object f = RT.get(this.fnMap, "addBean");
		return f != null?((Boolean)((IFn)f).invoke(this, bean, Boolean.valueOf(managed))).booleanValue():super.addBean(bean, managed);
	}

	public void dump(Appendable out) {
		try {
			Object f = RT.get(this.fnMap, "dump");
			if(f != null) {
				((IFn)f).invoke(this, out);
			} else {
				super.dump(out);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public void manage(Object bean) {
		Object f = RT.get(this.fnMap, "manage");
		if(f != null) {
			((IFn)f).invoke(this, bean);
		} else {
			super.manage(bean);
		}

	}

	public void addLifeCycleListener(LifeCycle.Listener listener) {
		Object f = RT.get(this.fnMap, "addLifeCycleListener");
		if(f != null) {
			((IFn)f).invoke(this, listener);
		} else {
			super.addLifeCycleListener(listener);
		}

	}

	public void doStop() {
		try {
			Object f = RT.get(this.fnMap, "doStop");
			if(f != null) {
				((IFn)f).invoke(this);
			} else {
				super.doStop();
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public Collection getBeans() {
		Object f = RT.get(this.fnMap, "getBeans");
		return f != null?(Collection)((IFn)f).invoke(this):super.getBeans();
	}

	public void destroy() {
		Object f = RT.get(this.fnMap, "destroy");
		if(f != null) {
			((IFn)f).invoke(this);
		} else {
			super.destroy();
		}

	}

	/**
	 * This overload returns a String and calls the shared dump entry with only this, while the two
	 * void overloads call it with an Appendable and optionally an indent.
	 */
	public String dump() {
		Object f = RT.get(this.fnMap, "dump");
		return f != null?(String)((IFn)f).invoke(this):super.dump();
	}

	/**
	 * The function is invoked only for its effect, and its return value is discarded. Unlike most
	 * overrides, this one has no try block, so a checked exception from the function is not routed
	 * through rethrow.
	 */
	public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) {
		Object f = RT.get(this.fnMap, "handle");
		if(f != null) {
			((IFn)f).invoke(this, target, baseRequest, request, response);
		} else {
			// AbstractHandler leaves handle abstract, so there is no superclass behaviour to fall
			// back on.
			throw new UnsupportedOperationException("handle");
		}
	}

	// Rethrows any throwable, including checked exceptions, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so callers need no throws clause;
		// the cast is erased at run time, so the original throwable is thrown unchanged. The
		// declared RuntimeException is never returned and only lets callers write throw rethrow(t)
		// where a value or exit is required.
		throw (T) thrown;
	}
}
