/*
 * Plays runs from the menu on a `Device` and checks `GameScreen`'s countdown, jump, wall, shield
 * and rocket, and `GameEnd`'s replay, menu and banner. It reads private fields through
 * `Play.field`. The power-up tests use `heldRun` with fixed seeds, so that the same pick-up comes
 * every time while a held finger keeps the ninja jumping. Each frame advances Robolectric's clock
 * by 16 ms, so frame counts stand for time.
 */
package com.obrenia.fatninja;

import static com.obrenia.fatninja.Play.CAP;
import static com.obrenia.fatninja.Play.end;
import static com.obrenia.fatninja.Play.field;
import static com.obrenia.fatninja.Play.heldRun;
import static com.obrenia.fatninja.Play.menu;
import static com.obrenia.fatninja.Play.run;
import static com.obrenia.fatninja.Play.running;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Device;

@RunWith(RobolectricTestRunner.class)
public class RunTest {
    @Test
    public void aRunWithNoTouchEndsOnTheEndScreenWithItsScore() {
        Device device = menu();
        GameScreen run = run(device);
        assertTrue(device.until(GameEnd.class, CAP));
        assertTrue(device.game.mesafe > 0);
        assertEquals(0, ((BitmapFont) field(run, "font_sayac")).getRegion().getTexture().getTextureObjectHandle());
    }

    @Test
    public void replayStartsAFreshRun() {
        Device device = menu();
        GameScreen run = run(device);
        end(device);
        device.tap(500, 300);
        assertTrue(device.until(GameScreen.class, CAP));
        // The distance already reads 0 once the replayed `GameScreen` is current, before its
        // countdown ends.
        assertEquals(0f, device.game.mesafe, 0f);
        running(device, run);
    }

    @Test
    public void menuLeavesTheEndScreen() {
        Device device = menu();
        run(device);
        end(device);
        device.tap(760, 450);
        assertTrue(device.until(MainMenuScreen.class, CAP));
    }

    @Test
    public void theBannerShowsOnTheEndScreenAndHidesInTheNextRun() {
        Device device = menu();
        // The banner is gone on the menu, shows on the end screen and is gone again in the next
        // run.
        assertEquals(View.GONE, device.activity.adView.getVisibility());
        run(device);
        end(device);
        assertEquals(View.VISIBLE, device.activity.adView.getVisibility());
        device.tap(500, 300);
        assertTrue(device.until(GameScreen.class, CAP));
        // One frame is drawn before the check because `Device.frame` idles the main looper, where
        // the visibility change is run.
        device.frame();
        assertEquals(View.GONE, device.activity.adView.getVisibility());
    }

    @Test
    public void theCountdownLastsThreeSecondsThenTheRunStartsAtSpeedFour() {
        Device device = menu();
        GameScreen run = run(device);
        device.frame();
        assertEquals(GameScreen.State.STOPPED, field(run, "state"));
        int[] frames = {0};
        // `frames[0]` counts checks, which is one more than the frames drawn. The first check
        // always fails on `0 > 0`, so at least one frame passes.
        assertTrue(device.until(() -> frames[0]++ > 0 && field(run, "state") == GameScreen.State.RUN, CAP));
        // For example, 188 checks at 0.016 s give 3.008 s, inside 0.05 of three seconds.
        assertEquals(3.0, frames[0] * 0.016, 0.05);
        assertEquals(4f, (float) field(run, "game_speed"), 0f);
    }

    @Test
    public void aTouchJumpsToItsPeakAndLandsUpright() {
        Device device = menu();
        GameScreen run = run(device);
        running(device, run);
        Image ninja = field(run, "ninja_aktor");
        float[] peak = {0};
        device.tap(400, 240);
        // The peak is sampled before each frame, and the jump counts as over when `zipla_aktif`
        // turns false, within 100 frames.
        assertTrue(device.until(() -> {
            peak[0] = Math.max(peak[0], ninja.getY());
            return !(boolean) field(run, "zipla_aktif");
        }, 100));
        // The peak must be 270 within 1. After the jump the ninja must be back below 50 with no
        // rotation left.
        assertEquals(270f, peak[0], 1f);
        assertTrue(ninja.getY() < 50);
        assertEquals(0f, ninja.getRotation(), 0f);
    }

    @Test
    public void aWallCarriesTheNinjaBackAndTakesItsDistance() {
        Device device = menu();
        GameScreen run = run(device);
        running(device, run);
        Image ninja = field(run, "ninja_aktor");
        // Once the ninja has been pushed back under x = 300, one frame must move it left by
        // exactly `game_speed`, within 0.1.
        assertTrue(device.until(() -> ninja.getX() < 300, CAP));
        float x = ninja.getX(), mesafe = device.game.mesafe;
        device.frame();
        // The distance must not grow during that frame, within 0.001.
        assertEquals(x - (float) field(run, "game_speed"), ninja.getX(), 0.1f);
        assertEquals(mesafe, device.game.mesafe, 0.001f);
    }

    @Test
    public void aShieldIsPickedUpWithItsBarAndEndsAfterFiveHundredFrames() {
        Device device = menu();
        GameScreen run = heldRun(device, 5);
        assertTrue(device.until(() -> field(run, "gorunmezlik_aktif"), CAP));
        assertTrue(((Image) field(run, "kalkan_aktor")).isVisible());
        assertTrue(((Image) field(run, "bar_arka_goster1")).isVisible());
        Image bar = field(run, "bar_cubuk_goster");
        assertTrue(bar.isVisible());
        int[] frames = {0};
        assertTrue(device.until(() -> frames[0]++ > 0 && !(boolean) field(run, "gorunmezlik_aktif"), CAP));
        // 501 checks mean 500 frames were drawn between pick-up and the shield's end.
        assertEquals(501, frames[0]);
        assertFalse(bar.isVisible());
        assertFalse(((Image) field(run, "kalkan_aktor")).isVisible());
    }

    @Test
    public void aRocketIsPickedUpWithItsBarFliesFastAndEnds() {
        Device device = menu();
        GameScreen run = heldRun(device, 7);
        assertTrue(device.until(() -> field(run, "roket_aktif"), CAP));
        // While the rocket is active, `old_game_speed` holds the speed from before it. That speed
        // must be above zero again after the rocket ends.
        float speed = field(run, "old_game_speed");
        Image bar = field(run, "bar_cubuk_goster");
        assertTrue(bar.isVisible());
        assertTrue(((Image) field(run, "bar_arka_goster2")).isVisible());
        device.frame();
        assertTrue(((Image) field(run, "ninja_aktor3")).isVisible());
        // One frame after pick-up, the rocket image shows, the ninja is held at y = 250 and the
        // speed is above the old one.
        assertEquals(250f, ((Image) field(run, "ninja_aktor")).getY(), 0f);
        assertTrue((float) field(run, "game_speed") > speed);
        assertTrue(device.until(() -> !(boolean) field(run, "roket_aktif"), 200));
        assertEquals(speed, (float) field(run, "game_speed"), 0f);
        assertFalse(bar.isVisible());
    }
}
