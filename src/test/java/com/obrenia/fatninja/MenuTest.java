/*
 * Starts the game on a Robolectric `Device`, follows it from `LoaderScreen` to the menu and checks
 * that each button reaches its screen or finishes the activity. Taps are given in stage units with
 * y pointing up.
 */
package com.obrenia.fatninja;

import static com.obrenia.fatninja.Play.CAP;
import static com.obrenia.fatninja.Play.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Device;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void startShowsTheLoaderThenTheMenuWithEveryAssetLoaded() {
        Device device = new Device();
        assertTrue(device.game.getScreen() instanceof LoaderScreen);
        assertTrue(device.until(MainMenuScreen.class, CAP));
        assertEquals(40, device.game.manager.getLoadedAssets());
    }

    @Test
    public void theMenuFadesInFully() {
        // `menu()` has already waited for the stage's actions to end, so alpha reads the end of
        // the fade-in, exactly 1.
        assertEquals(1f, menu().game.stage.getRoot().getColor().a, 0f);
    }

    @Test
    public void playOpensARun() {
        Device device = menu();
        // The point (400, 280) is 80 right of and 30 above `b_play`'s corner at (320, 250). The
        // points (400, 200) and (400, 120) hit `b_score` and `b_exit` the same way.
        device.tap(400, 280);
        assertTrue(device.until(GameScreen.class, CAP));
    }

    @Test
    public void scoreOpensTheLeaderboard() {
        Device device = menu();
        device.tap(400, 200);
        assertTrue(device.until(LeaderBoard.class, CAP));
    }

    @Test
    public void exitClosesTheApp() {
        Device device = menu();
        device.tap(400, 120);
        assertTrue(device.activity.isFinishing());
    }
}
