/*
 * Keeps an orthographic camera's visible rectangle (camMin to camMax) inside a world box (min to
 * max) while the user pans, zooms and flings. Input calls come in the order down, then drag, then
 * up, and update runs once per frame to replay fling momentum and zoom momentum that fade out over
 * time. Every movement first changes the rectangle, then clamps it with fitCamInsideBox, then
 * copies it into the camera with setCameraToBounds. The camera's zoom is set to the rectangle's
 * width, so drag distances are scaled by that width.
 */
package com.cydavik.space_part_two.menu;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.cydavik.space_part_two.GameInputProcessor;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class BoxBounds {

	private OrthographicCamera cam;
	private boolean zoomEnabled = true;
	private Vector2 min;
	private Vector2 max;

	private float ratio;
	private float camRatio;

	private float zoomOffset;

	private Vector2 positionOffset = new Vector2();

	private Vector2 camMin;
	private Vector2 camMax;
	private float lastDragX;
	private float lastDragY;
	private boolean isDown;
	private float lastKnownDragX;
	private float lastKnownDragY;

	private float zoomSwipe=1f;
	private float lastZoom=1f;
	private float lastZoomX=0f;
	private float lastZoomY=0f;

	public Vector2 swipe = new Vector2();
	public Vector2 move = new Vector2();
	private Vector3 temp = new Vector3();
	private boolean dragLock;

	public BoxBounds(final float minX, final float minY, final float maxX, final float maxY, final OrthographicCamera cam) {
		this.cam = cam;
		setBounds(minX, minY, maxX, maxY);
	}

	/**
	 * Moves the camera rectangle back inside the box by its overshoot, keeping its size; only the
	 * widths are compared, and a rectangle wider than the box becomes the whole box. Example: box
	 * x 0..1000, camera x -50..450 is shifted to 0..500.
	 */
	private void fitCamInsideBox() {
		// no use trying to fit in
		if (camMax.x - camMin.x > max.x - min.x) {
			camMax.set(max);
			camMin.set(min);
			return;
		}

		if (camMin.x < min.x) {
			final float diff = min.x - camMin.x;
			camMax.x += diff;
			camMin.x = min.x;
		}

		if (camMin.y < min.y) {
			final float diff = min.y - camMin.y;
			camMax.y += diff;
			camMin.y = min.y;
		}

		if (camMax.x > max.x) {
			final float diff = camMax.x - max.x;
			camMin.x -= diff;
			camMax.x = max.x;
		}

		if (camMax.y > max.y) {
			final float diff = camMax.y - max.y;
			camMin.y -= diff;
			camMax.y = max.y;
		}

	}

	/**
	 * Centres the camera on the rectangle and uses the rectangle's width as the zoom, so a 0..500
	 * rectangle gives zoom 500.
	 */
	private void setCameraToBounds() {
		cam.position.set((camMax.x + camMin.x) / 2, (camMax.y + camMin.y) / 2, 0);
		cam.zoom = (camMax.x - camMin.x);
		cam.update();
	}

	/**
	 * Clears any leftover fling and zoom momentum so a new touch starts from rest.
	 */
	public void down(final float x, final float y) {
		
		zoomSwipe=1;
		swipe.set(0,0);
		this.lastDX=0;
		this.lastDY=0;
		
		lastDragX = x;
		lastDragY = y;
		isDown = true;
		dragLock = true;
		lastKnownDragX = x;
		lastKnownDragY = y;
	}
	float lastDX=0;
	float lastDY=0;
	public void drag(final float x, final float y) {
		lastKnownDragX = x;
		lastKnownDragY = y;

		// Both axes are divided by screen width, so a drag gives the same scale in x and y; the y
		// sign is the opposite of x because touch y grows downward while world y grows upward.
		final float DeltaX = -(x - lastDragX) / Gdx.graphics.getWidth();
		final float DeltaY = -(lastDragY - y) / Gdx.graphics.getWidth();
		lastDragX = x;
		lastDragY = y;
		
		// Scaling by zoom (the visible width) means dragging across the whole screen moves the
		// view one full width: with 1000 px, a 100 px drag at zoom 500 gives -50.
		lastDX=DeltaX*cam.zoom;
		lastDY=DeltaY*cam.zoom;
		
		translate(lastDX,lastDY);
		
		dragLock = true;
	}

	public OrthographicCamera getCamera() {
		return cam;
	}

	public Vector2 getMax() {
		return this.max;
	}

	public Vector2 getMin() {
		return this.min;
	}

	public Vector2 getPositionOffset() {
		return positionOffset;
	}

	public float getZoomOffset() {
		return this.zoomOffset;
	}

	public boolean isZoomEnabled() {
		return zoomEnabled;
	}

	public void setBounds(final float minX, final float minY, final float maxX, final float maxY) {
		setBounds(minX, minY, maxX, maxY, true);
	}

	/**
	 * Shifts the whole rectangle, then clamps it, so panning past an edge stops at that edge.
	 */
	public void translate(final float DeltaX, final float DeltaY) {
		camMin.add(DeltaX, DeltaY);
		camMax.add(DeltaX, DeltaY);
		fitCamInsideBox();
		setCameraToBounds();
	}

	/**
	 * Turns the last drag step into fling velocity, 40 times the per-event delta.
	 */
	public void up(final float x, final float y) {
		swipe.set(lastDX*40,lastDY*40);
		zoomSwipe=lastZoom;
		isDown = false;
	}
	
	
	/**
	 * GameInputProcessor.SPEEDUP scales the frame time used for movement and decay.
	 */
	public void update(final float delta){
		final float del=delta/GameInputProcessor.SPEEDUP;
		final float nDel=1-del;
		
		translate(swipe.x*del,swipe.y*del);
		translate(move.x*del,move.y*del);
		
		// Re-applies the last zoom factor at the last zoom point; a factor of 1 leaves the
		// rectangle unchanged.
		zoom(lastZoomX,lastZoomY,zoomSwipe);
		swipe.scl(0.99f*nDel);
		// Moves zoomSwipe back toward 1: with nDel 1, a factor of 1.1 becomes 1.09.
		zoomSwipe=(zoomSwipe-1)*(0.9f*nDel)+1;
		
		// When the finger is held but no drag event arrived since the last frame, drag is replayed
		// at the same point, which gives a zero delta and resets lastDX and lastDY so letting go
		// leaves no fling.
		if(isDown && !dragLock){
			drag(lastKnownDragX,lastKnownDragY);
		}else{
			dragLock = false;
		}
		
		
	}

	/**
	 * Ignored while zooming is off or GameStateManager is waiting to re-enable input; negative
	 * factors are also ignored.
	 */
	public void zoom(final float x,final float y, final float value) {
		if (!zoomEnabled || GameStateManager.waitingForEnable) {
			return;
		}
		if (value < 0) {
			return;
		}
		
		lastZoom=value;
		lastZoomX=x;
		lastZoomY=y;
		
		// Turns the screen point into world coordinates so the scaling below keeps that world
		// point in place.
		cam.unproject(temp.set(x,y,0));
		
		float tX = temp.x;
		float tY= temp.y;
		
		// Scales each corner about the zoom point: with rectangle 0..1000 around point 500 and
		// value 0.5, it becomes 250..750.
		camMin.sub(tX,tY).scl(value).add(tX,tY);
		camMax.sub(tX,tY).scl(value).add(tX,tY);
		
		fitCamInsideBox();
		setCameraToBounds();

		// undo this zoom step when it went below the minimum zoom
		if (getCamera().zoom < 30) {
			camMin.sub(tX,tY).scl(1/value).add(tX,tY);
			camMax.sub(tX,tY).scl(1/value).add(tX,tY);
			fitCamInsideBox();
			setCameraToBounds();
		}

	}
	/**
	 * With fitToScreenRatio, pads the shorter axis so the box matches the viewport's aspect.
	 * Example: a 1000x500 box with an 800x600 viewport (ratio 1.333) gets 250 more height, 125 on
	 * each side. The camera then starts out showing the whole box.
	 */
	public void setBounds(final float minX, final float minY, final float maxX, final float maxY, boolean fitToScreenRatio) {

		min = new Vector2(minX, minY);
		max = new Vector2(maxX, maxY);
		final float w = maxX - minX;
		final float h = maxY - minY;

		if (fitToScreenRatio) {
			ratio = w / h;
			camRatio = cam.viewportWidth / cam.viewportHeight;
			if (ratio > camRatio) {
				final float diffH = w / camRatio - h;
				min.y -= diffH / 2;
				max.y += diffH / 2;
			} else {
				final float diffW = h * camRatio - w;
				min.x -= diffW / 2;
				max.x += diffW / 2;
			}
		}
		camMin = new Vector2(min.x, min.y);
		camMax = new Vector2(max.x, max.y);
		setCameraToBounds();

	}

	public void setZoomOffset(final float value) {
		this.zoomOffset = value;
	}

	public void setZoomingEnabled(final boolean enabled) {
		this.zoomEnabled = enabled;
	}

	/**
	 * Uses a default 0..1000 box on both axes.
	 */
	public BoxBounds(final OrthographicCamera cam) {
		this.cam=cam;
		setBounds(0, 0, 1000, 1000);
	}
	

}
