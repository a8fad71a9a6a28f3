/*
 * Loads one saved level from a preferences slot, turns its planets, suns, asteroids, orbits and
 * orbiting bodies into editable entities in entityIndex, and lets the user select, change, add,
 * delete, save, play and publish them. setSavedLevelIndex must run before entered, because entered
 * builds every widget and then calls loadLevel, which reads that slot. Touches on the level go
 * through inputProcessor, which pans, zooms and picks the selected entity. Panel switches run
 * through panelState, a string that blocks repeated requests for the same panel, and through the
 * menuOpen, itemMenuOpen and fieldsHidden flags, which keep each slide-in matched with one
 * slide-out. entityIndex is locked around every serialization and unlocked again by layoutToolbar
 * and hideSelection.
 */
package editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.ai.RandomRadialLevelGenerator;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.BoundedCameraAccessor;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.menu.states.ConfirmState;
import com.cydavik.space_part_two.menu.states.EditorEntranceState;
import com.cydavik.space_part_two.menu.states.PlayEditableLevelState;
import com.cydavik.space_part_two.menu.states.ProfileAndBackState;
import com.cydavik.space_part_two.menu.states.RequestState;
import com.cydavik.space_part_two.serializables.Asteroid;
import com.cydavik.space_part_two.serializables.Level;
import com.cydavik.space_part_two.serializables.RadialAsteroid;
import com.cydavik.space_part_two.serializables.RadialPlanet;
import com.cydavik.space_part_two.serializables.RadialSun;
import com.cydavik.space_part_two.serializables.Sun;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import game2.AsteroidEntity;
import game2.OrbitalSystem;
import game2.OrbitingAsteroid;
import game2.OrbitingPlanet;
import game2.OrbitingSun;
import game2.PlanetItem;
import game2.SunItem;

/**
 * Editor screen for one saved level. The level is read from the slot set by setSavedLevelIndex and
 * shown as entities kept in entityIndex. It is written back as a serialized level. Widget fields
 * stay null until entered has run.
 */
public class LevelEditorState implements GameState, DrawableState {
	
	/**
	 * Created lazily by getInstance and reused on every entry, so entered rebuilds all widgets and
	 * listeners each time the editor opens.
	 */
	private static LevelEditorState instance;
	
    /**
     * Team choice and delete-panel widgets. Like every widget field below, entered creates them
     * again on each entry.
     */
    private ImageButton orangeTeamButton;
    private ImageButton neutralTeamButton;
    private Label deleteLabel;
    /**
     * Every slider runs over 0..1, the entity's normalized range. Its listener writes the value
     * through setProperty and then snaps the slider back to getNormalized, so the slider shows
     * what the entity actually holds.
     */
    private Slider radiusSlider;
	private Slider aspectSlider;
	private Slider rotationSlider;
	private Slider alphaSlider;
	private Slider speedSlider;
	private ImageButton confirmButton;
	private ImageButton cancelButton;
	/**
	 * Each field holds a one-letter prefix, a colon and a number, such as "r: 1.3". The shared key
	 * listener in entered parses that text by splitting it on the colon.
	 */
	private TextField posXField;
	private TextField posYField;
	private TextField speedField;
	private TextField radiusField;
	private TextField aspectField;
	private TextField rotationField;
	/**
	 * touchpad to modify position of planet
	 */
	private Touchpad touchpad;
	/**
	 * used by touchpad
	 */
	private float[] touchAxes = new float[2];
	/**
	 * scratch vector
	 */
	private Vector3 tempVector = new Vector3();
	/**
	 * index of level in shared preferences
	 */
	private int savedLevelIndex;
	
	/**
	 * level loaded in editor
	 */
	private Level editLevel;
	
	/**
	 * menu structure to display a menu to the user to allow a modification of levels elements (planets, suns, etc.)
	 */
	private Table rootTable;
	
	/**
	 * state variable over whether the menu buttons are displayed or not
	 */
	private boolean menuOpen;
	/**
	 * holds the options panel of the selected entity
	 */
	private Table menuTable;
	/**
	 * contains each active entity's toolbar
	 */
	private Table toolTable;
	
	/**
	 * Full-screen overlay holding play, the two position fields, the menu button, and the save,
	 * publish and exit column under it.
	 */
	private Table hudTable;
	
	private ImageButton playButton;
	private ImageButton menuButton;
	private ImageButton addButton;
	
	/**
	 * These three sit 350 to the right of their laid-out cells while the menu is closed and slide
	 * in by -350 when it opens.
	 */
	private TextButton saveButton;
	private TextButton publishButton;
	private TextButton exitButton;
	
	/**
	 * Each creates a new entity at the level camera's centre and tries to add it to entityIndex.
	 */
	private TextButton planetButton;
	private TextButton orbitButton;
	
	/**
	 * Add an item to the selected entity through the "item.planet", "item.asteroid" or "item.sun"
	 * property. They do not create entities.
	 */
	private TextButton planetItemButton;
	private TextButton sunButton;
	private TextButton sunItemButton;
	private TextButton asteroidButton;
	private TextButton asteroidItemButton;

	
	/**
	 * Toolbar buttons. Each one opens one options panel for the selected entity.
	 */
	private ImageButton scaleButton;
	private ImageButton teamButton;
	private ImageButton moveButton;
	private ImageButton speedButton;
	private ImageButton itemButton;
	private ImageButton closeButton;

	/**
	 * Set the selected entity's "team" property: green 1, cyan 2, red 3, orange 4, neutral 0.
	 */
	private ImageButton greenTeamButton;
	private ImageButton cyanTeamButton;
	private ImageButton redTeamButton;
	
	/**
	 * entities placed in the editor
	 */
	private EntityIndex entityIndex = new EntityIndex();
	
	/**
	 * current entity for modification and manipulation
	 */
	public Entity selectedEntity = null;
	/**
	 * current panel state to detect whether to instantiate layout again
	 */
	private String panelState = "";
	/**
	 * whether the buttons for adding new entities are displayed
	 */
	private boolean itemMenuOpen = true;

	/**
	 * Saves the live level into this editor's slot. Name and index are copied from editLevel, so
	 * the stored copy keeps the level's name and published id. entityIndex stays locked until the
	 * write is flushed.
	 */
	private void saveLevel() {
		// The live level built from the current entities is stored, not editLevel, which holds the
		// level as it was loaded or last published.
		Level level = LevelLoader.getCurrentLevel();
		level.name = editLevel.name;
		level.index = editLevel.index;
		entityIndex.lock();
		// The slot key is "level_" plus the index, so slot 3 is stored under "level_3".
		EditorEntranceState.savedLevels.putString("level_"+savedLevelIndex, LevelLoader.serializeLevel(level));
		EditorEntranceState.savedLevels.flush();
		entityIndex.unlock();
	}
	
	/**
	 * Replaces the first planet whose position's y is above 10 with a planet that grows while
	 * owner 1 holds it. The loop breaks right after LevelManager.planets is changed, so at most
	 * one planet is replaced per call.
	 */
	private void convertFarPlanet() {
		for (Planet planet : LevelManager.planets){
			if (planet.getPosition().y > 10){
				// replaces the planet with one that grows while it is owned by team 1
				Planet farPlanet = new Planet(planet.getPosition().x, planet.getPosition().y, planet.getRadius()){
					@Override
					public void update(float delta) {
					    // Growth happens only while owner 1 holds the planet. Otherwise only the
					    // normal update runs.
					    if (this.getOwnerID()==1){
					        if (this.getRadius()<3.1f){
					        	// The factor comes from the frame time in Gdx.graphics, not from
					        	// the delta argument. At 0.016 s per frame, radius 2 becomes
					        	// 2.032, and the result is capped at 3.1.
					        	float growth = Gdx.graphics.getDeltaTime()+1f;
					            float grownRadius = getRadius() * growth;
					            if (grownRadius < 3.1f){				                
					                this.setRadius(grownRadius);
					            } else {
					                this.setRadius(3.1f);
					            }
					        }
					        
					    }
					    
					    super.update(delta);
					    
					}
				};
				// The new planet keeps the old planet's owner.
				farPlanet.giveStartingPlanetOwner(planet.getOwnerID());
				// The old planet leaves LevelManager.planets before it is destroyed. replacePlanet
				// then makes entityIndex point at the new planet so editing continues on it.
				LevelManager.planets.removeValue(planet, true);
				planet.destroy();
				LevelManager.planets.add(farPlanet);
				entityIndex.replacePlanet(planet, farPlanet);
				
				break;
			}
		}
	}
	
