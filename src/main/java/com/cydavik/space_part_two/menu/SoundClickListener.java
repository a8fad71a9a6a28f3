package com.cydavik.space_part_two.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cydavik.space_part_two.SoundManager;

/**
 * Click listener that plays the click sound and reacts only when the clicked actor and its parent are visible
 */
public abstract class SoundClickListener extends ClickListener {
	

	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		
		// Clicks are ignored when the target or its direct parent is at or below 0.01 alpha, such
		// as buttons fading out in a transition.
		if(event.getTarget().getColor().a<=0.01f){
			return;
		}
		
		
		Actor currentPar = event.getTarget().getParent();
		if(currentPar!=null)
		{
			if(currentPar.getColor().a<=0.01f){
				return;
			}
		}
		
		SoundManager.playClickSound();
		click();
		
	}
	
	/**
	 * Runs after the click sound has started.
	 */
	public abstract void click();


}
