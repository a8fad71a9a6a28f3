/*
 * Models one planet of the strategy game. Its state is a signed population that grows toward a cap
 * derived from its radius, an owner and an occupying team, and upgrade levels that add defensive
 * towers. It also holds a Box2D sensor body and the layered sprites that show all of this.
 * Population is negative while the owner is 0 and positive once a team owns it, so attackPlanet
 * can drive a neutral planet through occupation to capture, and can knock an owned planet back to
 * neutral. update must run every frame: it recomputes the ratio, grows or decays population, and
 * eases the ring and arrow alphas that draw renders. Animations run as tweens on the shared
 * TweenManagerUniversal manager and as delayed actions on GameStateManager.stage.
 */
package com.cydavik.space_part_two.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.Box2DWorld;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.PlanetSpriteCreator;
import com.cydavik.space_part_two.PooledAssetProvider;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.SpaceShip;
import com.cydavik.space_part_two.SpaceshipFactory;
import com.cydavik.space_part_two.Tower;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.SpriteAccessor;
import com.cydavik.space_part_two.lib_extentions.AtmosphericSprite;
import com.cydavik.space_part_two.menu.GameStateManager;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.UpgradeLevels;

public class Planet {
	/**
	 * Ratio above which the planet counts as overfilled: releaseSpaceShips then sends 25% more
	 * ships and plays aura waves, and update fades in superGlow.
	 */
	public static final float SUPER_POPULATION_RATIO = 1.175f;

	private Body planetBody;
	/**
	 * Owner 0 means nobody owns the planet; other owner values are team ids, which attackPlanet
	 * uses 1-based to index the UpgradeLevels tables. planetLevel stays within 0..3.
	 */
	private int planetLevel, planetOwnerID;
	public Sprite[] planetImages;
	protected float populationRatio;
	/**
	 * While the owner is 0, population lies between -maxPlanetPopulation and 0 and tracks
	 * occupation progress. Otherwise it is the owner's garrison, which reinforcements can push
	 * above the cap before update decays it back.
	 */
	protected float planetPopulation, maxPlanetPopulation;
	/**
	 * Phase of the info arrows' bobbing; update adds dt to it and updateInfoArrows adds more in
	 * proportion to the population ratio.
	 */
	protected float populationTimer;
	private float radius;
	private boolean isUpgradeAvailable;
	/**
	 * Seconds left in the double-tap window that select opens; -1 marks the window closed after
	 * update has reset the upgrade ring.
	 */
	private float upgradeTimer;

	/**
	 * Angle in degrees for the first tower; a negative value means pick one at random. The random
	 * pick is stored, so first towers built after later owner changes reuse it.
	 */
	protected float shootingTowerStart;
	/**
	 * Sprites of previous owners that keep drawing while they fade out after changePlanetOwner;
	 * each batch is dropped from the front one second later.
	 */
	Array<Sprite> legacyImages;
	Sprite ocupationRing, ocupationalGlow, superGlow;

	/**
	 * Team occupying a neutral planet, or -1 before any team has.
	 */
	public int ocupyingTeam;
	private int tempI;
	private float alphaDelta;
	/**
	 * Fraction of the current population gained per second below the cap, and, doubled, lost per
	 * second above it.
	 */
	private final float PERCENTPERSECOND;

	public Planet(float x, float y, float rad) {

		PERCENTPERSECOND = 0.035f;

		towers = new Array<Tower>();
		justUpgraded = false;

		legacyImages = new Array<Sprite>();

		ocupationRing = null;
		ocupationalGlow = null;
		superGlow = null;

		ocupyingTeam = -1;

		upgradeTimer = 0;
		planetLevel = 0;
		planetOwnerID = 0;

		populationTimer = 0;
		radius = 0;

		isUpgradeAvailable = false;

		shootingTowerStart = -1;

		glowRing = new AtmosphericSprite(AssetsProvider.getPlanetGlow(0));
		populationRing = new AtmosphericSprite(AssetsProvider.getPlanetRing(0));
		warningRing = new AtmosphericSprite(AssetsProvider.getPlanetRing(3));
		upgradeRing = new Sprite(AssetsProvider.getUpgradeRing());

		ocupationRing = new AtmosphericSprite(AssetsProvider.getOcupationalRing(0));
		ocupationalGlow = new AtmosphericSprite(AssetsProvider.getPlanetGlow(0));

		superGlow = new AtmosphericSprite(AssetsProvider.getSuperglow());

		populationUp = new AtmosphericSprite(AssetsProvider.getPopulationUp());
		populationUpUp = new AtmosphericSprite(AssetsProvider.getPopulationUpUp());
		populationDown = new AtmosphericSprite(AssetsProvider.getPopulationDown());
		populationDownDown = new AtmosphericSprite(AssetsProvider.getPopulationDownDown());

		warningRing.setAlpha(0);
		populationDown.setColor(0.6f, 0.15f, 0.15f, 1);
		populationDownDown.setColor(0.6f, 0.15f, 0.15f, 1);

		superGlow.setAlpha(0);
		ocupationRing.setAlpha(0);
		ocupationalGlow.setAlpha(0);

		populationUp.setAlpha(0);
		populationUpUp.setAlpha(0);
		populationDown.setAlpha(0);
		populationDownDown.setAlpha(0);

		// posX and posY must be set before setRadius, which positions every sprite and creates the
		// body from them. The owner is still 0 here, so setRadius starts the population at
		// -maxPlanetPopulation.
		this.posX = x; this.posY = y;
		setRadius(rad);
	}

