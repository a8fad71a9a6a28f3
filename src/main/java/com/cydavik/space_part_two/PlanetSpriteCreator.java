/*
 * Builds the sprite stack for one planet centred at (x,y): a body textured and tinted by team
 * index and, for teams other than 0, a white halo and a ring of randomly chosen buildings.
 * getPlanet sizes every sprite to twice dia with its corner dia away from the centre, so dia acts
 * as the radius. placeRandomBuilding then puts each building on that radius at a random angle.
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.cydavik.space_part_two.lib_extentions.AtmosphericSprite;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class PlanetSpriteCreator {
	
	
    /**
     * Returns the planet body; for teams other than 0 also a halo and random buildings on its surface
     */
	public static Sprite[] getPlanet(int index,float dia,float x, float y){
		AtmosphericSprite planet=null;
		Color team=null;
		switch(index){
		case 0:
			planet=new AtmosphericSprite(AssetsProvider.getWhitePlanet());
			team=new Color(Color.WHITE);
			break;
		case 1:
			planet=new AtmosphericSprite(AssetsProvider.getGreenPlanet());
			team=new Color(Color.GREEN);
			break;
		case 2:
			planet=new AtmosphericSprite(AssetsProvider.getBluePlanet());
			team=new Color(Color.BLUE);
			break;
		case 3:
			planet=new AtmosphericSprite(AssetsProvider.getRedPlanet());
			team=new Color(Color.RED);
			break;
		case 4:
			planet=new AtmosphericSprite(AssetsProvider.getOrangePlanet());
			team=new Color(Color.ORANGE);
			break;
		}
		AtmosphericSprite halo=new AtmosphericSprite(AssetsProvider.getWhitePlanet());
		// Width and height are 2*dia and the corner sits at centre minus dia; origin (dia,dia) is
		// therefore the centre, so rotating the body turns it in place.
		float diaAt=dia*2;
		float fromX=x-dia;
		float fromY=y-dia;
		halo.setSize(diaAt, diaAt);
		halo.setPosition(fromX,fromY);
		planet.setSize(diaAt, diaAt);
		planet.setPosition(fromX,fromY);
		planet.setOrigin(dia, dia);
		// Team 0 returns only its body, and the halo built above is not used.
		if(index==0){
			return new AtmosphericSprite[]{planet};
		}
		int buildingCount=(int) (1.5f*dia*2*(float)Math.PI);
		buildingCount=((buildingCount*2)+MathUtils.random(buildingCount))/3;
		// The halo takes index 0, the body index 1, and buildings fill indexes 2 onward.
		AtmosphericSprite[] retSprites=new AtmosphericSprite[buildingCount+2];
		retSprites[0]=halo;
		retSprites[1]=planet;
		for(int i=2;i<buildingCount+2;i++){
			retSprites[i]=placeRandomBuilding(x,y,dia,MathUtils.random(360),team);
		}
		return retSprites;
	}
	
	/**
	 * Places a random building in planet surface
	 */
	private static AtmosphericSprite placeRandomBuilding(float x, float y, float radius, float ang, Color color) {
		AtmosphericSprite building=new AtmosphericSprite(AssetsProvider.getRandomHouse());
		// Each colour channel moves four fifths of the way toward white, so pure red (1,0,0)
		// becomes (1,0.8,0.8).
		building.setColor((color.r+4)/5, (color.g+4)/5, (color.b+4)/5, 1);
		building.setOrigin(-building.getX(), -building.getY());
		Vector2 vec=new Vector2();
		// A vector of length radius-0.1 points straight up and is rotated by ang, so the building
		// sits just inside the rim. Rotating the sprite by the same angle makes it stand along the
		// radius; ang=90 puts it at (-(radius-0.1),0), on the left side.
		vec.set(0, radius-0.1f);
		vec.rotate(ang);
		building.rotate(ang);
		building.setPosition(x+vec.x, y+vec.y);
		building.setAlpha(0.75f);
		return building;
	}

}
