package javax.media.opengl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLContext;

/**
 * Part of the stand-in for JOGL 1: the one GL object the program sees. Each call goes to the
 * GL2 of the context current on the calling thread, found by name and parameter types; a name
 * that GL2 lacks with an EXT suffix goes to the core name, and a long result is narrowed to int.
 */
public final class CurrentGL {
	public static final GL gl = (GL) Proxy.newProxyInstance(GL.class.getClassLoader(), new Class<?>[] { GL.class },
			CurrentGL::invoke);

	private static final ConcurrentHashMap<Method, Method> targets = new ConcurrentHashMap<>();

	private CurrentGL() {
	}

	private static Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class)
			return method.invoke(CurrentGL.class, args);
		GL2 gl2 = GLContext.getCurrentGL().getGL2();
		Method target = targets.computeIfAbsent(method, CurrentGL::target);
		try {
			Object result = target.invoke(gl2, args);
			return result instanceof Long && method.getReturnType() == int.class ? ((Long) result).intValue() : result;
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static Method target(Method method) {
		try {
			return GL2.class.getMethod(method.getName(), method.getParameterTypes());
		} catch (NoSuchMethodException e) {
			try {
				return GL2.class.getMethod(method.getName().replaceFirst("EXT$", ""), method.getParameterTypes());
			} catch (NoSuchMethodException e2) {
				throw new UnsupportedOperationException(method.toString(), e2);
			}
		}
	}
}