	/**
	 * RECREATIONRATE * 20 = 2 doubles the decay rate above the cap; POPULATIONRATIO turns
	 * truncated area into population.
	 */
	protected final float RECREATIONRATE = 0.1f;
	protected final float POPULATIONRATIO = 5;
	/**
	 * Set by update: equal to the ratio below the cap, 0 at the cap, and 1 - ratio above it (ratio
	 * 1.2 gives -0.2). It drives the info arrows.
	 */
	protected float populationRate;

	private Array<Tower> towers;
 
	Sprite glowRing, populationRing, warningRing, upgradeRing,populationUp, populationUpUp, populationDown, populationDownDown;


	/**
	 * Draws bottom to top: glow, fading old-owner sprites, tower rings under the planet, tower
	 * bodies over it, then overlays. The upgrade ring, arrows and warning ring are drawn only on
	 * the local player's planet.
	 */
	public void draw(SpriteBatch sb) {
		glowRing.draw(sb); //under it all
		for (Sprite s : legacyImages) {
			s.draw(sb);
		}

		for (Tower t : towers) {
			t.drawRing(sb);
		}
		for (Sprite tmp : planetImages) {
			tmp.draw(sb);
		}

		for (Tower t : towers) {
			t.draw(sb);
		}

		ocupationalGlow.draw(sb);
		populationRing.draw(sb);
		ocupationRing.draw(sb);
		superGlow.draw(sb); // on top


		if (getOwnerID() == LevelManager.currentPlayerTeam) {
			// scale is the non-positive pulse computed in update; it is added for this draw only
			// and taken off again, so the stored scale that tweens animate is unchanged.
			upgradeRing.setScale(upgradeRing.getScaleX()+scale);
			upgradeRing.draw(sb);
			upgradeRing.setScale(upgradeRing.getScaleX()-scale);
			
			populationUp.draw(sb);
			populationUpUp.draw(sb);
			populationDown.draw(sb);
			populationDownDown.draw(sb);
			
			warningRing.draw(sb);
		}

	}

	/**
	 * Makes this a team's starting planet. Flipping the sign turns the neutral -max into +max, and
	 * setRadius below also resets population to the cap because the owner is now positive. The
	 * upgrade is offered at once.
	 */
	public void giveStartingPlanetOwner(int owner) {
		planetOwnerID = owner;

		planetPopulation *= -1f;
		Vector2 position = getPosition();
		planetImages = PlanetSpriteCreator.getPlanet(getOwnerID(), radius,
				position.x, position.y);

		// The rings are recreated in the owner's colour before setRadius so that it sizes and
		// places the new sprites.
		glowRing = new AtmosphericSprite(AssetsProvider.getPlanetGlow(getOwnerID()));
		populationRing = new AtmosphericSprite(AssetsProvider.getPlanetRing(getOwnerID()));
		
		setRadius(radius);
		
		isUpgradeAvailable = true;
		
		Tween.to(upgradeRing, SpriteAccessor.ALPHA, 1.0f).target(1.0f)
		.start(TweenManagerUniversal.manager);
		Tween.to(upgradeRing, SpriteAccessor.SCALE, 1.0f).target(1f)
		.start(TweenManagerUniversal.manager);

	}

