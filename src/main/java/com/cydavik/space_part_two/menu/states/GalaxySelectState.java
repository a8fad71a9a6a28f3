/*
 * Builds the galaxy selection menu as a lazily created singleton state. On entry it fills a
 * scrolling window with one button per galaxy, in the row order given by galaxyPositions, and then
 * animates the table in. Tapping an unlocked galaxy sets the background and swaps in the system
 * selection for that galaxy. Tapping a locked one starts a purchase; on success the galaxy is
 * unlocked after a delay and a confirmation is pushed that leads back here. Leaving fades and
 * slides the table up, then removes it 0.4 seconds later.
 */
package com.cydavik.space_part_two.menu.states;

import game.LevelProgress;
import game.LevelRegistry;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.Background;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.purchases.callbacks.PurchaseCallback;

import billing.Purchase;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.Interpolation;

public class GalaxySelectState implements GameState {
	private Table table = new Table();
	private Table paneTable = new Table();
	private ScrollPane pane;
	private Window window;
	
	private static GalaxySelectState instance;
	
	/**
	 * Creates the instance on the first call only, so every caller shares one object whose fields
	 * carry over between visits.
	 */
	public static GalaxySelectState instance() {
		if(instance == null) instance = new GalaxySelectState();
		return instance;
	}
	
	/**
	 * Maps each button row (0 at the top) to a galaxy index; for example, row 1 shows galaxy 3.
	 * Keys must be exactly 0..size-1 and values must not repeat, because both loops read get(i)
	 * for that range.
	 */
	public static Map<Integer, Integer> galaxyPositions;
	/**
	 * Galaxy index back to row, filled from galaxyPositions; for example, galaxy 4 maps to row 3.
	 */
	public static Map<Integer, Integer> inverseGalaxyPositions;
	
	static {
		galaxyPositions = new HashMap<Integer, Integer>();
		galaxyPositions.put(0, 0);
		galaxyPositions.put(1, 3);
		galaxyPositions.put(2, 1);
		galaxyPositions.put(3, 4);
		galaxyPositions.put(4, 2);
		
		inverseGalaxyPositions = new HashMap<Integer, Integer>();
		for(int i = 0; i < galaxyPositions.size(); i++) {
			inverseGalaxyPositions.put(galaxyPositions.get(i), i);
		}
	}
	
