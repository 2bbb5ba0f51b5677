package com.obrenia.fatninja;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import stubs.Device;

/** The tests' shared steps: the device on the menu, a run, the end screen, a screen's fields. */
final class Play {
    /** A frame cap wide enough for loading and for the score server's answers. */
    static final int CAP = 5000;

    static Device menu() {
        Device device = new Device();
        assertTrue(device.until(MainMenuScreen.class, CAP));
        assertTrue(device.settle(CAP));
        return device;
    }

    /** Taps Play on the menu and answers the run's screen. */
    static GameScreen run(Device device) {
        device.tap(400, 280);
        assertTrue(device.until(GameScreen.class, CAP));
        return device.game.gameScreen;
    }

    /** A run with a known Random and a finger held down, so that the ninja jumps all along. */
    static GameScreen heldRun(Device device, long seed) {
        GameScreen run = run(device);
        run.random = new Random(seed);
        device.press(400, 240);
        return run;
    }

    /** Waits for the countdown to end. */
    static void running(Device device, GameScreen run) {
        assertTrue(device.until(() -> field(run, "state") == GameScreen.State.RUN
                && (float) field(run, "game_speed") > 0, CAP));
    }

    static void end(Device device) {
        assertTrue(device.until(GameEnd.class, CAP));
        assertTrue(device.settle(CAP));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object screen, String name) {
        try {
            Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
