package com.cydavik.space_part_two.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * A menu screen shown by the MenuManager, which can go back to a previous menu
 * @see GameStateManager
 */
public interface MenuState {
	/**
	 * Actors added to allButtons get the staggered fade-in and fade-out during menu transitions.
	 */
	void fillTable(Table table, Skin skin, MenuManager manager, Array<Actor> allButtons);
	void goBack(MenuManager m);
	void update(float delta);
}
