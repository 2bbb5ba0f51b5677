/*
 * Runs one round of a side-scrolling runner as a libGDX Screen: show builds the ninja, ground,
 * bonus bar, fonts and sounds on the shared game.stage, and render drives a state machine each
 * frame. In RUN, walls, bonuses, clouds and the ground move left by game_speed, a touch starts a
 * sine-shaped jump, and overlaps with walls push the ninja back. Each actor list is paired by
 * index with a Rectangle list, so every add or remove touches both. A countdown first routes RUN
 * into STOPPED until update resumes play. When the ninja is pushed past the left edge, PAUSE,
 * PAUSE2 and PAUSE3 play the end sound, drop the ninja and switch to game.gameEnd.
 */
package com.obrenia.fatninja;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class GameScreen implements Screen {
	fatNinja game;
	private int scale;
	private static final float WAIT_TIME = 5;

	/**
	 * RUN is the live game and STOPPED shows the countdown. PAUSE to PAUSE4 form the one-way
	 * game-over sequence, each advancing on its own, and RESUME only redraws the stage.
	 */
	public enum State {
		PAUSE, PAUSE2, PAUSE3, PAUSE4, RUN, RESUME, STOPPED
	}

	private Image ninja_aktor, ninja_aktor2, ninja_aktor3,roket_aktor,
			gorunmezlik_aktor, arka, yer, yer2, duvar1_aktor, bulut_aktor,
			bar_arka_goster1, bar_arka_goster2, bar_cubuk_goster, kalkan_aktor,roket_bulut_aktor,oyunbitir_aktor,cember;
	/**
	 * Collision rectangles for walls, rockets and shields, index-aligned with duvarlar, roketler
	 * and gorunmezlikler; the game logic moves the rectangle first and then places the actor at
	 * its position.
	 */
	private ArrayList<Rectangle> rects = new ArrayList<Rectangle>(),
			rects_roketler = new ArrayList<Rectangle>(),
			rects_gorunmezlikler = new ArrayList<Rectangle>();
	private Rectangle gorunmezlik_alan, roket_alan, ninja_alan, duvar1_alan;
	private ArrayList<Actor> duvarlar = new ArrayList<Actor>(),
			roketler = new ArrayList<Actor>(),
			gorunmezlikler = new ArrayList<Actor>(),
			bulutlar = new ArrayList<Actor>(),
			roket_bulutlar = new ArrayList<Actor>(),
			yerler = new ArrayList<Actor>();
	private ArrayList<Image> images = new ArrayList<Image>();
	/**
	 * geri_sayim is true while the countdown runs: it sends RUN into STOPPED and freezes the run
	 * animation.
	 */
	private boolean ninja_aktor_dusur = false, oyun_bitir = false, geri_sayim;
	private BitmapFont font_skor, font_sayac;
	private float sinus_deger;
	private Texture ninja1, ninja2, ninja3, duvar1, bulut, roket_bulut,
			menu_arka, yer_getir, bar_arka1, bar_arka2, bar_cubuk,
			gorunmezlik, roket, kalkan,cember_img,oyunbitir;
	/**
	 * sayac holds the countdown number shown in STOPPED, set to 3 in show and decremented once per
	 * second in update.
	 */
	private int ninja_anim = 0, sayac;
	private float ninja_rotate = 0, cubuk_oran_orjinal;
	private int duvar1_x = 0;
	private boolean roket_aktif = false, gorunmezlik_aktif = false;
	private float hizlandir = 0f;
	private int gorunmezlik_yanson = 0;
	private boolean zipla_aktif = false;
	/**
	 * zipla_y is the jump height. Because show sets it to 0, the landing branch in RUN also runs
	 * every frame at rest, where it rotates by ninja_rotate, which is then 0.
	 */
	private float zipla_y = 300, sinus_deger_arttir = 0.1f, old_game_speed;
	private int duvar_sayac = 0, bonus_sayac = 0, bulut_sayac = 0, roket_bulut_sayac = 0, gorunmezlik_sayac = 0;
	private float game_speed = 0f, game_speed_carpan = 0;
	private State state = State.RUN;
	/**
	 * ninja_kilo counts down from 370 to 72 while the game moves; each step speeds the game up.
	 * random_duvar_getirici narrows the random wall gap and duvara_yukseklik_ekle raises wall
	 * height.
	 */
	private int randomInt = 90, ninja_kilo = 370, random_duvar_getirici = 90,
			duvara_yukseklik_ekle = 0, yer_say = 0;
	/**
	 * cubuk_oran_1 is the bar width removed per shield frame, set in show to one 500th of the bar
	 * so the bar empties in the 500 frames a shield lasts.
	 */
	private float ninja_kilo_sayac = 0, cubuk_oran_1 = 0, cubuk_oran_2 = 0;
	private boolean ses_aktif = false;
	Random random = new Random();
	private Sound ses_bitis, ses_carpma, ses_zipla, ses_bonus, ses_roket;
	private SpriteBatch batch, batch_sayac;
	private boolean lock_game = false;

	public GameScreen(fatNinja game)

	{
		this.game = game;
		
	}

	float time = 0;

	/**
	 * Counts the countdown down while geri_sayim is set. Time accumulates and each time it reaches
	 * one second sayac drops by one and the timer resets to 0, dropping any extra fraction. So
	 * sayac 3 reaches 0 after about three seconds, and play resumes in RUN at speed 4.
	 */
	public void update(float deltaTime) {
		if (geri_sayim == true) {

			time += deltaTime;
			if (time >= 1) {
				sayac--;

				time = 0;
				if (sayac == 0) {

					geri_sayim = false;
					state = State.RUN;
					game_speed = 4f;
				}
			}
		}

	}

	/**
	 * Spawns one of three cloud textures at random just past the right edge (x 800) at a height of
	 * 250 to 349; RUN then drifts it left at a quarter of game_speed.
	 */
	public void Bulut() {
		// bulutlari random olarak al
		int randomBulut = random.nextInt(3);
		Texture bulut;
		if (randomBulut == 0) {
			bulut = game.manager.get("data/bulut.png", Texture.class);
		} else if (randomBulut == 1) {
			bulut = game.manager.get("data/bulut2.png", Texture.class);
		} else {
			bulut = game.manager.get("data/bulut3.png", Texture.class);
		}

		bulut_aktor = new Image(bulut);
		game.stage.addActor(bulut_aktor);
		bulutlar.add(bulut_aktor);
		int randomInt_y = random.nextInt(100);

		bulut_aktor.setPosition(800, randomInt_y + 250);

	}

	/**
	 * Adds a rocket-trail puff at the given point; RUN calls this every 5 frames during a rocket,
	 * and the puffs drift left like clouds.
	 */
	public void roketBulut(float posX,float posY) {
		Texture roket_bulut =game.manager.get("data/roket_bulut.png", Texture.class);
		
		roket_bulut.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		roket_bulut_aktor = new Image(roket_bulut);
		game.stage.addActor(roket_bulut_aktor);
		roket_bulutlar.add(roket_bulut_aktor);
		roket_bulut_aktor.setPosition(posX, posY);
		
	}
	/**
	 * Spawns a shield pickup at (800, 250) and records its rectangle in rects_gorunmezlikler at
	 * the same index as its actor in gorunmezlikler.
	 */
	public void Gorunmezlik() {

		Texture gorunmezlik =game.manager.get("data/gorunmezlik.png",
						Texture.class);
		gorunmezlik.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		gorunmezlik_aktor = new Image(gorunmezlik);
		game.stage.addActor(gorunmezlik_aktor);
		gorunmezlikler.add(gorunmezlik_aktor);
		gorunmezlik_aktor.setPosition(800, 250);
		// nesne alanı
		gorunmezlik_alan = new Rectangle();
		gorunmezlik_alan.x = gorunmezlik_aktor.getX();
		gorunmezlik_alan.y = gorunmezlik_aktor.getY();
		gorunmezlik_alan.width = gorunmezlik_aktor.getImageWidth();
		gorunmezlik_alan.height = gorunmezlik_aktor.getImageHeight();
		rects_gorunmezlikler.add(gorunmezlik_alan);
	}

	/**
	 * Spawns a rocket pickup at (800, 250), keeping the actor in roketler and its rectangle in
	 * rects_roketler at the same index.
	 */
	public void Roket() {

		Texture roket = game.manager
				.get("data/roket.png", Texture.class);
		roket.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		roket_aktor = new Image(roket);
		game.stage.addActor(roket_aktor);
		roketler.add(roket_aktor);
		roket_aktor.setPosition(800, 250);
		// çarpışma alanı
		roket_alan = new Rectangle();
		roket_alan.x = roket_aktor.getX();
		roket_alan.y = roket_aktor.getY();
		roket_alan.width = roket_aktor.getImageWidth();
		roket_alan.height = roket_aktor.getImageHeight();
		rects_roketler.add(roket_alan);
	}

	/**
	 * Shows the shrinking bar over one of two backgrounds: 2 picks the shield background, and any
	 * other value picks the rocket one.
	 */
	public void barGoster(int bonusne) {
		if (bonusne == 2) {
			// kalkan
			bar_cubuk_goster.setVisible(true);
			bar_arka_goster1.setVisible(true);

		} else {
			// roket
			bar_cubuk_goster.setVisible(true);
			bar_arka_goster2.setVisible(true);

		}
	}

	/**
	 * Hides the bar and both backgrounds, and restores the bar to the full width saved in show, so
	 * the next bonus starts from a full bar.
	 */
	public void barKapat() {

		bar_cubuk_goster.setVisible(false);
		bar_arka_goster1.setVisible(false);
		bar_arka_goster2.setVisible(false);
		bar_cubuk_goster.setWidth(cubuk_oran_orjinal);

	}

	/**
	 * Spawns a wall whose top sits at a random height. y is nextInt(rnd) minus 450, so at the
	 * start rnd is 100 and y falls in -450 to -351. x is 800 to 859. rnd must be positive or
	 * nextInt throws.
	 */
	public void Duvar(int rnd) {

		Texture duvar1 = game.manager
				.get("data/duvar.png", Texture.class);
		duvar1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		duvar1_aktor = new Image(duvar1);
		game.stage.addActor(duvar1_aktor);
		duvarlar.add(duvar1_aktor);
		int randomInt_y = random.nextInt(rnd) - 450;
		int randomX = random.nextInt(60);
		duvar1_aktor.setPosition(randomX + 800, randomInt_y);
		// çarpışma alanı
		duvar1_alan = new Rectangle();
		duvar1_alan.x = duvar1_aktor.getX();
		duvar1_alan.y = duvar1_aktor.getY();
		duvar1_alan.width = duvar1_aktor.getImageWidth();
		duvar1_alan.height = duvar1_aktor.getImageHeight();
		rects.add(duvar1_alan);

	}

	/**
	 * Each case clears the screen and draws the stage first; RUN then updates the game, and the
	 * other cases move through the pause, end and countdown steps.
	 */
	@Override
	public void render(float delta) {

		switch (state) {

		case PAUSE:

			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			game.stage.act(Gdx.graphics.getDeltaTime());
			game.stage.draw();
			
			// PAUSE lasts one frame, so the end sound plays once before moving to PAUSE2.
			ses_bitis.play();

			ninja_aktor_dusur = false;

			state = State.PAUSE2;

			break;

		case PAUSE2:

			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			game.stage.act(Gdx.graphics.getDeltaTime());
			game.stage.draw();

			ninja_aktor.toFront();

			ninja_aktor2.setVisible(false);
			ninja_aktor.setVisible(true);

			// The first PAUSE2 frame lifts the ninja by 10, and every later frame drops it by 8
			// until it falls below -200.
			if (ninja_aktor_dusur == false) {
				ninja_aktor_dusur = true;
				ninja_aktor.setPosition(ninja_aktor.getX(),
						ninja_aktor.getY() + 10);

			} else {
				ninja_aktor.setPosition(ninja_aktor.getX(),
						ninja_aktor.getY() - 8);
			}

			if (ninja_aktor.getY() < -200) {
				state = State.PAUSE3;
			}

			break;
			
		case PAUSE3:
			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			game.stage.act(Gdx.graphics.getDeltaTime());
			game.stage.draw();
			// The stage is cleared before switching screens so none of this round's actors stay on
			// the shared stage; PAUSE4 then only draws.
			game.stage.clear();
			game.setScreen(game.gameEnd);

			state = State.PAUSE4;

			break;
			
		case PAUSE4:
			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			game.stage.act(Gdx.graphics.getDeltaTime());
			game.stage.draw();

			break;

		case RUN:

			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			game.stage.act(Gdx.graphics.getDeltaTime());
			game.stage.draw();

			// Score grows by 0.01 × game_speed per frame, so at speed 4 it rises by 4 every 100
			// frames.
			game.mesafe += 0.01 * game_speed;

			// Every second frame while moving, one unit of ninja_kilo speeds the game by 0.05 and
			// raises wall height. Going from 370 to 72 takes 298 steps, or 596 frames, adding 14.9
			// to game_speed. The gap bound stops shrinking at 5, after 85 steps.
			if (ninja_kilo > 72 && game_speed != 0) {
				ninja_kilo_sayac++;
				if (ninja_kilo_sayac == 2) {

					if (duvara_yukseklik_ekle < 65) {
						duvara_yukseklik_ekle++;
					}

					ninja_kilo--;
					ninja_kilo_sayac = 0;
					game_speed += 0.05;
					sinus_deger_arttir += 0.1;

					if (random_duvar_getirici != 5) {
						random_duvar_getirici--;
					}
				}
			}

			// A touch starts a jump only when none is running and the game is moving, so holding
			// the screen during the countdown does nothing.
			if (Gdx.input.isTouched() && !zipla_aktif && game_speed != 0) {
				zipla_aktif = true;
				ses_zipla.play();
			}

			// A rocket pins the ninja at height 250, so jumps are handled only without one.
			if (!roket_aktif) {

				// Height follows 50 + 220·sin(s) with s rising 0.12 per frame, peaking at 270. It
				// drops below 50 once s passes π, which takes 27 frames, and that ends the jump.
				// Each frame also spins both sprites by 30 degrees.
				if (zipla_aktif) {
					sinus_deger += 0.12;
					zipla_y = 50f + 220f * (float) Math.sin(sinus_deger);
					ninja_aktor.setPosition(ninja_aktor.getX(), zipla_y);

					ninja_aktor.rotateBy(-30f);
					ninja_aktor2.rotateBy(-30f);
					ninja_rotate += 30f;
				}
				if (zipla_y < 50) {
					zipla_aktif = false;
					sinus_deger = 0;

					// The rotation built up during the jump is undone so the ninja lands upright.
					ninja_aktor.rotateBy(+ninja_rotate);
					ninja_aktor2.rotateBy(+ninja_rotate);
					ninja_rotate = 0;
				}
			}

			// When the frame counter reaches the random target, a wall spawns and the next target
			// is drawn. At the start the target is 50 to 139 frames, narrowing to 50 to 54.
			if (duvar_sayac == randomInt) {
				randomInt = random.nextInt(random_duvar_getirici) + 50;
				Duvar(duvara_yukseklik_ekle + 100);
				duvar_sayac = 0;
			}

			duvar_sayac++;

			// bağla
			ninja_alan.x = ninja_aktor.getX();
			ninja_alan.y = ninja_aktor.getY();
			ninja_alan.width = ninja_aktor.getImageWidth();
			ninja_alan.height = ninja_aktor.getImageHeight();

			for (int i = 0; i < rects.size(); i++) {
				Actor duvar_aktor = duvarlar.get(i);
				Rectangle duvar_islem = rects.get(i);
				duvar_islem.setPosition(duvar_islem.getX() - game_speed,
						duvar_islem.getY());
				duvar_aktor.setPosition(duvar_islem.getX(), duvar_islem.getY());

				// Rectangle size is refreshed from the actor in case the actor's size differs from
				// the image size used at spawn.
				duvar_islem.width = duvar_aktor.getWidth();
				duvar_islem.height = duvarlar.get(i).getHeight();

				// With no shield active, a wall hit has two outcomes. If the ninja is past the
				// wall's left edge minus 30, it is pushed right by twice the speed. Otherwise it
				// is pushed back by the speed, and the score added this frame is removed.
				if (ninja_alan.overlaps(duvar_islem) && gorunmezlik_aktif == false) {
					// bağla
					if (ninja_alan.x > duvar_islem.x - 30) {
						ninja_aktor.setPosition(ninja_aktor.getX() + game_speed
								* 2, ninja_aktor.getY());
						ses_carpma.play();

					} else {
						ninja_aktor.setPosition(ninja_aktor.getX() - game_speed,
								ninja_aktor.getY());
						game.mesafe -= 0.01 * game_speed;
					}

				}
				// Off-screen walls leave the stage and both lists, and i steps back so the item
				// that slid into this index is not skipped.
				if (duvar_islem.getX() < -30) {
					duvarlar.get(i).remove();
					rects.remove(i);
					duvarlar.remove(i);
					i--;
				}
			}

			// After 400 frames without an active bonus, a rocket or a shield spawns with equal
			// chance; the counter pauses while either bonus runs.
			if (bonus_sayac == 400) {
				if (random.nextInt(2) == 1) {
					Roket();

				} else {
					Gorunmezlik();

				}
				bonus_sayac = 0;
			}
			// bonus sayacı sağlanıyor
			if (gorunmezlik_aktif == false && roket_aktif == false) {
				bonus_sayac++;
			}
			// gorunmezlik sayacı sağlanıyor
			if (gorunmezlik_aktif == true) {
				gorunmezlik_sayac++;

			}

			// From frame 400 to 500 of a shield, the shield image blinks, hiding on count 10 and
			// showing again on 20.
			if (gorunmezlik_sayac >= 400) {

				gorunmezlik_yanson++;

				if (gorunmezlik_yanson == 10) {
					kalkan_aktor.setVisible(false);
				} else if (gorunmezlik_yanson == 20) {
					kalkan_aktor.setVisible(true);
					gorunmezlik_yanson = 0;
				}

			}

			// At 500 frames the shield ends and the bar is reset.
			if (gorunmezlik_sayac >= 500) {
				barKapat();
				gorunmezlik_aktif = false;
				gorunmezlik_sayac = 0;
				kalkan_aktor.setVisible(false);
			}

			if (gorunmezlik_aktif == true) {
				bar_cubuk_goster.setWidth(bar_cubuk_goster.getWidth()
						- cubuk_oran_1);

				kalkan_aktor.toFront();
			}

			if (roket_aktif == true) {
				// During a rocket the bar loses 2.3 pixels per frame, regardless of how long the
				// rocket lasts.
				bar_cubuk_goster.setWidth((float) (bar_cubuk_goster.getWidth() - 2.3));
			}
			for (int i = 0; i < rects_gorunmezlikler.size(); i++) {
				Actor gorunmezlik_aktor = gorunmezlikler.get(i);
				Rectangle gorunmezlik_islem = rects_gorunmezlikler.get(i);
				gorunmezlik_islem.setPosition(gorunmezlik_islem.getX()
						- game_speed, gorunmezlik_islem.getY());
				gorunmezlik_aktor.setPosition(gorunmezlik_islem.getX(),
						gorunmezlik_islem.getY());

				gorunmezlik_islem.width = gorunmezlik_aktor.getWidth();
				gorunmezlik_islem.height = gorunmezlikler.get(i).getHeight();

				// Picking up a shield removes the pickup from the stage and both lists, then turns
				// on the shield image, sound and bar.
				if (ninja_alan.overlaps(gorunmezlik_islem) == true) {
					// bağla
					gorunmezlikler.get(i).remove();
					rects_gorunmezlikler.remove(i);
					gorunmezlikler.remove(i);
					gorunmezlik_aktif = true;
					kalkan_aktor.setVisible(true);
					ses_bonus.play();
					barGoster(2);
				}
				if (gorunmezlik_islem.getX() < -60) {
					kalkan_aktor.setVisible(false);
					gorunmezlikler.get(i).remove();
					rects_gorunmezlikler.remove(i);
					gorunmezlikler.remove(i);
				}
			}
			for (int i = 0; i < rects_roketler.size(); i++) {
				Actor roket_aktor = roketler.get(i);
				Rectangle roket_islem = rects_roketler.get(i);
				roket_islem.setPosition(
						roket_islem.getX() - game_speed,
						roket_islem.getY());
				roket_aktor.setPosition(roket_islem.getX(),
						roket_islem.getY());

				roket_islem.width = roket_aktor.getWidth();
				roket_islem.height = roketler.get(i).getHeight();

				// The current speed is saved on pickup so it can be restored once the rocket ends.
				if (ninja_alan.overlaps(roket_islem) == true) {
					// bağla
					roketler.get(i).remove();
					rects_roketler.remove(i);
					roketler.remove(i);
					roket_aktif = true;
					old_game_speed = game_speed;
					barGoster(1);
					ses_roket.play();
				}
				if (roket_islem.getX() < -60) {
					roketler.get(i).remove();
					rects_roketler.remove(i);
					roketler.remove(i);
				}
			}

			// Each rocket frame adds 1 + sin(h) to game_speed, with h rising 0.03 per frame. This
			// builds on the speed every frame until the added amount drops below 0.5, at sin(h) <
			// -0.5 (h past 7π/6, about 123 frames). Then the saved speed returns.
			if (roket_aktif) {

				hizlandir += 0.03;
				float hiz_ekle = 1f + (float) Math.sin(hizlandir);
				game_speed += hiz_ekle;

				ninja_aktor.setPosition(ninja_aktor.getX(), 250);
				if (hiz_ekle < 0.5) {
					roket_aktif = false;
					game_speed = old_game_speed;

					hizlandir = 0;
					barKapat();
				}

			}
			
			if(roket_aktif){
				roket_bulut_sayac++;
				if(roket_bulut_sayac == 5){
					roketBulut(ninja_aktor.getX()+20, ninja_aktor.getY()+50);
					roket_bulut_sayac = 0;
				}
			}
			else{
				roket_bulut_sayac =0;
			}
			for (int i = 0; i < roket_bulutlar.size(); i++) {
				Actor roket_bulut_aktor = roket_bulutlar.get(i);
				roket_bulut_aktor.setPosition(
						roket_bulut_aktor.getX() - (game_speed / 4),
						roket_bulut_aktor.getY());
				if (roket_bulutlar.get(i).getX() < -200) {
					roket_bulutlar.get(i).remove();
				}
			}
			bulut_sayac++;
			// Clouds spawn more often as speed rises: at speed 4 the limit is 147.3, so one
			// appears on frame 148, and at 18.9 one appears on frame 138.
			if (bulut_sayac >= (150 - (game_speed / 1.5))) {

				Bulut();
				bulut_sayac = 0;
			}

			// The three ninja frames are raised above walls and clouds every frame while play
			// continues.
			if (!oyun_bitir) {
				ninja_aktor.toFront();
				ninja_aktor2.toFront();
				ninja_aktor3.toFront();
				
			}

				for (int i = 0; i < bulutlar.size(); i++) {
					Actor bulut_aktor = bulutlar.get(i);
					bulut_aktor.setPosition(
							bulut_aktor.getX() - (game_speed / 4),
							bulut_aktor.getY());
					if (bulutlar.get(i).getX() < -280) {
						bulutlar.get(i).remove();
					}

				}
		

			// The score is drawn with its own batch after the stage. DecimalFormat "0.00" rounds
			// to two places, so 12.3456 prints as 12.35.
			batch.begin();

			if (!oyun_bitir) {
				DecimalFormat form = new DecimalFormat("0.00");
				font_skor.draw(batch, "Score: " + form.format(game.mesafe), 22,
						game.res_h-15);
			}

			batch.end();


			// The ground image slides left by game_speed and snaps back to x 0 every 10 frames,
			// making a repeating scroll, while yer2 stays at x 0 underneath.
			yer_say++;
			if (yer_say >= 10) {

				yer.setPosition(0, 0);
				yer_say = 0;

			}

			yer.setPosition(yer.getX() - game_speed, 0);
			yer2.toFront();
			yer.toFront();
			if (!oyun_bitir) {
				yer.toFront();
			}

			// Being pushed left past -19 ends the round: speed drops to 0 and the next frame
			// enters PAUSE.
			if (ninja_aktor.getX() < -19) {
				oyun_bitir = true;

				game_speed = 0;
			}
		

			if (oyun_bitir) {
				
				// durum yenile
				state = State.PAUSE;
				
			}

			// The run animation swaps between the first two frames every 3 frames; ninja_anim
			// counts 3 and 6 and then resets. During a rocket only the flying frame shows.
			if (roket_aktif == false) {

				if (geri_sayim == false) {
					ninja_anim++;
				}

				if (ninja_anim == 3) {
					ninja_aktor.setVisible(false);
					ninja_aktor2.setVisible(true);
					ninja_aktor3.setVisible(false);
				} else if (ninja_anim == 6) {
					ninja_anim = 0;
					ninja_aktor.setVisible(true);
					ninja_aktor2.setVisible(false);
					ninja_aktor3.setVisible(false);
				}

			} else {
				ninja_aktor.setVisible(false);
				ninja_aktor2.setVisible(false);
				ninja_aktor3.setVisible(true);
			}

			// The other frames and the shield image follow ninja_aktor, which is the only sprite
			// the game logic moves.
			ninja_aktor2.setPosition(ninja_aktor.getX(), ninja_aktor.getY());
			ninja_aktor3.setPosition(ninja_aktor.getX(), ninja_aktor.getY());

			kalkan_aktor.setPosition(ninja_aktor.getX() - 29,
					ninja_aktor.getY());

			// While the countdown is set, the next frame goes to STOPPED, so RUN does only one
			// frame of work after show.
			if (geri_sayim == true) {
				state = State.STOPPED;
			}

			break;

		case RESUME:
			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			game.stage.act(Gdx.graphics.getDeltaTime());
			game.stage.draw();
			break;

		case STOPPED:

			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			game.stage.act(Gdx.graphics.getDeltaTime());
			game.stage.draw();

			// update moves the countdown and switches back to RUN once it reaches zero.
			if (geri_sayim == true) {
				update(Gdx.graphics.getDeltaTime());
			}

			batch_sayac.begin();
			// The number is centred using its measured width: with res_w 800 and a width of 60 it
			// is drawn at x 370.
			float w2 = new GlyphLayout(font_sayac, String.valueOf(sayac)).width;
			font_sayac.draw(batch_sayac, String.valueOf(sayac), (game.res_w
					/ 2)
					- (w2 / 2), game.res_h-150 );
			font_skor.draw(batch_sayac, "Score: 0.00", 22, game.res_h-15);
			batch_sayac.end();

			break;

		}
	}

	/**
	 * Passing true recentres the stage camera on the new viewport.
	 */
	public void resize(int width, int height) {
		game.stage.getViewport().update(width, height, true);
	}

	/**
	 * Resets all round counters and flags and creates any missing lists and batches. It then
	 * builds fonts and actors and starts in RUN with the countdown flag set, so the first frame
	 * passes straight to STOPPED.
	 */
	@Override
	public void show() {

		duvar1_x = 0;
		sayac = 3;
		hizlandir = 0;
		zipla_y = 300;
		sinus_deger_arttir = 0.1f;
		duvar_sayac = 0;
		bonus_sayac = 0;
		bulut_sayac = 0;
		gorunmezlik_sayac = 0;
		game_speed = 0;
		randomInt = 90;
		ninja_kilo = 370;
		ninja_kilo_sayac = 0;
		random_duvar_getirici = 90;
		duvara_yukseklik_ekle = 0;

		oyun_bitir = false;

		roket_aktif = false;
		gorunmezlik_aktif = false;
		game.mesafe = 0;
		zipla_aktif = false;
		lock_game = false;

		zipla_y = 0;

		cubuk_oran_1 = 0;
		cubuk_oran_2 = 0;
		ninja_rotate = 0;

		if (rects == null) {

			rects = new ArrayList<Rectangle>();

		}
		if (duvarlar == null) {
			duvarlar = new ArrayList<Actor>();
		}
		if (roketler == null) {
			roketler = new ArrayList<Actor>();
		}
		if (rects_roketler == null) {
			rects_roketler = new ArrayList<Rectangle>();
		}
		if (gorunmezlikler == null) {
			gorunmezlikler = new ArrayList<Actor>();
		}
		if (rects_gorunmezlikler == null) {
			rects_gorunmezlikler = new ArrayList<Rectangle>();
		}
		if (images == null) {
			images = new ArrayList<Image>();
		}
		if (bulutlar == null) {
			bulutlar = new ArrayList<Actor>();
		}

		if (batch == null) {
			batch = new SpriteBatch();
		}
		if (batch_sayac == null) {
			batch_sayac = new SpriteBatch();
		}
		
		// font
		FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(
				Gdx.files.internal("data/go3v2.TTF"));

		// Scale is the ratio of real screen height to viewport height, rounded. A 960-pixel screen
		// with a 480 viewport gives 2, so the score font is 60; the countdown font stays 105.
		scale = Math.round(game.res_h/ (game.stage.getCamera().viewportHeight));
		System.out.println("...................scale:"+scale);
		FreeTypeFontParameter p = new FreeTypeFontParameter();
		p.size = 30 * scale;
		font_skor = generator2
				.generateFont(p);
		font_skor.setColor(1, 1, 1, 1);
		generator2.dispose();
		
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/go3v2.TTF"));
		
		FreeTypeFontParameter p2 = new FreeTypeFontParameter();
		p2.size = 105;
		font_sayac = generator
				.generateFont(p2);

		font_sayac.setColor(0, 0, 0, 1);

		generator.dispose();

		Texture menu_arka = game.manager.get("data/manzara.png",
				Texture.class);
		menu_arka.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		arka = new Image(menu_arka);
		game.stage.addActor(arka);

		Texture yer_getir = game.manager.get("data/yer.png",
				Texture.class);
		yer_getir.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		yer = new Image(yer_getir);
		game.stage.addActor(yer);
		
		yer2 = new Image(yer_getir);
		game.stage.addActor(yer2);
		yer2.setPosition(0, 0);
		
		

		Texture ninja1 = game.manager
				.get("data/ninja_hareket_1.png", Texture.class);
		Texture ninja2 = game.manager
				.get("data/ninja_hareket_2.png", Texture.class);
		Texture ninja3 = game.manager
				.get("data/ninja_ucus.png", Texture.class);
		Texture kalkan = game.manager
				.get("data/kalkan.png", Texture.class);

		ninja1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		ninja2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		ninja3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		kalkan.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		ninja_aktor = new Image(ninja1);
		ninja_aktor2 = new Image(ninja2);
		ninja_aktor3 = new Image(ninja3);

		kalkan_aktor = new Image(kalkan);

		game.stage.addActor(ninja_aktor);
		game.stage.addActor(ninja_aktor2);
		game.stage.addActor(ninja_aktor3);
		game.stage.addActor(kalkan_aktor);

		ninja_aktor.setOrigin(ninja_aktor.getWidth() / 2,
				ninja_aktor.getHeight() / 2);
		ninja_aktor2.setOrigin(ninja_aktor2.getWidth() / 2,
				ninja_aktor2.getHeight() / 2);
		ninja_aktor3.setOrigin(ninja_aktor3.getWidth() / 2,
				ninja_aktor3.getHeight() / 2);
		kalkan_aktor.setOrigin(kalkan_aktor.getWidth() / 2,
				kalkan_aktor.getHeight() / 2);

		// The ninja starts at x 300. The game-over limit is -19, which leaves room for wall pushes
		// before the round ends.
		ninja_aktor.setPosition(300, 30);
		ninja_aktor2.setPosition(ninja_aktor.getX(), ninja_aktor.getY());
		ninja_aktor3.setPosition(ninja_aktor.getX(), ninja_aktor.getY());
		kalkan_aktor.setPosition(ninja_aktor.getX() - 80, ninja_aktor.getY());

		ninja_aktor2.setVisible(false);
		ninja_aktor3.setVisible(false);
		kalkan_aktor.setVisible(false);

		ninja_alan = new Rectangle();

		// Sounds are looked up only once and kept across rounds.
		if (ses_bitis == null) {
			ses_bitis = game.manager.get("data/bitis.wav", Sound.class);

		}
		if (ses_carpma == null) {

			ses_carpma = game.manager.get("data/carpma.wav", Sound.class);
		}
		if (ses_zipla == null) {
			ses_zipla = game.manager.get("data/zipla.wav", Sound.class);
		}
		if (ses_bonus == null) {
			ses_bonus = game.manager.get("data/bonus.wav", Sound.class);
		}

		if (ses_roket == null) {
			ses_roket = game.manager.get("data/roket.mp3", Sound.class);
		}

		Texture bar_arka1 = game.manager
				.get("data/bar_arka2.png", Texture.class);
		bar_arka1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bar_arka_goster1 = new Image(bar_arka1);
		game.stage.addActor(bar_arka_goster1);
		bar_arka_goster1.setPosition(450, game.stage.getHeight() - 42);
		bar_arka_goster1.setVisible(false);

		Texture bar_arka2 = game.manager
				.get("data/bar_arka.png", Texture.class);
		bar_arka2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bar_arka_goster2 = new Image(bar_arka2);
		game.stage.addActor(bar_arka_goster2);
		bar_arka_goster2.setPosition(450, game.stage.getHeight() - 42);
		bar_arka_goster2.setVisible(false);

		Texture bar_cubuk = game.manager
				.get("data/bar.png", Texture.class);
		bar_cubuk.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bar_cubuk_goster = new Image(bar_cubuk);
		game.stage.addActor(bar_cubuk_goster);
		bar_cubuk_goster.setPosition(490, game.stage.getHeight() - 30);
		bar_cubuk_goster.setVisible(false);
		// The full bar width is saved so barKapat can restore it after a bonus shrinks it.
		cubuk_oran_1 = bar_cubuk_goster.getWidth() / 500;
		cubuk_oran_orjinal = bar_cubuk_goster.getWidth();

		// After the stage fades in over half a second, this action sets the countdown flag again
		// and returns true so it runs only once.
		game.stage.addAction(Actions.sequence(Actions.fadeIn(.5f), new Action() {
			public boolean act(float delta) {

				geri_sayim = true;
				
				return true;
			}
		}));
		state=State.RUN;
		geri_sayim = true;

		game.actionResolver.hideAd();
		
		System.out.println(game.stage.getCamera().viewportHeight);

	}

	public void baslat() {

	}

	/**
	 * Leaving the screen releases its resources, so show must rebuild everything before the next
	 * round.
	 */
	@Override
	public void hide() {
		this.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	/**
	 * Frees the fonts and any texture fields that are set, then empties every actor and rectangle
	 * list so the next show starts without leftover walls, pickups or clouds.
	 */
	@Override
	public void dispose() {

		if (ninja1 != null) {
			ninja1.dispose();
		}
		if (ninja2 != null) {
			ninja2.dispose();
		}
		if (ninja3 != null) {
			ninja3.dispose();
		}
		if (duvar1 != null) {
			duvar1.dispose();
		}
		if (bar_cubuk != null) {
			bar_cubuk.dispose();
		}
		if (bar_arka1 != null) {
			bar_arka1.dispose();
		}
		if (bar_arka2 != null) {
			bar_arka2.dispose();
		}
		if (menu_arka != null) {
			menu_arka.dispose();
		}

		if (font_skor != null) {
			font_skor.dispose();
		}
		if (font_sayac != null) {
			font_sayac.dispose();
		}

		if (yer_getir != null) {
			yer_getir.dispose();
		}

		if (gorunmezlik != null) {
			gorunmezlik.dispose();
		}
		if (roket != null) {
			roket.dispose();
		}
		if (bulut != null) {
			bulut.dispose();
		}
		if (kalkan != null) {
			kalkan.dispose();
		}
		if (roket_bulut!= null) {
			roket_bulut.dispose();
		}
		if (rects != null) {
			rects.clear();
		}
		if (duvarlar != null) {
			duvarlar.clear();
		}
		if (roketler != null) {
			roketler.clear();
		}
		if (rects_roketler != null) {
			rects_roketler.clear();
		}
		if (gorunmezlikler != null) {
			gorunmezlikler.clear();
		}
		if (rects_gorunmezlikler != null) {
			rects_gorunmezlikler.clear();
		}
		if (images != null) {
			images.clear();
		}
		if (bulutlar != null) {
			bulutlar.clear();
		}

	}
}