	/**
	 * button to unwrap and show delete panel
	 */
	private void showDeleteOptions(){
		// The guard stops a repeated tap on the same tool from restarting the slide animation.
		if (panelState.equalsIgnoreCase("delete")) return;
		panelState = "delete";
		hidePositionFields();
		// Blocking level input for 0.6 s covers the 0.25 s slide-out, the 0.253 s delay and the
		// 0.25 s slide-in that follow, about 0.5 s in total.
		GameStateManager.disableInput(0.6f, inputProcessor);

		menuTable.addAction(Actions.moveBy(0,-80,0.25f,Interpolation.pow3In));
		menuTable.addAction(Actions.fadeOut(.25f));
		// The contents are swapped just after the 0.25 s fade-out ends, so the table is invisible
		// when it is cleared and refilled.
		menuTable.addAction(Actions.delay(.253f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				menuTable.clear();
				menuTable.add(deleteLabel);
				menuTable.add(confirmButton).height(144).width(144);
				menuTable.add(cancelButton).height(144).width(144);
				
				layoutToolbar();

				// The table is made fully transparent before the queued run. The run lowers it by
				// 80 and then slides it up by 80 while fading in.
				menuTable.setColor(1, 1, 1, 0);
				menuTable.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() {
						menuTable.moveBy(0, -80);
						menuTable.addAction(Actions.fadeIn(.25f));
						menuTable.addAction(Actions.moveBy(0,80,0.25f,Interpolation.pow3Out));
					}
				}));
			}
		})));
		
	}
	
	/**
	 * Swaps the panel for the three add-item buttons, stacked with small overlaps, using the same
	 * fade-out, swap and fade-in sequence as the other panels.
	 */
	private void showItemOptions() {
		if (panelState.equalsIgnoreCase("item"))return;
		panelState = "item";
		hidePositionFields();
		GameStateManager.disableInput(0.6f, inputProcessor);

		menuTable.addAction(Actions.moveBy(0,-80,0.25f,Interpolation.pow3In));
		menuTable.addAction(Actions.fadeOut(.25f));
		menuTable.addAction(Actions.delay(.253f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				menuTable.clear();
				menuTable.add(planetItemButton).height(90).width(288).padBottom(-20);
				menuTable.row();
				menuTable.add(asteroidItemButton).height(90).width(288).padBottom(-20);
				menuTable.row();
				menuTable.add(sunItemButton).height(90).width(288);
				
				layoutToolbar();

				menuTable.setColor(1, 1, 1, 0);
				menuTable.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() {
						menuTable.moveBy(0, -80);
						menuTable.addAction(Actions.fadeIn(.25f));
						menuTable.addAction(Actions.moveBy(0,80,0.25f,Interpolation.pow3Out));
					}
				}));
			}
		})));
	}
	
	/**
	 * Unlike the other panels, this one does not hide the position fields, because free-standing
	 * entities show them here.
	 */
	private void showMoveOptions(){
		if (panelState.equalsIgnoreCase("move"))return;
		panelState = "move";
		GameStateManager.disableInput(0.6f, inputProcessor);

		menuTable.addAction(Actions.moveBy(0,-80,0.25f,Interpolation.pow3In));
		menuTable.addAction(Actions.fadeOut(.25f));
		menuTable.addAction(Actions.delay(.253f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				menuTable.clear();
				
				// An entity with posX gets the position fields and the touchpad. An orbiting
				// entity with alphaAngle gets the slider along its orbit. An entity with neither
				// gets an empty panel.
				if (selectedEntity.hasProperty("posX")){
					showPositionFields();
					menuTable.add(touchpad).width(300).colspan(2).height(300).pad(4);
				} else if (selectedEntity.hasProperty("alphaAngle")){
					menuTable.add(alphaSlider).width(540);
				}
				
				layoutToolbar();

				menuTable.setColor(1, 1, 1, 0);
				menuTable.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() {
						menuTable.moveBy(0, -80);
						menuTable.addAction(Actions.fadeIn(.25f));
						menuTable.addAction(Actions.moveBy(0,80,0.25f,Interpolation.pow3Out));
					}
				}));
			}
		})));
	}
	
	/**
	 * Shows the size controls. The rotation and aspect rows appear only for entities that have
	 * those properties.
	 */
	private void showScaleOptions() {
		if (panelState.equalsIgnoreCase("scale"))return;
		panelState = "scale";
		hidePositionFields();
		GameStateManager.disableInput(0.6f, inputProcessor);
		
		menuTable.addAction(Actions.moveBy(0,-80,0.25f,Interpolation.pow3In));
		menuTable.addAction(Actions.fadeOut(.25f));
		menuTable.addAction(Actions.delay(.253f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				
				// By default a scene2d slider fires a ChangeEvent on setValue, so these calls also
				// run the slider listeners and write the same normalized values back to the
				// entity.
				radiusSlider.setValue(selectedEntity.getNormalized("radius"));
				rotationSlider.setValue(selectedEntity.getNormalized("rotation"));
				aspectSlider.setValue(selectedEntity.getNormalized("aspectRatio"));
				
				// Raw values are shown to one decimal: 1.27 becomes Math.round(12.7) = 13, then 13
				// / 10f = 1.3, shown as "r: 1.3".
				radiusField.setText("r: "+Math.round(selectedEntity.getRawValue("radius")*10)/10f);
				rotationField.setText("a: "+Math.round(selectedEntity.getRawValue("rotation")*10)/10f);
				aspectField.setText("i: "+Math.round(selectedEntity.getRawValue("aspectRatio")*10)/10f);
				radiusField.setColor(1, 1, 1, 1);
				rotationField.setColor(1, 1, 1, 1);
				aspectField.setColor(1, 1, 1, 1);

				menuTable.clear();
				// With no rotation the radius field sits alone. With rotation, the radius, aspect
				// and rotation fields form one row, and the outer two hug the middle one.
				Cell rad = menuTable.add(radiusField).height(144).width(144).padBottom(417);
				if (selectedEntity.hasProperty("rotation")){
					rad.padBottom(260).align(Align.right);
					menuTable.add(aspectField).height(144).width(144).padBottom(260);
					menuTable.add(rotationField).height(144).width(144).padBottom(260).align(Align.left);
				}
				menuTable.row();
				
				if (selectedEntity.hasProperty("rotation")){
					menuTable.add(rotationSlider).width(540).colspan(3);
					menuTable.row();
				}
				if (selectedEntity.hasProperty("aspectRatio")){
					menuTable.add(aspectSlider).width(540).colspan(3);
					menuTable.row();
				}
				// The radius slider spans three columns only when the three-field row exists above
				// it.
				rad = menuTable.add(radiusSlider).width(540);
				
				if (selectedEntity.hasProperty("rotation"))rad.colspan(3);
				
				layoutToolbar();
				// If the panel state changed to "delete" during the 0.253 s delay, this panel
				// skips its fade-in.
				if (panelState.equalsIgnoreCase("delete")) return;
				menuTable.setColor(1, 1, 1, 0);
				menuTable.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() {
						menuTable.moveBy(0, -80);
						menuTable.addAction(Actions.fadeIn(.25f));
						menuTable.addAction(Actions.moveBy(0,80,0.25f,Interpolation.pow3Out));
					}
				}));
			}
		})));
	}
	
	/**
	 * Shows the speed field and slider. speedField is reset to white first, clearing any red tint
	 * left from invalid input.
	 */
	private void showSpeedOptions() {
		if (panelState.equalsIgnoreCase("speed_select"))return;
		panelState = "speed_select";
		hidePositionFields();
		speedField.setColor(1,1,1,1);
		GameStateManager.disableInput(0.6f, inputProcessor);
		
		menuTable.addAction(Actions.moveBy(0,-80,0.25f,Interpolation.pow3In));
		menuTable.addAction(Actions.fadeOut(.25f));
		menuTable.addAction(Actions.delay(.253f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				speedSlider.setValue(selectedEntity.getNormalized("speed"));
				speedField.setText("s: "+Math.round(selectedEntity.getRawValue("speed")*10)/10f);
				
				menuTable.clear();
				menuTable.add(speedField).height(144).width(144).padBottom(417);
				menuTable.row();
				menuTable.add(speedSlider).width(540);
				layoutToolbar();
				// layoutToolbar has just unlocked entityIndex, so it is locked again. It stays
				// locked while the speed panel is open, until the next layoutToolbar or
				// hideSelection call.
				entityIndex.lock();
				menuTable.setColor(1, 1, 1, 0);
				menuTable.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() {
						menuTable.moveBy(0, -80);
						menuTable.addAction(Actions.fadeIn(.25f));
						menuTable.addAction(Actions.moveBy(0,80,0.25f,Interpolation.pow3Out));
					}
				}));
			}
		})));
	}
	
	/**
	 * Replaces the panel with five team buttons in one row.
	 */
	private void showTeamOptions() {
		if (panelState.equalsIgnoreCase("team_select"))return;
		panelState = "team_select";
		hidePositionFields();
		GameStateManager.disableInput(0.6f, inputProcessor);
		
		menuTable.addAction(Actions.moveBy(0,-80,0.25f,Interpolation.pow3In));
		menuTable.addAction(Actions.fadeOut(.25f));
		menuTable.addAction(Actions.delay(.253f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				
				menuTable.clear();
				menuTable.add(greenTeamButton).height(144).width(144);
				menuTable.add(cyanTeamButton).height(144).width(144);
				menuTable.add(redTeamButton).height(144).width(144);
				menuTable.add(orangeTeamButton).height(144).width(144);
				menuTable.add(neutralTeamButton).height(144).width(144);
				
				layoutToolbar();

				menuTable.setColor(1, 1, 1, 0);
				menuTable.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() {
						menuTable.moveBy(0, -80);
						menuTable.addAction(Actions.fadeIn(.25f));
						menuTable.addAction(Actions.moveBy(0,80,0.25f,Interpolation.pow3Out));
					}
				}));
			}
		})));
	}
	
	/**
	 * itemMenuOpen pairs every 350-unit downward move here with an upward move in showItemButtons,
	 * so the offsets never pile up.
	 */
	private void hideItemButtons(){
		if (!itemMenuOpen) return;
		itemMenuOpen = false;
		addButton.setDisabled(true);
		// The add button stays disabled for 0.65 s, past the last button's 0.3 s delay plus its
		// 0.3 s slide.
		addButton.addAction(Actions.delay(0.65f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				addButton.setDisabled(false);
			}
		})));
		// Disabled buttons ignore clicks through the isDisabled checks in their listeners while
		// they slide away.
		planetButton.setDisabled(true);
		orbitButton.setDisabled(true);
		sunButton.setDisabled(true);
		asteroidButton.setDisabled(true);
		// Delays are staggered: asteroid leaves at once, then sun at 0.1 s, orbit at 0.2 s and
		// planet at 0.3 s, so the lowest row goes first.
		GameStateManager.stage.addAction(Actions.delay(0.3f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				planetButton.addAction(Actions.moveBy(0, -350,0.3f,Interpolation.pow3In));
				planetButton.addAction(Actions.fadeOut(0.15f));
			}
		})));
		GameStateManager.stage.addAction(Actions.delay(0.2f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				orbitButton.addAction(Actions.moveBy(0, -350,0.3f,Interpolation.pow3In));
				orbitButton.addAction(Actions.fadeOut(0.15f));
			}
		})));
		GameStateManager.stage.addAction(Actions.delay(0.1f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				sunButton.addAction(Actions.moveBy(0, -350,0.3f,Interpolation.pow3In));
				sunButton.addAction(Actions.fadeOut(0.15f));
			}
		})));
		asteroidButton.addAction(Actions.moveBy(0, -350,0.3f,Interpolation.pow3In));
		asteroidButton.addAction(Actions.fadeOut(0.15f));
	}
	
	/**
	 * Slides save, publish and exit 350 to the right and fades them out. menuOpen stops a second
	 * call from shifting them again.
	 */
	private void hideMenuButtons(){
		if (!menuOpen) return;
		menuOpen = false;
		menuButton.setDisabled(true);
		// The menu button is blocked for 0.55 s, covering the 0.2 s delay plus the 0.3 s slide of
		// the save button.
		menuButton.addAction(Actions.delay(0.55f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				menuButton.setDisabled(false);
			}
		})));
		saveButton.setDisabled(true);
		publishButton.setDisabled(true);
		exitButton.setDisabled(true);
		GameStateManager.stage.addAction(Actions.delay(0.2f,Actions.run(new Runnable() {
			
			@Override
			public void run(){
				saveButton.addAction(Actions.moveBy(350, 0,0.3f,Interpolation.pow3In));
				saveButton.addAction(Actions.fadeOut(0.3f));
			}
		})));
		GameStateManager.stage.addAction(Actions.delay(0.1f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				publishButton.addAction(Actions.moveBy(350, 0,0.3f,Interpolation.pow3In));
				publishButton.addAction(Actions.fadeOut(0.3f));
			}
		})));
		exitButton.addAction(Actions.moveBy(350, 0,0.3f,Interpolation.pow3In));
		exitButton.addAction(Actions.fadeOut(0.3f));
	}
	
	/**
	 * Reverses hideMenuButtons with moves of -350, so the buttons return to their laid-out cells.
	 */
	private void showMenuButtons(){
		if (menuOpen) return;
		menuOpen = true;
		// The item buttons close first, so the two menus are never open together.
		hideItemButtons();
		menuButton.setDisabled(true);
		menuButton.addAction(Actions.delay(0.65f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				menuButton.setDisabled(false);
			}
		})));
		saveButton.setDisabled(false);
		publishButton.setDisabled(false);
		exitButton.setDisabled(false);
		GameStateManager.stage.addAction(Actions.delay(0.2f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				exitButton.addAction(Actions.moveBy(-350, 0,0.3f,Interpolation.pow3In));
				exitButton.addAction(Actions.fadeIn(0.3f));
			}
		})));
		GameStateManager.stage.addAction(Actions.delay(0.1f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				publishButton.addAction(Actions.moveBy(-350, 0,0.3f,Interpolation.pow3In));
				publishButton.addAction(Actions.fadeIn(0.3f));
			}
		})));
		saveButton.addAction(Actions.moveBy(-350, 0,0.3f,Interpolation.pow3Out));
		saveButton.addAction(Actions.fadeIn(0.3f));
	}
	
	/**
	 * True while the position fields are faded out and raised by 80. entered sets it false while
	 * the fields are transparent, so the hideSelection at the end of entered raises them and sets
	 * their hidden resting place.
	 */
	private boolean fieldsHidden;
	
	/**
	 * Fills the fields from the selected entity, fades them in and lowers them by 80. It does
	 * nothing if they are already shown.
	 */
	private void showPositionFields(){
		if (!fieldsHidden) return;
		fieldsHidden = false;
		if (selectedEntity!=null){

			// The length filter is detached while the text is written, so the whole number is
			// shown even when the text is longer than the filter allows for typing.
			TextField.TextFieldFilter filter = posXField.getTextFieldFilter();
			posXField.setTextFieldFilter(null);
			posXField.setText("x: "+Math.round(selectedEntity.getNormalized("posX")*10)/10f);
			posXField.setTextFieldFilter(filter);
			posYField.setTextFieldFilter(null);
			posYField.setText("y: "+Math.round(selectedEntity.getNormalized("posY")*10)/10f);
			posYField.setTextFieldFilter(filter);
			
			// The colour is reset to white, clearing the red error tint, while the alpha is kept
			// so the fade-in controls visibility.
			posXField.setColor(1, 1, 1, posXField.getColor().a);
			posYField.setColor(1, 1, 1, posYField.getColor().a);
		}
		posXField.addAction(Actions.fadeIn(0.35f));
		posYField.addAction(Actions.fadeIn(0.35f));
		

		posXField.addAction(Actions.moveBy(0, -80,0.35f));
		posYField.addAction(Actions.moveBy(0, -80,0.35f));
	}
	
	/**
	 * Mirror of showPositionFields: fades out and moves up 80, and is skipped if the fields are
	 * already hidden.
	 */
	private void hidePositionFields(){
		if (fieldsHidden)return;
		fieldsHidden = true;
		posXField.addAction(Actions.fadeOut(0.35f));
		posYField.addAction(Actions.fadeOut(0.35f));

		posXField.addAction(Actions.moveBy(0, 80,0.35f));
		posYField.addAction(Actions.moveBy(0, 80,0.35f));
	}
	
	/**
	 * Lazy singleton. There is no synchronization, so it is meant to be called from the render
	 * thread.
	 */
	public static LevelEditorState getInstance(){
		if (instance == null){
			instance = new LevelEditorState();
		}
		return instance;
	}
	
	/**
	 * Attached to the delete panel's cancel button, so cancelling returns to the bare toolbar
	 * panel.
	 */
	SoundClickListener infoClickListener = new SoundClickListener() {
		
		@Override
		public void click() {
			showInfo();
		}
	};
	
	/**
	 * input processor for touches on the level while the editor is shown
	 */
	public InputProcessor inputProcessor = new InputProcessor() {
		
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		    // Touches are ignored unless the editor is on top of the state stack, so dialogs
		    // pushed over it do not move or select anything.
		    if (!(GameStateManager.peek() instanceof LevelEditorState)) {
		        return false;
		    }
			
		    if (pointer == 0){
		    	// Screen coordinates are converted to world coordinates for the hit test in
		    	// entityIndex.
		    	Vector3 vector = new Vector3(screenX, screenY, 0);
				LevelManager.levelCamera.unproject(vector);
		    	Entity gotEntity;
		    	// fingerUp is always forwarded, so a camera pan ends even when the touch turns out
		    	// to be a tap.
		    	LevelManager.fingerUp(screenX, screenY);
		    	// A finger that travelled more than 10 pixels in total counts as a pan, not a
		    	// selection tap.
		    	if (dragDistance > 10){
		    		return true;
		    	}
		    	// The hit test runs only when Gdx's active processor is not this object. Otherwise
		    	// the tap is still consumed and the selection is left as it is.
		    	if (Gdx.input.getInputProcessor() != LevelEditorState.this.inputProcessor){
			    	gotEntity = entityIndex.findAt(vector.x, vector.y);
			    	// A tap on empty space clears the selection and fades the ring out over 0.5 s.
			    	if (gotEntity == null){
			    		hideSelection();
			    		selectedEntity = gotEntity;
						selectRing.clearActions();
						selectRing.addAction(Actions.color(new Color(1,1,1,0), .5f));
			    		return false;
			    	}

			    	// The panel resets only when a different entity is tapped. Tapping the
			    	// selected entity again keeps its open panel.
			    	if (gotEntity != selectedEntity){
			    		// if selected entity has changed
			    		showInfo();
			    	}
		    		
		    		selectedEntity = gotEntity;
		    	}
		    	// consumes the tap
		    	return true;
		    }
			
			return false;
		}
		
		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
		    if (!(GameStateManager.peek() instanceof LevelEditorState)) {
		        return false;
		    }
			
			// For the first finger, dragDistance adds up the path length between move events, not
			// the straight-line distance from the start.
			if (pointer==0){
				lastX = screenX;
				lastY = screenY;
				dragDistance += lastPoint.dst(screenX, screenY, 0);
				LevelManager.fingerDrag(screenX, screenY);
			} else if (pointer==1){
				LevelManager.fingerZoom(zoomDifference, lastX, lastY, screenX, screenY);
				zoomDifference = tempVector.set(screenX,screenY,0).dst(lastX, lastY, 0);
			}
			lastPoint.set(screenX,screenY,0);
	
			
			return false;
		}
		
		// Per-gesture state kept inside the processor. touchDown resets dragDistance and records
		// the points from which drag and pinch distances are measured.
		float dragDistance = 0;
		Vector3 lastPoint = new Vector3();
		int lastX,lastY;
		float zoomDifference;
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            if (!(GameStateManager.peek() instanceof LevelEditorState)) {
                return false;
            }
			// Reset on every finger down, including a second finger, so a pinch also starts a
			// fresh tap/pan measure.
			dragDistance = 0;
			
			if (pointer==0){
				LevelManager.fingerDown(screenX, screenY);
				lastX = screenX;
				lastY = screenY;
				lastPoint.set(screenX,screenY,0);
			}
			
			if (pointer==1){
				// Starting pinch distance between the second finger and the first finger's last
				// point.
				zoomDifference = tempVector.set(screenX,screenY,0).dst(lastX, lastY, 0);
			}

			
			return false;
		}
		
		@Override
		public boolean scrolled(float amountX, float amountY) {
            if (!(GameStateManager.peek() instanceof LevelEditorState)) {
                return false;
            }
			// The zoom factor is 1 plus the frame time times the scroll amount. amountY 1 at 0.016
			// s per frame gives 1.016. Returning false lets other processors see the scroll too.
			float scroll = Gdx.graphics.getDeltaTime() * (amountX + amountY);
			LevelManager.zoomToPoint(scroll+1, Gdx.input.getX(), Gdx.input.getY());
			return false;
		}
		
		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}
		
		@Override
		public boolean keyUp(int keycode) {
			return false;
		}
		
		@Override
		public boolean keyTyped(char character) {
			return false;
		}
		
		@Override
		public boolean keyDown(int keycode) {
			return false;
		}
	};
	/**
	 * Scratch vectors reused by update every frame for the selection ring's screen point, size and
	 * position.
	 */
	Vector3 ringScreenPoint = new Vector3();
	Vector2 spritePosition = new Vector2();
	Vector2 targetPosition = new Vector2();
	/**
	 * Ring drawn on the stage over the selected entity. It is transparent when nothing is
	 * selected.
	 */
	private Image selectRing;

	/**
	 * The ring is built once from the UI atlas. entered adds it to the stage and leaving removes
	 * it.
	 */
	public LevelEditorState() {
		selectRing = new Image(GameStateManager.uiAtlas.createSprite("select_ring"));
		selectRing.setColor(1, 1, 1, 0);
	}
	
	
	@Override
	public void entered() {	
		SpaceGamePartTwo.analyticsDriver.logEvent("screen_view", "editor");
		// Added again on each entry because leaving removes it.
		GameStateManager.stage.addActor(selectRing);
		// Cleared so the hideSelection call at the end of entered is not stopped by a leftover
		// "empty" state.
		panelState = "";
		Stage stage = GameStateManager.stage;
		Skin skin = GameStateManager.skin;
		menuTable = new Table();
		toolTable = new Table();
		rootTable = new Table();
		
		rootTable.setFillParent(true);
		
		hudTable= new Table();
		
		hudTable.setFillParent(true);
				
		stage.addActor(rootTable);
		stage.addActor(hudTable);
		
		// Registered here and removed in leaving, so level touches reach this editor only while it
		// is entered.
		GameStateManager.inputMultiplexer.addProcessor(inputProcessor);
		
		// loadLevel touches only the level and entityIndex, so it can run before the widgets below
		// exist.
		loadLevel();
		
		saveButton = new TextButton(L.translate("SAVE"), skin);
		publishButton = new TextButton(L.translate("PUBLISH"),skin);
		exitButton = new TextButton(L.translate("EXIT"), skin);
		playButton = new ImageButton(skin,"start");
		menuButton = new ImageButton(skin, "menu");
		addButton = new ImageButton(skin, "plus_sign");
		saveButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Saving asks for confirmation first. Denying does nothing.
				GameStateManager.push(ConfirmState.instance(L.translate("Save level?"), new ConfirmState.ConfirmListener() {
					
					@Override
					public void onDeny() {
					}
					
					@Override
					public void onComfirm() {
						saveLevel();
					}
				}));
			}
		});
		
		exitButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {	
				// The stored slot is parsed and hashed, then compared case-insensitively with the
				// hash of the live level. If they match, the editor exits with no prompt.
				// Otherwise the user is asked whether to save first.
				String initialSave = LevelLoader.getLevelHash(LevelLoader.createLevel(EditorEntranceState.savedLevels.getString("level_"+savedLevelIndex)));
				entityIndex.lock();
				String currentSave = LevelLoader.getLevelHash(LevelLoader.getCurrentLevel());
				entityIndex.unlock();
				if (initialSave.equalsIgnoreCase(currentSave)){
					exitEditor();
				} else {
					GameStateManager.push(ConfirmState.instance(L.translate("Save before exit?"), new ConfirmState.ConfirmListener() {
						
						@Override
						public void onDeny() {
							exitEditor();
						}
						
						@Override
						public void onComfirm() {
							saveLevel();
							exitEditor();
						}
					}));
				}
			}
		});
		playButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {	
				// The level is saved before play. entityIndex is locked before the play state
				// replaces this one, and the hideSelection in entered unlocks it on the next
				// entry.
				saveLevel();
				entityIndex.lock();
				GameStateManager.popPush(PlayEditableLevelState.instance());
			}
		});
		menuButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				// Clicks arriving while the button is disabled mid-animation are dropped.
				if (menuButton.isDisabled())return;
				if (menuOpen){
					hideMenuButtons();				
				} else {
					showMenuButtons();
				}
			}
		});
		publishButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				String question;
				// Only levels that pass isValidLevel can be published. Others get an
				// information-only dialog.
				if (LevelLoader.isValidLevel(LevelLoader.getCurrentLevel())){
					// A negative index means the level has no server id yet, so the user is asked
					// to publish. Otherwise the user is offered a clone.
					question = L.translate(editLevel.index < 0 ? "Publish this level? People will be able to play your creation." : "You have an already published version of this level. You can't republish the same level. Would you like to clone this level?");
					GameStateManager.push(ConfirmState.instance(question, new ConfirmState.ConfirmListener() {
						
						@Override
						public void onDeny() {
						}
						
						private void cloneAndSave() {
							Level level = null;
							// clone
							level = LevelLoader.getCurrentLevel();
							// Names longer than 8 characters are cut to their first 9: "Asteroids
							// Belt" becomes "CLONE Asteroids". A 9-character name is kept whole.
							if (editLevel.name.length() > 8) {									
								level.name = "CLONE " + editLevel.name.substring(0,9);
							} else {
								level.name = "CLONE " + editLevel.name;
							}
							// save as local in a new slot
							Preferences levelPrefs = Gdx.app.getPreferences("editLevels");
							// level_indexes counts the used slots in "editLevels". If it is 5, the
							// clone goes to "level_5" and the counter becomes 6.
							int savedLevels = levelPrefs.getInteger("level_indexes", 0);
							entityIndex.lock();
							String levelString = LevelLoader.serializeLevel(level);
							entityIndex.unlock();
							levelPrefs.putString("level_" + savedLevels, levelString);
							levelPrefs.putInteger("level_indexes", savedLevels+1);
							levelPrefs.flush();
							// exit editor
							Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									LevelManager.destroyLevel();
									GameStateManager.popPush(EditorEntranceState.instance());
									ProfileAndBackState.instance().revealBack();
								}
							});
							
						}
						
						@Override
						public void onComfirm() {
							// An already published level (index 0 or more) is cloned into a new
							// slot instead of being republished.
							if (editLevel.index>= 0) {
								cloneAndSave();
							} else {
								// publish
								final Level level = LevelLoader.getCurrentLevel();
								level.name = editLevel.name;
								level.index = editLevel.index;
								entityIndex.lock();
								String levelString = LevelLoader.serializeLevel(level);

								// save as local
								EditorEntranceState.savedLevels.putString("level_"+savedLevelIndex, levelString);
								EditorEntranceState.savedLevels.flush();	
								entityIndex.unlock();
								
							
								// also publish to server
								ObjectMap params = new ObjectMap<>();
								params.put("name", editLevel.name);
								params.put("data", levelString);
								
								GameStateManager.push(RequestState.instance(new RequestState.RequestSuccessListener() {
									
									@Override
									public void onSuccess(JsonValue node) {
										boolean foundID = false;
										// Starting from a node two levels into the reply, the walk
										// steps along next until an entry whose name equals "id",
										// ignoring case.
										node = node.child().child();
										// update local ID with server's id
										while (node != null) {
											if (node.name.equalsIgnoreCase("id")) {
												foundID = true;
												// The server id becomes the level's index, and the
												// slot is rewritten with it, so a later publish
												// attempt sees index 0 or more and offers a clone.
												level.index = node.asInt();
												entityIndex.lock();
												EditorEntranceState.savedLevels.putString("level_"+savedLevelIndex, LevelLoader.serializeLevel(level));
												entityIndex.unlock();
												EditorEntranceState.savedLevels.flush();	
												
												// editLevel now points at the published level, so
												// the name and index checks in this editor follow
												// it.
												editLevel = level;
												
												GameStateManager.push(ConfirmState.instance(L.translate("Level successfully published! You can view it in online levels section."), new ConfirmState.ConfirmListener() {	
													
													@Override
													public void onDeny() {
													}
													
													@Override
													public void onComfirm() {
													}
												}).hideDeny());

												break;
											} else {
												node = node.next;
											}
										}
										
										// No "id" entry was found in the reply, so an error dialog
										// is shown and the local copy keeps its negative index.
										if (!foundID) {
											GameStateManager.push(ConfirmState.instance(L.translate("Something went wrong while publishing this level. Please try again later."), new ConfirmState.ConfirmListener() {
												
												@Override
												public void onDeny() {
												}
												
												@Override
												public void onComfirm() {
												}
											}).hideDeny());
										}
									}

									@Override
									public void failed() {
										// On a request failure only the dialog is shown. The local
										// save made above stays.
										GameStateManager.push(ConfirmState.instance(L.translate("Level published failed! Please try again later."), new ConfirmState.ConfirmListener() {
											
											@Override
											public void onDeny() {
											}
											
											@Override
											public void onComfirm() {
											}
										}).hideDeny());	
									}
								}, (editLevel.index < 0) ? ("levels/add") : ("levels/edit/"+editLevel.index), params));
							}
							
						}
					}));
				} else {
					// Shown when isValidLevel rejects the current level. hideDeny leaves just the
					// confirm button.
					question = L.translate("Unable to publish: level has to contain at least one enemy planet and at least one green planet.");
					GameStateManager.push(ConfirmState.instance(question, new ConfirmState.ConfirmListener() {
						
						@Override
						public void onDeny() {
						}
						
						@Override
						public void onComfirm() {
						}
					}).hideDeny());
				}
			}
			
		});
		
		addButton.addListener(new SoundClickListener() {
			
			@Override
			public void click() {
				// Toggles the add menu. Clicks during its disable window are ignored.
				if (addButton.isDisabled())return;
				if (itemMenuOpen){
					hideItemButtons();
				} else {
					showItemButtons();
				}
			}
			
		});
		
		planetButton = new TextButton(L.translate("PLANET"),skin);
		orbitButton = new TextButton(L.translate("ORBIT"),skin);
		planetItemButton = new TextButton(L.translate("PLANET"),skin);
		sunItemButton = new TextButton(L.translate("SUN"),skin);
		sunButton = new TextButton(L.translate("SUN"),skin);
		asteroidButton = new TextButton(L.translate("ASTEROID"),skin);
		asteroidItemButton = new TextButton(L.translate("ASTEROID"),skin);
		
		speedButton = new ImageButton(skin,"refresh_odd");
		scaleButton = new ImageButton(skin,"scale");
		teamButton = new ImageButton(skin,"team");
		itemButton = new ImageButton(skin,"plus_sign_odd");
		moveButton = new ImageButton(skin,"move");
		closeButton = new ImageButton(skin,"x");
		
		deleteLabel = new Label(L.translate("      Delete this item?  "),skin);
		confirmButton = new ImageButton(skin, "yes");
		cancelButton = new ImageButton(skin, "x");
		
		// A fine 0.0001 step gives near-continuous control over the normalized radius.
		radiusSlider = new Slider(0, 1, 0.0001f, false, skin);	//	planet size
		radiusSlider.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// When setProperty accepts the value, all three size fields are refreshed and
				// their red tint cleared.
				if (selectedEntity.setProperty("radius", radiusSlider.getValue())){
					radiusField.setColor(1,1,1,1);
					aspectField.setColor(1,1,1,1);
					rotationField.setColor(1,1,1,1);					
					radiusField.setText("r: "+Math.round(selectedEntity.getRawValue("radius")*10)/10f);
					aspectField.setText("i: "+Math.round(selectedEntity.getRawValue("aspectRatio")*10)/10f);
					rotationField.setText("a: "+Math.round(selectedEntity.getRawValue("rotation")*10)/10f);
				}
				// Both the radius and aspect sliders are read back from the entity after the
				// write.
				radiusSlider.setValue(selectedEntity.getNormalized("radius"));
				aspectSlider.setValue(selectedEntity.getNormalized("aspectRatio"));
			}
		});
		// Speed is normalized 0..1. The text field and loadLevel map raw speed s to s/150 + 0.5.
		speedSlider = new Slider(0, 1, 0.0001f, false, skin);	//	entity speed
		speedSlider.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (selectedEntity.setProperty("speed", speedSlider.getValue())){
					speedField.setColor(1,1,1,1);
										
					speedField.setText("s: "+Math.round(selectedEntity.getRawValue("speed")*10)/10f);
				}
				speedSlider.setValue(selectedEntity.getNormalized("speed"));
			}
		});
		
		// Sets the position along the orbit. The setProperty result is not checked, and the slider
		// is always re-read from the entity.
		alphaSlider = new Slider(0, 1, 0.0001f, false, skin);	//	position on the orbit
		alphaSlider.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				selectedEntity.setProperty("alphaAngle", alphaSlider.getValue());
				alphaSlider.setValue(selectedEntity.getNormalized("alphaAngle"));
			}
		});
		
		// Aspect and rotation use a coarser 0.001 step than radius and speed.
		aspectSlider = new Slider(0, 1, 0.001f, false, skin);	//	ellipse aspect ratio
		aspectSlider.addListener(new ChangeListener() {		
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (selectedEntity.setProperty("aspectRatio", aspectSlider.getValue())){
					radiusField.setColor(1,1,1,1);
					aspectField.setColor(1,1,1,1);
					rotationField.setColor(1,1,1,1);					
					radiusField.setText("r: "+Math.round(selectedEntity.getRawValue("radius")*10)/10f);
					aspectField.setText("i: "+Math.round(selectedEntity.getRawValue("aspectRatio")*10)/10f);
					rotationField.setText("a: "+Math.round(selectedEntity.getRawValue("rotation")*10)/10f);
				}
				aspectSlider.setValue(selectedEntity.getNormalized("aspectRatio"));
			}
		});
		
		rotationSlider = new Slider(0, 1, 0.001f, false, skin);	//	elipse rotation
		rotationSlider.addListener(new ChangeListener() {		
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (selectedEntity.setProperty("rotation", rotationSlider.getValue())){
					radiusField.setColor(1,1,1,1);
					aspectField.setColor(1,1,1,1);
					rotationField.setColor(1,1,1,1);					
					radiusField.setText("r: "+Math.round(selectedEntity.getRawValue("radius")*10)/10f);
					aspectField.setText("i: "+Math.round(selectedEntity.getRawValue("aspectRatio")*10)/10f);
					rotationField.setText("a: "+Math.round(selectedEntity.getRawValue("rotation")*10)/10f);
				}
				rotationSlider.setValue(selectedEntity.getNormalized("rotation"));
			}
		});
		
		// Touchpad with a deadzone of 2. The listener only stores knob percentages in -1..1, and
		// update turns them into movement each frame.
		touchpad = new Touchpad(2, skin);
		touchpad.addListener(new ChangeListener() {		
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				touchAxes[0] = touchpad.getKnobPercentX();
				touchAxes[1] = touchpad.getKnobPercentY();
			}
			
		});

		planetButton.addListener(new SoundClickListener() {
			
			@Override
			public void click() {
				if (planetButton.isDisabled())return;

				// New planets appear at the level camera's centre with radius 1.27. The orbit, sun
				// and asteroid buttons below follow the same pattern.
				selectedEntity = new PlanetItem(LevelManager.levelCamera.position.x, LevelManager.levelCamera.position.y, 1.27f);
				if (entityIndex.tryAdd(selectedEntity)){
					// When the add succeeds, the add button shrinks to a quarter and fades over 1
					// s, the item menu closes, and the info toolbar opens when the shrink ends.
					addButton.addAction(Actions.scaleTo(0.25f, 0.25f,1f,Interpolation.pow3In));
					addButton.addAction(Actions.fadeOut(1f));
					hideItemButtons();
					addButton.addAction(Actions.delay(1f, Actions.run(new Runnable() {
						
						@Override
						public void run() {
							showInfo();
						}
					})));
				} else {
					// When tryAdd refuses, the add button flashes red at 1.2 scale and eases back
					// to white at normal size over 1 s.
					addButton.clearActions();
					addButton.setColor(Color.RED);
					addButton.setScale(1.2f);
					addButton.addAction(Actions.color(Color.WHITE,1f));
					addButton.addAction(Actions.scaleTo(1f,1f,1f));
				}
			}
		});
				
		orbitButton.addListener(new SoundClickListener() {
			
			@Override
			public void click() {
				if (orbitButton.isDisabled())return;

				// An orbit is created with size 4, matching the ellipse 'a' value that loadLevel
				// passes to this constructor.
				selectedEntity = new OrbitalSystem(LevelManager.levelCamera.position.x, LevelManager.levelCamera.position.y, 4);
				if (entityIndex.tryAdd(selectedEntity)){
					addButton.addAction(Actions.scaleTo(0.25f, 0.25f,1f,Interpolation.pow3In));
					addButton.addAction(Actions.fadeOut(1f));
					hideItemButtons();
					addButton.addAction(Actions.delay(1f, Actions.run(new Runnable() {
						
						@Override
						public void run() {
							showInfo();
						}
					})));
				} else {
					addButton.clearActions();
					addButton.setColor(Color.RED);
					addButton.setScale(1.2f);
					addButton.addAction(Actions.color(Color.WHITE,1f));
					addButton.addAction(Actions.scaleTo(1f,1f,1f));
				}
			}
		});
		
		planetItemButton.addListener(new SoundClickListener() {
			
			@Override
			public void click() {
				// setProperty returning false means the entity refused the item. The button then
				// flashes red for 1 s.
				if (!selectedEntity.setProperty("item.planet", 0)){
					planetItemButton.setColor(Color.RED);
					planetItemButton.addAction(Actions.color(Color.WHITE,1f));
				}
			}
		});
		
		sunItemButton.addListener(new SoundClickListener() {
			
			@Override
			public void click() {
				if (!selectedEntity.setProperty("item.sun", 0)){
					sunItemButton.setColor(Color.RED);
					sunItemButton.addAction(Actions.color(Color.WHITE,1f));
				}
			}
		});
		
		sunButton.addListener(new SoundClickListener() {

			@Override
			public void click() {
				if (sunButton.isDisabled())return;

				// Suns and asteroids start at size 2 at the camera centre.
				selectedEntity = new SunItem(LevelManager.levelCamera.position.x, LevelManager.levelCamera.position.y, 2);
				if (entityIndex.tryAdd(selectedEntity)){
					addButton.addAction(Actions.scaleTo(0.25f, 0.25f,1f,Interpolation.pow3In));
					addButton.addAction(Actions.fadeOut(1f));
					hideItemButtons();
					addButton.addAction(Actions.delay(1f, Actions.run(new Runnable() {
						
						@Override
						public void run() {
							showInfo();
						}
					})));
				} else {
					addButton.clearActions();
					addButton.setColor(Color.RED);
					addButton.setScale(1.2f);
					addButton.addAction(Actions.color(Color.WHITE,1f));
					addButton.addAction(Actions.scaleTo(1f,1f,1f));
				}
			}
		});
		asteroidButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				if (asteroidButton.isDisabled())return;

				selectedEntity = new AsteroidEntity(LevelManager.levelCamera.position.x, LevelManager.levelCamera.position.y, 2);
				if (entityIndex.tryAdd(selectedEntity)){
					addButton.addAction(Actions.scaleTo(0.25f, 0.25f,1f,Interpolation.pow3In));
					addButton.addAction(Actions.fadeOut(1f));
					hideItemButtons();
					addButton.addAction(Actions.delay(1f, Actions.run(new Runnable() {
						
						@Override
						public void run() {
							showInfo();
						}
					})));
				} else {
					addButton.clearActions();
					addButton.setColor(Color.RED);
					addButton.setScale(1.2f);
					addButton.addAction(Actions.color(Color.WHITE,1f));
					addButton.addAction(Actions.scaleTo(1f,1f,1f));
				}
			}
		});
		asteroidItemButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				if (!selectedEntity.setProperty("item.asteroid", 0)){
					asteroidItemButton.setColor(Color.RED);
					asteroidItemButton.addAction(Actions.color(Color.WHITE,1f));
				}
			}
		});
		
		// Each tool button opens its own panel. The panelState guards inside the show methods
		// ignore repeat taps.
		scaleButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				showScaleOptions();
			}
		});
		speedButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				showSpeedOptions();
			}
		});
		teamButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				showTeamOptions();
			}
		});
		moveButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				showMoveOptions();
			}
		});
		itemButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				showItemOptions();
			}
		});
		closeButton.addListener(new SoundClickListener() {
			
			@Override
			public void click() {
				showDeleteOptions();
			}
		});
		// confirm delete item
		confirmButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				// The panel is hidden before the entity is destroyed, and the selection is cleared
				// afterwards, so no later callback reads the destroyed entity through
				// selectedEntity.
				hideSelection();
				selectedEntity.destroy();
				selectedEntity = null;
				selectRing.clearActions();
				selectRing.addAction(Actions.color(new Color(1,1,1,0), .5f));
				GameStateManager.disableInput(0.6f, inputProcessor);
				// After a deletion the light ray count is recomputed for the changed level.
				LevelLoader.adjustLightRayNum();
			}
		});
		// Cancelling delete goes back to the bare toolbar through showInfo.
		cancelButton.addListener(infoClickListener);
		
		greenTeamButton = new ImageButton(skin, "team");
		// Each team colour is mixed halfway toward white. Green (0,1,0) becomes (0.5,1,0.5).
		greenTeamButton.setColor(new Color(Color.GREEN).lerp(1, 1, 1, 1, .5f));
		greenTeamButton.addListener(new SoundClickListener() {
			@Override
			public void click() {			
				selectedEntity.setProperty("team", 1);
			}
		});
		
		cyanTeamButton = new ImageButton(skin, "team");
		// Cyan is first moved a quarter toward blue, giving (0,0.75,1), and then halfway toward
		// white, giving (0.5,0.875,1).
		cyanTeamButton.setColor(new Color(Color.CYAN).lerp(Color.BLUE, .25f).lerp(1, 1, 1, 1, .5f));
		cyanTeamButton.addListener(new SoundClickListener() {
			@Override
			public void click() {			
				selectedEntity.setProperty("team", 2);
			}
		});
		
		redTeamButton = new ImageButton(skin, "team");
		redTeamButton.setColor(new Color(Color.RED).lerp(1, 1, 1, 1, .5f));
		redTeamButton.addListener(new SoundClickListener() {
			@Override
			public void click() {			
				selectedEntity.setProperty("team", 3);
			}
		});
		
		orangeTeamButton = new ImageButton(skin, "team");
		orangeTeamButton.setColor(new Color(Color.ORANGE).lerp(1, 1, 1, 1, .5f));
		orangeTeamButton.addListener(new SoundClickListener() {
			@Override
			public void click() {			
				selectedEntity.setProperty("team", 4);
			}
		});
		
		neutralTeamButton = new ImageButton(skin, "team");
		neutralTeamButton.addListener(new SoundClickListener() {
			@Override
			public void click() {			
				// Team 0 is neutral. Its button keeps the skin's own colour.
				selectedEntity.setProperty("team", 0);
			}
		});
		
		TextField dummy = new TextField("dum", skin,"round");
		
		TextField.TextFieldListener fieldListener = new TextField.TextFieldListener() {
			
			@Override
			public void keyTyped(TextField textField, char c) {
				// The text must split into exactly two parts. "x:" fails, because Java drops the
				// trailing empty part, and "x:1:2" fails with three parts. Either way the field
				// turns red.
				String[] fieldText = textField.getText().split(":");
				if (fieldText.length != 2){
					textField.setColor(1,.5f,.5f,1);
					return;
				}
				float value;
				
				// A branch applies only when the edited field and its prefix letter agree,
				// ignoring case. Float.valueOf trims spaces, so "x: 1.5" parses.
				if (textField == posXField && fieldText[0].equalsIgnoreCase("x")){					
					try{
						value = Float.valueOf(fieldText[1]);						
					} catch (Exception e) {
						textField.setColor(1,.5f,.5f,1);
						return;
					}
					Entity focused = selectedEntity;
					if (focused!=null){ 
						// Typed positions go through posXAbsolute and posYAbsolute. A rejected
						// value tints the field red.
						if (focused.setProperty("posXAbsolute", value)){
							textField.setColor(1,1,1,1);							
						} else {
							textField.setColor(1,.5f,.5f,1);
						}
					}
				} else if (textField == posYField && fieldText[0].equalsIgnoreCase("y")){
					try{
						value = Float.valueOf(fieldText[1]);						
					} catch (Exception e) {
						textField.setColor(1,.5f,.5f,1);
						return;
					}
					Entity focused = selectedEntity;
					if (focused!=null){ 
						if (focused.setProperty("posYAbsolute", value)){
							textField.setColor(1,1,1,1);
						} else {
							textField.setColor(1,.5f,.5f,1);
						}
					}
				} else if (textField == speedField && fieldText[0].equalsIgnoreCase("s")){
					try{
						value = Float.valueOf(fieldText[1]);						
					} catch (Exception e) {
						textField.setColor(1,.5f,.5f,1);
						return;
					}
					Entity focused = selectedEntity;
					if (focused!=null){ 
						// Raw speed is mapped to the 0..1 range: 75 gives 1.0, 0 gives 0.5 and -75
						// gives 0.
						if (focused.setProperty("speed", value/150+0.5f)){
							// The slider's listeners are taken off while it is synced, so its
							// change event does not push the slider value back into the entity.
							// The cursor position is then restored so typing can continue.
							int cursor = speedField.getCursorPosition();
							// update the slider without triggering its listeners
							Array<EventListener> listeners = speedSlider.getListeners();
							Array<EventListener> old = new Array<EventListener>(); 
							for (EventListener e : listeners) {
								old.add(e);
							}
							speedSlider.clearListeners();
							speedSlider.setValue(selectedEntity.getNormalized("speed"));
							for (EventListener e : old) {
								speedSlider.addListener(e);
							}
							speedField.setCursorPosition(cursor);
							textField.setColor(1,1,1,1);
						} else {
							textField.setColor(1,.5f,.5f,1);
						}
					}
				} else if (textField == radiusField && fieldText[0].equalsIgnoreCase("r")){
					try{
						value = Float.valueOf(fieldText[1]);						
					} catch (Exception e) {
						textField.setColor(1,.5f,.5f,1);
						return;
					}
					Entity focused = selectedEntity;
					if (focused!=null){ 
						// The typed radius is normalized between the entity's radiusMin and
						// radiusMax. With a min of 0.5 and a max of 3.5, typing 2 gives 0.5.
						float myValue = (value - selectedEntity.getRawValue("radiusMin")) / (selectedEntity.getRawValue("radiusMax")-selectedEntity.getRawValue("radiusMin"));
						// If the text maps to the value already held, nothing is written or
						// synced.
						if (myValue == selectedEntity.getNormalized("radius"))return;
						if (selectedEntity.setProperty("radius", myValue)){
							int cursor = radiusField.getCursorPosition();
							Array<EventListener> listeners = radiusSlider.getListeners();
							Array<EventListener> old = new Array<EventListener>(); 
							for (EventListener e : listeners) {
								old.add(e);
							}
							radiusSlider.clearListeners();
							radiusSlider.setValue(selectedEntity.getNormalized("radius"));
							for (EventListener e : old) {
								radiusSlider.addListener(e);
							}
							old.clear();
							
							listeners = aspectSlider.getListeners();
							old = new Array<EventListener>(); 
							for (EventListener e : listeners) {
								old.add(e);
							}
							aspectSlider.clearListeners();
							aspectSlider.setValue(selectedEntity.getNormalized("aspectRatio"));
							for (EventListener e : old) {
								aspectSlider.addListener(e);
							}

							radiusField.setCursorPosition(cursor);
							textField.setColor(1,1,1,1);
						} else {
							textField.setColor(1,.5f,.5f,1);
						}
					}
				} else if (textField == aspectField && fieldText[0].equalsIgnoreCase("i")){
					try{
						value = Float.valueOf(fieldText[1]);						
					} catch (Exception e) {
						textField.setColor(1,.5f,.5f,1);
						return;
					}
					Entity focused = selectedEntity;
					if (focused!=null){ 
						// The aspect value is mapped from 0.25..1 to 0..1: 1 gives 1, 0.25 gives 0
						// and 0.625 gives 0.5, the same mapping loadLevel applies to b/a.
						if (selectedEntity.setProperty("aspectRatio", (value - 0.25f) / 0.75f)){
							Array<EventListener> listeners = aspectSlider.getListeners();
							Array<EventListener> old = new Array<EventListener>(); 
							for (EventListener e : listeners) {
								old.add(e);
							}
							aspectSlider.clearListeners();
							aspectSlider.setValue(selectedEntity.getNormalized("aspectRatio"));
							for (EventListener e : old) {
								aspectSlider.addListener(e);
							}
							textField.setColor(1,1,1,1);
						} else {
							textField.setColor(1,.5f,.5f,1);
						}
					}
				} else if (textField == rotationField && fieldText[0].equalsIgnoreCase("a")){
					try{
						value = Float.valueOf(fieldText[1]);						
					} catch (Exception e) {
						textField.setColor(1,.5f,.5f,1);
						return;
					}
					Entity focused = selectedEntity;
					if (focused!=null){ 
						// Rotation is typed in degrees and stored as a fraction of a turn: 90
						// gives 0.25.
						if (selectedEntity.setProperty("rotation",value/360f)){
							int cursor = rotationField.getCursorPosition();
							Array<EventListener> listeners = rotationSlider.getListeners();
							Array<EventListener> old = new Array<EventListener>(); 
							for (EventListener e : listeners) {
								old.add(e);
							}
							rotationSlider.clearListeners();
							rotationSlider.setValue(selectedEntity.getNormalized("rotation"));
							for (EventListener e : old) {
								rotationSlider.addListener(e);
							}

							rotationField.setCursorPosition(cursor);
							textField.setColor(1,1,1,1);
						} else {
							textField.setColor(1,.5f,.5f,1);
						}
					}
				} else {
					// A prefix that does not belong to this field, such as "y" typed into the x
					// field, marks the field red.
					textField.setColor(1,.5f,.5f,1);
				}
			}
		};
		
		TextField.TextFieldFilter filter = new TextField.TextFieldFilter() {
			@Override
			public boolean acceptChar(TextField textField, char c) {
				// Typing is refused once the text is longer than 7 characters, which caps typed
				// input at 8, for example "x: 123.4".
				if (textField.getText().length() > 7){
					return false;
				} else {
					return true;
				}
			}
		};
		
		// The initial texts already follow the prefix-colon format the listener expects.
		posXField = new TextField("x:0",skin, "round");
		posXField.setTextFieldListener(fieldListener);
		posXField.setAlignment(Align.center);
		posXField.setTextFieldFilter(filter);
		posYField = new TextField("y:0",skin, "round");
		posYField.setTextFieldListener(fieldListener);
		posYField.setAlignment(Align.center);
		posYField.setTextFieldFilter(filter);
		speedField = new TextField("s: 0",skin, "round");
		speedField.setTextFieldListener(fieldListener);
		speedField.setAlignment(Align.center);
		speedField.setTextFieldFilter(filter);
		radiusField = new TextField("r: 0",skin, "round");
		radiusField.setTextFieldListener(fieldListener);
		radiusField.setAlignment(Align.center);
		radiusField.setTextFieldFilter(filter);
		aspectField = new TextField("i: 0",skin, "round");
		aspectField.setTextFieldListener(fieldListener);
		aspectField.setAlignment(Align.center);
		aspectField.setTextFieldFilter(filter);
		rotationField = new TextField("a: 0",skin, "round");
		rotationField.setTextFieldListener(fieldListener);
		rotationField.setAlignment(Align.center);
		rotationField.setTextFieldFilter(filter);
		
		// Position fields start invisible. They fade in only for entities with a position.
		posXField.setColor(1, 1, 1, 0);
		posYField.setColor(1, 1, 1, 0);
		
		// Tapping one position field rewrites the other from the entity, dropping any unfinished
		// text in it.
		posXField.addListener(new SoundClickListener() {			
			@Override
			public void click() {
				if (selectedEntity==null)return;
				
				TextField.TextFieldFilter filter = posXField.getTextFieldFilter();
				posYField.setTextFieldFilter(null);
				posYField.setText("y: "+Math.round(selectedEntity.getNormalized("posY")*10)/10f);
				posYField.setTextFieldFilter(filter);
				posYField.setColor(1, 1, 1, posYField.getColor().a);
			}
		});
		
		posYField.addListener(new SoundClickListener() {			
			@Override
			public void click() {
				if (selectedEntity==null)return;
				
				TextField.TextFieldFilter filter = posXField.getTextFieldFilter();
				posXField.setTextFieldFilter(null);
				posXField.setText("x: "+Math.round(selectedEntity.getNormalized("posX")*10)/10f);
				posXField.setTextFieldFilter(filter);
				posXField.setColor(1, 1, 1, posXField.getColor().a);
			}
		});

		// Set false while the fields are still transparent, so the hideSelection below raises them
		// by 80 and marks them hidden.
		fieldsHidden = false;
		
		// The HUD has four columns: play, x field, y field and menu.
		hudTable.add(playButton).expandX().height(144).width(144).padTop(20).padLeft(20).align(Align.top|Align.left);
		hudTable.add(posXField).expandX().height(144).width(144).pad(20).align(Align.top|Align.right);
		hudTable.add(posYField).expandX().height(144).width(144).pad(20).padLeft(0).align(Align.top|Align.left);
		hudTable.add(menuButton).expandX().height(144).width(144).padTop(20).padRight(20).align(Align.top|Align.right);
		hudTable.row();
		// Two empty cells start each menu row, so the save, publish and exit buttons span the
		// right two columns under the menu button.
		hudTable.add();
		hudTable.add();
		hudTable.add(saveButton).height(90).colspan(2).width(288).expandX().align(Align.right).padBottom(-20).padRight(20);
		hudTable.row();
		hudTable.add();
		hudTable.add();
		hudTable.add(publishButton).height(90).colspan(2).width(288).expandX().align(Align.right).padBottom(-20).padRight(20);
		hudTable.row();
		hudTable.add();
		hudTable.add();
		hudTable.add(exitButton).height(90).colspan(2).width(288).expand().align(Align.top|Align.right).padRight(20);

		// The add and menu-related buttons start transparent and are faded in by their own
		// animations.
		menuButton.setColor(1, 1, 1, 0);
		playButton.setColor(1, 1, 1, 0);
		
		addButton.setColor(1,1,1,0);
		planetButton.setColor(1, 1, 1, 0);
		orbitButton.setColor(1, 1, 1, 0);
		sunButton.setColor(1, 1, 1, 0);
		asteroidButton.setColor(1, 1, 1, 0);
		
		hideSelection();
	
		// Drawing once lays out the tables, so the 350 offsets below start from the laid-out
		// positions.
		stage.draw();
		
		// Pushed off to the right to match menuOpen being false. showMenuButtons moves them back
		// by -350.
		saveButton.moveBy(350, 0);
		publishButton.moveBy(350, 0);
		exitButton.moveBy(350, 0);
		
		// Transform is enabled so the scale actions on the add button take effect.
		addButton.setTransform(true);
		addButton.setOrigin(Align.center);
		
		// After 0.15 s the menu button drops in from 80 up and right, and the play button from 80
		// up and left, each over 0.8 s.
		rootTable.addAction(Actions.delay(.15f,Actions.run(new Runnable() {	
			
			@Override
			public void run() {
				menuButton.moveBy(80, 80);
				menuButton.addAction(Actions.moveBy(-80, -80, .8f,Interpolation.pow3Out));
				menuButton.addAction(Actions.delay(.15f,Actions.fadeIn(.75f)));

				playButton.moveBy(-80, 80);
				playButton.addAction(Actions.moveBy(80, -80, .8f,Interpolation.pow3Out));
				playButton.addAction(Actions.delay(.15f,Actions.fadeIn(.75f)));
			}
		})));
	}
	
	/**
	 * Sets the bounded camera's limits to ±200 by ±150 and zooms by 0.25 about the screen centre.
	 */
	public void resetCamera() {
		LevelManager.boundedCam.setBounds(-200, -150, 200, 150);
		LevelManager.boundedCam.zoom(Gdx.graphics.getWidth()/2f, Gdx.graphics.getHeight()/2f,0.25f);
	}
	

	@Override
	public void obscuring() {}

	@Override
	public void revealed() {}

	@Override
	public void goBack() {
		// The level is torn down before returning to the entrance screen, which reveals its back
		// control again.
		LevelManager.destroyLevel();
		GameStateManager.popPush(EditorEntranceState.instance());
		ProfileAndBackState.instance().revealBack();	
	}
	
	/**
	 * hides the panel of the selected entity and shows the add button again. Does not destroy the entity
	 */
	public void hideSelection(){
		// Skipped when the add-button layout is already showing.
		if (panelState.equalsIgnoreCase("empty"))return;
		hideMenuButtons();
		hidePositionFields();
		// Level input is blocked for 1.254 s, covering the 0.252 s fade-out delay plus the add
		// button's 0.9 s intro.
		GameStateManager.disableInput(1.254f, inputProcessor);
		rootTable.addAction(Actions.fadeOut(0.25f));
		rootTable.addAction(Actions.moveBy(0,-80,0.25f,Interpolation.pow3In));
		panelState = "empty";
		// Unlocked here because the speed panel and the play button can leave entityIndex locked.
		entityIndex.unlock();
		addButton.setColor(1, 1, 1, 0);

		rootTable.addAction(Actions.delay(0.252f,Actions.run(new Runnable() {
			@Override
			public void run() {
				// The fade-out's alpha and its 80-unit drop are undone before the table is
				// refilled.
				rootTable.setColor(1, 1, 1, 1);
				rootTable.moveBy(0, 80);
				menuTable.clear();
				// Set true so the hideItemButtons call at the end can run and move the new buttons
				// down into their closed position.
				itemMenuOpen = true;
				rootTable.clear();
				// spacer rows
				rootTable.add().height(90).width(288).padBottom(-20);
				rootTable.row();
				rootTable.add().height(90).width(288).padBottom(-20);
				rootTable.row();
				rootTable.add().height(90).width(288).padBottom(-20);
				rootTable.row();
				rootTable.add().height(90).width(288);
				rootTable.row();
				// add button row
				rootTable.add(addButton).height(144).width(144);
				rootTable.row();
				rootTable.add(planetButton).height(90).width(288).padBottom(-20);
				rootTable.row();
				// orbit button
				rootTable.add(orbitButton).height(90).width(288).padBottom(-20);
				rootTable.row();
				// sun button
				rootTable.add(sunButton).height(90).width(288).padBottom(-20);
				rootTable.row();
				// asteroid button
				rootTable.add(asteroidButton).height(90).width(288);

				GameStateManager.stage.addAction(Actions.run(new Runnable() {
					public void run() {
						GameStateManager.disableInput(1f, inputProcessor);
						addButton.clearActions();
						addButton.setOrigin(Align.center);
						// The add button grows in from double size to normal over 0.9 s while it
						// fades in.
						addButton.setScale(2f);
						addButton.addAction(Actions
								.fadeIn(0.9f));
						addButton.addAction(Actions.scaleTo(1f, 1f,
								0.9f,
								Interpolation.pow2Out));
						hideItemButtons();
					}
				}));
			}
		})));
	}
	
	public void showInfo(){
		float startDelay = 0;
		// Coming from the add layout takes longer, 0.5 s, than switching between entity panels,
		// 0.25 s.
		if (panelState.equalsIgnoreCase("empty")){
			startDelay = 0.5f;
		} else {
			startDelay = .25f;
		}
		panelState = "info";
		hidePositionFields();
		selectRing.clearActions();
		selectRing.addAction(Actions.color(new Color(1,1,1,.5f), .5f));
		hideItemButtons();
		hideMenuButtons();
		// For example, coming from "empty" blocks input for 0.3 + 0.5 = 0.8 s.
		GameStateManager.disableInput(.3f + startDelay, inputProcessor);		
		rootTable.addAction(Actions.fadeOut(startDelay));
		rootTable.addAction(Actions.delay(startDelay + .1f, Actions.run(new Runnable() {		
			@Override
			public void run() {
				// The info panel is the toolbar alone, with menuTable empty.
				menuTable.clear();
				layoutToolbar();
				rootTable.layout();
				rootTable.setColor(1, 1, 1, 0);
				rootTable.moveBy(0,-80);
				rootTable.addAction(Actions.moveBy(0,80,0.25f,Interpolation.pow3Out));
				rootTable.addAction(Actions.fadeIn(0.25f));
			}
		}))); 
		
	}

	@Override
	public void leaving() {
		((ProfileAndBackState)GameStateManager.bottom()).hideProfile();
		// The ring is detached and made transparent, and the selection is dropped, so nothing is
		// highlighted on the next entry.
		selectRing.remove();
		selectRing.setColor(0,0,0,0);
		selectedEntity = null;
		// From here, level touches no longer reach this editor.
		GameStateManager.inputMultiplexer.removeProcessor(inputProcessor);
		menuButton.addAction(Actions.moveBy(80, 80, .8f,Interpolation.pow2In));
		menuButton.addAction(Actions.fadeOut(.8f));
		playButton.addAction(Actions.moveBy(-80, 80, .8f,Interpolation.pow2In));
		playButton.addAction(Actions.fadeOut(.8f));
		hideMenuButtons();
		hideItemButtons();
		hidePositionFields();
		rootTable.addAction(Actions.fadeOut(.7f));
		// The tables are removed only after the 0.8 s exit animations have had time to play.
		GameStateManager.stage.addAction(Actions.delay(0.8f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				hudTable.remove();
				rootTable.remove();
			}
		})));
	}

	@Override
	public void update(float delta) {
		if (selectedEntity!=null){
			// The selected entity's position is projected through the level camera to the screen,
			// then into stage coordinates.
			float posX=selectedEntity.getNormalized("posX"),posY=selectedEntity.getNormalized("posY");
			LevelManager.getCamera().project(ringScreenPoint.set(posX, posY,0));
			GameStateManager.stage.getCamera().unproject(ringScreenPoint);
			float rAbs = selectedEntity.getRawValue("radius");
			// The target ring size is radius / zoom * 4400, reached by moving 20% of the way each
			// frame. With radius 1 and zoom 0.5 the target is 8800, and a ring at 8000 becomes
			// 8160.
			if (selectRing.getImageHeight() != rAbs / LevelManager.getCamera().zoom * 4400){
				
				spritePosition.set(selectRing.getImageWidth(), selectRing.getImageHeight());
				spritePosition.lerp(targetPosition.set(rAbs / LevelManager.getCamera().zoom * 4400, rAbs / LevelManager.getCamera().zoom * 4400),0.2f);
				selectRing.setSize(spritePosition.x,spritePosition.y);
				selectRing.setOrigin(Align.center);
			}
			
			
			//	target position is stage screen point minus 1/2 given sprite size
			spritePosition.set(selectRing.getX(), selectRing.getY());
			// The ring is centred on the entity, with y mirrored against the stage viewport
			// height, and also moves 20% of the way toward its target each frame.
			targetPosition.set(ringScreenPoint.x-selectRing.getImageWidth()/2, GameStateManager.stage.getCamera().viewportHeight - ringScreenPoint.y-selectRing.getImageHeight()/2);
			spritePosition.lerp(targetPosition, 0.2f);
			selectRing.setPosition(spritePosition.x, spritePosition.y);
		}
		// The ring spins at 45 degrees per second whether or not anything is selected.
		selectRing.setRotation(selectRing.getRotation() + 45f*delta);
		
		if (touchAxes[0] != 0){
			// The touchpad nudges the entity by a per-frame step of zoom × delta × axis × 0.3.
			// With zoom 2, 0.016 s per frame and a full deflection, that is 0.0096 per frame.
			selectedEntity.setProperty("posX", LevelManager.levelCamera.zoom * delta * touchAxes[0] * 0.3f);

			TextField.TextFieldFilter filter = posXField.getTextFieldFilter();
			posXField.setTextFieldFilter(null);
			posXField.setText("x: "+Math.round(selectedEntity.getNormalized("posX")*10)/10f);
			posXField.setTextFieldFilter(filter);
		}
		if (touchAxes[1] != 0){
			selectedEntity.setProperty("posY", LevelManager.levelCamera.zoom * delta * touchAxes[1] * 0.3f);

			// The filter is read from posXField. Both fields were given the same filter object in
			// entered.
			TextField.TextFieldFilter filter = posXField.getTextFieldFilter();
			posYField.setTextFieldFilter(null);
			posYField.setText("y: "+Math.round(selectedEntity.getNormalized("posY")*10)/10f);
			posYField.setTextFieldFilter(filter);
		}
	}

	protected void exitEditor() {		
		// tweens the bounded camera out
		Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1f).target(0, 0, 10000).start(TweenManagerUniversal.manager).ease(TweenEquations.easeInSine);
		
		// Ships are cleared and the level destroyed after the camera's 1 s tween ends, so the
		// level stays visible while the camera moves away.
		GameStateManager.stage.addAction(Actions.delay(1,Actions.run(new Runnable() {			
			@Override
			public void run() {				
				LevelManager.clearShips();
				LevelManager.destroyLevel();
			}
		})));
		// The state switch happens at once, without waiting for the tween.
		GameStateManager.popPush(EditorEntranceState.instance());
		((ProfileAndBackState)GameStateManager.bottom()).revealBack();	
	}


	@Override
	public void draw(SpriteBatch batch) {
		
	}
	
	public void loadLevel(){
		// The previous level and entities are cleared before the slot's string is parsed.
		LevelManager.destroyLevel();
		entityIndex.clear();
		System.out.println(EditorEntranceState.savedLevels.getString("level_" + savedLevelIndex));
		
		// editLevel keeps this parsed copy. saveLevel and publish take the name and index from it.
		editLevel = LevelLoader.createLevel(EditorEntranceState.savedLevels.getString("level_" + savedLevelIndex));
		
		setEditLevel(editLevel);
		
		for (com.cydavik.space_part_two.serializables.Planet planetData : editLevel.planets){
			PlanetItem planetEntity = new PlanetItem(planetData.x,planetData.y,planetData.radius);
			// Team is applied only when above 0. A planet with team 0 keeps the entity's default.
			if (planetData.team > 0)planetEntity.setProperty("team", planetData.team);
			entityIndex.add(planetEntity);
		}
		for (Asteroid asteroidData : editLevel.asteroids) {
			AsteroidEntity a = new AsteroidEntity(asteroidData.x, asteroidData.y, asteroidData.radius);
			entityIndex.add(a);
		}
		for (Sun sunData : editLevel.suns) {
			SunItem s = new SunItem(sunData.x, sunData.y, sunData.radius);
			entityIndex.add(s);
		}
		
		OrbitalSystem orbitEntity;
		Array<OrbitalSystem> orbits = new Array<OrbitalSystem>();
		// The orbits are also collected in a local list, so orbiting bodies can be attached to
		// them by matching ellipse.
		for (RandomRadialLevelGenerator.Elipse elipseData : editLevel.elipses){
			orbitEntity = new OrbitalSystem(elipseData.x, elipseData.y, elipseData.a);
			entityIndex.add(orbitEntity);
			// Stored values are converted to normalized form: rotation in degrees ÷ 360, speed
			// s/150 + 0.5, and aspect (b/a − 0.25)/0.75. With a 4 and b 2, b/a is 0.5, giving
			// 0.333.
			orbitEntity.setProperty("rotation", elipseData.rotation/360f);
			orbitEntity.setProperty("speed", elipseData.speed/150f + 0.5f);
			orbitEntity.setProperty("aspectRatio", (elipseData.b/elipseData.a-.25f)/0.75f);
			orbits.add(orbitEntity);
		}
		
		OrbitalSystem foundOrbit;
		for (RadialPlanet planetData : editLevel.radialPlanets){
			// Each orbiting body is linked to its orbit both through the constructor and in the
			// orbit's children list, and is added to entityIndex.
			foundOrbit = findMatchingEllipse(orbits, planetData.elipse);
			OrbitingPlanet planet = new OrbitingPlanet(planetData.radius, planetData.alphaAngle, foundOrbit);
			if (planetData.team > 0) planet.setProperty("team", planetData.team);
			foundOrbit.children.add(planet);
			entityIndex.add(planet);
		}
		for (RadialAsteroid asteroidData : editLevel.radialAsteroids) {
			foundOrbit = findMatchingEllipse(orbits, asteroidData.elipse);
			OrbitingAsteroid asteroid = new OrbitingAsteroid(asteroidData.radius, asteroidData.alphaAngle, foundOrbit);
			foundOrbit.children.add(asteroid);
			entityIndex.add(asteroid);
		}
		for (RadialSun sunData : editLevel.radialSuns) {
			foundOrbit = findMatchingEllipse(orbits, sunData.elipse);
			OrbitingSun sun = new OrbitingSun(sunData.radius, sunData.alphaAngle, foundOrbit);
			foundOrbit.children.add(sun);
			entityIndex.add(sun);
		}
		// Runs after every entity exists, so replacePlanet can find the planet it swaps.
		convertFarPlanet();
		
		// The light ray count is recomputed once the whole level is built.
		LevelLoader.adjustLightRayNum();
	}
	
	private OrbitalSystem findMatchingEllipse(Array<OrbitalSystem> list, RandomRadialLevelGenerator.Elipse elipse) {
		// The first orbit whose x, y and a match exactly as floats wins. b and rotation are not
		// compared. null is returned when none match.
		for (OrbitalSystem e : list) {
			RandomRadialLevelGenerator.Elipse match = e.orbit;
			if (match.x == elipse.x && match.y == elipse.y && match.a == elipse.a){
				return e;
			}
		}
		return null;
	}

	public void showItemButtons() {
		if (itemMenuOpen) return;
		itemMenuOpen = true;
		hideMenuButtons();
		// The mirror of hideItemButtons: buttons rise by 350, with planet at once, then orbit at
		// 0.1 s, sun at 0.2 s and asteroid at 0.3 s.
		addButton.setDisabled(true);
		addButton.addAction(Actions.delay(0.55f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				addButton.setDisabled(false);
			}
		})));
		planetButton.setDisabled(false);
		orbitButton.setDisabled(false);
		sunButton.setDisabled(false);
		asteroidButton.setDisabled(false);
		// Each button fades in only during the second half of its slide.
		GameStateManager.stage.addAction(Actions.delay(0.3f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				asteroidButton.addAction(Actions.moveBy(0, 350,0.3f,Interpolation.pow3Out));
				asteroidButton.addAction(Actions.delay(0.15f,Actions.fadeIn(0.15f)));
			}
		})));
		GameStateManager.stage.addAction(Actions.delay(0.2f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				sunButton.addAction(Actions.moveBy(0, 350,0.3f,Interpolation.pow3Out));
				sunButton.addAction(Actions.delay(0.15f,Actions.fadeIn(0.15f)));
			}
		})));
		GameStateManager.stage.addAction(Actions.delay(0.1f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				orbitButton.addAction(Actions.moveBy(0, 350,0.3f,Interpolation.pow3Out));
				orbitButton.addAction(Actions.delay(0.15f,Actions.fadeIn(0.15f)));
			}
		})));
		planetButton.addAction(Actions.moveBy(0, 350,0.3f,Interpolation.pow3Out));
		planetButton.addAction(Actions.delay(0.15f,Actions.fadeIn(0.15f)));
	}

	/**
	 * Unlocks entityIndex even when nothing is selected. Scale, move and close are always
	 * present; team, speed and item appear only when the entity has that property. menuTable
	 * expands upward and rests on the toolbar through bottom alignment.
	 */
	public void layoutToolbar() {
		entityIndex.unlock();
		if (selectedEntity == null)return;
		// The toolbar is rebuilt on every call from the selected entity's properties. An entity
		// with no speed property gets no speed button.
		toolTable.clear();
		
		toolTable.add(scaleButton).height(144).width(144);
		
		toolTable.add(moveButton).height(144).width(144);
		
		if (selectedEntity.hasProperty("team"))toolTable.add(teamButton).height(144).width(144);
		if (selectedEntity.hasProperty("speed")) toolTable.add(speedButton).height(144).width(144);
		if (selectedEntity.hasProperty("item")){
			toolTable.add(itemButton).height(144).width(144);			
		}
		toolTable.add(closeButton).height(144).width(144);
		
		// options panel above the toolbar
		rootTable.clear();
		rootTable.add(menuTable).expandY().align(Align.bottom);
		rootTable.row();
		rootTable.add(toolTable);
		rootTable.row();
	}

	private void setEditLevel(Level level) {		
		// The parsed level becomes LevelManager's current level for the rest of the game code.
		LevelManager.currentLevel = level;
	}

	public void setSavedLevelIndex(int index) {
		// Must be set before the state is entered, because loadLevel reads this slot and saveLevel
		// and publish write back to it.
		savedLevelIndex = index;
	}
	
}
