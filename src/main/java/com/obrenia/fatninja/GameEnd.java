/*
 * End-of-game screen that shows the final distance, lets the player submit it under a name to a
 * score server, and offers replay, main-menu and leaderboard buttons. show() builds a Group of
 * Image actors on the shared game stage, generates two fonts and attaches the touch listeners.
 * render() draws the stage, then draws the score and status text with its own SpriteBatch. The
 * submit path runs from a tap on the save button to showDialog(), then sendScore(), then the HTTP
 * callbacks, which set mesaj and swap the visible buttons. Navigation fades the stage out over 0.5
 * s before switching screens, and hide() calls dispose(), which frees the fonts and clears the
 * message.
 */
package com.obrenia.fatninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

public class GameEnd implements Screen {

	private Group group;
	fatNinja game;
	private Texture menu_arka2;
	private Texture buton_score;
	private Texture buton_replay;
	private Texture buton_exit2;
	private Texture buton_top_player;
	private SpriteBatch batch2;
	/**
	 * Vertical offset added to the message's y, reset to 0 in show(); it grows by 1 per frame up
	 * to 21, so the text rises from res_h-120 to res_h-99.
	 */
	private float yukseklik;
	private BitmapFont font_skor_son;
	private BitmapFont font_puanlama;
	private Image b_score;
	private Image b_replay;
	private Image b_exit2;
	private Image b_top_player;
	private Image arka2;
	private Image loader;
    private Texture loader_img;
	private String[] split;
	/**
	 * Status text drawn under the score; null means nothing is drawn. dispose() sets it back to
	 * null.
	 */
	private String mesaj;
	private String adsoyad;
    private Sound ses_skor;

	public GameEnd(final fatNinja game) {
		this.game = game;
	}
	public void namePanel(){
	}

