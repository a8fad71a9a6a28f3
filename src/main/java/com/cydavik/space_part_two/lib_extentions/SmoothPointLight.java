/*
 * A box2dLight point light whose rays are aimed at the edges of bodies instead of being spread
 * evenly. Each update, recalculateEndPoints builds a sorted list of fixed angles plus four angles
 * per body from the LevelManager lists, and turns them into ray end points. updateMesh then casts
 * each ray through Box2DWorld.world and lets the callback clip it at the nearest hit, so the steps
 * must run in that order.
 */
package com.cydavik.space_part_two.lib_extentions;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.Box2DWorld;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceShip;
import com.cydavik.space_part_two.Tower;
import com.cydavik.space_part_two.entities.Asteroid;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.entities.Sun;

import com.badlogic.gdx.physics.box2d.RayCastCallback;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class SmoothPointLight extends PointLight {

    /**
     * Refilled on every update in degrees: 5 fixed angles plus 4 per body. Each angle fills one
     * ray slot, so the ray count should cover this size.
     */
    Array<Float> calculatedAngles = new Array<>();
    // previously calculated angles, used to sort

    Vector2 unitVector = new Vector2(1, 0);
    //unitVector of this lamp

    Vector2 temp = new Vector2();
    // temp vector used to calculate angles

    Sun sun;
    // reference to lightsource

    public SmoothPointLight(RayHandler rayHandler, int rays, Sun s)
    {
        super(rayHandler, rays);
        sun = s;
    }

    private void calculatedAngle(Vector2 targetBody, float r){
        temp.set(getX(), getY()).sub(targetBody).scl(-1f);
        float tAngle = temp.angle();
        float d = temp.len();
        // half of the angle covered by the body as seen from the light, in degrees
        float dAngle = Math.abs((float) Math.asin(Math.sqrt(d*d -r*r) / d) * MathUtils.radiansToDegrees - 90f);
        // Each edge gets one ray 0.2 degrees inside it and one outside. With tAngle 45 and dAngle
        // 30, the four angles are 14.8, 15.2, 75.2 and 74.8.
        calculatedAngles.add((360f + tAngle - dAngle - 0.2f) % 360f);
        calculatedAngles.add((360f + tAngle - dAngle + 0.2f) % 360f);

        calculatedAngles.add((tAngle + dAngle + 0.2f) % 360f);
        calculatedAngles.add((tAngle + dAngle - 0.2f) % 360f);
    }

    protected void recalculateEndPoints() {
        calculatedAngles.clear();
        // Both 0 and 360 are seeded so the sorted fan starts and ends on the same direction and
        // closes. The other cardinal angles keep gaps at most 90 degrees when no body is near.
        calculatedAngles.add(0f);
        calculatedAngles.add(360f);
        calculatedAngles.add(180f);
        calculatedAngles.add(270f);
        calculatedAngles.add(90f);
        for (Planet e : LevelManager.planets)
        {
            calculatedAngle(e.getPosition(), e.getRadius());
        }
        for (Planet e : LevelManager.radialPlanets)
        {
            calculatedAngle(e.getPosition(), e.getRadius());
        }
        for (Asteroid e : LevelManager.asteroids)
        {
            calculatedAngle(e.getPosition(), e.getRadius());
        }
        for (Asteroid e : LevelManager.radialAsteroids)
        {
            calculatedAngle(e.getPosition(), e.getRadius());
        }
        for (Sun e : LevelManager.suns)
        {
            // The light's own sun is skipped so its body adds no edge rays.
            if (e != sun) calculatedAngle(e.getPosition(), e.getRadius());
        }
        for (Sun e : LevelManager.radialSuns)
        {
            if (e != sun) calculatedAngle(e.getPosition(), e.getRadius());
        }

        // Ascending order lets the mesh join neighbouring rays in angle order.
        calculatedAngles.sort();
        int i = 0;
        for (Float f : calculatedAngles)
        {
            sin[i] = MathUtils.sinDeg(f);
            cos[i] = MathUtils.cosDeg(f);
            endX[i] = cos[i] * distance;
            endY[i++] = sin[i-1] * distance;
        }
    }

    @Override
    public void update() {
        updateBody();
        // Set before the checks, so the staticLight test below never returns early and every
        // update that is not culled rebuilds the mesh.
        dirty = true;
        recalculateEndPoints();
        if (cull()) {
            return;
        }
        if (staticLight && !dirty)
            return;
        dirty = false;
        updateMesh();
    }

    @Override
    protected void updateMesh() {
        for (int i = 0; i < rayNum; i++) {
            m_index = i;
            // Each ray defaults to full length (fraction 1) in case nothing is hit. m_index tells
            // the callback which slot to write.
            f[i] = 1f;
            tmpEnd.x = endX[i] + start.x;
            mx[i] = tmpEnd.x;
            tmpEnd.y = endY[i] + start.y;
            my[i] = tmpEnd.y;
            Box2DWorld.world.rayCast(ray, start, tmpEnd);
        }
        setMesh();
    }


    final RayCastCallback ray = new RayCastCallback() {
        @Override
        public final float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
            Object other = fixture.getBody().getUserData();
            // Returning -1 makes Box2D ignore the fixture, so ship bodies and tower fixtures cast
            // no shadow. Returning the fraction clips the ray there, so the nearest remaining hit
            // is the one stored.
            if (other instanceof SpaceShip || fixture.getUserData() instanceof Tower) return -1;
            mx[m_index] = point.x;
            my[m_index] = point.y;
            f[m_index] = fraction;
            return fraction;
        }
    };

    private void debugRender(){

    }

    /**
     * Public access to setRayNum, which sets rayNum, the number of rays updateMesh casts.
     */
    public void setNumRays(int n){
        setRayNum(n);
    }
}