	/**
	 * Sends half the truncated population toward plan through SpaceshipFactory; a planet with
	 * owner 0 sends nothing.
	 */
	public void releaseSpaceShips(Planet plan) {
		if(planetOwnerID!=0){
			int rawship = (int) (planetPopulation/2);
			if(populationRatio>Planet.SUPER_POPULATION_RATIO){
				// The compound assignment truncates back to int, so 50 ships become 62. The planet
				// still loses only (int)(population / 2), so the extra ships are not taken from
				// its population.
				rawship*=1.25;
				
				// Plays three aura waves: one now at radius*9, then two more at radius*13 after
				// 0.245 s and 0.49 s, scheduled as stage actions.
				PooledAssetProvider.aura(posX, posY, radius*9);
				final Planet pl = this;
				GameStateManager.stage.addAction(Actions.delay(0.245f, Actions.run(new Runnable() {
					@Override
					public void run() {
						PooledAssetProvider.aura(pl.posX, pl.posY, pl.radius*13);
						
					}
				})));
				GameStateManager.stage.addAction(Actions.delay(0.490f, Actions.run(new Runnable() {
					@Override
					public void run() {
						PooledAssetProvider.aura(pl.posX, pl.posY, pl.radius*13);
						
					}
				})));
			}
			// The ratio is measured before the send. Below 0.65, the warning ring rises to alpha 1
			// - ratio (0.4 gives 0.6) over 0.4 s, waits 1 s, returns, and the callback zeroes it.
			if(planetOwnerID==LevelManager.currentPlayerTeam && populationRatio<0.65f){
				final Planet p = this;
				Tween.to(warningRing, SpriteAccessor.ALPHA, 0.4f).target(0.50f-populationRatio+0.5f).repeatYoyo(1, 1).ease(TweenEquations.easeOutSine).start(TweenManagerUniversal.manager).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
						p.warningRing.setAlpha(0f);
					}
				});
				
			
			}
			
			SpaceshipFactory.sendSpaceships(this, plan, rawship);
			// With a population of 101, this sends 50 and keeps 51.
			planetPopulation -= (int) (planetPopulation / 2);
		}
	}

	/**
	 * On the local player's planet, the first tap opens a one-second window that update counts
	 * down and shrinks the ring to 0.45. A second tap inside that window upgrades if an upgrade is
	 * available.
	 */
	public void select() {
		if (getOwnerID() == LevelManager.currentPlayerTeam) {
			if(upgradeTimer>0&&isUpgradeAvailable){
				upgrade();
			}else{
				upgradeTimer = 1;
				Tween.to(upgradeRing, SpriteAccessor.SCALE, 0.3f).target(0.45f).start(TweenManagerUniversal.manager);
			}
		}
	}

	/**
	 * The sign flips only when moving to or from owner 0, which keeps the sign convention; a
	 * change between two teams keeps the value as it is.
	 */
	public void setOwnerID(int id) {
		if ((planetOwnerID == 0 || id == 0) && id != planetOwnerID) {
			planetPopulation *= -1;
		}
		planetOwnerID = id;
	}

	/**
	 * Sprites move by the offset from the old posX and posY, so those fields must still hold the
	 * previous position here. The body is teleported with no rotation.
	 */
	public void setPosition(float x, float y) {
		float xT = x - posX;
		float yT = y - posY;

		posX = x;
		posY = y;

		planetBody.setTransform(x, y, 0);
		for (Tower t : towers) {
			t.translapte(xT, yT);
		}

		for (Sprite tmp : planetImages) {
			tmp.translate(xT, yT);
		}
		for (Sprite tmp : legacyImages) {
			tmp.translate(xT, yT);
		}

		populationRing.setPosition(x - radius * 1.5f, y - radius * 1.5f);
		warningRing.setPosition(populationRing.getX(), populationRing.getY());

		ocupationRing.setPosition(x - ocupationRing.getWidth() / 2,
				y - ocupationRing.getHeight() / 2);
		ocupationalGlow.setPosition(x - ocupationalGlow.getWidth() / 2,
				y - ocupationalGlow.getHeight() / 2);

		superGlow.setPosition(x - (radius) / 2, y - (radius) / 2);

		populationUp.setPosition(posX - 0.7f, posY + 0.3f);

		populationUpUp.setPosition(posX - 0.7f, posY + 0.3f);
		populationDown.setPosition(posX - 0.7f, posY - 1.7f);

		populationDownDown.setPosition(posX - 0.7f, posY - 1.7f);

		glowRing.setPosition(x - radius / 2, y - radius / 2);
		
		upgradeRing.setPosition(x - upgradeRing.getWidth() / 2, y - upgradeRing.getHeight() / 2);
	}

	public void setRadius(float rad) {

		this.radius = rad;
		// The cap is the truncated area times 5, truncated again: radius 2 gives (int)12.566 = 12,
		// so 60. Each level multiplies it by 1.2, so level 2 gives 86.4.
		maxPlanetPopulation = (int) ((int) (Math.PI * rad * rad) * POPULATIONRATIO);
		if (planetLevel > 0) {
			maxPlanetPopulation = (float) (maxPlanetPopulation * Math.pow(
					1.2f, planetLevel));
		}
		// Resets population to full: +cap for an owner, -cap (fully neutral) for owner 0.
		if (planetOwnerID > 0) {
			planetPopulation = maxPlanetPopulation;
		} else {
			planetPopulation = -maxPlanetPopulation;
		}
		warningRing.setAlpha(0);
		planetImages = PlanetSpriteCreator.getPlanet(getOwnerID(), rad, posX, posY);

		// The population ring is three radii wide, centred on the planet, and starts at a random
		// rotation; the warning ring copies it.
		populationRing.setPosition(posX - rad * 1.5f, posY - rad * 1.5f);
		populationRing.setSize(rad * 3, rad * 3);
		populationRing.setOrigin(rad * 1.5f, rad * 1.5f);
		populationRing.setRotation(MathUtils.random(360));
		populationRing.setAlpha(0.35f);
		
		
		warningRing.setPosition(populationRing.getX(),populationRing.getY());
		warningRing.setSize(rad * 3, rad * 3);
		warningRing.setOrigin(rad * 1.5f, rad * 1.5f);
		warningRing.setRotation(populationRing.getRotation());

		glowRing.setScale(1.0f);
		glowRing.setPosition(posX - rad / 2, posY - rad / 2);
		glowRing.setSize(rad, rad);
		glowRing.setOrigin(rad / 2, rad / 2);
		// scale() adds to the current scale, so the glow ends at 3 times radius size and superGlow
		// at 3.8 times.
		glowRing.scale(2.0f);

		superGlow.setScale(1.0f);
		superGlow.setPosition(posX - rad / 2, posY - rad / 2);
		superGlow.setSize(rad, rad);
		superGlow.setOrigin(rad / 2, rad / 2);
		superGlow.scale(2.8f);

		populationUp.setScale(1.0f);
		populationUp.setPosition(posX - 0.7f, posY + 0.3f);
		populationUp.setSize(1.4f, 1.4f);

		populationUpUp.setScale(1.0f);
		populationUpUp.setPosition(posX - 0.7f, posY + 0.3f);
		populationUpUp.setSize(1.4f, 1.4f);
		populationDown.setScale(1.0f);
		populationDown.setPosition(posX - 0.7f, posY - 1.7f);
		populationDown.setSize(1.4f, 1.4f);

		populationDownDown.setScale(1.0f);
		populationDownDown.setPosition(posX - 0.7f, posY - 1.7f);
		populationDownDown.setSize(1.4f, 1.4f);
		
		// The upgrade ring starts invisible; update, select and upgrade tween it in.
		upgradeRing.setSize(rad*2, rad*2);
		upgradeRing.setAlpha(0);
		upgradeRing.setOrigin(upgradeRing.getWidth()/2, upgradeRing.getHeight()/2);
		upgradeRing.setPosition(posX - upgradeRing.getWidth() / 2, posY - upgradeRing.getHeight() / 2);

		// Any earlier body is destroyed so that a resize leaves no stale circle. The new body is a
		// sensor whose fixture is tagged "PLANET" and whose user data is this planet.
		if (planetBody != null) {
			Box2DWorld.world.destroyBody(planetBody);
		}

		planetBody = Box2DWorld.createCircle(posX, posY, rad, false);
		planetBody.getFixtureList().first().setSensor(true);
		planetBody.getFixtureList().first().setUserData("PLANET");
		planetBody.setUserData(this);
	}

	/**
	 * The first tower sits shootingTowerStart degrees around the centre, one radius out, passed as
	 * an offset together with planetBody.
	 */
	private void buildShootingTower() {
		if (towers.size == 0) {
			Vector2 p = new Vector2(1, 0);

			if (shootingTowerStart < 0)
				shootingTowerStart = MathUtils.random(360f);

			p.rotateDeg(shootingTowerStart);
			p.scl(getRadius());

			Tower t = new Tower(planetBody, p.x, p.y, getRadius(),
					planetOwnerID);

			towers.add(t);
		} else {

			// next tower is placed relative to the last one built
			Vector2 p = new Vector2(towers.get(towers.size - 1)
					.getPosition());
			// Each later tower takes the last tower's position vector rotated 120° about the
			// origin. upgrade stops at level 3, so an owner builds at most three towers.
			p.rotateDeg(120);

			Tower t = new Tower(planetBody, p.x, p.y, getRadius(),
					planetOwnerID);

			towers.add(t);
		}
	}

	/**
	 * Resolves a ship's arrival. The ship is first dropped from every tower's target list so that
	 * towers stop firing at it.
	 */
	public void attackPlanet(SpaceShip sp) {

		for (Tower t : towers) {
			t.removeTarget(sp);
		}

		int cur = sp.getPlayerID();
		int pop = sp.getSoldierCount();

		// Neutral case, with population in [-cap, 0]. Ships not from the occupier push the count
		// down, and going past -cap clamps it and makes the sender the occupier. The occupier's
		// ships push it up, and crossing 0 captures the planet.
		if (planetPopulation <= 0) {
			if (cur != ocupyingTeam) {
				planetPopulation -= pop;


				if (planetPopulation < -maxPlanetPopulation) {
					// The occupation ring and glow are rebuilt in the occupier's colour, two radii
					// wide, centred, with the glow scaled to 1.2.
					planetPopulation = -maxPlanetPopulation;
					// CAPTURING!!!!

					// SetOcupyRing Color
					ocupyingTeam = cur;
					ocupationRing = new AtmosphericSprite(
							AssetsProvider.getOcupationalRing(cur));
					ocupationalGlow = new AtmosphericSprite(
							AssetsProvider.getPlanetGlow(cur));

					ocupationRing.setSize(radius * 2, radius * 2);
					ocupationRing.setOrigin(ocupationRing.getWidth() / 2,
							ocupationRing.getHeight() / 2);
					ocupationRing.setPosition(getPosition().x
							- ocupationRing.getWidth() / 2, getPosition().y
							- ocupationRing.getHeight() / 2);

					ocupationalGlow.setSize(radius * 2, radius * 2);
					ocupationalGlow.setOrigin(ocupationalGlow.getWidth() / 2,
							ocupationalGlow.getHeight() / 2);
					ocupationalGlow.setPosition(getPosition().x
							- ocupationalGlow.getWidth() / 2, getPosition().y
							- ocupationalGlow.getHeight() / 2);

					ocupationalGlow.setScale(1.2f);
				}
			} else {
				// With a cap of 60, occupier ships of 40 and then 30 move the count -60 → -20 →
				// 10, capturing the planet with 30.
				planetPopulation += pop;

				if (planetPopulation > 0) {
					// Tween type 2 and alpha fades play the occupation markers off over 1.5 s
					// before ownership passes to the occupier.
					Tween
							.to(ocupationRing, 2, 1.5f)
							.target(4.0f)
							.ease(TweenEquations.easeInCubic)
							.start(TweenManagerUniversal.manager);
					Tween.to(ocupationRing, SpriteAccessor.ALPHA, 1.5f).target(0.0f)
							.start(TweenManagerUniversal.manager);
					Tween
							.to(ocupationalGlow, 2, 1.5f)
							.target(12.0f)
							.ease(TweenEquations.easeInCubic)
							.start(TweenManagerUniversal.manager);
					Tween.to(ocupationalGlow, SpriteAccessor.ALPHA, 1.5f).target(0.0f)
							.start(TweenManagerUniversal.manager);

					planetOwnerID = cur;
					changePlanetOwner();
					planetPopulation = maxPlanetPopulation / 2;
				}
			}


		} else if (cur == planetOwnerID) {
			// Reinforcements are added in full and may exceed the cap; update then decays the
			// excess.
			planetPopulation += pop;
		} else {
			// Enemy ships deal soldiers × attackValues[attacker-1] / defenceValues[owner-1]. For a
			// population of 30 and a multiplier of 1.5, 10 soldiers leave 15, while 25 soldiers
			// deal 37.5 and neutralise the planet.
			if (planetPopulation < 0
					&&
					planetPopulation
							+ sp.getSoldierCount()
							* (UpgradeLevels.attackValues[cur - 1] / UpgradeLevels.defenceValues[planetOwnerID - 1]) > 0) {

				planetOwnerID = 0;
				changePlanetOwner();
				planetPopulation = -maxPlanetPopulation;
			} else if (planetPopulation > 0
					&&
					planetPopulation
							- sp.getSoldierCount()
							* (UpgradeLevels.attackValues[cur - 1] / UpgradeLevels.defenceValues[planetOwnerID - 1]) < 0) {
				// On a loss, owner 0 is set before changePlanetOwner so the new sprites use the
				// neutral colour. Population becomes -cap, so an occupier must build up again from
				// scratch.
				planetOwnerID = 0;
				changePlanetOwner();
				planetPopulation = -maxPlanetPopulation;
			} else {
				planetPopulation -= sp.getSoldierCount()
						* (UpgradeLevels.attackValues[cur - 1] / UpgradeLevels.defenceValues[planetOwnerID - 1]);

			}
		}
	}

	/**
	 * Swaps all visuals to the current getOwnerID, so callers must set planetOwnerID first. Towers
	 * are removed, and level and cap are reset.
	 */
	public void changePlanetOwner() {

		legacyImages.add(glowRing);
		legacyImages.add(populationRing);
		// Counts the planet sprites and both sprites of each tower, taken before the towers are
		// cleared, plus the two rings added above.
		final int size = 2 + planetImages.length + towers.size * 2;

		for (Tower t : towers) {
			legacyImages.add(t.getRingSprite());
		}

		for (Sprite s : planetImages) {
			legacyImages.add(s);
		}
		for (Tower t : towers) {
			legacyImages.add(t.getTowerSprite());
		}
		// The fade covers every legacy sprite, including batches still fading from earlier
		// changes.
		for (Sprite s : legacyImages) {
			Tween.to(s, SpriteAccessor.ALPHA, 1).target(0).start(TweenManagerUniversal.manager);
		}
		GameStateManager.stage.addAction(Actions.delay(1, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// libGDX Array.removeRange treats its end as inclusive, so exactly size sprites go
				// from the front. Batches are appended in order, so each delayed removal drops the
				// oldest batch still present.
				legacyImages.removeRange(0, size-1);
				
			}
		})));
		// The towers are copied before the list is cleared below.
		Tower[] destroyTowers = new Tower[towers.size];

		int indx = 0;
		for (Tower t : towers) {
			destroyTowers[indx] = t; 
			indx++;
		}
		// Box2D does not allow fixtures to be destroyed while the world is stepping, so
		// Box2DWorld queues them until its next update; destroying the world empties the queue.
		for(Tower t:destroyTowers){
			Box2DWorld.destroyFixture(t.getFixture());
		}
		towers.clear();

		// The cap returns to the level-0 value with no 1.2 multiplier; towers are already gone.
		planetLevel = 0;
		maxPlanetPopulation = (int) (((int) (Math.PI * radius * radius)) * POPULATIONRATIO);

		glowRing = new AtmosphericSprite(AssetsProvider.getPlanetGlow(getOwnerID()));
		glowRing.setScale(1.0f);
		glowRing.setPosition(posX - radius / 2, posY - radius / 2);
		glowRing.setSize(radius, radius);
		glowRing.setOrigin(radius / 2, radius / 2);
		glowRing.scale(2.0f);
		// The new glow starts invisible and is tweened to alpha 0.5 at the end.
		glowRing.setAlpha(0.0f);

		populationRing = new AtmosphericSprite(AssetsProvider.getPlanetRing(getOwnerID()));
		populationRing.setPosition(posX - radius * 1.5f, posY - radius * 1.5f);
		populationRing.setSize(radius * 3, radius * 3);
		populationRing.setOrigin(radius * 1.5f, radius * 1.5f);
		populationRing.setRotation(MathUtils.random(360));

		// When neutral, tweens on the glow are killed and its scale is restored so that update's
		// occupation display drives it. When owned, both occupation markers are hidden by scaling
		// them to 0.
		if (getOwnerID() == 0) {
			TweenManagerUniversal.manager.killTarget(ocupationalGlow);
			ocupationalGlow.setScale(1.0f);
		} else {
			ocupationalGlow.setScale(0f);
			ocupationRing.setScale(0f);
		}

		Vector2 pos = getPosition();
		planetImages = PlanetSpriteCreator.getPlanet(getOwnerID(),
				radius, pos.x, pos.y);
		for (Sprite s : planetImages) {
			s.setAlpha(0.0f);
		}

		for (Sprite s : planetImages) {
			Tween.to(s, SpriteAccessor.ALPHA, 1.0f).target(1.0f).start(TweenManagerUniversal.manager);
		}

		// The population ring pops to scale 1.4 over 0.3 s; the second tween waits 0.3 s, then
		// returns it to 1.
		float tt = 0.30f;
		Tween.to(populationRing, SpriteAccessor.SCALE, tt).ease(TweenEquations.easeOutCubic).target(1.4f)
				.start(TweenManagerUniversal.manager);
		Tween.to(populationRing, SpriteAccessor.SCALE, tt).ease(TweenEquations.easeInCubic).delay(tt).target(1.0f)
				.start(TweenManagerUniversal.manager);

		Tween.to(populationRing, SpriteAccessor.ALPHA, tt).target(0.5f)
				.start(TweenManagerUniversal.manager);
		Tween.to(glowRing, SpriteAccessor.ALPHA, tt).target(0.5f).start(TweenManagerUniversal.manager);
	}

	public float getPopulationRation() {
		return populationRatio;
	}

	/**
	 * Stays true during the one-second upgrade animation. It stops update from changing upgrade
	 * availability or resetting the ring until the tween callback clears it.
	 */
	private boolean justUpgraded;

	public void update(float dt) {
		populationTimer += dt;

		// A neutral planet at -30 of 60 gives a ratio of -0.5.
		populationRatio = planetPopulation / maxPlanetPopulation;
		if (populationRatio > 1) {
			populationRate = 1 - populationRatio;
		} else if (populationRatio == 1) {
			populationRate = 0;
		} else {
			populationRate = populationRatio;
		}

		for (Tower t : towers) {
			t.update(dt);
		}

		// The upgrade ring's pulse phase comes from its rotation. Since 0.5 + cos ranges from -0.5
		// to 1.5, scale stays between -0.225 and 0.
		float scaleTimer = upgradeRing.getRotation() * 0.1f;
		float xx = 0.5f + MathUtils.cos(scaleTimer);
		scale = - 0.1f * xx * xx;
		upgradeRing.rotate(30*dt);
		
		// Counts down the double-tap window. When it expires while an upgrade is offered and none
		// is animating, the ring returns to scale 1 and -1 stops the countdown.
		if(upgradeTimer!=-1) upgradeTimer -= dt;
		if(upgradeTimer<0&&upgradeTimer!=-1&&isUpgradeAvailable&&!justUpgraded){
			Tween.to(upgradeRing, SpriteAccessor.SCALE, 0.3f).target(1f).start(TweenManagerUniversal.manager);
			upgradeTimer = -1;
		}

		populationRing.rotate(10 * dt);

		// popsize = ratio + 1 rises from 0 when fully neutral toward 1 near capture: -30 of 60
		// gives a ring scale and alpha of 0.5 and a glow alpha of 0.75. The early return skips
		// arrows, superGlow and upgrade availability while the planet is neutral.
		if (planetOwnerID == 0) {

			float popsize = populationRatio + 1f;
			
			ocupationRing.setScale(popsize);
			ocupationRing.setAlpha(popsize);
			ocupationalGlow
					.setAlpha(Math.min((popsize * 1.5f), 1f));

			glowRing.setAlpha(0.50f);
			populationRing.setAlpha(1f);
			populationRing.rotate(dt * 20);
			return;

		} else {
			/** WINING PERSENTAGE **/
			if (populationRatio > 1.0f) {
				// Above the cap, the ring spins an extra 1000° per second per unit of overfill
				// around its centre; a ratio of 1.1 adds 100°/s.
				populationRing.rotate((1000.0f * (populationRatio - 1.0f))
						* dt);
				populationRing.setOrigin(populationRing.getWidth() / 2,
						populationRing.getHeight() / 2);
				populationRing.setPosition(posX - populationRing.getWidth()
						/ 2, posY - populationRing.getWidth() / 2);

			} else {
				populationRing.setOrigin(radius * 1.5f, radius * 1.5f);
				populationRing.setPosition(posX - populationRing.getWidth()
						/ 2, posY - populationRing.getWidth() / 2);

			}
			warningRing.setOrigin(populationRing.getOriginX(),populationRing.getOriginY());
			warningRing.setPosition(populationRing.getX(),populationRing.getY());
			warningRing.setRotation(populationRing.getRotation());

			// The ring alpha closes 5% of its gap to SpaceGamePartTwo.square(ratio), capped at 1,
			// and does so twice per frame. Planet sprites from index 1 and the glow follow it,
			// while sprite 0 keeps its alpha.
			float a = populationRing.getColor().a;

			float percentage = 0.050f;

			a = Math.min(1.0f, a + (SpaceGamePartTwo.square(populationRatio) - a)
					* (percentage));
			populationRing.setAlpha(a);

			/**
			 * PLANET SHOULD GLOW TOO MAN! :LEEL:
			 */
			for (tempI = 1; tempI < planetImages.length; tempI++) {
				planetImages[tempI]
						.setAlpha((0.37f) + (populationRing.getColor().a) * 0.63f);
			}

			percentage = 0.050f;

			a = a + (SpaceGamePartTwo.square(populationRatio) - a) * (percentage);
			populationRing.setAlpha(Math.min(1.0f, a));

			glowRing.setAlpha((0.15f) + (populationRing.getColor().a)
					* (0.55f));

			// ratio × cap equals the population, so above the cap it loses 7% per second and below
			// it gains 3.5% per second (30 of 60 gains 1.05 per second). Both paths clamp at the
			// cap, and a population of 0 or less does not grow.
			if (planetPopulation > maxPlanetPopulation) {
				planetPopulation -= (populationRatio * maxPlanetPopulation)
						* PERCENTPERSECOND * dt * (RECREATIONRATE * 20);

				if (planetPopulation < maxPlanetPopulation) {
					planetPopulation = maxPlanetPopulation;
				}
			} else if (planetPopulation < maxPlanetPopulation) {
				planetPopulation += (populationRatio * maxPlanetPopulation)
						* PERCENTPERSECOND * dt;

				if (planetPopulation > maxPlanetPopulation) {
					// Reaching the cap pulses planetImages[1] to scale 1.25, then back to 1 with
					// tween type 2, so at least two planet sprites are needed.
					Tween.to(planetImages[1], SpriteAccessor.SCALE, 0.175f).target(1.25f)
							.start(TweenManagerUniversal.manager)
							.setCallback(new TweenCallback() {

								@Override
								public void onEvent( int type,
										aurelienribon.tweenengine.BaseTween<?> source) {
									Tween
											.to(planetImages[1], 2, 0.2f)
											.target(1f)
											.start(TweenManagerUniversal.manager);

								}
							});
					planetPopulation = maxPlanetPopulation;
				}
			}
		}




		updateInfoArrows(dt);



		if (populationRatio > SUPER_POPULATION_RATIO) {
			// superGlow fades in or out at 2 alpha per second; its rotation step is per frame and
			// not scaled by dt.
			superGlow.setAlpha(Math.min(1.0f, superGlow.getColor().a + dt * 2));
			superGlow.rotate(superGlow.getColor().a * -3);
		} else {
			superGlow.setAlpha(Math.max(0.0f, superGlow.getColor().a - dt * 2));
		}


		// The upgrade is offered while population exceeds half the cap and the level is under 3,
		// and withdrawn below half; the same half-cap cost is checked in upgrade. Neither change
		// happens during an upgrade animation.
		if (planetPopulation>maxPlanetPopulation/2 &&!isUpgradeAvailable && planetLevel < 3 &&!justUpgraded){
			isUpgradeAvailable = true;
			Tween.to(upgradeRing, SpriteAccessor.ALPHA, 1.0f).target(1.0f)
			.start(TweenManagerUniversal.manager);
			Tween.to(upgradeRing, SpriteAccessor.SCALE, 1.0f).target(0.25f)
			.start(TweenManagerUniversal.manager);
		}
		
		if(planetPopulation<maxPlanetPopulation/2&&isUpgradeAvailable&&!justUpgraded){
			isUpgradeAvailable = false;
			
			Tween.to(upgradeRing, SpriteAccessor.ALPHA, 1.0f).target(0.0f)
			.start(TweenManagerUniversal.manager);
			Tween.to(upgradeRing, SpriteAccessor.SCALE, 1.0f).target(0.2f)
			.start(TweenManagerUniversal.manager);
		}
	}

	/**
	 * Runs only for the local player's planet. Each of the four arrows eases 5% per call toward a
	 * target taken from populationRate, and the bobbing speeds up with the ratio.
	 */
	public void updateInfoArrows(float dt) {
		if(planetOwnerID!=LevelManager.currentPlayerTeam)return;
		
		populationTimer += dt * populationRatio * 20;
		float offsetUp = MathUtils.sin(populationTimer + 1)*0.09f;
		float offsetDown = MathUtils.sin(populationTimer)*0.09f;
		
		float oX = populationUp.getColor().a;
		// The up arrow aims at min(2.5 × rate, 1), so a rate of 0.2 gives 0.5; a negative rate
		// fades it out.
		alphaDelta = Math.min(2.5f*populationRate,1)-oX;
		if(populationRate<0){
			alphaDelta = -oX;
		}
		populationUp.setAlpha(oX+alphaDelta*0.05f);

		populationUp.setY(posY+0.3f+offsetUp);

		oX = populationUpUp.getColor().a;
		// The double-up arrow shows only above a rate of 0.45: 0.5 gives 0.2, and 0.7 or more
		// gives 1.
		alphaDelta = Math.min(Math.max(4*(populationRate-0.45f),0),1)-oX;
		if(populationRate<0){
			alphaDelta = -oX;
		}
		populationUpUp.setAlpha(oX+alphaDelta*0.05f);
		populationUpUp.setY(posY+0.3f+offsetDown);
		
		oX = populationDown.getColor().a;
		// The down arrow aims at min(-7 × rate, 1), so -0.1 gives 0.7; a positive rate fades it
		// out.
		alphaDelta = Math.min(-7*(populationRate),1)-oX;
		if(populationRate>0){
			alphaDelta = -oX;
		}
		populationDown.setY(posY-1.7f+offsetUp);
		populationDown.setAlpha(oX+alphaDelta*0.05f);

		oX = populationDownDown.getColor().a;
		// The double-down arrow shows only below -0.25: a rate of -0.3 gives 0.4.
		alphaDelta = Math.min(Math.max(8*(-populationRate-0.25f),0),1)-oX;
		if(populationRate>0){
			alphaDelta = -oX;
		}
		populationDownDown.setY(posY-1.7f+offsetDown);
		populationDownDown.setAlpha(oX+alphaDelta*0.05f);
	}

	/**
	 * An upgrade costs (int)(cap / 2) of population. With a cap of 60 and population 40, it pays
	 * 30, leaving 10 with a cap of 72 at level 1 and one new tower. Every tower is then set to
	 * level planetLevel + 1.
	 */
	public void upgrade() {
		if (planetLevel < 3) {
			float req = planetPopulation - maxPlanetPopulation / 2;
			if (req < 0) {
				return;
			} else {
				planetLevel++;
				planetPopulation -= (int) (maxPlanetPopulation / 2);
				maxPlanetPopulation *= 1.2f;
				buildShootingTower();
				justUpgraded = true;
				
				for (Tower t : towers) {
					t.setLevel(planetLevel + 1);
				}
                // When the ring tween completes, the callback clears both flags and resets the
                // scale to 0.2, so update can offer the next upgrade once population passes half
                // the new cap.
                Tween.to(upgradeRing, SpriteAccessor.SCALE, 1.0f).target(2)
                .start(TweenManagerUniversal.manager).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
						justUpgraded = false;
						isUpgradeAvailable = false;
						upgradeRing.setScale(0.2f);
						
					}
				});
				Tween.to(upgradeRing, SpriteAccessor.ALPHA, 1.0f).target(0f)
				.start(TweenManagerUniversal.manager);
			}

		}
	}

	public void destroy() {
		Box2DWorld.world.destroyBody(planetBody);
	}

	public int getMaxPopulation() {
		return (int) maxPlanetPopulation;
	}

	public int getOcupierId() {
		return ocupyingTeam;
	}

	public int getOwnerID() {
		return planetOwnerID;
	}

	public int getPopulation() {
		return (int) planetPopulation;
	}

	/**
	 * Reads the body's position, which setPosition and setRadius keep at posX and posY.
	 */
	public Vector2 getPosition() {
		return planetBody.getPosition();
	}

	public float getRadius() {
		return radius;
	}

	public float getUpgradeLevel() {
		return planetLevel;
	}

	public boolean isUpgradeAvailable() {
		return isUpgradeAvailable;
	}

	/**
	 * Affects the next first tower built; a negative value makes it random.
	 */
	public void setShootingTowerStart(float shootingTowerStart) {
		this.shootingTowerStart = shootingTowerStart;
	}

	/**
	 * Stores the value as given, with no sign convention or cap applied.
	 */
	public void setPopulation(float pop) {
		planetPopulation = pop;
	}

	/**
	 * Transient upgrade-ring pulse, computed in update and applied only while draw runs.
	 */
	float scale;
	/**
	 * Mirror the body's centre; setPosition needs the old values to compute how far to move the
	 * sprites.
	 */
	private float posX, posY;
	
	public void highlight() {
	}
}
