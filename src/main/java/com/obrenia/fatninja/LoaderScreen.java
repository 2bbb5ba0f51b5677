/*
 * Queues every texture and sound the game needs in the shared AssetManager, shows a single loading
 * image, and polls the manager once per frame until everything is loaded. It then fades the stage
 * out and switches to the main menu. show() also creates the shared 800x480 stage and makes it the
 * input processor, which the other screens use later, so this screen has to be shown first.
 */
package com.obrenia.fatninja;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class LoaderScreen implements Screen {
    public TweenManager tweenManager;
    /**
     * Guards the completion branch: update() keeps returning true once done, so without it a new
     * fade-and-switch action would be queued every frame.
     */
    private boolean loading = true;
    private Texture loading_screen;
    private Image loading_screen_image;
    private Group group;


    fatNinja game;

    public LoaderScreen (fatNinja game)
    {
        this.game = game;
    }

    /**
     * load() only queues each asset; the actual loading happens in the update() calls in render().
     * These paths must match the ones other screens pass to manager.get(), such as the buttons
     * LeaderBoard uses.
     */
    public void yuklemeEkran() {
        game.manager.load("data/intro.png",                 Texture.class);
        game.manager.load("data/ninja_hareket_1.png",       Texture.class);
        game.manager.load("data/ninja_hareket_2.png",       Texture.class);
        game.manager.load("data/ninja_ucus.png",            Texture.class);
        game.manager.load("data/duvar.png",                 Texture.class);
        game.manager.load("data/manzara.png",               Texture.class);
        game.manager.load("data/yer.png",                   Texture.class);
        game.manager.load("data/roket.png",                 Texture.class);
        game.manager.load("data/bulut.png",                 Texture.class);
        game.manager.load("data/bulut2.png",                Texture.class);
        game.manager.load("data/bulut3.png",                Texture.class);
        game.manager.load("data/gorunmezlik.png",           Texture.class);
        game.manager.load("data/bar.png",                   Texture.class);
        game.manager.load("data/bar_arka.png",              Texture.class);
        game.manager.load("data/bar_arka2.png",             Texture.class);
        game.manager.load("data/oyunbitir.png",             Texture.class);
        game.manager.load("data/buton_play.png",            Texture.class);
        game.manager.load("data/buton_score.png",           Texture.class);
        game.manager.load("data/buton_replay.png",          Texture.class);
        game.manager.load("data/buton_save_score.png",      Texture.class);
        game.manager.load("data/loader.png",                Texture.class);
        game.manager.load("data/tutorial.png",              Texture.class);
        game.manager.load("data/kalkan.png",                Texture.class);
        game.manager.load("data/roket_bulut.png",           Texture.class);
        game.manager.load("data/buton_devam.png",           Texture.class);
        game.manager.load("data/buton_exit.png",            Texture.class);
        game.manager.load("data/buton_menu.png",            Texture.class);
        game.manager.load("data/buton_monthly.png",         Texture.class);
        game.manager.load("data/buton_all.png",             Texture.class);
        game.manager.load("data/buton_monthly2.png",         Texture.class);
        game.manager.load("data/buton_all2.png",             Texture.class);
        game.manager.load("data/skorekran.png",             Texture.class);
        game.manager.load("data/cember.png",                Texture.class);

        // Sounds are queued after the textures and are loaded in the same update() calls.
        game.manager.load("data/sinoko.mp3",                Sound.class);
        game.manager.load("data/bitis.wav",                 Sound.class);
        game.manager.load("data/carpma.wav",                Sound.class);
        game.manager.load("data/zipla.wav",                 Sound.class);
        game.manager.load("data/bonus.wav",                 Sound.class);
        game.manager.load("data/roket.mp3",                 Sound.class);
        game.manager.load("data/skor.mp3",                  Sound.class);

        // The loading image is read directly, not through the manager, so it can be shown at once
        // while the queue is still loading; this screen owns it and frees it in dispose().
        loading_screen = new Texture (Gdx.files.internal("data/loading.png"));
        loading_screen.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        loading_screen_image =  new Image(loading_screen);

        group = new Group();
        group.addActor(loading_screen_image);
        game.stage.addActor(group);
    }
    @Override
	public void render (float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Each update() loads part of the queue and returns true only when every queued asset is
        // ready.
        if (loading && game.manager.update()){
            loading = false;
            game.stage.addAction(Actions.sequence(Actions.fadeOut(.5f), new Action(){
                // Removing the group before switching keeps the loading image off the shared stage
                // that the menu draws next.
                public boolean act(float delta){        group.remove(); game.setScreen(game.mainMenuScreen); return true;        }}));
        }
        game.stage.act(Gdx.graphics.getDeltaTime());
        game.stage.draw();
    }
    @Override
    public void resize (int width, int height) {
        game.stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        // A fresh stage replaces any earlier one; its 800x480 world is stretched to fill whatever
        // size the window is.
        game.stage = new Stage ( new StretchViewport (800, 480));
        Gdx.input.setInputProcessor(game.stage);
        yuklemeEkran();
    }
    @Override
    public void hide() { dispose(); }

    @Override
    public void pause () {  }

    @Override
    public void resume () {  }

	@Override
	public void dispose() {
        // Reached through hide() when setScreen() leaves this screen; the image actor was already
        // removed from the stage.
        loading_screen.dispose();
	}

}
