/*
 * Shows details for one level before play, in a singleton state that callers configure with
 * setLevelData and setGoBackState before pushing it. On entry it builds a window with a play
 * button, the rating, the player's time and rank, and three top-player rows. It then sends three
 * REST requests whose responses replace the "loading..." or "-" placeholders, each update moved to
 * the render thread with Gdx.app.postRunnable. Playing hides the bottom state, loads the level
 * from the "data" entry and switches to local or online play. Back returns to goBackState.
 */
package com.cydavik.space_part_two.menu.states;

import game.GameSettings;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.JsonValue;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.misc.Formatter;
import com.cydavik.space_part_two.networking.RestManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

import com.badlogic.gdx.math.Interpolation;

public class LevelInfoState implements GameState {
	private static LevelInfoState instance;
	
	public static LevelInfoState instance() {
		if(instance == null) instance = new LevelInfoState();
		return instance;
	}
	
	/**
	 * The keys read are id, name, rating, data and isLocal. The map must be set before entered(),
	 * which reads "id" at once.
	 */
	private ObjectMap<String, String> levelData;
	private Table table;
	/**
	 * The state back() returns to. It also hides the rating rows when it is a SystemSelectState.
	 */
	private GameState goBackState;
	
	public void setGoBackState(GameState goBackState) {
		this.goBackState = goBackState;
	}
	
	/**
	 * Returns this so the call can be chained into a push.
	 */
	public LevelInfoState setLevelData(ObjectMap<String, String> levelData) {
		this.levelData = levelData;
		return this;
	}

	/**
	 * Casts whatever GameStateManager.bottom() returns to ProfileAndBackState, so any other state
	 * there throws ClassCastException. The level is built and loaded before the state switch.
	 */
	private void playLevel() {
		((ProfileAndBackState) GameStateManager.bottom()).hide();
		LevelLoader.loadLevel(LevelLoader.createLevel(levelData.get("data")));
		
		// Only the key's presence counts: a map holding "isLocal" = "false" still takes the local
		// branch.
		if(levelData.containsKey("isLocal")) {
			// Integer.valueOf throws NumberFormatException if "id" is not numeric.
			GameStateManager.popPush(PlayLevelState.instance(Integer.valueOf(levelData.get("id"))));
		} else {
			GameStateManager.popPush(PlayOnlineLevelState.instance(Integer.valueOf(levelData.get("id"))));
		}
	}
	
