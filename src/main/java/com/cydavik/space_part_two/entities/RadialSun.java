/*
 * A sun that orbits along a rotated ellipse. It keeps its own angle parameter, moves that by the
 * ellipse speed each update, and places the sun, with its body and light, at the resulting point.
 * The Sun base is built at the origin and moved straight onto the ellipse in the constructor.
 */
package com.cydavik.space_part_two.entities;

import com.cydavik.space_part_two.ai.RandomRadialLevelGenerator;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class RadialSun extends Sun
{

    private float alphaAngle = 0.0f;
    private Vector2 temp = new Vector2();
    private RandomRadialLevelGenerator.Elipse elipse;


    public RadialSun(float rad,RandomRadialLevelGenerator.Elipse elipse,float alphaAngle)
    {
        super(0.0f,0.0f,rad);
        this.elipse = elipse;
        this.alphaAngle = alphaAngle;
        setPositionToElipse();
        super.setPosition(elipse.x+temp.x,elipse.y+temp.y);

    }


    public void setAlphaAngle(float alphaAngle)
    {
        this.alphaAngle = alphaAngle;
        setPositionToElipse();
        super.setPosition(elipse.x+temp.x,elipse.y+temp.y);
    }

    protected void setPositionToElipse()
    {
        // Before rotation this is the point (a·cos α, b·sin α). For example a = 8, b = 4, α = 0
        // gives (8, 0).
        temp.set(elipse.a*MathUtils.cos(alphaAngle),elipse.b*MathUtils.sin(alphaAngle));
        // The offset is turned by elipse.rotation degrees before the centre is added in
        // setAlphaAngle.
        temp.rotate(elipse.rotation);
    }

    @Override
    public void update(float deltaTime)
    {
        alphaAngle += elipse.speed*deltaTime;
        setAlphaAngle(alphaAngle);
        // Moving the sun before the base update means the spin is applied at the new position.
        super.update(deltaTime);
    }

    public float getAlphaAngle() {
        return alphaAngle;
    }

    public RandomRadialLevelGenerator.Elipse getElipse() {
        return elipse;
    }



}
