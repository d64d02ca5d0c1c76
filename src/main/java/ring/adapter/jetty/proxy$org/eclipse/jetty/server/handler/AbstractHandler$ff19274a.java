/*
 * Extends Jetty's AbstractHandler so that its overridden methods can be supplied at run time by
 * Clojure functions stored in fnMap under each method's name. Each override looks up its name in
 * fnMap on every call. If a function is found, it is invoked with this as the first argument,
 * followed by the method's arguments, and the result is cast or unboxed back to the declared type.
 * Otherwise the superclass method runs, except for handle, which throws
 * UnsupportedOperationException when unmapped. Several methods, among them doStart, doStop, start,
 * stop, clone, doError and most dump variants, pass any throwable through rethrow unchanged.
 */
package ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler;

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
 * Holds no state beyond fnMap, so all of its behaviour comes from the mapping in place when a
 * method is called or from AbstractHandler.
 */
public class AbstractHandler$ff19274a extends AbstractHandler implements IProxy {
    /**
     * Replaces the whole mapping at once, so keys absent from m fall back to the superclass
     * afterwards. The volatile field makes the new map visible to threads already serving
     * requests.
     */
    public void __initClojureFnMappings(IPersistentMap m) {
        fnMap = m;
    }
    /**
     * Merges m into the current mappings instead of replacing them. Keys in m override existing
     * entries and other keys stay. fnMap must already be set by __initClojureFnMappings, since
     * cons is called on it.
     */
    public void __updateClojureFnMappings(IPersistentMap m) {
        fnMap = (IPersistentMap) fnMap.cons(m);
    }
    /**
     * Returns the current map object itself; later init or update calls assign a new map rather
     * than changing the one returned here.
     */
    public IPersistentMap __getClojureFnMappings() {
        return fnMap;
    }
    
    /**
     * Keys are method names as strings, and values are IFn objects called with this plus the
     * method's arguments. Until it is set, RT.get on a null map yields null, so every method
     * except handle runs the superclass version.
     */
    private volatile IPersistentMap fnMap;
    
