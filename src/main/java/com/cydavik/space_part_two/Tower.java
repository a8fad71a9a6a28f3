/*
 * A defence tower fixed to a planet body. It adds a sensor circle fixture and a tower sprite
 * standing on the planet's rim, plus a team-coloured ring around the sensor. Ships enter and leave
 * the targets list through addTarget and removeTarget. Update counts a reload time that shrinks
 * with level, and shoot picks the largest live ship, plays the laser and explosion effects, and
 * destroys it. setLevel must be given a positive value before update can fire, since level 0 makes
 * the float reload time infinite.
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.SpriteAccessor;
import com.cydavik.space_part_two.lib_extentions.AtmosphericSprite;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Tower {

    int ownerID;
    private static final float RELOADTIME = 2.0f;
    Body towerBody;
    private boolean isReadyToShoot = false;
    /**
     * Ships currently inside the sensor, not filtered for duplicates.
     */
    Array<SpaceShip> targets = new Array<>();
    private Fixture fixture;
    private Vector2 position = new Vector2();
    private Sprite tower;
    private Sprite ring;
    private float timer;
    private int level;

    /**
     * The fixture is offset from the body's origin by (xOff, yOff), and the shape is disposed once
     * Box2D has copied it into the fixture. Setting the fixture's user data to this tower lets
     * contact handling find it.
     */
    public Tower(Body towerBody, float xOff, float yOff, float r, int ownerID) {
        this.towerBody = towerBody;
        this.ownerID = ownerID;
        CircleShape shape = new CircleShape();
        shape.setRadius(r);
        shape.setPosition(new Vector2(xOff, yOff));
        fixture = towerBody.createFixture(shape, 1);
        shape.dispose();
        fixture.setUserData(this);
        fixture.setSensor(true);
        position.set(xOff, yOff);

        Vector2 buff = new Vector2();


        Vector2 home = towerBody.getPosition();
        tower = new AtmosphericSprite(AssetsProvider.getLazerHouse());
        // A vector (0, r) rotated by alfa - 90 points along the offset direction: an offset at 0°
        // rotates it by -90° to (r, 0), placing the tower on the rim.
        float alfa = buff.set(xOff, yOff).angle();
        buff.set(0, r);
        buff.rotate(alfa - 90);
        tower.setPosition(home.x + buff.x - 0.3f, home.y + buff.y);


        // With the origin at the bottom centre, the sprite rotates about its base so it stands
        // upright on the surface.
        tower.setOrigin(tower.getWidth() / 2, 0);
        tower.setRotation(alfa - 90);

        tower.setAlpha(0);

        Tween.to(tower, SpriteAccessor.ALPHA, 1f)
                .target(1f)
                .start(TweenManagerUniversal.manager);


        ring = new AtmosphericSprite(AssetsProvider.getSniperRing());
        // A ring 2.5r wide, moved back by its half-size of 1.25r, is centred on the fixture
        // centre.
        ring.setSize(r * 2.5f, r * 2.5f);
        ring.setPosition(home.x - (r * 1.25f) + xOff, home.y - (r * 1.25f) + yOff);
        ring.setColor(ColorProvider.getTeamColor(ownerID));

        ring.setAlpha(0);
        ring.setOrigin(ring.getWidth() / 2, ring.getHeight() / 2);
        ring.setRotation(MathUtils.random(360));

        Tween.to(ring, SpriteAccessor.ALPHA, 1f)
                .target(1f)
                .start(TweenManagerUniversal.manager);

    }

    /**
     * Ships of the tower's own owner are never targeted.
     */
    public void addTarget(SpaceShip spaceShip) {
        if (ownerID == spaceShip.getPlayerID())
            return;
        targets.add(spaceShip);
    }

    /**
     * Targets are picked in priority order: the first live three-soldier ship, then two, then any
     * live ship. Destroyed entries are skipped but stay in the list.
     */
    public void shoot() {
        if (targets.size == 0)
            return;
        SpaceShip target = null;
        for (SpaceShip spaceShip : targets) {
            if (spaceShip.getSoldierCount() == 3)
                if (!spaceShip.isDestroyed) {
                    target = spaceShip;
                    break;
                }
        }
        if (target == null)
            for (SpaceShip spaceShip : targets) {
                if (spaceShip.getSoldierCount() == 2)
                    if (!spaceShip.isDestroyed) {
                        target = spaceShip;
                        break;
                    }
            }
        if (target == null)
            for (SpaceShip spaceShip : targets) {
                if (!spaceShip.isDestroyed) {
                    target = spaceShip;
                    break;
                }
            }
        if (target == null)
            return;

        // repeatYoyo(1, 0) scales the ring to 1.15 and back, each leg taking 0.07 seconds.
        Tween.to(ring, SpriteAccessor.SCALE, 0.07f).target(1.15f).repeatYoyo(1, 0).start(TweenManagerUniversal.manager);
        timer = 0;

        Vector2 enemy = target.getPosition();
        PooledAssetProvider.explode(enemy.x, enemy.y);
        PooledAssetProvider.lazer(ring.getX() + ring.getWidth() / 2
                , ring.getY() + ring.getHeight() / 2
                , enemy.x
                , enemy.y
                , ColorProvider.getTeamColor(ownerID));
        isReadyToShoot = false;
        // The target is removed before destroy, so the list does not keep a ship that was just
        // shot.
        targets.removeValue(target,true);

        target.destroy();

    }

    /**
     * Shifts both sprites by the same amount so the tower and ring stay together.
     */
    public void translapte(float x, float y) {
        ring.translate(x, y);
        tower.translate(x, y);
    }

    public void update(float delta) {

        // Level 2 gives a 1 second reload. The timer only resets when a shot is fired, so with no
        // targets shoot is tried every frame until a ship arrives.
        float reload = RELOADTIME / level;
        // Negative degrees per second turn the ring clockwise at 20° a second.
        ring.rotate(-20f * delta);
        timer += delta;
        if (timer > reload) {
            shoot();
        }

    }

    public void draw(SpriteBatch batch) {
        tower.draw(batch);
    }

    /**
     * Drawn apart from the tower so the caller can layer the ring separately.
     */
    public void drawRing(SpriteBatch batch) {
        ring.draw(batch);
    }

    public Fixture getFixture() {
        return fixture;
    }

    public Vector2 getPosition() {
        return position;
    }

    public Sprite getRingSprite() {
        return ring;
    }

    public Sprite getTowerSprite() {
        return tower;
    }

    public boolean isReadyToShoot() {
        return isReadyToShoot;
    }


    public void removeTarget(SpaceShip spaceShip) {
        targets.removeValue(spaceShip,true);
    }


    public void setLevel(int x) {
        level=x;
    }
}
