/*
 * Picks the first planet whose owner ID is above 1, checking radial planets before ordinary ones,
 * and swaps it for a same-shaped copy whose upgrade does nothing. The old planet is removed from
 * its own list and destroyed. The copy keeps the old owner and is added back to that same list.
 */
package tasks;

import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.entities.RadialPlanet;

/**
 * Replaces the first planet with an owner above 1 with a copy that cannot be upgraded
 */
public class LockPlanetUpgradesTask implements Runnable {

    @Override
    public void run() {
        // Iterating over a snapshot lets the live lists be changed inside the loop; the loop stops
        // after one replacement.
        Array<Planet> allPlanets = new Array<Planet>(LevelManager.radialPlanets);
        allPlanets.addAll(LevelManager.planets);

        //find a planet with an owner above 1
        for(Planet planet : allPlanets){
            if(planet.getOwnerID() <= 1) {
                continue;
            }

            boolean isRadial = planet instanceof RadialPlanet;

            if(isRadial) {
                LevelManager.radialPlanets.removeValue((RadialPlanet) planet, true);
            }else{
                LevelManager.planets.removeValue(planet, true);
            }

            planet.destroy();

            Planet newPlanet = null;

            if(isRadial) {
                newPlanet = new RadialPlanet(planet.getRadius(), ((RadialPlanet) planet).getElipse(), ((RadialPlanet) planet).getAlphaAngle()){
                    @Override
                    public void upgrade() {}
                };
            }else{
                newPlanet = new Planet(planet.getPosition().x, planet.getPosition().y, planet.getRadius()){
                    @Override
                    public void upgrade() {}
                };
            }

            // Only position or orbit shape, radius and owner carry over; nothing else from the old
            // planet is set on the replacement.
            newPlanet.giveStartingPlanetOwner(planet.getOwnerID());

            if(isRadial) LevelManager.radialPlanets.add((RadialPlanet) newPlanet); else LevelManager.planets.add(newPlanet);

            break;
        }
    }
}
