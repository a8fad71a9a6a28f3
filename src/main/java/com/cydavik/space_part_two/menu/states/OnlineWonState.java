/*
 * Shows the result screen after an online level is won. On entry it dims the stage with a scaled
 * black overlay and schedules an ad. If no power was used, it submits the match time to the
 * server. It then builds a window with like/dislike buttons, the current and best times, and
 * restart and info buttons below it. One instance is reused, and instance(levelID) sets the level
 * that entered() and every server call use. The levelRated flag lets only the first like or
 * dislike take effect until leaving() resets it.
 */
package com.cydavik.space_part_two.menu.states;

import game.LevelProgress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.misc.Formatter;
import com.cydavik.space_part_two.networking.RestManager;

public class OnlineWonState implements GameState {

	private Table table;
	private ImageButton info;
	/**
	 * Created lazily by instance(); the widgets are rebuilt on every entered(), so this one object
	 * serves every win.
	 */
	private static OnlineWonState instance;
	private ImageButton restart;
	private Window window;
	private Image overlay;
	private Label rateLevelLabel;
	/**
	 * Set by the first likeLevel() or dislikeLevel() call so later calls return at once; cleared
	 * in leaving() so the next entry can rate again.
	 */
	private boolean levelRated = false;
	private ImageButton rateGood;
	private ImageButton rateBad;
	private int levelID;
	
	public OnlineWonState() {
		// The overlay is built once and re-added on each entry. A ship sprite scaled 1500 times
		// around its centre and tinted fully transparent black becomes a screen-covering dimmer
		// that entered() fades up to 0.65 alpha.
		overlay = new Image(new Sprite(AssetsProvider.getShips()[0]));
		overlay.setOrigin(Align.center);
		overlay.setScale(1500);
		overlay.setColor(0, 0, 0, 0);
		
	}
	
	/**
	 * Slides the broken heart 70 units left while the heart fades out, then relabels the prompt.
	 * This runs after a confirmed dislike and also when a saved negative rating is replayed.
	 */
	private void dislikeLevel() {
		if (levelRated) return;
		levelRated = true;
		GameStateManager.disableInput(1);
		rateBad.addAction(Actions.moveBy(-70, 0, 0.5f));
		rateGood.addAction(Actions.fadeOut(0.5f));
		rateLevelLabel.setText(L.translate("YOU DIDN'T LIKE THIS LEVEL"));
	}
	
	/**
	 * The level id is overwritten on every call, so this must be called with the current level
	 * before the state is entered.
	 */
	public static OnlineWonState instance(int levelID) {
		if (instance == null) {
			instance = new OnlineWonState();
		}
		instance.setLevelID(levelID);
		return instance;
	}
	
	
	/**
	 * Mirror of dislikeLevel(): the heart moves 70 units right and the broken heart fades out.
	 */
	private void likeLevel() {
		if (levelRated) return;
		levelRated = true;
		GameStateManager.disableInput(1);
		rateGood.addAction(Actions.moveBy(70, 0, 0.5f));
		rateBad.addAction(Actions.fadeOut(0.5f));
		rateLevelLabel.setText(L.translate("YOU LIKED THIS LEVEL"));
	}
	
