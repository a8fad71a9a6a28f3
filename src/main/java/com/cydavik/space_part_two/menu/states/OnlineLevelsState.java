/*
 * Shows a paged, sortable list of user-made levels fetched from a REST route. entered() builds the
 * widgets and calls refreshRequest. That method sets the loading flag, redraws through refillTable
 * with a pulsing timer, and posts the request. The response callbacks move back onto the render
 * thread with postRunnable, store the JSON and flags, and call refillTable again to build one row
 * per level. The sort fields and page number live on the shared instance, so they persist between
 * visits. Rows index into values, which playLevel passes on to LevelInfoState.
 */
package com.cydavik.space_part_two.menu.states;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.networking.RestManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

public class OnlineLevelsState implements GameState {
	private static OnlineLevelsState	instance;

	public static OnlineLevelsState instance() {
		if (instance == null) {
			instance = new OnlineLevelsState();
		}

		return instance;
	}

	public OnlineLevelsState() {
		table = new Table();

		table.setFillParent(true);
	}

	/**
	 * The pane shows the timer while isLoading is set, the error label when hasErrors is set, and
	 * level rows otherwise. justOpened allows a single scroll adjustment on the first row built
	 * after entered().
	 */
	private boolean				hasErrors, isLoading = true, justOpened = false;

	/**
	 * One map per displayed row, in row order, so a row's index picks its data; refillTable clears
	 * it on every call.
	 */
	private Array<ObjectMap<String, String>> values		    = new Array<ObjectMap<String, String>>();
	private JsonValue				  response;
	private Skin				      skin;
	private Stage				      stage;
	private Table table, paneTable;
	private Label				      sortByLabel, currentlyShowing, errorLabel, currentPageLabel;
	private ImageButton			timerButton;
	private Window				     window;
	private ScrollPane			 pane;

	private TextButton			 newest, creator, bestRated, next, next2, previous, previous2;

	/**
	 * currentPage is 1-based; numberOfPages is only updated from a successful response's
	 * pageCount.
	 */
	private int					      currentPage	  = 1, numberOfPages = 1;

	/**
	 * Sent as the sort and direction query parameters; entered() reads them back to restore the
	 * labels.
	 */
	private String				   currentSort	 = "created", currentSortDirection = "desc";

