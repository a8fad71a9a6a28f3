/*
 * A dynamic proxy answers GL calls by method name, drawing every generated id from one shared
 * counter.
 */
package host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stands in for the device's GPU: one object that is both libGDX's GL20 and Android's GL10.
 * Every id comes fresh, every shader compiles and links, every framebuffer is complete, every
 * other call does nothing and answers 0, false, "" or null.
 */
final class FakeGL implements InvocationHandler {

    private int nextId = 1;

    static Object create() {
        return Proxy.newProxyInstance(FakeGL.class.getClassLoader(),
                new Class<?>[] {GL20.class, javax.microedition.khronos.opengles.GL10.class}, new FakeGL());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "glCreateShader":
            case "glCreateProgram":
            case "glGenTexture":
            case "glGenBuffer":
            case "glGenFramebuffer":
            case "glGenRenderbuffer":
                return nextId++;
            case "glGenTextures":
            case "glGenBuffers":
            case "glGenFramebuffers":
            case "glGenRenderbuffers":
                if (args[1] instanceof IntBuffer) {
                    IntBuffer ids = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) {
                        ids.put(ids.position() + i, nextId++);
                    }
                }
                return null;
            // Any parameter query reads 1, unlike a real GL, which reports the value of the
            // parameter asked for, such as a log length.
            case "glGetShaderiv":
            case "glGetProgramiv":
                ((IntBuffer) args[2]).put(0, 1);
                return null;
            case "glCheckFramebufferStatus":
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            case "glGetString":
                return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 host" : "host";
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            case "toString":
                return "FakeGL";
            default:
                return zero(method.getReturnType());
        }
    }

    private static Object zero(Class<?> type) {
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == String.class) return "";
        return null;
    }
}
