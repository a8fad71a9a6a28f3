/*
 * Wraps another task: it runs that task first, then takes the first planet of owner 1, radial or
 * ordinary, and replaces it with a plain planet at the same position and radius. The replacement
 * adds up its update time. The first time it releases ships while that total is below 17 seconds,
 * it shows a centered hint at the bottom of the stage that fades in, stays, fades out and is then
 * removed together with its table. Ships are released as usual in every case.
 */
package tasks;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.entities.RadialPlanet;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;

/**
 * Runs the given task, then replaces the first planet of owner 1 with one that shows a tutorial hint
 */
public class TutorialPlanetTask implements Runnable {

    /**
     * Runs before the swap, so the owner 1 planet found is one this task leaves in the level.
     */
    private Runnable delegate;

    public TutorialPlanetTask(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.run();

        // Radial planets come first in this snapshot, so an owner 1 radial planet is chosen over
        // an ordinary one; the snapshot also keeps the loop intact while the live lists change.
        Array<Planet> allPlanets = new Array<Planet>(LevelManager.radialPlanets);
        allPlanets.addAll(LevelManager.planets);

        //find a planet with owner 1
        for(Planet planet : allPlanets){
            if (planet.getOwnerID() != 1) {
                continue;
            }

            LevelManager.planets.removeValue(planet, true);
            // A radial planet leaves the radial list; its replacement below is an ordinary planet.
            if(planet instanceof RadialPlanet) LevelManager.radialPlanets.removeValue((RadialPlanet) planet, true);

            planet.destroy();

            Planet newPlanet = new Planet(planet.getPosition().x, planet.getPosition().y, planet.getRadius()){

                private Label label;
                private Table table;
                // Limits the hint to one showing per planet, however many times it releases ships.
                private boolean tutorialShown = false;
                // Sum of update deltas in seconds; once it reaches 17, later releases no longer
                // show the hint.
                private float elapsed = 0f;

                @Override
                public void releaseSpaceShips(Planet target) {
                    if (elapsed < 17f && !tutorialShown) {
                        Stage stage = GameStateManager.stage;

                        Skin skin = GameStateManager.skin;

                        table = new Table();
                        table.setFillParent(true);
                        table.setWidth(300);

                        stage.addActor(table);

                        label = new Label(L.translate("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast."), skin);
                        label.setWrap(true);
                        label.setAlignment(Align.center);
                        // Alpha starts at 0 so the fade-in below takes the label from invisible to
                        // visible over one second.
                        label.setColor(1f, 1f, 1f, 0f);

                        table.add(label).expandX().fillX().expandY().align(Align.bottom).padBottom(50f);
                        label.addListener(new SoundClickListener() {
                            @Override
                            public void click() {
                                System.out.println("this shit clicked");
                            }
                        });

                        tutorialShown = true;

                        label.addAction(Actions.fadeIn(1f));

                        // Timeline: the fade-in runs from 0 to 1 s, the label stays until 15 s,
                        // fades out from 15 to 16 s, and is then removed.
                        GameStateManager.stage.addAction(Actions.delay(15f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                label.addAction(Actions.fadeOut(1f));
                                label.addAction(Actions.delay(1f, Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        label.remove();
                                        table.remove();
                                        GameStateManager.stage.getActors().removeValue(table, true);
                                    }
                                })));
                            }
                        })));
                    }
                    // Runs whether or not the hint was shown, so the hint never holds back an
                    // attack.
                    super.releaseSpaceShips(target);
                }

                @Override
                public void update(float delta) {
                    elapsed += delta;
                    super.update(delta);
                }

                @Override
                public void destroy() {
                    super.destroy();
                }
            };

            // The loop only gets here for owner 1, so the copy starts as owner 1.
            newPlanet.giveStartingPlanetOwner(planet.getOwnerID());

            LevelManager.planets.add(newPlanet);

            break;
        }
    }
}
