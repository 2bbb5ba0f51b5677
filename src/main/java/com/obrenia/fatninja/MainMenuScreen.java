/*
 * Builds the main menu on the stage that `fatNinja` shares with every screen and leaves it by
 * fading that stage out. `show()` takes four textures from `game.manager`, so they must already be
 * loaded by then. It stacks them in one `Group`, places the buttons, wires their listeners and
 * starts a half-second fade-in. Play and Score call `git` with a screen object held by `game`,
 * while Exit closes the app. `render` only clears the frame, then advances and draws the shared
 * stage.
 */
package com.obrenia.fatninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Main menu: the intro picture behind three buttons. Play opens a run, Score the leaderboard and
 * Exit closes the app.
 */
public class MainMenuScreen implements Screen {
    /**
     * Every menu actor lives under this one group, so `git` can take them all off the stage with a
     * single `remove()`.
     */
    private Group group;
    private Image arka, b_play, b_score, b_exit;

    fatNinja game;

    public MainMenuScreen (fatNinja game)
    {
        this.game = game;
    }

    /** Fades the stage out, then removes this screen's actors and opens the given screen. */
    private void git(final Screen ekran) {
        // The sequence runs the inline `Action` only after the half-second fade ends, and `act`
        // returning true finishes it after one call, so the screen changes once. The stage's root
        // is left at alpha 0.
        game.stage.addAction(Actions.sequence(Actions.fadeOut(.5f), new Action(){
            public boolean act(float delta){
                // `show()` builds a new group each time, so without this removal a return to the
                // menu would leave the old buttons and their listeners on the shared stage under
                // the new ones.
                group.remove();
                game.setScreen(ekran);
                return true;        }}));
    }

    @Override
    public void render (float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.stage.act(Gdx.graphics.getDeltaTime());
        game.stage.draw();
    }

    @Override
    public void resize (int width, int height) {
        // Passing true centres the camera, so stage units keep their 800x480 layout after a
        // resize.
        game.stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        group = new Group();
        // `AssetManager.get` throws if the file is not loaded yet. The linear filter smooths each
        // texture when it is drawn scaled.
        Texture intro      = game.manager.get("data/intro.png", Texture.class);        intro.setFilter(TextureFilter.Linear, TextureFilter.Linear);        arka = new Image(intro);
        Texture buton_play = game.manager.get("data/buton_play.png", Texture.class);   buton_play.setFilter(TextureFilter.Linear, TextureFilter.Linear);   b_play = new Image(buton_play);
        Texture buton_score = game.manager.get("data/buton_score.png", Texture.class); buton_score.setFilter(TextureFilter.Linear, TextureFilter.Linear);  b_score = new Image(buton_score);
        Texture buton_exit = game.manager.get("data/buton_exit.png", Texture.class);   buton_exit.setFilter(TextureFilter.Linear, TextureFilter.Linear);   b_exit = new Image(buton_exit);

        // Adding order is drawing order, so the intro picture goes first and sits behind the three
        // buttons.
        group.addActor(arka);
        group.addActor(b_play);
        group.addActor(b_score);
        group.addActor(b_exit);
        game.stage.addActor(group);

        // Coordinates are in stage units, 800x480 as set in LoaderScreen.
        b_play.setPosition(320, 250);
        // The buttons share an x of 320 and stand 80 units apart, with Play at the top.
        b_score.setPosition(320, 170);
        b_exit.setPosition(320, 90);

        // Each `touchDown` returns true and acts at once, so the screen change starts on the
        // press, not on the release.
        b_play.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                git(game.gameScreen);    return true;     }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {    }
        });
        b_score.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                git(game.leaderBoard);    return true;     }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {    }
        });
        b_exit.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.exit();    return true;     }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {    }
        });

        // The near-zero `fadeOut` drops alpha to 0 at once, and then `fadeIn` raises it to 1 over
        // half a second. This also undoes the alpha 0 that an earlier `git` fade left behind.
        game.stage.addAction(Actions.sequence(Actions.fadeOut(0.00000001f), Actions.fadeIn(.5f)));
    }

    @Override
    public void hide() {  }

    @Override
    public void pause () {  }

    @Override
    public void resume () {  }

    @Override
    public void dispose() {  }
}
