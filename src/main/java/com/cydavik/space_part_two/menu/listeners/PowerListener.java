/*
 * Lets the player refill one planet's population through a dimming overlay opened from the power
 * button, limited by a server-timed refill allowance. A click checks the server time (reused if
 * fetched within 3 seconds), may grant one fill once the stored refill time has passed, and then
 * shows the overlay with transparent holes over eligible planets. Clicking the overlay closes it
 * and fills the planet under the pointer, and that use moves the next refill time forward. With no
 * fills left, a countdown table with a purchase button is shown instead. The modal is tracked by
 * opened, and closeModal restores game speed and zooming.
 */
package com.cydavik.space_part_two.menu.listeners;

import game.GameSettings;

import com.badlogic.gdx.physics.box2d.QueryCallback;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.Box2DWorld;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.misc.Consumer;
import com.cydavik.space_part_two.networking.RestManager;
import com.cydavik.space_part_two.purchases.callbacks.PurchaseCallback;

import java.util.Date;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import com.badlogic.gdx.math.Vector3;

import billing.Purchase;

public class PowerListener extends SoundClickListener
{
	/**
	 * Seconds during which a previously fetched server time is reused instead of requesting a new
	 * one.
	 */
	protected final int TIMESTAMP_REFRESH_RATE = 3;
	/**
	 * Seconds between a used fill and the next free one: 86400 (one day) in production, 30
	 * elsewhere.
	 */
	protected final int REFILL_TIMEOUT = SpaceGamePartTwo.ENVIRONMENT == SpaceGamePartTwo.Environments.production ? 24*60*60 : 30;
	/**
	 * Last server time in seconds, or -1 when the last request failed or was cancelled, which the
	 * overlay treats as offline.
	 */
	protected long currentTimestamp = 0;
	/**
	 * Local clock in seconds at which the last time request was sent, used to throttle requests.
	 */
	protected long lastUntrustedTimestamp = 0;
	/**
	 * Number of eligible planets cut out by drawBackdrop; 0 makes overlay clicks do nothing.
	 */
	protected int lastPlanetCount;
	/**
	 * Guards against opening the modal again while it is shown; cleared only by closeModal.
	 */
	private boolean opened = false;
	
	private ImageButton powerButton;
	private Label powerMessage;
	public Image overlayImage;
	public Texture texture;
	
	private Table buyMoreTable;
	private Label nextTime;
	private Label wantMore;
	private ImageButton moreButton;
	