	@Override
	public void entered() {
		SpaceGamePartTwo.analyticsDriver.logEvent("level_end_won", levelID+"");
		
		Stage stage = GameStateManager.stage;
		Skin skin = GameStateManager.skin;
		table = new Table();
		table.setFillParent(true);
		
		stage.addActor(overlay);
		stage.addActor(table);
		
		overlay.addAction(Actions.color(new Color(0,0,0,0.65f), 0.5f));
		
		stage.addAction(Actions.delay(0.25f, Actions.run(new Runnable() {

			@Override
			public void run() {
				SpaceGamePartTwo.ads.showAd();
			}
		})));
		
		
		// A null rating means no rating is saved for this level. The delayed runnable below uses
		// it to choose between replaying the saved choice and wiring the buttons.
		final Boolean rating = LevelProgress.getSavedRating(levelID);
		// The match time is captured as a final local so the asynchronous response handler submits
		// and saves the value from this entry.
		final float score = LevelManager.matchTime;
		
		Float bestTime = LevelProgress.getBestTime(levelID);
		
		Label yourBestTimeLabel = new Label(L.translate("Your best time:"),skin);
		// Declared final so the HTTP callback can replace its text with the new-best message.
		final Label yourBestTime = new Label(L.translate("No time."),skin);
		
		if (bestTime != null) {
			yourBestTime.setText(Formatter.formatSeconds(bestTime));
		}
		
		// Runs with refills unused only; otherwise nothing is sent and a notice row is added to
		// the window further down.
		if (!LevelManager.powerUsed) {
			ObjectMap<String,String> map = new ObjectMap<String, String>();
			map.put("time", score+"");
			RestManager.postRoute("scores/submitScore/"+levelID,
				map, new Net.HttpResponseListener() {

					@Override
					public void handleHttpResponse(Net.HttpResponse httpResponse) {
						// The libGDX response listener runs off the render thread, so the save and
						// the label change are posted back to the application thread.
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								// The best time is saved only once some response arrives; on
								// failure or cancel nothing is stored and the label keeps its
								// earlier value.
								if (LevelProgress.saveBestTime(levelID, score)) {
									yourBestTime.setText(L.translate("NEW BEST SCORE!"));
								}
								
							}
						});
					}

					@Override
					public void failed(Throwable t) {
						
					}

					@Override
					public void cancelled() {
						
					}
					
			});
		}
		
		rateGood = new ImageButton(skin, "heart");
		rateBad = new ImageButton(skin, "broken_heart");
		rateBad.setColor(1, 0.7f, 0.7f, 1);
		rateLevelLabel = new Label(L.translate("RATE THIS LEVEL:"),skin);
		
		restart = new ImageButton(skin, "refresh");
		info = new ImageButton(skin, "yes");
		
		window = new Window(L.translate("LEVEL COMPLETE!"), skin, "faded");
		window.align(Align.center);
		window.setMovable(false);
		
		// Drop the window's default capture listener
		window.removeCaptureListener(window.getCaptureListeners().first());
		
		window.getTitleLabel().setAlignment(Align.center);
		
		Label yourTime = new Label(L.translate("Your time:"),skin);
		Label yourTimeScore = new Label(Formatter.formatSeconds(LevelManager.matchTime), skin);

		// The window spans both columns so the info and restart buttons share the row beneath it.
		// Their -92 top padding pulls them up over the window's lower edge, and the 80-high empty
		// cell added last leaves room for that overlap.
		table.add(window).align(Align.center).width(600).colspan(2);
		table.row();
		
		table.add(info).height(144).width(144).padTop(-92).align(Align.right);
		table.add(restart).height(144).width(144).padTop(-92).align(Align.left);
		
		// Restart listener
		restart.addListener(new SoundClickListener() {
			@Override
			public void click() {
				// This state is popped before the level restarts.
				GameStateManager.pop();
				LevelManager.restartLevel();
			}
		});
		
		info.addListener(new SoundClickListener(){
			@Override
			public void click() {
				// Pops this state, swaps the state beneath for the level info screen, then tears
				// down the level.
				GameStateManager.pop();
				GameStateManager.popPush(LevelInfoState.instance());
				LevelManager.destroyLevel();
			}
		});
		
		Table rateTable = new Table();
		
		// Six columns let each time row split into two halves of three, with the label on the left
		// and the value on the right.
		window.add(rateLevelLabel).colspan(6);
		window.row();
		window.add(rateTable).colspan(6).expandX();
		window.row();
		rateTable.add(rateGood).height(144).width(144).padTop(15).padBottom(15).align(Align.right);
		rateTable.add(rateBad).height(144).width(144).padTop(15).padBottom(15).align(Align.left);
		
		window.add(yourTime).expandX().align(Align.left).colspan(3).padLeft(15);
		window.add(yourTimeScore).expandX().align(Align.right).colspan(3).padRight(15);
		window.row();
		
		window.add(yourBestTimeLabel).expandX().align(Align.left).colspan(3).padLeft(15);
		window.add(yourBestTime).expandX().align(Align.right).colspan(3).padRight(15);
		window.row();
		
		if (LevelManager.powerUsed) {
			Label noScoreDueToRefill = new Label(L.translate("! No score submitted due to refill !"),skin);
			window.add(noScoreDueToRefill).expandX().align(Align.left).colspan(6).padLeft(30).padRight(30);
			window.row();
		}
		
		window.add().height(80);
		
		
		// Intro animation
		table.setColor(1,1,1,0);
		table.addAction(Actions.delay(0.15f, Actions.run(new Runnable() {

			@Override
			public void run() {
				// The table drops 80 units in 0.1 s, then eases back up over 1.4 s while it fades
				// in after a 0.15 s delay.
				table.addAction(Actions.sequence(Actions.moveBy(0, -80, 0.1f), Actions.moveBy(0, 80, 1.4f, Interpolation.pow3Out)));
				table.addAction(Actions.delay(0.15f,Actions.fadeIn(1.25f)));
				
					
				// Rating is handled 1.5 s into the intro, so a replayed like or dislike animation
				// is visible once the window has settled.
				table.addAction(Actions.delay(1.5f,Actions.run(new Runnable() {

					@Override
					public void run() {
						
						// With a saved rating, its animation is replayed and no click listeners
						// are added, so the buttons cannot submit again this visit.
						if (rating != null) {
							if (rating) {
								likeLevel();
							} else {
								dislikeLevel();
							}
							return;
						}
						
						rateGood.addListener(new SoundClickListener() {
							// Per-listener flag; together with levelRated it stops repeated taps
							// from posting more than one rating.
							private boolean submited = false;
							@Override
							public void click() {
								if (submited) return;
								submited = true;
								ObjectMap<String,String> map = new ObjectMap<String, String>();
								map.put("rating", "1");
								RestManager.postRoute("ratings/add/"+levelID,
										map, new Net.HttpResponseListener() {

											@Override
											public void handleHttpResponse(Net.HttpResponse httpResponse) {
												String body = httpResponse.getResultAsString();
												System.out.println("Response from ratings/add "+body);
												Gdx.app.postRunnable(new Runnable() {
													
													@Override
													public void run() {
														// The local rating is stored only after the server
														// answers, while likeLevel() below updates the
														// screen immediately.
														LevelProgress.saveRating(levelID,true);
													}
												});
											}
	
											@Override
											public void failed(Throwable t) {
												
											}
	
											@Override
											public void cancelled() {
												
											}
											
								});
								likeLevel();
							}
						});
						
						rateBad.addListener(new SoundClickListener() {
							@Override
							public void click() {
								// Ignored after a like has already locked rating. A dislike needs
								// confirmation through ConfirmState before anything is posted.
								if (levelRated) return;
								GameStateManager.push(ConfirmState.instance(L.translate("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?"), new ConfirmState.ConfirmListener(){

									private boolean submited = false;
									@Override
									public void onComfirm() {
										if (submited) return;
										submited = true;
										ObjectMap<String,String> map = new ObjectMap<String, String>();
										map.put("rating", "0");
										RestManager.postRoute("ratings/add/"+levelID,
												map, new Net.HttpResponseListener() {
	
													@Override
													public void handleHttpResponse(Net.HttpResponse httpResponse) {
														String body = httpResponse.getResultAsString();
														System.out.println("Response from ratings/add "+body);
														Gdx.app.postRunnable(new Runnable() {
															
															@Override
															public void run() {
																LevelProgress.saveRating(levelID,false);
															}
														});
													}
			
													@Override
													public void failed(Throwable t) {
														
													}
			
													@Override
													public void cancelled() {
														
													}
											
										});
										dislikeLevel();
										
										
									}

									@Override
									public void onDeny() {}}));
							}
						});
					}
				})));
				
			}
		})));

		
	}

	@Override
	public void leaving() {
		
		// Keeps this entry's table for the delayed removal, since the next entered() replaces the
		// field.
		final Table removableTable = table;

		levelRated = false;
		
		removableTable.setTransform(true);
		
		
		table.addAction(Actions.alpha(0,0.25f));
		// The overlay is removed after 0.5 s, when its fade back to transparent black finishes;
		// entered() adds it again next time.
		overlay.addAction(Actions.delay(0.5f,Actions.removeActor()));
		
		overlay.addAction(Actions.color(new Color(0,0,0,0), 0.5f));
		
		table.setOrigin(Align.center);
		removableTable.addAction(Actions.fadeOut(0.3f));
		removableTable.addAction(Actions.moveBy(0, 200, 0.3f,Interpolation.pow2In));
		
		// Removal waits 0.4 s, just past the 0.3 s fade and upward slide.
		removableTable.addAction(Actions.delay(0.4f,
				Actions.run(new Runnable() {

					@Override
					public void run() {
						table.getParent().removeActor(removableTable);
					}
				})));
	}
	
	
	@Override
	public void goBack() {

	}

	@Override
	public void obscuring() {

	}

	@Override
	public void revealed() {

	}

	private void setLevelID(int levelID) {
		this.levelID = levelID;
	}
	
	

}
