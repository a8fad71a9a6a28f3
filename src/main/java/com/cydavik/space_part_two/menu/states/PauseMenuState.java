/*
 * Pause overlay shown during play. Entering sets GameInputProcessor.SPEEDUP to 0 and captures a
 * blurred copy of the screen. It fades that copy in behind a centred row of resume, restart and
 * exit buttons. One instance is reused: its buttons are built once in the constructor and placed
 * in a fresh table on each entry. The resume, restart and exit paths set SPEEDUP back to 1.
 * leaving() fades both layers out, removes them after 0.5 s and disposes the blurred capture.
 */
package com.cydavik.space_part_two.menu.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.lib_extentions.BlurUtils;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;

public class PauseMenuState implements GameState {

	private Table table;
	private ImageButton play;
	private static PauseMenuState state;

	/**
	 * Replaced on every instance() call; goBack() puts this state in place of the one under the
	 * pause menu.
	 */
	private static GameState exitGameState;
	private ImageButton refresh;
	private ImageButton exit;
	private Image overlay;
	private String message;
	private ConfirmState.ConfirmListener listener;
	/**
	 * Reassigned by each entered(); leaving() keeps its own reference so the delayed dispose
	 * targets the right capture.
	 */
	private static BlurUtils.BlurredScreen screen;
	
	public PauseMenuState() {
		
		play = new ImageButton(GameStateManager.skin,"start");
		play.addListener(new SoundClickListener() {

			@Override
			public void click() {
				GameInputProcessor.SPEEDUP = 1;
				GameStateManager.pop();
			}
			
		});
		
		refresh = new ImageButton(GameStateManager.skin,"refresh");
		
		refresh.addListener(new SoundClickListener() {

			@Override
			public void click() {
				GameInputProcessor.SPEEDUP = 1;
				// The level is restarted before the pause state is popped.
				LevelManager.restartLevel();
				GameStateManager.pop();
			}
			
		});
		
		exit = new ImageButton(GameStateManager.skin,"apps");
		
		exit.addListener(new SoundClickListener() {

			@Override
			public void click() {
				GameStateManager.push(ConfirmState.instance(L.translate("LEAVE THE GAME?"), 
						new ConfirmState.ConfirmListener() {

							@Override
							public void onComfirm() {
								// Confirming leaves through goBack(), which restores speed and
								// switches to exitGameState.
								goBack();
							}

							@Override
							public void onDeny() {}
					
				}));
			}
			
		});
	}
	
	public static PauseMenuState instance(GameState gameSt) {
		if (state == null) {
			state = new PauseMenuState();
		}
		exitGameState = gameSt;
		return state;
	}
	
	@Override
	public void entered() {
		GameInputProcessor.SPEEDUP = 0;
		table = new Table();
		table.setFillParent(true);
		
		screen = BlurUtils.getBlurredScreen();
		overlay = new Image(screen.region);
		overlay.setColor(1,1,1,0);
		
		overlay.setOrigin(Align.center);
		overlay.setSize(GameStateManager.stage.getWidth(), GameStateManager.stage.getHeight());
		
		TemporalAction act = Actions.color(new Color(1,1,1,1), 0.5f);
		act.setInterpolation(Interpolation.pow2Out);
		overlay.addAction(act);
		
		GameStateManager.stage.addActor(overlay);
		GameStateManager.stage.addActor(table);
		
		table.clear();
		
		Label pausedLabel = new Label(L.translate("PAUSED"),GameStateManager.skin);
		pausedLabel.setAlignment(Align.center);
		pausedLabel.setWrap(true);
		
		// The title spans nine columns. The button row pads three empty cells on each side so the
		// three buttons sit in the middle of that grid.
		table.add(pausedLabel).colspan(9).width(720).padBottom(25);
		table.row();
		
		table.add();
		table.add();
		table.add();
		table.add(play).height(144).width(144).align(Align.right);
		table.add(refresh).height(144).width(144);
		table.add(exit).height(144).width(144).align(Align.left);
		table.add();
		table.add();
		table.add();
		
		
		
	}
	
	

	@Override
	public void goBack() {
		GameInputProcessor.SPEEDUP = 1;
		// Pops the pause state first, then popPush replaces the state that was beneath it with
		// exitGameState.
		GameStateManager.pop();
		GameStateManager.popPush(exitGameState);
	}

	@Override
	public void leaving() {
		// Captured so the delayed dispose frees this entry's capture, not a newer one.
		final BlurUtils.BlurredScreen leavingScreen = screen;

		TemporalAction act = Actions.color(new Color(0,0,0,0), 0.5f);
		act.setInterpolation(Interpolation.pow2In);
		overlay.addAction(act);
		
		table.addAction(Actions.alpha(0,0.25f));
		// Disabled so the buttons cannot be pressed while they fade out.
		table.setTouchable(Touchable.disabled);
		overlay.addAction(Actions.delay(0.5f,Actions.removeActor()));
		table.addAction(Actions.delay(0.5f,Actions.removeActor()));
		
		table.addAction(Actions.delay(0.5f,
				Actions.run(new Runnable() {

					@Override
					public void run() {
						// Disposed at 0.5 s, the same moment the overlay showing this capture is
						// removed.
						leavingScreen.dispose();
						
					}
				})));
		
	}

	@Override
	public void obscuring() {}

	@Override
	public void revealed() {}

}
