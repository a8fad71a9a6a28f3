/*
 * Finds the first ordinary planet of owner 3 and replaces it with a copy that ignores any release
 * toward owner 1's planets. The copy is upgraded twice, and after each upgrade its population is
 * set to the old planet's maximum.
 */
package tasks;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;

/**
 * Replaces the first planet of owner 3 with a twice upgraded one that does not send ships to owner 1
 */
public class UpgradeThirdOwnerPlanetTask implements Runnable {

    @Override
    public void run() {
        //find a planet with owner 3
        for(Planet planet : LevelManager.planets){
            if (planet.getOwnerID() != 3) {
                continue;
            }

            LevelManager.planets.removeValue(planet, true);

            planet.destroy();

            Planet newPlanet = new Planet(planet.getPosition().x, planet.getPosition().y, planet.getRadius()){
                @Override
                public void releaseSpaceShips(Planet target) {
                    if (target.getOwnerID() != 1) {
                        super.releaseSpaceShips(target);
                    }
                }
            };

            newPlanet.giveStartingPlanetOwner(3);
            newPlanet.upgrade();
            // The maximum comes from the replaced planet, not from the upgraded copy.
            newPlanet.setPopulation(planet.getMaxPopulation());
            newPlanet.upgrade();
            newPlanet.setPopulation(planet.getMaxPopulation());

            LevelManager.planets.add(newPlanet);

            break;
        }
    }
}
