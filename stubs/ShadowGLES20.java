package stubs;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's OpenGL ES 2.0, which Robolectric lacks: shaders compile, programs
 * link and glGetString answers a version; every other call stays Robolectric's no-op.
 */
@Implements(GLES20.class)
public class ShadowGLES20 extends org.robolectric.shadows.ShadowGLES20 {
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), success(pname));
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), success(pname));
    }

    @Implementation
    protected static String glGetString(int name) {
        return "OpenGL ES 2.0";
    }

    private static int success(int pname) {
        return pname == GLES20.GL_COMPILE_STATUS || pname == GLES20.GL_LINK_STATUS ? 1 : 0;
    }
}
