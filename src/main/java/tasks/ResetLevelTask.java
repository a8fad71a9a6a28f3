/*
 * Rebuilds the level's ordinary planets as fresh copies with the same position and radius, and
 * gives each copy its old owner unless that owner is 0. It then adds an explosive planet, refits
 * the camera and, after a short delay, zooms and moves the camera. The copies release ships only
 * at targets right of x = -45, unless they belong to owner 1.
 */
package tasks;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.ExplosivePlanet;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.menu.GameStateManager;

/**
 * Reset the level
 */
public class ResetLevelTask implements Runnable {

    @Override
    public void run() {
        //store a deep copy of the planets on level
        Array<Planet> newPlanets = new Array<Planet>();
        for (Planet planet : LevelManager.planets) {
            planet.destroy();

            Planet newPlanet = new Planet(planet.getPosition().x, planet.getPosition().y, planet.getRadius()){
                @Override
                public void releaseSpaceShips(Planet target) {
                    // The explosive planet added below sits at x = -50 and fails this test, so
                    // only owner 1 planets can send ships to it.
                    if (target.getPosition().x > -45 || this.getOwnerID() == 1) {
                        super.releaseSpaceShips(target);
                    }
                }
            };
            if (planet.getOwnerID() != 0) {
                newPlanet.giveStartingPlanetOwner(planet.getOwnerID());
            }

            newPlanets.add(newPlanet);
        }

        //clear the level
        LevelManager.planets.clear();

        //add all the planets again
        LevelManager.planets.addAll(newPlanets);

        //fit the camera to the planets
        LevelManager.fitPlanetsToCamera();

        //add an explosive planet
        LevelManager.planets.add(new ExplosivePlanet(-50f, 0f, 1.25f));

        //setup the camera
        Runnable cameraSetup = new Runnable() {
            @Override
            public void run() {
                LevelManager.getBoundedCamera().zoom(5000000f, 0f, 0.76f);
                LevelManager.getBoundedCamera().translate(0f, -8f);
            }
        };
        // The camera change is queued on the stage with a 0.25 second delay instead of being
        // applied here, so it runs during a later stage update.
        GameStateManager.stage.addAction(Actions.delay(0.25f, Actions.run(cameraSetup)));
    }
}
