/*
 * Shows a ten-row score table fetched over HTTP on the game's shared stage. show() builds image
 * actors from the asset manager into one group, wires the tab and exit listeners, and queues a
 * fade-in whose last step builds the fonts in listeGoster() and then calls showScoresMonthly().
 * Each request method swaps which tab images are visible, shows the spinning loader and sends a
 * POST. Its callback either splits the body into split and sets goster, or sets failed. render()
 * draws the stage, turns the loader, then draws the rows or the error line from those fields.
 */
package com.obrenia.fatninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LeaderBoard implements Screen {
	
    /**
     * b_all/b_all2 and b_month/b_month2 sit at the same spots and swap visibility; only b_all2,
     * b_month2 and b_exit3 get listeners, so b_all and b_month mark the tab currently shown.
     */
    private Image loader2, arka6, b_all, b_month, b_month2, b_all2, b_exit3;
    private Texture loader_img2, ekran_arka, buton_all, buton_all2, buton_exit3, buton_month, buton_month2;
    private SpriteBatch batch_list;
    /**
     * One font per drawn cell: plain names for the left column, _r names for the score column;
     * listeGoster() builds all with the same size and black colour.
     */
    private BitmapFont font_1, font_2, font_3, font_4, font_5, font_6, font_7, font_8, font_9, font_10, font_1_r, font_2_r, font_3_r, font_4_r, font_5_r, font_6_r, font_7_r, font_8_r, font_9_r, font_10_r;
    /**
     * Whole-number ratio of real screen height to viewport height, set at the end of show(); e.g.
     * 960 over 480 gives 2, and 720 over 480 rounds 1.5 up to 2.
     */
    private Integer scale;
    private String[] split;
    /**
     * Written by the HTTP callbacks and read each frame by render(); show() clears both.
     */
    private boolean failed = false, goster = false;
    /**
     * Holds every actor of this screen, so leaving removes them from the shared stage in one call.
     */
    private Group group5;

    fatNinja game;

    public LeaderBoard (fatNinja game)
    {
        this.game = game;
    }

    @Override
	public void render (float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.stage.act(Gdx.graphics.getDeltaTime());
        game.stage.draw();
        // Turns 6 degrees per frame, not per second, so at 60 frames a second the loader makes one
        // full turn each second; it keeps turning even while hidden.
        loader2.rotateBy(6f);


        // The batch is drawn after the stage so the text lands over the background image.
        batch_list.begin();
            if (goster) {
                // split holds name/score pairs for the top ten
                int ilkpozisyon = game.res_h-game.res_h/7;

                // Rows step down 21 * scale pixels; names start at res_w/4 + 20 and scores at
                // res_w/4 + 280 * scale. With scale 2 the rows are 42 apart and row ten sits 378
                // below row one.
                font_1.draw(batch_list, "#1 ..  " + eleman(0), game.res_w/4 + 20, ilkpozisyon);
                font_1_r.draw(batch_list, "" + eleman(1), game.res_w/4 + 280 * scale, ilkpozisyon);

                font_2.draw(batch_list, "#2 ..  " + eleman(2), game.res_w/4 + 20, ilkpozisyon - 21 * scale);
                font_2_r.draw(batch_list, "" + eleman(3), game.res_w/4 + 280 * scale, ilkpozisyon - 21 * scale);

                font_3.draw(batch_list, "#3 ..  " + eleman(4), game.res_w/4 + 20, ilkpozisyon - 42 * scale);
                font_3_r.draw(batch_list, "" + eleman(5), game.res_w/4 + 280 * scale, ilkpozisyon - 42 * scale);

                font_4.draw(batch_list, "#4 ..  " + eleman(6), game.res_w/4 + 20, ilkpozisyon - 63 * scale);
                font_4_r.draw(batch_list, "" + eleman(7), game.res_w/4 + 280 * scale, ilkpozisyon - 63 * scale);

                font_5.draw(batch_list, "#5 ..  " + eleman(8), game.res_w/4 + 20, ilkpozisyon - 84 * scale);
                font_5_r.draw(batch_list, "" + eleman(9), game.res_w/4 + 280 * scale, ilkpozisyon - 84 * scale);

                font_6.draw(batch_list, "#6 ..  " + eleman(10), game.res_w/4 + 20, ilkpozisyon - 105 * scale);
                font_6_r.draw(batch_list, "" + eleman(11), game.res_w/4 + 280 * scale, ilkpozisyon - 105 * scale);

                font_7.draw(batch_list, "#7 ..  " + eleman(12), game.res_w/4 + 20, ilkpozisyon - 126 * scale);
                font_7_r.draw(batch_list, "" + eleman(13), game.res_w/4 + 280 * scale, ilkpozisyon - 126 * scale);

                font_8.draw(batch_list, "#8 ..  " + eleman(14), game.res_w/4 + 20, ilkpozisyon - 147 * scale);
                font_8_r.draw(batch_list, "" + eleman(15), game.res_w/4 + 280 * scale, ilkpozisyon - 147 * scale);

                font_9.draw(batch_list, "#9 ..  " + eleman(16), game.res_w/4 + 20, ilkpozisyon - 168 * scale);
                font_9_r.draw(batch_list, "" + eleman(17), game.res_w/4 + 280 * scale, ilkpozisyon - 168 * scale);

                font_10.draw(batch_list, "#10 . " + eleman(18), game.res_w/4 + 20, ilkpozisyon - 189 * scale);
                font_10_r.draw(batch_list, "" + eleman(19), game.res_w/4 + 280 * scale, ilkpozisyon - 189 * scale);

            }
            // failed is set when a request fails. It can be true at the same time as
            // goster, in which case the rows and the error line are both drawn.
            if (failed) {
                // Fixed 100 pixels below the top and not multiplied by scale.
                font_1.draw(batch_list, "Error: No Internet Connection", game.res_w / 4 + 20, game.res_h-100);
            }
    batch_list.end();
    }
    @Override
    public void resize (int width, int height) {
        // The true argument re-centres the camera on the 800x480 world after each resize.
        game.stage.getViewport().update(width, height, true);
    }

    /**
     * Reads split once into a local, so the check and the index use the same array even if a
     * callback replaces the field meanwhile. Missing indices give "", so a short list draws blank
     * rows; e.g. for "a;1;b;2" eleman(5) returns "".
     */
    private String eleman(int i) {
        String[] s = split;
        return (s != null && i >= 0 && i < s.length) ? s[i] : "";
    }

    /**
     * Switches to the all-time layout: b_all2 hides and b_month2 shows, so the next tap can only
     * ask for the monthly list. goster is not cleared, so the previous rows stay on screen until
     * the reply replaces split.
     */
    public void showScoresAll() {
        loader2.setVisible(true);
        b_all.setVisible(true);
        b_month2.setVisible(true);
        b_all2.setVisible(false);
        b_month.setVisible(false);
        Gdx.app.getPreferences("scoreid");

        final Net.HttpRequest request = new Net.HttpRequest("POST");
        request.setUrl("http://scoreserver-a.example/scores/fatninja/show_fatninja.php");
        request.setContent("");
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {

                HttpStatus status = httpResponse.getStatus();

                // Only 2xx codes count as success; any other code just hides the loader, leaving
                // failed and the shown rows unchanged.
                if (status.getStatusCode() >= 200 && status.getStatusCode() < 300) {
                    String sonuclar = httpResponse.getResultAsString();
                    // String.split drops trailing empty pieces, so a body ending in ";" adds no
                    // blank entry, and an empty body gives one "" element.
                    split = sonuclar.split(";");
                    loader2.setVisible(false);
                    goster = true;
                } else {
                    System.out.println("yooook!!");
                    loader2.setVisible(false);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log("Failed ", t.getMessage());
                // Nothing but show() sets this back to false, so a later successful reply does not
                // hide the error line.
                failed = true;
                loader2.setVisible(false);
            }

            @Override
            public void cancelled() {
            }
        });
    }

    /**
     * Same flow as showScoresAll() but with the body "param=month" and the other button layout,
     * leaving b_all2 as the only tab that starts a request; every piece of the reply is also
     * printed to standard output.
     */
    public void showScoresMonthly() {
        loader2.setVisible(true);
        b_all.setVisible(false);
        b_month2.setVisible(false);
        b_all2.setVisible(true);
        b_month.setVisible(true);
        final Net.HttpRequest request = new Net.HttpRequest("POST");
        request.setUrl("http://scoreserver-b.example/scores/fatninja/show_fatninja.php");
        request.setContent("param=month");
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                HttpStatus status = httpResponse.getStatus();
                if (status.getStatusCode() >= 200 && status.getStatusCode() < 300) {
                    String sonuclar = httpResponse.getResultAsString();
                    split = sonuclar.split(";");
                    for (int i = 0; i < split.length; i++) {
                        System.out.println(split[i]);
                    }
                    loader2.setVisible(false);
                    goster = true;
                } else {
                    System.out.println("yooook!!");
                    loader2.setVisible(false);
                }
            }
            // Puts b_all in place of b_all2 while b_month stays visible, so the two tab images
            // left showing have no listeners; the exit button still works.
            public void failed(Throwable t) {
                failed = true;
                loader2.setVisible(false);
                b_all2.setVisible(false);
                b_all.setVisible(true);
            }
            public void cancelled() {
            }
        });
    }
    @Override
    public void show() {

        // Each show rebuilds the actors and listeners from scratch, since the exit path removes
        // group5 and hide() disposes the fonts.
        game.actionResolver.showAd();
        goster = false;
        failed = false;
        group5 = new Group();
	    /* ekran gösterme */
         if (batch_list == null) batch_list = new SpriteBatch();
         // These textures come from the asset manager, which LoaderScreen filled; linear filtering
         // smooths them when the stretch viewport scales them.
         Texture ekran_arka             = game.manager.get("data/skorekran.png", Texture.class);    ekran_arka.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);  arka6 = new Image(ekran_arka);
         Texture buton_exit3            = game.manager.get("data/buton_menu.png", Texture.class);   buton_exit3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);  b_exit3 = new Image(buton_exit3);
         Texture buton_month            = game.manager.get("data/buton_monthly.png", Texture.class);    buton_month.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);  b_month = new Image(buton_month);
         Texture buton_month2            = game.manager.get("data/buton_monthly2.png", Texture.class);    buton_month2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);  b_month2 = new Image(buton_month2);
         Texture buton_all            = game.manager.get("data/buton_all.png", Texture.class);    buton_all.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);  b_all = new Image(buton_all);
         Texture buton_all2            = game.manager.get("data/buton_all2.png", Texture.class);    buton_all2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);  b_all2 = new Image(buton_all2);
         Texture loader_img2            = game.manager.get("data/loader.png", Texture.class);   loader_img2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);  loader2 = new Image(loader_img2);

        // Adding order is drawing order: background first, loader last so it sits above the
        // buttons.
        group5.addActor(arka6);
        group5.addActor(b_exit3);
        group5.addActor(b_all);
        group5.addActor(b_month);
        group5.addActor(b_all2);
        group5.addActor(b_month2);
        group5.addActor(loader2);
        game.stage.addActor(group5);



        // Coordinates are in stage units (800x480 world), so the exit button is 80 in from the
        // right and 55 down from the top.
        b_exit3.setPosition(game.stage.getWidth()-80,game.stage.getHeight()-55);
        b_all.setPosition(540,game.stage.getHeight()-55);
        b_all2.setPosition(540,game.stage.getHeight()-55);
        b_month.setPosition(410,game.stage.getHeight()-55);
        b_month2.setPosition(410,game.stage.getHeight()-55);

        // Starts in the monthly layout, matching the request queued below. b_all2 stays hidden
        // until then, so no request can come before the fonts are built.
        b_all.setVisible(false);
        b_month2.setVisible(false);
        b_all2.setVisible(false);

        // Origin at the centre makes rotateBy() in render() spin the loader in place.
        loader2.setOrigin(loader2.getWidth() / 2, loader2.getHeight() / 2);
        loader2.setPosition(400, game.stage.getHeight() / 2);

        b_exit3.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Fades the whole stage for half a second, then the custom action removes this
                // screen's actors and switches screens; returning true ends it after one run.
                // setScreen() calls hide(), which disposes the fonts.
                game.stage.addAction(Actions.sequence(Actions.fadeOut(.5f), new Action(){
                    public boolean act(float delta){
                        group5.remove();
                        game.setScreen(game.mainMenuScreen);
                        return true;        }}));
                // Removing the listener stops further taps during the fade from queuing more
                // switch sequences.
                b_exit3.removeListener(this);
                return true;
            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        b_month2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                showScoresMonthly();    return true;     }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {    }
        });



        b_all2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                showScoresAll();    return true;     }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {    }
        });

        // fonts are built and the monthly list requested once the fade-in has finished
        game.stage.addAction(Actions.sequence(Actions.fadeOut(0.00000001f), Actions.fadeIn(.5f), new Action(){
           public boolean act(float delta){
               listeGoster();
               showScoresMonthly();
               return true;        }}));
        // Computed after the action above is queued but before it runs, so listeGoster() sees it
        // when the fade-in ends.
        scale = Math.round(game.res_h/game.stage.getCamera().viewportHeight);
    }
    /**
     * Builds twenty fonts at 17 * scale pixels, e.g. 34 when scale is 2; it needs scale set. The
     * generator is freed once they are made, and the fonts stay usable until dispose().
     */
    public void listeGoster() {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/PFArmonia.TTF"));

        FreeTypeFontParameter p = new FreeTypeFontParameter();
        p.size = 17 * scale;
        font_1 = generator.generateFont(p);    font_1.setColor(0, 0, 0, 1);
        font_2 = generator.generateFont(p);    font_2.setColor(0, 0, 0, 1);
        font_3 = generator.generateFont(p); font_3.setColor(0, 0, 0, 1);
        font_4 = generator.generateFont(p);    font_4.setColor(0, 0, 0, 1);
        font_5 = generator.generateFont(p);	font_5.setColor(0, 0, 0, 1);
        font_6 = generator.generateFont(p);	font_6.setColor(0, 0, 0, 1);
        font_7 = generator.generateFont(p);    font_7.setColor(0, 0, 0, 1);
        font_8 = generator.generateFont(p);    font_8.setColor(0, 0, 0, 1);
        font_9 = generator.generateFont(p);    font_9.setColor(0, 0, 0, 1);
        font_10 = generator.generateFont(p);   font_10.setColor(0, 0, 0, 1);
        font_1_r = generator.generateFont(p);	font_1_r.setColor(0, 0, 0, 1);
        font_2_r = generator.generateFont(p);	font_2_r.setColor(0, 0, 0, 1);
        font_3_r = generator.generateFont(p);	font_3_r.setColor(0, 0, 0, 1);
        font_4_r = generator.generateFont(p);	font_4_r.setColor(0, 0, 0, 1);
        font_5_r = generator.generateFont(p);	font_5_r.setColor(0, 0, 0, 1);
        font_6_r = generator.generateFont(p);	font_6_r.setColor(0, 0, 0, 1);
        font_7_r = generator.generateFont(p);	font_7_r.setColor(0, 0, 0, 1);
        font_8_r = generator.generateFont(p);	font_8_r.setColor(0, 0, 0, 1);
        font_9_r = generator.generateFont(p);	font_9_r.setColor(0, 0, 0, 1);
        font_10_r = generator.generateFont(p); font_10_r.setColor(0, 0, 0, 1);
        generator.dispose();
    }

    @Override
    public void hide() { dispose(); }

    @Override
    public void pause () {  }

    @Override
    public void resume () {  }

	@Override
	public void dispose() {
        if (ekran_arka != null) ekran_arka.dispose();
        if (buton_exit3 != null) buton_exit3.dispose();
        if (buton_month != null) buton_month.dispose();
        if (buton_all != null) buton_all.dispose();
        if (buton_month2 != null) buton_month2.dispose();
        if (ekran_arka != null) ekran_arka.dispose();
        if (buton_all2 != null) buton_all2.dispose();
        if (font_1!= null) font_1.dispose();
        if (font_2 != null) font_2.dispose();
        if (font_3 != null) font_3.dispose();
        if (font_4 != null) font_4.dispose();
        if (font_5 != null) font_5.dispose();
        if (font_6 != null) font_6.dispose();
        if (font_7 != null) font_7.dispose();
        if (font_8 != null) font_8.dispose();
        if (font_9 != null) font_9.dispose();
        if (font_10 != null) font_10.dispose();
        if (font_1_r != null) font_1_r.dispose();
        if (font_2_r != null) font_2_r.dispose();
        if (font_3_r != null) font_3_r.dispose();
        if (font_4_r != null) font_4_r.dispose();
        if (font_5_r != null) font_5_r.dispose();
        if (font_6_r != null) font_6_r.dispose();
        if (font_7_r != null) font_7_r.dispose();
        if (font_8_r != null) font_8_r.dispose();
        if (font_9_r != null) font_9_r.dispose();
        if (font_10_r != null) font_10_r.dispose();

	}
}
