/*
 * Implements MenuState with empty bodies. update, fillTable and goBack do nothing, so a menu
 * showing this state adds no actors and ignores back.
 */
package com.cydavik.space_part_two.menu.states;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.menu.MenuManager;
import com.cydavik.space_part_two.menu.MenuState;

public class VoidMenuState implements MenuState {

    @Override
    public void update(float delta) {

    }

    @Override
    public void fillTable(Table table, Skin skin, MenuManager menuManager, Array<Actor> allButtons) {
    }

    @Override
    public void goBack(MenuManager menuManager) {

    }
}
