package stubs;

import com.badlogic.gdx.Screen;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the device would run the game: MainActivity under Robolectric with the device and
 * score server stand-ins, a frame each 16 ms, printing each screen as it is shown. The README's start command runs it:
 * -Dtaps="MainMenuScreen:400,280 GameScreen+250:400,240" taps a stage point once its screen is
 * shown and settled (+N: and N frames have passed), -Dname types a name into the name dialog,
 * -Dframes caps the frames.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws IOException, InterruptedException {
        ScoreServer server = ScoreServer.start();
        Device device = new Device();
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("taps", "").split("\\s+")));
        taps.remove("");
        String name = System.getProperty("name");
        Screen shown = null;
        int shownFor = 0;
        for (int frame = Integer.getInteger("frames", 3000); frame > 0 && !device.activity.isFinishing(); frame--) {
            device.frame();
            Thread.sleep(16);
            Screen screen = device.game.getScreen();
            if (screen != shown) {
                shown = screen;
                shownFor = 0;
                System.out.println("screen: " + screen.getClass().getSimpleName());
            }
            shownFor++;
            if (name != null && device.type(name)) {
                System.out.println("name: " + name);
            }
            String tap = taps.peek();
            if (tap == null || device.game.stage.getRoot().getActions().size > 0) {
                continue;
            }
            String[] when = tap.split(":")[0].split("\\+");
            String[] point = tap.split(":")[1].split(",");
            if (when[0].equals(screen.getClass().getSimpleName())
                    && shownFor >= (when.length > 1 ? Integer.parseInt(when[1]) : 0)) {
                System.out.println("tap: " + taps.poll());
                device.tap(Float.parseFloat(point[0]), Float.parseFloat(point[1]));
            }
        }
        System.out.println(device.activity.isFinishing() ? "closed" : "frame cap reached");
        server.stop();
    }
}