	/**
	 * Adds one more b_score listener on each failed submit; it only hides the button, while the
	 * listener from show() still opens the dialog.
	 */
	public void butonEnable() {
		b_score.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				b_score.setVisible(false);
				return true;
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
			}
		});
	}
	/**
	 * Called on each successful submit; a tap fades the stage out, then removes the group and
	 * opens the leaderboard screen.
	 */
	public void butonEnable2() {
			b_top_player.addListener(new InputListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Actions.sequence runs the custom Action only after the fade ends, and
					// returning true makes it run once.
					game.stage.addAction(Actions.sequence(Actions.fadeOut(0.50f),new Action(){
						@Override
						public boolean act(float delta) {	
							group.remove();
							game.setScreen(game.leaderBoard);
							return true;
						}	
					
					}));
					return true;
				}

				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
				}
			});
		}
	/**
	 * The spinner stays visible while the text prompt is open; cancelling restores the save
	 * button, and entering a name submits it.
	 */
	public void showDialog() {
		loader.setVisible(true);
		Input.TextInputListener listener = new Input.TextInputListener() {
			public void input(String text) {
				adsoyad=text;
				sendScore(adsoyad);
			}

			public void canceled() {
				loader.setVisible(false);
				b_score.setVisible(true);
			}
		};
		Gdx.input.getTextInput(listener, "Your Name", "", "");
	}

	// Form-encodes a request parameter value
	private static String encodeParam(String value) {
		// A null name is returned as null, so the request body gets the text "null" from string
		// concatenation.
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 support, so this fallback to the raw value does not run in
			// practice.
			return value;
		}
	}

	/**
	 * Sends a form-style POST. For example, the name "Ali Veli" with a distance of 12.5 gives the
	 * body "adsoyad=Ali+Veli&sonskor=12.5".
	 */
	public void sendScore(String ad) {
		
		loader.setVisible(true);
		
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
		request.setUrl("http://scores.example/scores/fatninja/save_fatninja_submit.php");
		request.setContent("adsoyad=" + encodeParam(ad)+"&sonskor="+game.mesafe);

		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(
					Net.HttpResponse httpResponse) {

				HttpStatus status = httpResponse.getStatus();
				// Only 2xx statuses count as success; any other status shows the error text and
				// brings the save button back.
				if(status.getStatusCode() >= 200 && status.getStatusCode() < 300) {
					// first field of the ';'-separated response is the global rank
					String siralama = httpResponse.getResultAsString();
					// A response without ';' gives a one-element array holding the whole body, so
					// split[0] is always present.
					split = siralama.split(";");
					mesaj="Your Global Rank: "+"#"+split[0];		
					loader.setVisible(false);
					// The leaderboard button shares the hidden save button's position, so it
					// appears in its place.
					b_top_player.setVisible(true);
					butonEnable2();
					ses_skor.play();

				} else {
		            mesaj="Network Error! Please Try Again.";
		            b_score.setVisible(true);
					loader.setVisible(false);
					butonEnable();

				}

			}

			@Override
			public void failed(Throwable t) {
	        	mesaj="Error: No Internet Connection.";
	        	b_score.setVisible(true);
				loader.setVisible(false);
				butonEnable();
	        }

			@Override
			public void cancelled() {


			}
		});

	}
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0,0,0,0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The stage acts before drawing so the fades and listeners advance each frame.
        game.stage.act(Gdx.graphics.getDeltaTime());
        game.stage.draw();
        
            //0.00 format. 00 cinsinden kısaltıyor  
        DecimalFormat nf2 = new DecimalFormat("0.00");    
        // The width is measured to center the text: with res_w 800 and width 300, x is 400-150 =
        // 250.
        float yazi_skor_genislik = new GlyphLayout(font_skor_son, "Score: "+(nf2.format(game.mesafe))+" m.").width;
        batch2.begin();
		font_skor_son.draw(batch2, "Score: "+(nf2.format(game.mesafe))+" m.", game.res_w/2-yazi_skor_genislik/2, game.res_h-20);
		if (mesaj!=null) {
			if(yukseklik<=20) {
				yukseklik+=1;
                }  
			float yazi_puanlama_genislik = new GlyphLayout(font_puanlama, mesaj).width;
			font_puanlama.draw(batch2, mesaj, game.res_w/2-yazi_puanlama_genislik/2, game.res_h-120+yukseklik);
		
		}
		batch2.end();
		 // Rotates 6 degrees per frame, not scaled by delta, so at 60 fps the spinner turns once
		 // per second.
		 loader.rotateBy(6f);
        
	}
	

	@Override
	public void resize(int width, int height) {

		// Passing true re-centers the camera on the new viewport.
		game.stage.getViewport().update(width, height,true);
		
	}

	@Override
	public void show() {
        game.actionResolver.showAd();
        group=new Group();

		// Resets the rise so a new message starts at its lowest position.
		yukseklik =0;

		loader_img = game.manager.get("data/loader.png", Texture.class);
		loader_img.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		loader = new Image(loader_img);
		
		Texture buton_exit2 = game.manager.get("data/buton_menu.png", Texture.class);
        buton_exit2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        b_exit2=new Image(buton_exit2);
        
        // The batch is created once and reused across visits; dispose() does not release it.
        if (batch2 == null) batch2 = new SpriteBatch();
		// Fonts are rebuilt on each show() because hide() disposes them; each generator is
		// disposed as soon as its font exists.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/go3v2.TTF"));
		FreeTypeFontParameter p = new FreeTypeFontParameter();
		p.size = 55;
		font_skor_son = generator.generateFont(p);
		font_skor_son.setColor(0,0,0,1.0f);
		generator.dispose();    	
		FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("data/PFArmonia.TTF"));
		FreeTypeFontParameter p2 = new FreeTypeFontParameter();
		p2.size = 35;
		font_puanlama = generator2.generateFont(p2);
		font_puanlama.setColor(0,0,0,1.0f);
		generator2.dispose();   
		

		Texture menu_arka2 = game.manager.get("data/oyunbitir.png", Texture.class);
        menu_arka2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        arka2=new Image(menu_arka2);
		Texture buton_replay = game.manager.get("data/buton_replay.png", Texture.class);
        buton_replay.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        b_replay=new Image(buton_replay);
        Texture buton_score = game.manager.get("data/buton_save_score.png", Texture.class);
        buton_score.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        b_score=new Image(buton_score);
        buton_top_player = game.manager.get("data/buton_score.png", Texture.class);
        buton_top_player.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        b_top_player=new Image(buton_top_player);
 
		// The order of adding sets the draw order, with the background first and the buttons on
		// top.
		group.addActor(arka2);
		group.addActor(loader);
		
		group.addActor(b_top_player);
		group.addActor(b_score);
		group.addActor(b_replay);
		group.addActor(b_exit2);
		game.stage.addActor(group);
		
		// Places the menu button 80 px from the right edge and 55 px from the top of the stage.
		b_exit2.setPosition(game.stage.getWidth()-80,game.stage.getHeight()-55);
		b_score.setPosition(240,270);
		b_top_player.setPosition(b_score.getX(),b_score.getY());
		b_top_player.setVisible(false);
		loader.setPosition(290,270);
		loader.setVisible(false);
        // A centered origin lets rotateBy spin the spinner in place.
        loader.setOrigin(loader.getWidth()/2f, loader.getHeight()/2f);
		b_replay.setPosition(420,270);
		
		b_score.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				b_score.setVisible(false);
				showDialog();
				return true;
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
			}
		});
		b_exit2.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.stage.addAction(Actions.sequence(Actions.fadeOut(0.50f),new Action(){
					

					@Override
					public boolean act(float delta) {	
						group.removeActor(arka2);
						group.removeActor(b_score);
						group.removeActor(b_replay);
						group.removeActor(b_exit2);
						group.remove();
						game.setScreen(game.mainMenuScreen);
						return true;
					}	
				   
				   }));


			// The listener removes itself so repeated taps during the 0.5 s fade cannot queue more
			// screen switches.
			b_exit2.removeListener(this);
				return true;
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

			}
		});
		b_replay.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
		        // The ad shown in show() is hidden only when the player replays.
		        game.actionResolver.hideAd();  

				game.stage.addAction(Actions.sequence(Actions.fadeOut(0.50f),new Action(){
					

					@Override
					public boolean act(float delta) {	
						group.removeActor(arka2);
						group.removeActor(b_score);
						group.removeActor(b_replay);
						group.removeActor(b_exit2);
						group.remove();
						game.setScreen(game.gameScreen);
						// Clears the message so it is not shown when this screen next appears.
						mesaj="";
						return true;
					}	
				   
				   }));


			b_replay.removeListener(this);
				return true;
				
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

			}
		});
		// The near-zero fade-out makes the stage transparent at once, then it fades in over 0.5 s;
		// the final action finishes immediately.
		game.stage.addAction(Actions.sequence(Actions.fadeOut(0.00000001f),Actions.fadeIn(0.50f),new Action(){
			

			@Override
			public boolean act(float delta) {	
				return true;
			}	
		   
		   }));
		
		// The sound is fetched from the manager only once and kept across visits.
		if(ses_skor==null){
			ses_skor = game.manager.get("data/skor.mp3", Sound.class);
           }  

	}


	@Override
	public void hide() {

		// Leaving the screen frees its fonts, and show() rebuilds them next time.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		if ( menu_arka2!= null)  menu_arka2.dispose();
		if ( font_skor_son != null)  font_skor_son.dispose();
		if ( font_puanlama != null)  font_puanlama.dispose();
		if ( buton_score != null)  buton_score.dispose();
		if ( buton_replay != null)  buton_replay.dispose();
		if ( buton_exit2 != null)  buton_exit2.dispose();
		mesaj=null;	
		System.out.println("dispose2");
	}

}