	@Override
	public void entered() {
		SpaceGamePartTwo.analyticsDriver.logEvent("screen_view", "online_levels");

		justOpened = true;

		table = new Table();

		table.setFillParent(true);

		stage = GameStateManager.stage;
		skin = GameStateManager.skin;

		stage.addActor(table);

		sortByLabel = new Label(L.translate("SORT BY:"), skin);
		currentlyShowing = new Label(L.translate("SHOWING NEWEST FIRST:"), skin);
		currentPageLabel = new Label(L.translate("PAGE 1 OF 25:"), skin);

		errorLabel = new Label(L.translate("ERROR. PLEASE TRY AGAIN."), skin);

		timerButton = new ImageButton(skin, "timer");
		// Pulses the timer's alpha between 0.2 and 1, taking 0.45s each way, for as long as it
		// exists.
		timerButton.addAction(forever(sequence(color(new Color(1, 1, 1, 0.2f), 0.45f), color(new Color(1, 1, 1, 1), 0.45f))));

		// Sort buttons name the order a click will switch to, not the current one: under
		// created/desc the button reads OLDEST.
		newest = new TextButton(L.translate("OLDEST"), skin);
		bestRated = new TextButton(L.translate("BEST RATED"), skin);
		creator = new TextButton(L.translate("CREATOR A-Z"), skin);

		if (currentSort.equalsIgnoreCase("created")) {
			if (currentSortDirection.equalsIgnoreCase("desc")) {
				currentlyShowing.setText(L.translate("SHOWING NEWEST FIRST"));
				newest.setText(L.translate("OLDEST"));
			} else {
				currentlyShowing.setText(L.translate("SHOWING OLDEST FIRST"));
				newest.setText(L.translate("NEWEST"));
			}
		} else if (currentSort.equalsIgnoreCase("rating")) {
			if (currentSortDirection.equalsIgnoreCase("desc")) {
				currentlyShowing.setText(L.translate("SHOWING BEST RATED FIRST"));
				bestRated.setText(L.translate("WORST RATED"));
			} else {
				currentlyShowing.setText(L.translate("SHOWING WORST RATED FIRST"));
				bestRated.setText(L.translate("BEST RATED"));
			}
		} else if (currentSort.equalsIgnoreCase("Users.name")) {
			if (currentSortDirection.equalsIgnoreCase("asc")) {
				currentlyShowing.setText(L.translate("SHOWING CREATORS FROM A to Z"));
				creator.setText(L.translate("CREATOR Z-A"));
			} else {
				currentlyShowing.setText(L.translate("SHOWING CREATORS FROM Z to A"));
				creator.setText(L.translate("CREATOR A-Z"));
			}
		}

		newest.addListener(new SoundClickListener() {
			@Override
			public void click() {
				if (isLoading) {
					return;
				}
				// A new sort always restarts at page 1, and the other two buttons return to their
				// default labels.
				currentPage = 1;
				bestRated.setText(L.translate("BEST RATED"));
				creator.setText(L.translate("CREATOR A-Z"));
				// The toggle is decided by the button's current text, so the label and the sort
				// fields must stay in step. NEWEST means switch to created/desc and relabel the
				// button OLDEST.
				if (newest.getText().toString().equalsIgnoreCase(L.translate("NEWEST"))) {
					currentlyShowing.setText(L.translate("SHOWING NEWEST FIRST"));
					newest.setText(L.translate("OLDEST"));
					currentSortDirection = "desc";
					currentSort = "created";
				} else {
					currentlyShowing.setText(L.translate("SHOWING OLDEST FIRST"));
					newest.setText(L.translate("NEWEST"));
					currentSortDirection = "asc";
					currentSort = "created";
				}

				refreshRequest();
			}
		});

		bestRated.addListener(new SoundClickListener() {
			@Override
			public void click() {
				if (isLoading) {
					return;
				}
				currentPage = 1;
				newest.setText(L.translate("NEWEST"));
				creator.setText(L.translate("CREATOR A-Z"));
				if (bestRated.getText().toString().equalsIgnoreCase(L.translate("BEST RATED"))) {
					currentlyShowing.setText(L.translate("SHOWING BEST RATED FIRST"));
					bestRated.setText(L.translate("WORST RATED"));
					currentSortDirection = "desc";
					currentSort = "rating";
				} else {
					currentlyShowing.setText(L.translate("SHOWING WORST RATED FIRST"));
					bestRated.setText(L.translate("BEST RATED"));
					currentSortDirection = "asc";
					currentSort = "rating";
				}

				refreshRequest();
			}
		});

		creator.addListener(new SoundClickListener() {
			@Override
			public void click() {
				if (isLoading) {
					return;
				}
				currentPage = 1;
				newest.setText(L.translate("NEWEST"));
				bestRated.setText(L.translate("BEST RATED"));
				if (creator.getText().toString().equalsIgnoreCase(L.translate("CREATOR A-Z"))) {
					currentlyShowing.setText(L.translate("SHOWING CREATORS FROM A to Z"));
					creator.setText(L.translate("CREATOR Z-A"));
					currentSortDirection = "asc";
					currentSort = "Users.name";
				} else {
					currentlyShowing.setText(L.translate("SHOWING CREATORS FROM Z to A"));
					creator.setText(L.translate("CREATOR A-Z"));
					currentSortDirection = "desc";
					currentSort = "Users.name";
				}

				refreshRequest();
			}
		});

		next = new TextButton("+1", skin);
		next.addListener(new SoundClickListener() {
			@Override
			public void click() {
				adjustPageCount(1);
			}
		});

		next2 = new TextButton("+5", skin);
		next2.addListener(new SoundClickListener() {
			@Override
			public void click() {
				adjustPageCount(5);
			}
		});

		previous = new TextButton("-1", skin);
		previous.addListener(new SoundClickListener() {
			@Override
			public void click() {
				adjustPageCount(-1);
			}
		});

		previous2 = new TextButton("-5", skin);
		previous2.addListener(new SoundClickListener() {
			@Override
			public void click() {
				adjustPageCount(-5);
			}
		});

		window = new Window(L.translate("USER CREATED LEVELS"), skin);
		window.align(Align.center);
		window.getTitleLabel().setAlignment(Align.center);
		window.setMovable(false);

		paneTable = new Table();

		pane = new ScrollPane(paneTable);

		// Only vertical scrolling is allowed; the rows have fixed widths.
		pane.setScrollingDisabled(true, false);

		refreshRequest();

		table.setColor(1, 1, 1, 0);
		table.addAction(delay(0.15f, run(new Runnable() {
			@Override
			public void run() {
				// Drops 80px almost instantly, then eases back up over 0.8s, for no net change in
				// position.
				table.addAction(sequence(moveBy(0, -80, 0.1f), moveBy(0, 80, 0.8f, Interpolation.smooth)));
				table.addAction(delay(0.15f, fadeIn(0.65f)));
			}
		})));
	}

