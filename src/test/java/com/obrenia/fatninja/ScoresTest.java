/*
 * Saves scores and reads the leaderboard against `ScoreServer`, a local HTTP server that the JVM's
 * proxy points at. A new server is made for each test, so each one starts with no scores. The
 * tests cover ranks, list order, the monthly and all-time tabs, a cancelled name dialog, and the
 * messages for a rejected save and for a stopped server.
 */
package com.obrenia.fatninja;

import static com.obrenia.fatninja.Play.CAP;
import static com.obrenia.fatninja.Play.end;
import static com.obrenia.fatninja.Play.field;
import static com.obrenia.fatninja.Play.heldRun;
import static com.obrenia.fatninja.Play.menu;
import static com.obrenia.fatninja.Play.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.io.IOException;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Device;
import stubs.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    private ScoreServer server;

    @Before
    public void startServer() throws IOException {
        server = ScoreServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void savesGetTheirRanksAndTheLeaderboardListsThemInOrder() {
        Device device = menu();
        // The held seed-7 run outlasts the untouched second run, as the test checks with `second <
        // first`.
        heldRun(device, 7);
        end(device);
        // Lifts the finger that has been held since `heldRun`, so the later taps are single
        // touches.
        device.release(400, 240);
        float first = device.game.mesafe;
        // No stored score is higher, so the rank is 1 + 0 = 1.
        assertEquals("Your Global Rank: #1", save(device, "Ayse"));

        device.tap(500, 300);
        run(device);
        end(device);
        float second = device.game.mesafe;
        assertTrue(second < first);
        // The first score is higher, so the second rank is 1 + 1 = 2.
        assertEquals("Your Global Rank: #2", save(device, "Bora"));

        device.tap(320, 300);
        LeaderBoard board = device.game.leaderBoard;
        // The expected rows are name and score pairs, best first, with two decimals, in the form
        // `ScoreServer.show` writes.
        String[] rows = {"Ayse", score(first), "Bora", score(second)};
        assertTrue(device.until(() -> field(board, "goster"), CAP));
        assertArrayEquals(rows, field(board, "split"));

        // The point (600, 450) opens the all-time tab. Both scores fall in this month, so it lists
        // the same rows as the monthly tab.
        device.tap(600, 450);
        assertTrue(((Image) field(board, "b_all")).isVisible());
        assertTrue(device.until(() -> !((Image) field(board, "loader2")).isVisible(), CAP));
        assertArrayEquals(rows, field(board, "split"));

        device.tap(760, 450);
        assertTrue(device.until(MainMenuScreen.class, CAP));
    }

    @Test
    public void aCancelledNameLeavesSaveOpenAnEmptyNameGivesTheNetworkErrorAndNoServerTheConnectionError() {
        Device device = menu();
        run(device);
        end(device);
        GameEnd end = device.game.gameEnd;
        device.tap(320, 300);
        // After Cancel, the Save button comes back and the loader stays hidden.
        assertTrue(device.until(device::cancel, CAP));
        assertTrue(device.until(() -> ((Image) field(end, "b_score")).isVisible(), CAP));
        assertFalse(((Image) field(end, "loader")).isVisible());
        // An empty name makes the server answer 400, which shows the network error.
        assertEquals("Network Error! Please Try Again.", save(device, ""));
        assertTrue(((Image) field(end, "b_score")).isVisible());
        server.stop();
        // With the server stopped, the same save shows the connection error instead. Each server
        // answer closes its connection, so the stop takes effect at once.
        assertEquals("Error: No Internet Connection.", save(device, "Ayse"));
    }

    @Test
    public void aFailedMonthlyRequestShowsTheErrorLine() {
        server.stop();
        Device device = menu();
        device.tap(400, 200);
        LeaderBoard board = device.game.leaderBoard;
        // The server is stopped before the menu opens, so the monthly request fails: `failed` is
        // set, the loader hides and no list is shown.
        assertTrue(device.until(() -> device.game.getScreen() == board && (boolean) field(board, "failed"), CAP));
        assertFalse(((Image) field(board, "loader2")).isVisible());
        assertFalse((boolean) field(board, "goster"));
    }

    @Test
    public void theAllTabTakesNoTapBeforeTheListsFontsAreBuilt() {
        Device device = menu();
        device.tap(400, 200);
        assertTrue(device.until(LeaderBoard.class, CAP));
        LeaderBoard board = device.game.leaderBoard;
        // A tap on the all-time tab before `goster` is set leaves `b_all` hidden.
        device.tap(600, 450);
        assertFalse(((Image) field(board, "b_all")).isVisible());
        assertTrue(device.until(() -> field(board, "goster"), CAP));
        // One more frame draws the built list, and any exception there fails the test.
        device.frame();
    }

    /** Taps Save, types the name and answers the new message that the reply brings. */
    private static String save(Device device, String name) {
        GameEnd end = device.game.gameEnd;
        // The message from before the tap is kept so that only a new, non-empty reply counts. A
        // reply equal to the old message waits until the frame cap is reached and fails.
        String before = field(end, "mesaj");
        device.tap(320, 300);
        // `type` answers false until the name dialog is showing, so `until` keeps drawing frames
        // until it opens.
        assertTrue(device.until(() -> device.type(name), CAP));
        assertTrue(device.until(() -> {
            String message = field(end, "mesaj");
            return message != null && !message.isEmpty() && !message.equals(before);
        }, CAP));
        return field(end, "mesaj");
    }

    private static String score(float mesafe) {
        // `Locale.ROOT` gives a '.' decimal point whatever the default locale is, matching the
        // server's format.
        return String.format(Locale.ROOT, "%.2f", mesafe);
    }
}