	public PowerListener(ImageButton powerButton, Label powerMessage)
	{
		this.powerButton = powerButton;
		this.powerButton.setOrigin(Align.center);
		this.powerMessage = powerMessage;
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void getTime(Consumer<Long> callback) {
		// reuse the last server time if it was fetched only moments ago
		if (new Date().getTime()/1000L - lastUntrustedTimestamp < TIMESTAMP_REFRESH_RATE) {
			callback.accept(currentTimestamp);
			powerButton.setTransform(false);
			powerButton.clearActions();
			powerButton.addAction(Actions.scaleTo(1, 1, 0.25f));
			return;
		}
		
		// Stamped before the request so rapid clicks within the window don't start parallel
		// requests.
		lastUntrustedTimestamp = new Date().getTime()/1000L;
		RestManager.postRoute("users/time", null, new Net.HttpResponseListener() {
			@Override
			public void cancelled()
			{
				currentTimestamp = -1;
				// UI changes are posted through Gdx.app.postRunnable instead of being made
				// inside the network callback.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						callback.accept(currentTimestamp);
						
						powerButton.setTransform(false);
						powerButton.clearActions();
						powerButton.addAction(Actions.scaleTo(1, 1, 0.25f));
					}
				});
			}
			
			@Override
			public void failed(Throwable t)
			{
				currentTimestamp = -1;
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						callback.accept(currentTimestamp);
						
						powerButton.setTransform(false);
						powerButton.clearActions();
						powerButton.addAction(Actions.scaleTo(1, 1, 0.25f));
					}
				});
			}
			
			@Override
			public void handleHttpResponse(Net.HttpResponse http)
			{
				// The response body is expected to be JSON with a numeric "time" field in seconds.
				long serverTimestamp = RestManager.getJsonValue(http.getResultAsString()).getLong("time");
				
				currentTimestamp = serverTimestamp;
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						callback.accept(currentTimestamp);
						
						powerButton.setTransform(false);
						powerButton.clearActions();
						powerButton.addAction(Actions.scaleTo(1, 1, 0.25f));
					}
				});
			}
		});
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void click()
	{
		if (opened) {
			return;
		}

		SpaceGamePartTwo.analyticsDriver.logEvent("begin_checkout", "refill_open");
		
		// Two repeating scale actions offset by 0.25 s make the button pulse while the server time
		// is awaited; getTime clears them when its callback runs.
		powerButton.setTransform(true);
		powerButton.addAction(
			Actions.repeat(
				1000,
				Actions.delay(
					0.25f,
					Actions.scaleTo(1.15f, 1.15f, 0.25f)
				)
			)
		);
		powerButton.addAction(
			Actions.delay(
				0.25f,
				Actions.repeat(
					1000,
					Actions.delay(
						0.25f,
						Actions.scaleTo(1, 1, 0.25f)
					)
				)
			)
		);
		
		opened = true;
		// Stops the game's speed-up and camera zooming while the modal is open; closeModal sets
		// them back.
		GameInputProcessor.SPEEDUP = 0;
		LevelManager.getBoundedCamera().setZoomingEnabled(false);
		this.getTime(new Consumer<Long>() {
			@Override
			public void accept(Long timestamp) {
				int fills = GameSettings.getFills();
				// Tries to grant one free fill first, which only succeeds when the server time has
				// reached the stored refill time.
				if (fills <= 0) {
					unlockFill(1);
					fills = GameSettings.getFills();
				}
				
				Pixmap pixmap = new Pixmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Pixmap.Format.RGBA8888);
				pixmap.setColor(0, 0, 0, 0.75f);
				pixmap.fillRectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				// With blending off, fillCircle writes this fully transparent colour directly
				// instead of blending it over the dark fill, so the circles become holes in the
				// overlay.
				pixmap.setColor(0, 0, 0, 0);
				pixmap.setBlending(Pixmap.Blending.None);
				
				if (fills > 0) {
					drawBackdrop(pixmap, fills);
					// drawBackdrop has already set the message, so the offline notice replaces it.
					if (timestamp < 0) {
						powerMessage.setText(L.translate("Feature not available without internet."));
					}
				} else {
					// With no fills, no holes are drawn and overlay clicks are ignored.
					lastPlanetCount = 0;
				}
				
				// The previous open's texture and overlay are released before being replaced, so
				// repeated opens don't accumulate them.
				if (texture != null) {
					texture.dispose();
				}
				if (overlayImage != null) {
					overlayImage.remove();
				}
				
				texture = new Texture(pixmap);
				overlayImage = new Image(texture);
				overlayImage.setSize(GameStateManager.stage.getWidth(), GameStateManager.stage.getHeight());
				pixmap.dispose();
				
				overlayImage.addListener(new SoundClickListener() {
					
					Planet planet = null;
					
					@Override
					public void click()
					{
						// Any click on the overlay dismisses it; a fill happens only if the checks
						// below pass.
						closeModal();
						if (currentTimestamp < 0) {
							return;
						}
						if (lastPlanetCount == 0) {
							return;
						}
						
						Vector3 clickPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0f);
						LevelManager.levelCamera.unproject(clickPos);
						QueryCallback callback = new QueryCallback() {
							@Override
							public boolean reportFixture(Fixture fixture)
							{
								// Returning true keeps the query going, so when several fixtures
								// overlap the last planet reported wins.
								if (fixture.getBody().getUserData() instanceof Planet) {
									planet = (Planet) fixture.getBody().getUserData();
								}
								return true;
							}
						};
						// Pick tolerance grows with zoom so it stays about the same size on
						// screen: at zoom 2 the box extends 0.06 world units on each side of the
						// click.
						float fuzzyness = LevelManager.levelCamera.zoom * 0.03f;
						Box2DWorld.queryWorld(callback, clickPos.x - fuzzyness, clickPos.y - fuzzyness,
							clickPos.x + fuzzyness, clickPos.y + fuzzyness);
						
						// Mirrors drawBackdrop's filter: the planet must be unupgraded and not at
						// a population ratio of 1, and owned by the player or neutral (owner 0).
						if (planet != null && planet.getUpgradeLevel() == 0 && planet.getPopulationRation() != 1) {
							if (planet.getOwnerID() == LevelManager.currentPlayerTeam) {
								planet.setRadius(planet.getRadius());
								useFill();
								LevelManager.powerUsed = true;
							} else if (planet.getOwnerID() == 0) {
								// A neutral planet is first handed to the player's team, then
								// filled.
								planet.setOwnerID(LevelManager.currentPlayerTeam);
								planet.changePlanetOwner();
								planet.setRadius(planet.getRadius());
								useFill();
								LevelManager.powerUsed = true;
							}
						}
					}
				});
				overlayImage.setColor(1f, 1f, 1f, 0f);
				overlayImage.addAction(Actions.alpha(1f, 0.25f));
				GameStateManager.stage.addActor(overlayImage);
				
				// Removing and re-adding puts the button and message after the overlay in the
				// stage, so they draw above it; the message stops taking touches so clicks reach
				// the overlay.
				powerButton.remove();
				powerMessage.remove();
				powerMessage.setTouchable(Touchable.disabled);
				
				GameStateManager.stage.addActor(powerButton);
				GameStateManager.stage.addActor(powerMessage);
				
				// Out of fills: the countdown table is brought to the top, faded in, and its
				// countdown restarted.
				if (fills <= 0) {
					buyMoreTable.remove();
					GameStateManager.stage.addActor(buyMoreTable);
					buyMoreTable.addAction(Actions.alpha(1f, 0.25f));
					buyMoreTable.setTouchable(Touchable.childrenOnly);
					setTimer();
				}
			}
		});
		
		// The table is built once, on the first open, and reused afterwards.
		if (buyMoreTable == null) {
			createByMoreLayout();
		}
	}
	
	/**
	 * Assumes the overlay and buyMoreTable exist, i.e. that click has already run; it always
	 * returns true.
	 */
	protected boolean closeModal() {
		opened = false;
		powerMessage.addAction(Actions.alpha(0f, 0.25f));
		overlayImage.remove();
		
		buyMoreTable.addAction(Actions.alpha(0f, 0.25f));
		buyMoreTable.setTouchable(Touchable.disabled);
		
		GameInputProcessor.SPEEDUP = 1;
		LevelManager.getBoundedCamera().setZoomingEnabled(true);
		return true;
	}
	
	public void createByMoreLayout() {
		// Built invisible (alpha 0, set at the end) and faded in by click only when the player has
		// no fills left.
		buyMoreTable =  new Table();
		buyMoreTable.setFillParent(true);
		GameStateManager.stage.addActor(buyMoreTable);
		
		Label outOfFills = new Label(L.translate("OUT OF FILLS :(\nYou will get a new fill in:"), GameStateManager.skin);
		outOfFills.setAlignment(Align.center);
		outOfFills.setTouchable(Touchable.disabled);
		wantMore = new Label(L.translate("Want more fills?"), GameStateManager.skin);
		wantMore.setTouchable(Touchable.disabled);
		
		// Needed because inside the anonymous listeners this refers to the listener, not to
		// PowerListener.
		final PowerListener that = this;
		
		moreButton = new ImageButton(GameStateManager.skin, "plus_sign");
		moreButton.addListener(new SoundClickListener() {
			@Override
			public void click()
			{
				// The button is disabled and half transparent while the purchase is pending, so it
				// can't be pressed twice; both callbacks restore it.
				moreButton.setTouchable(Touchable.disabled);
				moreButton.setOrigin(Align.center);
				moreButton.setTransform(true);
				moreButton.addAction(
					Actions.repeat(
						1000,
						Actions.delay(
							0.25f,
							Actions.scaleTo(1.07f, 1.07f, 0.25f)
						)
					)
				);
				moreButton.addAction(
					Actions.delay(
						0.25f,
						Actions.repeat(
							1000,
							Actions.delay(
								0.25f,
								Actions.scaleTo(1, 1, 0.25f)
							)
						)
					)
				);
				moreButton.setColor(1, 1, 1, 0.5f);

				SpaceGamePartTwo.analyticsDriver.logEvent("begin_checkout", "refill");
				
				SpaceGamePartTwo.purchaseManager.purchase("com.cydavik.planet_impact.refill", new PurchaseCallback() {
					@Override
					public void onSuccess()
					{
						// A successful purchase adds 3 fills and closes the modal; restores are
						// ignored.
						GameSettings.addFills(3);
						that.closeModal();

						moreButton.setTouchable(Touchable.enabled);
						moreButton.setTransform(false);
						moreButton.clearActions();
						moreButton.setColor(1, 1, 1, 1);
					}
					
					@Override
					public void onRestore(Purchase[] purchases) { }
					
					@Override
					public void onFailure(String errorMessage)
					{
						moreButton.setTouchable(Touchable.enabled);
						moreButton.setTransform(false);
						moreButton.clearActions();
						moreButton.setColor(1, 1, 1, 1);
					}
				});
			}
		});
		
		nextTime = new Label(formatSeconds(0), GameStateManager.skin);
		nextTime.setTouchable(Touchable.disabled);
		// Called only after nextTime, wantMore and moreButton exist, since setTimer uses all
		// three.
		setTimer();
		
		// Empty expanding rows above and below centre the content vertically.
		buyMoreTable.add().colspan(2).expand();
		buyMoreTable.row();
		buyMoreTable.add(outOfFills).colspan(2).expandX().padBottom(40);
		
		buyMoreTable.row();
		buyMoreTable.add(nextTime).colspan(2).expandX().padBottom(10);
		
		buyMoreTable.row();
		buyMoreTable.add(wantMore).expandX().align(Align.right);
		buyMoreTable.add(moreButton).height(144f).width(144f).expandX().align(Align.left);
		
		buyMoreTable.row();
		buyMoreTable.add().colspan(2).expand();
		
		buyMoreTable.setColor(1, 1, 1, 0);
	}
	
	// cuts transparent holes into the overlay around every planet that can be filled
	protected void drawBackdrop(Pixmap pixmap, int refillsLeft) {
		powerMessage.addAction(Actions.alpha(1f, 0.25f));
		
		int planets = 0;
		// planets and radialPlanets are processed the same way; both feed the same eligible-planet
		// count.
		for (int i = 0; i < LevelManager.planets.size; i++) {
			Planet planet = LevelManager.planets.get(i);
			if ((planet.getOwnerID() != 0 && planet.getOwnerID() != LevelManager.currentPlayerTeam)
				|| planet.getUpgradeLevel() > 0 || planet.getPopulationRation() == 1) {
				continue;
			}
			
			planets++;
			Vector3 center = new Vector3(planet.getPosition().x, planet.getPosition().y, 0f);
			Vector3 side = new Vector3(planet.getPosition().x + planet.getRadius(), 0f, 0f);
			Vector3 planetCenter = LevelManager.levelCamera.project(
				center,
				0,
				0,
				Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight()
			);
			Vector3 planetSide = LevelManager.levelCamera.project(
				side,
				0,
				0,
				Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight()
			);
			
			// Pixel radius is the projected distance from centre to edge plus 7 density-scaled
			// pixels of padding: with density 2, centre x 400 and edge x 460 it is 14 + 60 = 74. y
			// is flipped because projected y grows upward while pixmap rows grow downward.
			pixmap.fillCircle(
				(int) planetCenter.x,
				(int) (pixmap.getHeight() - planetCenter.y),
				(int) (7f * Gdx.graphics.getDensity() + planetSide.x - planetCenter.x)
			);
		}
		
		for (int i = 0; i < LevelManager.radialPlanets.size; i++) {
			Planet planet = LevelManager.radialPlanets.get(i);
			if ((planet.getOwnerID() != 0 && planet.getOwnerID() != LevelManager.currentPlayerTeam)
				|| planet.getUpgradeLevel() > 0 || planet.getPopulationRation() == 1) {
				continue;
			}
			
			planets++;
			Vector3 center = new Vector3(planet.getPosition().x, planet.getPosition().y, 0f);
			Vector3 side = new Vector3(planet.getPosition().x + planet.getRadius(), 0f, 0f);
			Vector3 planetCenter = LevelManager.levelCamera.project(
				center,
				0,
				0,
				Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight()
			);
			Vector3 planetSide = LevelManager.levelCamera.project(
				side,
				0,
				0,
				Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight()
			);
			
			pixmap.fillCircle(
				(int) planetCenter.x,
				(int) (pixmap.getHeight() - planetCenter.y),
				(int) (7f * Gdx.graphics.getDensity() + planetSide.x - planetCenter.x)
			);
		}
		
		// Stored so the overlay click knows whether any planet can be filled.
		lastPlanetCount = planets;
		powerMessage.setText(getPowerMessageText(planets, refillsLeft));
	}
	
	/**
	 * Hours are not wrapped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00"; negative
	 * input gives "00:00:00".
	 */
	public String formatSeconds(Integer timeInSeconds)
	{
	    if (timeInSeconds < 0) {
	    	return "00:00:00";
	    }
		int hours = timeInSeconds / 3600;
	    int secondsLeft = timeInSeconds - hours * 3600;
	    int minutes = secondsLeft / 60;
	    int seconds = secondsLeft - minutes * 60;
	 
	    String formattedTime = "";
	    formattedTime += String.format("%02d", hours) + ":";
	    formattedTime += String.format("%02d", minutes) + ":";
	    formattedTime += String.format("%02d", seconds) + "";
	    return formattedTime;
	}
	
	protected String getPowerMessageText(int planets, int refillsLeft) {
		String refillsLeftText = "";
		// With no eligible planets only the explanation is shown; the refill count is added only
		// when more than one fill is left.
		if (planets == 0) {
			return L.translate("Fill is only available for empty planets or planets without defence towers.");
		}
		if (refillsLeft > 1) {
			refillsLeftText = "\n" + L.translate("Refills left: ") + refillsLeft;
		}
		return L.translate("Select a planet to fill the population to the maximum") + "\n"
			+ L.translate("(Available once per day)") + refillsLeftText;
	}
	
	protected void setTimer() {
		// Local clock minus 2 seconds is compared against the stored refill time, which was
		// derived from server time.
		long fromTimestamp = new Date().getTime()/1000L - 2L;
		final long nextValidTimestamp = GameSettings.getRefillTimestamp();
		
		String time = formatSeconds((int) (nextValidTimestamp - fromTimestamp));
		nextTime.setText(time);
		nextTime.setFontScale(1f);
		wantMore.setVisible(true);
		moreButton.setVisible(true);
		
		final PowerListener that = this;
		nextTime.clearActions();
		// Updates the label once per second for up to 10000 ticks, clearing any earlier ticker
		// first so only one runs.
		nextTime.addAction(Actions.repeat(10000, Actions.delay(1f, Actions.run(new Runnable() {
			@Override
			public void run() {
				long now = new Date().getTime()/1000L - 2L;
				long secondsLeft = nextValidTimestamp - now;
				// Once due, the ticker stops, the purchase row hides, and a fresh server time is
				// requested before one fill is granted.
				if (secondsLeft <= 0) {
					nextTime.setText(L.translate("Now. Please close this window and open it again."));
					nextTime.setFontScale(0.5f);
					nextTime.clearActions();
					
					wantMore.setVisible(false);
					moreButton.setVisible(false);
					
					// get a new timestamp and give only 1 fill
					that.getTime(new Consumer<Long>() {
						@Override
						public void accept(Long timestamp) {
							// A failed request yields -1, so nothing is granted and the offline
							// message is shown.
							if (timestamp > 0) {
								unlockFill(1);
							} else {
								nextTime.setText(L.translate("Feature not available without internet."));
								nextTime.setFontScale(1f);
							}
						}
					});
				} else {
					nextTime.setText(that.formatSeconds((int)secondsLeft));
				}
			}
		}))));
	}
	
	public void unlockFill(int unlockAmount) {
		// Grants only when no fills remain and the last server time has reached the refill time,
		// so free fills never stack.
		if (GameSettings.getFills() <= 0) {
			if (currentTimestamp >= GameSettings.getRefillTimestamp()) {
				GameSettings.addFills(unlockAmount);
			}
		}
	}
	
	protected void useFill() {
		SpaceGamePartTwo.analyticsDriver.logEvent("begin_checkout", "refill_used");
		GameSettings.useFill();
		// The next free fill is due one timeout after this use in server time: at server time
		// 1000000 in production it becomes 1086400.
		GameSettings.setRefillTimestamp(currentTimestamp + REFILL_TIMEOUT);
	}
}