	/**
	 * Ignored while loading or when there is only one page. Moves that would leave
	 * 1..numberOfPages are rejected: on page 3 of 6, +5 gives 8 and nothing happens.
	 */
	private void adjustPageCount(int amount) {
		if (numberOfPages == 1 || isLoading) {
			return;
		}

		if (currentPage + amount < 1 || currentPage + amount > numberOfPages) {
			return;
		}

		currentPage += amount;

		refreshRequest();
	}

	// Walks the sibling chain starting at node and returns the value of the entry with the given name
	private String getString(JsonValue node, String name) {
		// Names are compared ignoring case; a null start node, or no match, returns null.
		while (node != null) {
			if (node.name.equalsIgnoreCase(name)) {
				return node.asString();
			}

			node = node.next;
		}

		return null;
	}

	private void refillTable() {
		// Rebuilds the whole window from scratch, so the same method draws the loading, error and
		// loaded views.
		table.clearChildren();
		window.clearChildren();
		paneTable.clearChildren();

		table.add(window);

		paneTable.clear();

		values.clear();

		// Full-width rows span 15 columns; the three sort buttons sit after three empty columns.
		window.add(sortByLabel).colspan(15).padTop(2).padBottom(2);
		window.row();
		window.add().colspan(3);
		window.add(newest).height(90).colspan(3).width(240).align(Align.right);
		window.add(bestRated).height(90).colspan(3).width(240);
		window.add(creator).height(90).colspan(3).width(240).align(Align.left);
		window.row();
		window.add(currentlyShowing).colspan(15).padTop(2).padBottom(2);
		window.row();
		window.add(pane).colspan(15).height(325.8f).padTop(2).padBottom(2);
		window.row();

		if (hasErrors || isLoading) {
			if (isLoading) {
				paneTable.add(timerButton);
			} else {
				paneTable.add(errorLabel);
			}
		}

		JsonValue levels = null;

		if (!hasErrors && !isLoading) {
			// Only reached on success, so a failed request leaves numberOfPages at its last good
			// value.
			levels = response.getChild("levels");
			numberOfPages = response.getInt("pageCount");
			currentPageLabel.setText(L.translate("PAGE ") + currentPage + L.translate(" OF ") + numberOfPages);
		}

		// Navigation is hidden with alpha only, so the buttons stay in the layout and still take
		// clicks; the range check in adjustPageCount is what blocks invalid moves.
		if (hasErrors || isLoading || numberOfPages == 1) {
			previous2.setColor(1, 1, 1, 0);
			previous.setColor(1, 1, 1, 0);

			if (hasErrors || isLoading) {
				currentPageLabel.setColor(1, 1, 1, 0);
			} else {
				currentPageLabel.setColor(1, 1, 1, 1);
			}

			next.setColor(1, 1, 1, 0);
			next2.setColor(1, 1, 1, 0);
		} else {
			// These visibility tests match adjustPageCount's limits: -5 shows from page 6 upward,
			// and +5 shows while currentPage+5 ≤ numberOfPages.
			if (currentPage - 5 > 0) {
				previous2.setColor(1, 1, 1, 1);
			} else {
				previous2.setColor(1, 1, 1, 0);
			}

			if (currentPage - 1 > 0) {
				previous.setColor(1, 1, 1, 1);
			} else {
				previous.setColor(1, 1, 1, 0);
			}

			currentPageLabel.setColor(1, 1, 1, 1);

			if (currentPage + 1 <= numberOfPages) {
				next.setColor(1, 1, 1, 1);
			} else {
				next.setColor(1, 1, 1, 0);
			}

			if (currentPage + 5 <= numberOfPages) {
				next2.setColor(1, 1, 1, 1);
			} else {
				next2.setColor(1, 1, 1, 0);
			}
		}

		window.add().colspan(4);
		window.add(previous2).colspan(1).width(90).height(90).align(Align.right);
		window.add(previous).colspan(1).width(90).height(90);
		window.add(currentPageLabel).colspan(3);
		window.add(next).colspan(1).width(90).height(90);
		window.add(next2).colspan(1).width(90).height(90).align(Align.left);

		int i = 0;

		if (!hasErrors && !isLoading) {
			// levels starts at the first child of "levels" and advances through next, so an empty
			// array adds no rows.
			while (levels != null) {

				final int levelIndex = i;

				ObjectMap<String, String> levelValues = new ObjectMap<String, String>();
				// The creator name comes from the nested user object through the case-insensitive
				// sibling walk in getString.
				levelValues.put("id", "" + levels.getInt("id"));
				levelValues.put("user", getString(levels.get("user").child, "name"));
				levelValues.put("name", levels.getString("name"));
				levelValues.put("data", levels.getString("data"));
				// Maps the 0..1 rating to 1..5 with one decimal
				float rating = MathUtils.round(levels.getFloat("rating") * 4 * 10) / 10f + 1;
				// Only a negative raw rating can land below 1: -0.1 gives round(-4)/10+1 = 0.6,
				// which is clamped to 1.
				if (rating < 1) {
					rating = 1;
				}
				levelValues.put("rating", "" + rating);

				values.add(levelValues);

				TextButton creatorAndName = new TextButton(" " + levelValues.get("user") + " - " + levelValues.get("name"), skin, "long_part_2");
				creatorAndName.getLabel().setFontScale(0.5f);

				creatorAndName.addListener(new SoundClickListener() {
					@Override
					public void click() {
					}
				});

				creatorAndName.getLabel().setAlignment(Align.left);

				// The rating is shown as for example "3.5 / 5"; clicking it opens the same level
				// screen as PLAY.
				TextButton ratingButton = new TextButton(levelValues.get("rating") + " / 5", skin, "long_part_1_star");
				ratingButton.align(Align.center);

				ratingButton.addListener(new SoundClickListener() {
					@Override
					public void click() {
						infoLevel(levelIndex);
					}
				});

				ratingButton.getLabel().setFontScale(0.26f);
				ratingButton.getLabelCell().padTop(44);

				TextButton play = new TextButton(L.translate("PLAY"), skin, "long_part_3");
				play.align(Align.center);
				play.addListener(new SoundClickListener() {
					@Override
					public void click() {
						playLevel(levelIndex);
					}
				});

				paneTable.add(ratingButton).width(99.9f).height(99.9f);
				paneTable.add(creatorAndName).width(399.6f).height(99.9f);
				paneTable.add(play).width(168.75f).height(99.9f);
				paneTable.row();

				levels = levels.next;
				i++;

				// Runs once, on the first row of the first successful fill after entered(). It
				// lays out the pane, scrolls to 33%, and 0.01s later scrolls back to the top.
				if (justOpened) {
					justOpened = false;
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							pane.layout();
							pane.setScrollPercentY(0.33f);
							pane.updateVisualScroll();
							GameStateManager.stage.addAction(delay(0.01f, Actions.run(new Runnable() {
								@Override
								public void run() {
									pane.layout();
									pane.setScrollY(0);
								}
							})));
						}
					});
				}
			}
		}
	}

	/**
	 * Tells LevelInfoState to return here, then passes the row's map. The index is only valid for
	 * the values built by the latest refillTable.
	 */
	private void playLevel(int level) {
		LevelInfoState.instance().setGoBackState(this);
		GameStateManager.popPush(LevelInfoState.instance().setLevelData(values.get(level)));
	}

	private void createNewLevel() {
	}

	private void infoLevel(int level) {
		playLevel(level);
	}

	/**
	 * Redraws in the loading state before sending; a route looks like
	 * levels?sort=created&direction=desc&page=1.
	 */
	private void refreshRequest() {
		hasErrors = false;
		isLoading = true;
		refillTable();

		String route = "levels?sort=" + currentSort + "&direction=" + currentSortDirection + "&page=" + currentPage;
		RestManager.postRoute(route, new ObjectMap<String, String>(), new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse reply) {
				String data = reply.getResultAsString();
				System.out.println("Response from online level state: " + data);

				final JsonValue json = RestManager.getJsonValue(data);

				// libGDX calls this listener off the render thread, so fields and widgets are only
				// touched inside postRunnable.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						response = json;
						hasErrors = false;
						isLoading = false;

						// A response that cannot be parsed, or one containing an "errors" key,
						// shows the error label.
						if (response == null || response.has("errors")) {
							hasErrors = true;
						}

						refillTable();
					}
				});
			}

			// Cancellation and failure both end loading and show the error label.
			public void cancelled() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						isLoading = false;
						hasErrors = true;
						refillTable();
					}
				});
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						isLoading = false;
						hasErrors = true;
						refillTable();
					}
				});
			}
		});
	}

	@Override
	public void revealed() {
	}

	@Override
	public void leaving() {
		// Fades the table out while moving it up 200px over 0.3s, then removes it after 0.4s, once
		// both have finished.
		final Table removableTable = table;
		removableTable.setTransform(true);
		table.setOrigin(Align.center);

		removableTable.addAction(fadeOut(0.3f));
		removableTable.addAction(moveBy(0, 200, 0.3f, Interpolation.pow2In));
		removableTable.addAction(delay(0.4f, run(new Runnable() {
			@Override
			public void run() {
				table.getParent().removeActor(removableTable);
			}
		})));
	}

	@Override
	public void obscuring() {
	}

	@Override
	public void goBack() {
		// Back always leads to StartMenuState, whatever state opened this list.
		GameStateManager.popPush(StartMenuState.instance());
	}

}
