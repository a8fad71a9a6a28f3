/*
 * Decides what happens when physics bodies start touching, going by the user data attached to each
 * fixture and body. A body tagged with a String destroys any ship it meets, a Tower fixture adds a
 * ship as a target, a ship hitting a planet other than its home attacks it and is destroyed, and
 * ships of different players destroy each other. Every destruction spawns an explosion at the
 * ship's position, and the other contact callbacks do nothing.
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.physics.box2d.ContactListener;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.cydavik.space_part_two.entities.Planet;

import com.badlogic.gdx.math.Vector2;

public class Box2DContactListener implements ContactListener {

    @Override
    public void beginContact(Contact contact) {
        // Contacts that are not actually touching are skipped, so only real touches trigger game
        // logic.
        if (!contact.isTouching())
            return;

        // Towers are looked up on the fixture's user data, but ships, planets and String tags on
        // the body's, so both levels are read.
        Object objectA = contact.getFixtureA().getUserData();
        boolean isAShip = contact.getFixtureA().getBody().getUserData() instanceof SpaceShip;

        Object objectB = contact.getFixtureB().getUserData();
        boolean isBShip = contact.getFixtureB().getBody().getUserData() instanceof SpaceShip;

        // String tags are checked first and return at once, so a ship touching such a body is only
        // exploded and destroyed, never handled as a tower target or a planet attack.
        if (contact.getFixtureA().getBody().getUserData() instanceof String && isBShip) {
            SpaceShip ship = (SpaceShip) contact.getFixtureB().getBody().getUserData();
            Vector2 position = ship.getPosition();
            PooledAssetProvider.explode(position.x, position.y);
            ship.destroy();
            return;
        }

        if (contact.getFixtureB().getBody().getUserData() instanceof String && isAShip) {
            SpaceShip ship = (SpaceShip) contact.getFixtureA().getBody().getUserData();
            Vector2 position = ship.getPosition();
            PooledAssetProvider.explode(position.x, position.y);
            ship.destroy();
            return;
        }

        // A ship entering a tower fixture is only handed to the tower; neither object is destroyed
        // here.
        if (objectA instanceof Tower && isBShip)
            ((Tower) objectA).addTarget((SpaceShip) contact.getFixtureB().getBody().getUserData());
        else if (objectB instanceof Tower && isAShip)
            ((Tower) objectB).addTarget((SpaceShip) contact.getFixtureA().getBody().getUserData());
        else if (isAShip) {
            SpaceShip ship = (SpaceShip) contact.getFixtureA().getBody().getUserData();
            Object other = contact.getFixtureB().getBody().getUserData();
            if (other instanceof Planet) {
                Planet planet = (Planet) contact.getFixtureB().getBody().getUserData();
                if (ship.getHomePlanet() != planet) {
                    planet.attackPlanet(ship);
                    Vector2 position = ship.getPosition();
                    PooledAssetProvider.explode(position.x, position.y);
                    ship.destroy();
                }
            } else if (other instanceof SpaceShip) {
                SpaceShip otherShip = (SpaceShip) other;
                // Ships of the same player pass each other; for different players both are
                // destroyed, with one explosion at the first ship's position.
                if (ship.getPlayerID() != otherShip.getPlayerID()) {
                    ship.destroy();
                    Vector2 position = ship.getPosition();
                    PooledAssetProvider.explode(position.x, position.y);
                    otherShip.destroy();
                }
            }
        } else if (isBShip) {
            SpaceShip ship = (SpaceShip) contact.getFixtureB().getBody().getUserData();
            Object other = contact.getFixtureA().getBody().getUserData();
            if (other instanceof Planet) {
                Planet planet = (Planet) contact.getFixtureA().getBody().getUserData();
                if (ship.getHomePlanet() != planet) {
                    planet.attackPlanet(ship);
                    Vector2 position = ship.getPosition();
                    PooledAssetProvider.explode(position.x, position.y);
                    ship.destroy();
                }
            } else if (other instanceof SpaceShip) {
                SpaceShip otherShip = (SpaceShip) other;
                if (ship.getPlayerID() != otherShip.getPlayerID()) {
                    ship.destroy();
                    Vector2 position = ship.getPosition();
                    PooledAssetProvider.explode(position.x, position.y);
                    otherShip.destroy();
                }
            }
        }
    }

    /**
     * Leaving a contact needs no handling here, so tower targets are not removed by this listener.
     */
    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

}