	@Override
	public void entered() {
		// The event name carries the id; for example, id 12 logs "level_info_12".
		SpaceGamePartTwo.analyticsDriver.logEvent("screen_view", "level_info_" + levelData.get("id"));
		
		Stage stage = GameStateManager.stage;
		Skin skin = GameStateManager.skin;
		
		table = new Table();
		table.setFillParent(true);
		stage.addActor(table);
		
		ImageButton startButton = new ImageButton(skin, "start");
		Label startLabel = new Label(L.translate("PLAY THIS LEVEL!"), skin);
		
		// The button and the label both start the level, so tapping the text works as well.
		startButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				playLevel();
			}
		});
		
		startLabel.addListener(new SoundClickListener() {
			@Override
			public void click() {
				playLevel();
			}
		});
		
		Window window = new Window(levelData.get("name"), skin);
		window.align(Align.center);
		window.getTitleLabel().setAlignment(Align.center);
		
		// Rating
		
		Label ratingLabel = new Label(L.translate("Rating:"), skin);
		// Shows the stored string as is; for example, "4.5" gives "4.5 / 5", and a missing rating
		// gives "null / 5".
		Label ratingValue = new Label(levelData.get("rating") + " / 5", skin);
		
		// Total Ratings
		
		Label totalRatingsLabel = new Label(L.translate("Total ratings:"), skin);
		final Label totalRatings = new Label(L.translate("loading..."), skin);
		
		// My Best Time
		
		Label timeLabel = new Label(L.translate("My best time:"), skin);
		final Label yourTime = new Label(L.translate("loading..."), skin);
		
		// My Rank
		
		String yourName = GameSettings.getPrefs().getString("user_name", "-").trim();
		Label rankLabel = new Label(L.translate("My rank ( ") + yourName + " ):", skin);
		final Label yourRank = new Label(L.translate("loading..."), skin);
		
		// Top 3 Players
		
		Label topPlayers = new Label(L.translate("TOP 3 PLAYERS:"), skin);
		
		// Three top-player rows, each showing "-" until data arrives. Row 0 is full size, row 1 is
		// at 0.45 scale and 60% alpha, and row 2 is at 0.4 scale and 40% alpha.
		final Label[] rankLabels = new Label[3];
		final Label[] nameLabels = new Label[3];
		final Label[] timeLabels = new Label[3];
		
		rankLabels[0] = new Label("-", skin);
		nameLabels[0] = new Label("-", skin);
		timeLabels[0] = new Label("-", skin);
		
		rankLabels[1] = new Label("-", skin);
		rankLabels[1].setFontScale(0.45f);
		rankLabels[1].setColor(1f, 1f, 1f, 0.6f);
		nameLabels[1] = new Label("-", skin);
		nameLabels[1].setFontScale(0.45f);
		nameLabels[1].setColor(1f, 1f, 1f, 0.6f);
		timeLabels[1] = new Label("-", skin);
		timeLabels[1].setFontScale(0.45f);
		timeLabels[1].setColor(1f, 1f, 1f, 0.6f);
		
		rankLabels[2] = new Label("-", skin);
		rankLabels[2].setFontScale(0.4f);
		rankLabels[2].setColor(1f, 1f, 1f, 0.4f);
		nameLabels[2] = new Label("-", skin);
		nameLabels[2].setFontScale(0.4f);
		nameLabels[2].setColor(1f, 1f, 1f, 0.4f);
		timeLabels[2] = new Label("-", skin);
		timeLabels[2].setFontScale(0.4f);
		timeLabels[2].setColor(1f, 1f, 1f, 0.4f);
		
		table.add(window).align(Align.center);
		Table playTable = new Table();
		
		// The libGDX HTTP callbacks run off the render thread. Values are therefore parsed here,
		// and only the setText calls are posted back with postRunnable.
		RestManager.postRoute("ratings/view/" + levelData.get("id"), null, new HttpResponseListener() {
			public void handleHttpResponse(HttpResponse httpResponse) {
				JsonValue result = RestManager.getJsonValue(httpResponse.getResultAsString());
				final int totalRatingsNum = result.getInt("totalRatings");
				
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						totalRatings.setText("" + totalRatingsNum);
					}
				});
			}
			
			// Both cancellation and failure show "Error." in place of the count.
			public void cancelled() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						totalRatings.setText(L.translate("Error."));
					}
				});
			}
			
			public void failed(Throwable t) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						totalRatings.setText(L.translate("Error."));
					}
				});
			}
		});
		
		RestManager.postRoute("scores/levelRank/" + levelData.get("id"), null, new HttpResponseListener() {
			public void handleHttpResponse(HttpResponse httpResponse) {
				final JsonValue response = RestManager.getJsonValue(httpResponse.getResultAsString());
				final int rank = response.getInt("rank");
				
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// A negative rank means the player has no score. Otherwise rank is
						// 0-based, so rank 0 with total 57 shows "1 of 57".
						if(rank >= 0) {
							yourTime.setText(Formatter.formatSeconds(response.getFloat("score")));
							yourRank.setText((rank + 1) + " of " + response.getInt("total"));
						} else {
							yourTime.setText(L.translate("No time."));
							yourRank.setText(L.translate("No rank."));
						}
					}
				});
			}
			
			public void cancelled() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						yourTime.setText(L.translate("Error."));
						yourRank.setText(L.translate("Error."));
					}
				});
			}
			
			public void failed(Throwable t) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						yourTime.setText(L.translate("Error."));
						yourRank.setText(L.translate("Error."));
					}
				});
			}
		});
		
		RestManager.postRoute("scores/rankTopFive/" + levelData.get("id"), null, new HttpResponseListener() {
			@Override public void handleHttpResponse(HttpResponse response) {
				final JsonValue json = RestManager.getJsonValue(response.getResultAsString());
				
				// With a null body nothing is posted, and all three rows keep "-".
				if(json != null) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// Walks the children of "scores" through their next links.
							JsonValue score = json.getChild("scores");
							
							int i = 0;
							
							while(score != null) {
								// Fills at most three rows; extra entries are ignored, and with
								// fewer entries the remaining rows keep "-".
								if(i >= rankLabels.length) break;
								
								rankLabels[i].setText((i + 1) + ".");
								nameLabels[i].setText(score.get("user").getString("name"));
								timeLabels[i].setText(Formatter.formatSeconds(score.getFloat("time")));
								
								score = score.next;
								if(i++ > 2) break;
							}
						}
					});
				}
			}
			
			// Cancellation leaves the rows at "-", and failure only prints the message to standard
			// output.
			public void cancelled() {}
			public void failed(final Throwable t) {
				System.out.println(t.getMessage());
			}
		});
		
		Table infoTable = new Table();
		
		// Empty 70-wide columns pad the info table on both sides.
		window.add().width(70f).fill();
		window.add(infoTable).fill().expand();
		window.add().width(70f).fill();
		
		// The info table is a six-column grid: label/value pairs span 3 columns each, and
		// top-player cells span 2 each.
		infoTable.add(playTable).colspan(6).expandX();
		infoTable.row();
		
		playTable.add(startButton).height(144f).width(144f).padTop(15f).padBottom(15f).align(Align.right);
		playTable.add(startLabel).align(Align.left);
		
		// When the screen is opened from SystemSelectState the rating rows are left out. The
		// ratings request still runs and updates its label, which is then not on screen.
		if(!(goBackState instanceof SystemSelectState)) {
			infoTable.add(ratingLabel).expandX().align(Align.left).colspan(3);
			infoTable.add(ratingValue).expandX().align(Align.right).colspan(3);
			infoTable.row();
			
			infoTable.add(totalRatingsLabel).expandX().align(Align.left).colspan(3);
			infoTable.add(totalRatings).expandX().align(Align.right).colspan(3);
			infoTable.row();
		}
		
		infoTable.add(timeLabel).expandX().align(Align.left).colspan(3);
		infoTable.add(yourTime).expandX().align(Align.right).colspan(3);
		infoTable.row();
		
		infoTable.add(rankLabel).expandX().align(Align.left).colspan(3);
		infoTable.add(yourRank).expandX().align(Align.right).colspan(3);
		infoTable.row();
		
		infoTable.add(topPlayers).colspan(6).expandX().pad(25.0f, 40.0f, 25.0f, 40.0f);
		infoTable.row();
		
		infoTable.add(rankLabels[0]).expandX().align(Align.left).colspan(2);
		infoTable.add(nameLabels[0]).expandX().align(Align.center).colspan(2);
		infoTable.add(timeLabels[0]).expandX().align(Align.right).colspan(2);
		infoTable.row();
		
		infoTable.add(rankLabels[1]).expandX().align(Align.left).colspan(2);
		infoTable.add(nameLabels[1]).expandX().align(Align.center).colspan(2);
		infoTable.add(timeLabels[1]).expandX().align(Align.right).colspan(2);
		infoTable.row();
		
		infoTable.add(rankLabels[2]).expandX().align(Align.left).colspan(2).padBottom(15f);
		infoTable.add(nameLabels[2]).expandX().align(Align.center).colspan(2).padBottom(15f);
		infoTable.add(timeLabels[2]).expandX().align(Align.right).colspan(2).padBottom(15f);
		
		// Animated in.
		table.setColor(1f, 1f, 1f, 0f);
		// After 0.15 seconds the table dips 80 units and rises back over 0.85 seconds, fading in
		// over 0.8 seconds after a further 0.15.
		table.addAction(Actions.delay(0.15f, Actions.run(new Runnable() {
			@Override
			public void run() {
				table.addAction(Actions.sequence(Actions.moveBy(0f, -80f, 0.10f), Actions.moveBy(0f, 80f, 0.85f, Interpolation.pow3Out)));
				table.addAction(Actions.delay(0.15f, Actions.fadeIn(0.80f)));
			}
		})));
	}

	@Override
	public void leaving() {
		// The local copy keeps the delayed removal aimed at this table even if entered() has
		// replaced the field in the meantime.
		final Table table = this.table;
		
		table.setTransform(true);
		table.setOrigin(Align.center);
		
		table.addAction(Actions.fadeOut(0.3f));
		table.addAction(Actions.moveBy(0f, 200f, 0.3f, Interpolation.pow2In));
		table.addAction(Actions.delay(0.40f, Actions.run(new Runnable() {
			@Override public void run() {
				LevelInfoState.this.table.getParent().removeActor(table);
			}
		})));
	}

	@Override
	public void goBack() {
		// Returns to whatever setGoBackState last stored.
		GameStateManager.popPush(goBackState);
	}

	@Override
	public void obscuring() {}

	@Override
	public void revealed() {}
}
