package com.obrenia.fatninja;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * The game. It holds what the screens share: the assets, the stage, the run's distance and the
 * screen size, and one object per screen. It opens on LoaderScreen.
 */
public class fatNinja extends Game {
    public AssetManager manager;
    public Stage stage;
    public float mesafe;
    public int res_w, res_h;
    public ActionResolver actionResolver;
    public MainMenuScreen mainMenuScreen;
    public GameScreen gameScreen;
    public GameEnd gameEnd;
    public LeaderBoard leaderBoard;

    public fatNinja(ActionResolver actionResolver) {
        this.actionResolver = actionResolver;
    }

    @Override
    public void create() {
        res_w = Gdx.graphics.getWidth();
        res_h = Gdx.graphics.getHeight();
        manager = new AssetManager();
        mainMenuScreen = new MainMenuScreen(this);
        gameScreen = new GameScreen(this);
        gameEnd = new GameEnd(this);
        leaderBoard = new LeaderBoard(this);
        setScreen(new LoaderScreen(this));
    }
}
