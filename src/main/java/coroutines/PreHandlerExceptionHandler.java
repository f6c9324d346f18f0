/*
 * Coroutine exception handler that, on API 26 and 27 only, forwards each exception to the thread's
 * uncaught-exception pre-handler. It finds that handler by reflection. The lookup result is cached
 * in a volatile field that starts as `this` to mean "not looked up yet". On other API levels, or
 * when no pre-handler is found, the exception is not passed on.
 */
package coroutines;

import coroutinecore.ExceptionHandler;
import coroutinecore.ExceptionHandlerKey;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements ExceptionHandler {
    // Holds `this` until the pre-handler lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(ExceptionHandlerKey.instance);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable e) {
        try {
            int i = Build.VERSION.SDK_INT;
            // Forwards the exception to the thread's uncaught-exception pre-handler on API 26 and 27
            if (Build.VERSION_CODES.O <= i && i < Build.VERSION_CODES.P) {
                Object cached = _preHandler;
                Thread.UncaughtExceptionHandler handler = null;
                Method method;
                // Once the field no longer holds `this`, the stored result, which may be null, is
                // reused instead of reflecting again.
                if (cached != this) {
                    method = (Method) cached;
                } else {
                    try {
                        // A null parameter-type array asks for the no-argument overload.
                        method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                        // Only a public static method is accepted, because it is invoked with a
                        // null receiver.
                        if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                            method = null;
                        }
                    } catch (Throwable lookupError) {
                        // Any lookup failure is cached as null, so later exceptions skip
                        // reflection and are not forwarded.
                        method = null;
                    }
                    _preHandler = method;
                }
                Object result;
                if (method != null) {
                    // Static, no-argument call: both receiver and arguments are null.
                    result = method.invoke(null, null);
                } else {
                    result = null;
                }
                // instanceof also filters out a null result, leaving handler null.
                if (result instanceof Thread.UncaughtExceptionHandler) {
                    handler = (Thread.UncaughtExceptionHandler) result;
                }
                if (handler != null) {
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }
        } catch (Throwable thrown) {
            // Anything thrown by reflection or by the pre-handler is rethrown unchanged as an
            // unchecked throw; the RuntimeException return type only lets this read as a throw
            // statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable object is thrown as is.
        throw (T) thrown;
    }
}