    public boolean contains(Object bean) {
        // The lookup runs on every call instead of being cached, so a mapping swapped in later
        // takes effect on the next invocation.
        Object fn = RT.get(fnMap, "contains");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this, bean);
        else
            return super.contains(bean);
    }
    
    public void addEventListener(Container.Listener listener) {
        Object fn = RT.get(fnMap, "addEventListener");
        if(fn != null)
            ((IFn) fn).invoke(this, listener);
        else
            super.addEventListener(listener);
    }
    
    public boolean isFailed() {
        Object fn = RT.get(fnMap, "isFailed");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this);
        else
            return super.isFailed();
    }
    
    public void removeEventListener(Container.Listener listener) {
        Object fn = RT.get(fnMap, "removeEventListener");
        if(fn != null)
            ((IFn) fn).invoke(this, listener);
        else
            super.removeEventListener(listener);
    }
    
    public boolean isUnmanaged(Object bean) {
        Object fn = RT.get(fnMap, "isUnmanaged");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this, bean);
        else
            return super.isUnmanaged(bean);
    }
    
    public void removeLifeCycleListener(LifeCycle.Listener listener) {
        Object fn = RT.get(fnMap, "removeLifeCycleListener");
        if(fn != null)
            ((IFn) fn).invoke(this, listener);
        else
            super.removeLifeCycleListener(listener);
    }
    
    /**
     * hashCode and equals are looked up separately, so mapping only one of them leaves the other
     * on the superclass version.
     */
    public int hashCode() {
        Object fn = RT.get(fnMap, "hashCode");
        if(fn != null)
            return ((Number) ((IFn) fn).invoke(this)).intValue();
        else
            return super.hashCode();
    }
    
    /**
     * The no-argument getBeans shares the key "getBeans" with this overload, so one mapped
     * function must accept both one and two arguments, or the arity it lacks throws.
     */
    public Collection getBeans(Class clazz) {
        Object fn = RT.get(fnMap, "getBeans");
        if(fn != null)
            return (Collection) ((IFn) fn).invoke(this, clazz);
        else
            return super.getBeans(clazz);
    }
    
    /**
     * The try exists because the superclass version declares checked exceptions while this
     * override declares none. rethrow lets them escape without wrapping.
     */
    public void doStart() {
        try {
            Object fn = RT.get(fnMap, "doStart");
            if(fn != null)
                ((IFn) fn).invoke(this);
            else
                super.doStart();
        } catch(Throwable thrown) {
            // rethrow never returns normally; writing throw before it satisfies the compiler that
            // the catch block cannot fall through.
            throw rethrow(thrown);
        }
    }
    
    public void setStopTimeout(long stopTimeout) {
        Object fn = RT.get(fnMap, "setStopTimeout");
        if(fn != null)
            ((IFn) fn).invoke(this, Numbers.num(stopTimeout));
        else
            super.setStopTimeout(stopTimeout);
    }
    
    public void setBeans(Collection beans) {
        Object fn = RT.get(fnMap, "setBeans");
        if(fn != null)
            ((IFn) fn).invoke(this, beans);
        else
            super.setBeans(beans);
    }
    
    public void dumpThis(Appendable out) {
        try {
            Object fn = RT.get(fnMap, "dumpThis");
            if(fn != null)
                ((IFn) fn).invoke(this, out);
            else
                super.dumpThis(out);
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public boolean isStopping() {
        Object fn = RT.get(fnMap, "isStopping");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this);
        else
            return super.isStopping();
    }
    
    public String getState() {
        Object fn = RT.get(fnMap, "getState");
        if(fn != null)
            return (String) ((IFn) fn).invoke(this);
        else
            return super.getState();
    }
    
    /**
     * The collections array is passed as a single argument; it is not spread into separate
     * arguments.
     */
    public void dumpBeans(Appendable out, String indent, Collection[] collections) {
        try {
            Object fn = RT.get(fnMap, "dumpBeans");
            if(fn != null)
                ((IFn) fn).invoke(this, out, indent, collections);
            else
                super.dumpBeans(out, indent, collections);
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public String toString() {
        Object fn = RT.get(fnMap, "toString");
        if(fn != null)
            return (String) ((IFn) fn).invoke(this);
        else
            return super.toString();
    }
    
    public long getStopTimeout() {
        Object fn = RT.get(fnMap, "getStopTimeout");
        if(fn != null)
            return ((Number) ((IFn) fn).invoke(this)).longValue();
        else
            return super.getStopTimeout();
    }
    
    public boolean equals(Object other) {
        Object fn = RT.get(fnMap, "equals");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this, other);
        else
            return super.equals(other);
    }
    
    public boolean isStarted() {
        Object fn = RT.get(fnMap, "isStarted");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this);
        else
            return super.isStarted();
    }
    
    /**
     * Both arrays are passed as they are to the function, which receives three arguments counting
     * this.
     */
    public void updateBeans(Object[] oldBeans, Object[] newBeans) {
        Object fn = RT.get(fnMap, "updateBeans");
        if(fn != null)
            ((IFn) fn).invoke(this, oldBeans, newBeans);
        else
            super.updateBeans(oldBeans, newBeans);
    }
    
    /**
     * The key "addBean" is shared with the two-argument overload below, so a mapped function must
     * handle both two and three arguments.
     */
    public boolean addBean(Object bean) {
        Object fn = RT.get(fnMap, "addBean");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this, bean);
        else
            return super.addBean(bean);
    }
    
    /**
     * The items array reaches the function as one argument, matching the dumpBeans handling of its
     * array parameter.
     */
    public void dumpObjects(Appendable out, String indent, Object[] items) {
        try {
            Object fn = RT.get(fnMap, "dumpObjects");
            if(fn != null)
                ((IFn) fn).invoke(this, out, indent, items);
            else
                super.dumpObjects(out, indent, items);
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Shares the key "getContainedBeans" with the one-argument overload, which returns a
     * Collection; the result of this three-argument call is discarded.
     */
    public void getContainedBeans(Class clazz, Collection beans) {
        Object fn = RT.get(fnMap, "getContainedBeans");
        if(fn != null)
            ((IFn) fn).invoke(this, clazz, beans);
        else
            super.getContainedBeans(clazz, beans);
    }
    
    public String dumpSelf() {
        Object fn = RT.get(fnMap, "dumpSelf");
        if(fn != null)
            return (String) ((IFn) fn).invoke(this);
        else
            return super.dumpSelf();
    }
    
    public Server getServer() {
        Object fn = RT.get(fnMap, "getServer");
        if(fn != null)
            return (Server) ((IFn) fn).invoke(this);
        else
            return super.getServer();
    }
    
    /**
     * Both updateBean overloads look up the same key, so the function is called with three
     * arguments here and with four by the overload that takes a managed flag.
     */
    public void updateBean(Object oldBean, Object newBean) {
        Object fn = RT.get(fnMap, "updateBean");
        if(fn != null)
            ((IFn) fn).invoke(this, oldBean, newBean);
        else
            super.updateBean(oldBean, newBean);
    }
    
    /**
     * Dispatches on "stop", a key separate from "doStop", so mapping one leaves the other on the
     * superclass version.
     */
    public void stop(LifeCycle lifeCycle) {
        try {
            Object fn = RT.get(fnMap, "stop");
            if(fn != null)
                ((IFn) fn).invoke(this, lifeCycle);
            else
                super.stop(lifeCycle);
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public boolean isStarting() {
        Object fn = RT.get(fnMap, "isStarting");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this);
        else
            return super.isStarting();
    }
    
    public boolean isAuto(Object bean) {
        Object fn = RT.get(fnMap, "isAuto");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this, bean);
        else
            return super.isAuto(bean);
    }
    
    /**
     * Three overloads share the key "dump", with one, two and three arguments counting this; the
     * no-argument form expects a String back, while the others ignore the result.
     */
    public void dump(Appendable out, String indent) {
        try {
            Object fn = RT.get(fnMap, "dump");
            if(fn != null)
                ((IFn) fn).invoke(this, out, indent);
            else
                super.dump(out, indent);
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public void updateBean(Object oldBean, Object newBean, boolean managed) {
        Object fn = RT.get(fnMap, "updateBean");
        if(fn != null)
            ((IFn) fn).invoke(this, oldBean, newBean, managed ? Boolean.TRUE : Boolean.FALSE);
        else
            super.updateBean(oldBean, newBean, managed);
    }
    
    public boolean isManaged(Object bean) {
        Object fn = RT.get(fnMap, "isManaged");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this, bean);
        else
            return super.isManaged(bean);
    }
    
    /**
     * The try covers the checked CloneNotSupportedException that Object.clone declares. The mapped
     * function's result is returned uncast as the clone.
     */
    public Object clone() {
        try {
            Object fn = RT.get(fnMap, "clone");
            if(fn != null)
                return ((IFn) fn).invoke(this);
            else
                return super.clone();
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public Object getBean(Class clazz) {
        Object fn = RT.get(fnMap, "getBean");
        if(fn != null)
            return ((IFn) fn).invoke(this, clazz);
        else
            return super.getBean(clazz);
    }
    
    public void addManaged(LifeCycle lifeCycle) {
        Object fn = RT.get(fnMap, "addManaged");
        if(fn != null)
            ((IFn) fn).invoke(this, lifeCycle);
        else
            super.addManaged(lifeCycle);
    }
    
    public boolean isStopped() {
        Object fn = RT.get(fnMap, "isStopped");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this);
        else
            return super.isStopped();
    }
    
    public void dumpStdErr() {
        Object fn = RT.get(fnMap, "dumpStdErr");
        if(fn != null)
            ((IFn) fn).invoke(this);
        else
            super.dumpStdErr();
    }
    
    public void unmanage(Object bean) {
        Object fn = RT.get(fnMap, "unmanage");
        if(fn != null)
            ((IFn) fn).invoke(this, bean);
        else
            super.unmanage(bean);
    }
    
    /**
     * The four request arguments are passed in declaration order after this. Any checked exception
     * from the superclass or the function leaves unwrapped through rethrow.
     */
    public void doError(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) {
        try {
            Object fn = RT.get(fnMap, "doError");
            if(fn != null)
                ((IFn) fn).invoke(this, target, baseRequest, request, response);
            else
                super.doError(target, baseRequest, request, response);
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public void setServer(Server server) {
        Object fn = RT.get(fnMap, "setServer");
        if(fn != null)
            ((IFn) fn).invoke(this, server);
        else
            super.setServer(server);
    }
    
    public boolean isRunning() {
        Object fn = RT.get(fnMap, "isRunning");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this);
        else
            return super.isRunning();
    }
    
    public void removeBeans() {
        Object fn = RT.get(fnMap, "removeBeans");
        if(fn != null)
            ((IFn) fn).invoke(this);
        else
            super.removeBeans();
    }
    
    public boolean isDumpable(Object item) {
        Object fn = RT.get(fnMap, "isDumpable");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this, item);
        else
            return super.isDumpable(item);
    }
    
    /**
     * Dispatches on "start", a key separate from "doStart". A failure in the child's start
     * surfaces unwrapped through rethrow.
     */
    public void start(LifeCycle lifeCycle) {
        try {
            Object fn = RT.get(fnMap, "start");
            if(fn != null)
                ((IFn) fn).invoke(this, lifeCycle);
            else
                super.start(lifeCycle);
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public boolean removeBean(Object bean) {
        Object fn = RT.get(fnMap, "removeBean");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this, bean);
        else
            return super.removeBean(bean);
    }
    
    public Collection getContainedBeans(Class clazz) {
        Object fn = RT.get(fnMap, "getContainedBeans");
        if(fn != null)
            return (Collection) ((IFn) fn).invoke(this, clazz);
        else
            return super.getContainedBeans(clazz);
    }
    
    /**
     * The managed flag is boxed to Boolean.TRUE or Boolean.FALSE, so the shared "addBean" function
     * can tell this three-argument call from the two-argument one by its arity.
     */
    public boolean addBean(Object bean, boolean managed) {
        Object fn = RT.get(fnMap, "addBean");
        if(fn != null)
            return (Boolean) ((IFn) fn).invoke(this, bean, managed ? Boolean.TRUE : Boolean.FALSE);
        else
            return super.addBean(bean, managed);
    }
    
    public void dump(Appendable out) {
        try {
            Object fn = RT.get(fnMap, "dump");
            if(fn != null)
                ((IFn) fn).invoke(this, out);
            else
                super.dump(out);
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public void manage(Object bean) {
        Object fn = RT.get(fnMap, "manage");
        if(fn != null)
            ((IFn) fn).invoke(this, bean);
        else
            super.manage(bean);
    }
    
    public void addLifeCycleListener(LifeCycle.Listener listener) {
        Object fn = RT.get(fnMap, "addLifeCycleListener");
        if(fn != null)
            ((IFn) fn).invoke(this, listener);
        else
            super.addLifeCycleListener(listener);
    }
    
    /**
     * Paired with doStart: each dispatches on its own key, so replacing only one of them lets the
     * other run the superclass lifecycle step.
     */
    public void doStop() {
        try {
            Object fn = RT.get(fnMap, "doStop");
            if(fn != null)
                ((IFn) fn).invoke(this);
            else
                super.doStop();
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public Collection getBeans() {
        Object fn = RT.get(fnMap, "getBeans");
        if(fn != null)
            return (Collection) ((IFn) fn).invoke(this);
        else
            return super.getBeans();
    }
    
    /**
     * Has no try block, so only unchecked exceptions from the function or the superclass can leave
     * it.
     */
    public void destroy() {
        Object fn = RT.get(fnMap, "destroy");
        if(fn != null)
            ((IFn) fn).invoke(this);
        else
            super.destroy();
    }
    
    /**
     * The returned value is cast to String, so a mapped "dump" function must return a string when
     * called with this alone.
     */
    public String dump() {
        Object fn = RT.get(fnMap, "dump");
        if(fn != null)
            return (String) ((IFn) fn).invoke(this);
        else
            return super.dump();
    }
    
    /**
     * Unlike every other override, there is no superclass fallback. Without a "handle" entry, each
     * request reaching this handler throws UnsupportedOperationException with the message
     * "handle".
     */
    public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) {
        Object fn = RT.get(fnMap, "handle");
        if(fn != null)
            ((IFn) fn).invoke(this, target, baseRequest, request, response);
        else
            throw new UnsupportedOperationException("handle");
    }
    
    // Rethrows any throwable unchecked, so checked exceptions pass through undeclared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails. The original throwable keeps its
        // type and stack trace as it propagates.
        throw (T) thrown;
    }
}
