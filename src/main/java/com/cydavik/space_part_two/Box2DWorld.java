package com.cydavik.space_part_two;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.QueryCallback;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Vector2;

/**
 * One shared world; the shape and definitions are reused for every circle created.
 */
public class Box2DWorld {
    //create box2D physics world - game world is not always the same as the 'graphics' world
    public static World world;

    //it is a good idea to store the collision objects, so that we can easily edit their properties
    private static CircleShape circShape;
    private static FixtureDef circDef;
    private static BodyDef defCirc;
    private static Array<Fixture> fixturesToDestroy = new Array<Fixture>();

    private static float internalCounter;
    final static float TIMESTEP = 0.016666668f;
    private static Box2DDebugRenderer debuger;

    static {
        // Zero gravity; true lets idle bodies sleep.
        world = new World(new Vector2(0, 0), true);
        world.setContactListener(new Box2DContactListener());
        circDef = new FixtureDef();
        circShape = new CircleShape();
        defCirc = new BodyDef();
        defCirc.fixedRotation = true;
        circDef.shape = circShape;
        circDef.density = 1;
        debuger = new Box2DDebugRenderer();
    }

    //A function that can create circle given location and radius, and wether the object is static or dynamics (reacts to both other object forces and e.g. user touch
    public static Body createCircle(float x, float y, float radius, boolean dynamic) {

        if (dynamic) {
            defCirc.type = BodyDef.BodyType.DynamicBody;
        } else {
            defCirc.type = BodyDef.BodyType.StaticBody;
        }

        circShape.setRadius(radius);
        defCirc.position.set(x, y);
        Body body = world.createBody(defCirc);
        // Density is 0.0049 / r squared, so mass stays near 0.0154 for any radius: r = 0.07 gives
        // density 1, r = 0.14 gives 0.25.
        circDef.density = 1f / ((radius / 0.07f) * (radius / 0.07f)); //put density inverse proportional to the squared radius
        body.createFixture(circDef);

        return body;
    }

    /**
     * Box2D forbids destroying fixtures during a step or contact callback, so they are queued and
     * removed on the next update.
     */
    public static void destroyFixture(Fixture fix) {
        // keep each fixture queued only once
        fixturesToDestroy.removeValue(fix, true);
        fixturesToDestroy.add(fix);
    }

    public static void destroyWorld() {
        // The queue is cleared first, because those fixtures go away with their bodies.
        fixturesToDestroy.clear();

        Array<Body> bodies = new Array<Body>();
        world.getBodies(bodies);
        for (Body b : bodies)
            world.destroyBody(b);
    }

    //update the world
    public static void update(float delta) {

        // The queue is flushed before stepping, so removed fixtures take no part in the step.
        for (Fixture collObject : fixturesToDestroy)
            collObject.getBody().destroyFixture(collObject);
        fixturesToDestroy.clear();
        // One velocity and one position iteration: cheap, but less accurate for stacked contacts.
        world.step(delta, 1, 1);
        SpaceshipFactory.update(delta);
    }

    static void debugDraw(Matrix4 combined) {
        debuger.render(world, combined);
    }

    public static void queryWorld(QueryCallback callback, float x1, float y1, float x2, float y2) {
        world.QueryAABB(callback, x1, y1, x2, y2);
    }
}