	@Override
	public void entered() {
		SpaceGamePartTwo.analyticsDriver.logEvent("screen_view", "galaxy_select");
		
		final Skin skin = GameStateManager.skin;
		Stage stage = GameStateManager.stage;
		
		// Empties the previous tables before replacing them, because leaving() may still hold the
		// old table on the stage during its fade-out.
		table.clear();
		paneTable.clear();
		table = new Table();
		table.setFillParent(true);
		stage.addActor(table);
		
		window = new Window(L.translate("GALAXIES"), skin);
		window.align(Align.center);
		window.getTitleLabel().setAlignment(Align.center);
		paneTable = new Table();
		pane = new ScrollPane(paneTable);
		
		table.add(window).expand();
		
		window.clear();
		// The height cap makes the list scroll inside the window instead of growing it past 586.2.
		window.add(pane).maxHeight(586.2f).pad(20f);
		window.row();
		
		for(int i = 0; i < galaxyPositions.size(); i++) {
			// galaxyIndex is 1-based while galaxy is 0-based; for row 1, galaxy = 3 and
			// galaxyIndex = 4. lookupSlot takes the 1-based value, and the lock and name calls
			// take the 0-based one.
			final int galaxyIndex = galaxyPositions.get(i) + 1;
			
			final TextButton galaxyButton;
			int galaxy = galaxyPositions.get(i);
			// The lock state is read once here to pick the label suffix and the skin style, which
			// is "galaxy_" plus the slot, with "_locked" appended for locked galaxies.
			if(LevelProgress.isGalaxyLocked(galaxy)) {
				galaxyButton = new TextButton("             " + LevelRegistry.getGalaxyName(galaxy) + L.translate(" - LOCKED"), skin, "galaxy_" + LevelRegistry.lookupSlot(galaxyIndex) + "_locked");
			} else {
				galaxyButton = new TextButton("             " + LevelRegistry.getGalaxyName(galaxy), skin, "galaxy_" + LevelRegistry.lookupSlot(galaxyIndex));
			}
			
			galaxyButton.getLabel().setAlignment(Align.left);
			
			galaxyButton.addListener(new SoundClickListener() {
				// Grows the button by 10 in each dimension and shifts it 5 left and down so it
				// stays centred. touchUp undoes exactly this, so the two must stay symmetrical or
				// buttons drift.
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					final float x1 = galaxyButton.getX();
					final float y1 = galaxyButton.getY();
					galaxyButton.setSize(660f, 140);
					galaxyButton.setPosition(x1 - 5f, y1 - 5f);
					return super.touchDown(event, x, y, pointer, button);
				}
				
				public void click() {
					// The lock is checked again at click time rather than trusting the style
					// chosen when the button was built.
					if(LevelProgress.isGalaxyLocked(galaxyIndex - 1)) {
						String galaxyName = LevelRegistry.getGalaxyName(galaxyIndex - 1);
						String purchaseId = SpaceGamePartTwo.purchaseManager.getIdentifierByGalaxyName(galaxyName);
						SpaceGamePartTwo.purchaseManager.purchase(purchaseId, new PurchaseCallback() {
							// Guards against a repeated onSuccess on the same callback, so the
							// unlock and the dialog run only once per purchase attempt.
							private boolean handled = false;
							
							public void onSuccess() {
								if(handled) return;
								handled = true;
								
								// The unlock waits 0.5 seconds as a stage action, so it runs
								// during a later stage update.
								GameStateManager.stage.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
									public void run() {
										LevelProgress.unlockGalaxy(galaxyIndex - 1);
										
										Gdx.app.postRunnable(new Runnable() {
											@Override
											public void run() {
												// Skips the dialog if a confirmation is already on
												// top, so repeated successes do not stack dialogs.
												if (GameStateManager.peek() instanceof ConfirmState) {
													return;
												}
												
												ConfirmState confirmState = ConfirmState.instance(L.translate("Galaxy has been unlocked. Thank you for supporting the game."), new ConfirmState.ConfirmListener() {
													@Override
													public void onDeny() {
														// Both choices re-enter this state, and entered()
														// rebuilds the buttons with the new lock state.
														GameStateManager.popPush(instance());
													}
													
													@Override
													public void onComfirm() {
														GameStateManager.popPush(instance());
													}
												});
												
												GameStateManager.push(confirmState.hideDeny().noBack());
											}
										});
									}
								})));
							}
							
							// Restores and failures do nothing, so the galaxy simply stays locked.
							public void onRestore(Purchase[] purchases) {}
							
							public void onFailure(String message) {}
						});
					} else {						
						Background.setBackground(LevelRegistry.lookupSlot(galaxyIndex));
						// The system selection receives the 0-based galaxy.
						GameStateManager.popPush(SystemSelectState.instance(galaxyIndex - 1));
					}
				}

				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					final float x1 = galaxyButton.getX();
					final float y1 = galaxyButton.getY();
					// Restores the 650 by 130 size that the cell sets.
					galaxyButton.setSize(650f, 130f);
					galaxyButton.setPosition(x1 + 5f, y1 + 5f);
					super.touchUp(event, x, y, pointer, button);
				}
			});
			
			paneTable.add(galaxyButton).fillX().height(130f).width(650f);
			paneTable.row();
		}
		
		// A closing row sized like the galaxy buttons.
		Label galaxyComingSoon = new Label(L.translate("MORE GALAXIES COMING SOON!"), skin);
		galaxyComingSoon.setAlignment(Align.center);
		paneTable.add(galaxyComingSoon).fillX().height(130f).width(650f);
		paneTable.row();
		
		// Layout must run first so the pane knows its content height. The view jumps to the middle
		// at once, and after 0.75 seconds setScrollY(0) lets the pane's smooth scrolling glide it
		// to the top.
		pane.layout();
		pane.setScrollPercentY(0.5f);
		pane.updateVisualScroll();

		GameStateManager.stage.addAction(Actions.delay(0.75f, Actions.run(new Runnable() {
			@Override
			public void run() {
				pane.layout();
				pane.setScrollY(0f);
			}
		})));
		
		// Animated in.
		table.setColor(1f, 1f, 1f, 0f);
		// After 0.15 seconds the table dips 80 units over 0.1 seconds and rises back over 0.8,
		// fading in over 0.65 seconds after a further 0.15.
		table.addAction(Actions.delay(0.15f, Actions.run(new Runnable() {
			@Override
			public void run() {
				table.addAction(Actions.sequence(Actions.moveBy(0f, -80f, 0.10f), Actions.moveBy(0f, 80f, 0.80f, Interpolation.pow3Out)));
				table.addAction(Actions.delay(0.15f, Actions.fadeIn(0.65f)));
			}
		})));
	}

	@Override
	public void leaving() {
		// The local copy keeps the removal aimed at this table even if entered() has replaced the
		// field before the delay ends.
		final Table table = this.table;
		
		table.setTransform(true);
		table.setOrigin(Align.center);
		
		table.addAction(Actions.fadeOut(0.3f));
		table.addAction(Actions.moveBy(0f, 200f, 0.3f, Interpolation.pow2In));
		table.addAction(Actions.delay(0.40f, Actions.run(new Runnable() {
			@Override public void run() {
				GalaxySelectState.this.table.getParent().removeActor(table);
			}
		})));
	}

	@Override
	public void goBack() {
		// Back always leads to the start menu.
		GameStateManager.popPush(StartMenuState.instance());
	}

	@Override
	public void obscuring() {}

	@Override
	public void revealed() {}
}
