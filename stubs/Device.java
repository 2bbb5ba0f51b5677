package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.obrenia.fatninja.MainActivity;
import com.obrenia.fatninja.fatNinja;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Stands in for the device's GL thread and touch screen, which Robolectric lacks: it starts
 * MainActivity, gives libGDX an 800x480 surface, draws frames on Robolectric's clock and turns
 * stage points into touches on the game view.
 */
public class Device {
    public static final int WIDTH = 800, HEIGHT = 480;

    public final MainActivity activity;
    public final fatNinja game;
    private final AndroidGraphics graphics;
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> null);

    public Device() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        game = (fatNinja) activity.getApplicationListener();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(new AndroidGL20());
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    /** One frame: 16 ms pass, libGDX draws, and the UI thread runs what was posted to it. */
    public void frame() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws frames until done is true, at most cap of them; answers done. Each frame waits a
     * millisecond, so that the asset loader's and the network's threads get on.
     */
    public boolean until(BooleanSupplier done, int cap) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == cap) {
                return false;
            }
            frame();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    public boolean until(Class<? extends Screen> screen, int cap) {
        return until(() -> screen.isInstance(game.getScreen()), cap);
    }

    /** Waits for the stage to finish its fades, so that its buttons take touches. */
    public boolean settle(int cap) {
        return until(() -> game.stage.getRoot().getActions().size == 0, cap);
    }

    /** A finger held on a stage point for one frame, then lifted. */
    public void tap(float x, float y) {
        press(x, y);
        frame();
        release(x, y);
        frame();
    }

    public void press(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Types text into the open text dialog and presses OK; answers whether one was open. */
    public boolean type(String text) {
        return answer(text, AlertDialog.BUTTON_POSITIVE);
    }

    /** Presses Cancel on the open text dialog; answers whether one was open. */
    public boolean cancel() {
        return answer(null, AlertDialog.BUTTON_NEGATIVE);
    }

    private boolean answer(String text, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}
