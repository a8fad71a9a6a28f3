package com.cydavik.space_part_two.menu;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.cydavik.space_part_two.GameInputProcessor;

import q0.i_2;

import w0.q_2;
import w0.r_2;

/**
 * Keeps an orthographic camera's view box inside fixed bounds while panning, flinging and zooming.
 * camMin and camMax are the view corners, and the camera is always derived from them.
 */
public class BoxBounds {

	private OrthographicCamera cam;
	private boolean zoomEnabled = true;
	private q_2 min;
	private q_2 max;

	private float ratio;
	private float camRatio;

	private float zoomOffset;

	private q_2 positionOffset = new q_2();

	private q_2 camMin;
	private q_2 camMax;
	private float lastDragX;
	private float lastDragY;
	private boolean isDown;
	private float lastKnownDragX;
	private float lastKnownDragY;

	private float zoomSwipe=1f;
	private float lastZoom=1f;
	private float lastZoomX=0f;
	private float lastZoomY=0f;

	public q_2 swipe = new q_2();
	public q_2 move = new q_2();
	private r_2 temp = new r_2();
	private boolean dragLock;

	public BoxBounds(final float minX, final float minY, final float maxX, final float maxY, final OrthographicCamera cam) {
		this.cam = cam;
		setBounds(minX, minY, maxX, maxY);
	}

	/**
	 * Shifts the view box back inside the bounds without changing its size. If the box is larger
	 * than the bounds, it is snapped to them instead.
	 */
	private void fitCamInsideBox() {
		// no use trying to fit in
		if (camMax.c - camMin.c > max.c - min.c) {
			camMax.s(max);
			camMin.s(min);
			return;
		}

		if (camMin.c < min.c) {
			final float diff = min.c - camMin.c;
			camMax.c += diff;
			camMin.c = min.c;
		}

		if (camMin.f < min.f) {
			final float diff = min.f - camMin.f;
			camMax.f += diff;
			camMin.f = min.f;
		}

		if (camMax.c > max.c) {
			final float diff = camMax.c - max.c;
			camMin.c -= diff;
			camMax.c = max.c;
		}

		if (camMax.f > max.f) {
			final float diff = camMax.f - max.f;
			camMin.f -= diff;
			camMax.f = max.f;
		}

	}

	/**
	 * Zoom is the box span on its first axis: corners at 0 and 1000 give zoom 1000, which is the
	 * value the 30 floor in zoom() tests.
	 */
	private void setCameraToBounds() {
		cam.position.w((camMax.c + camMin.c) / 2, (camMax.f + camMin.f) / 2, 0);
		cam.zoom = (camMax.c - camMin.c);
		cam.update();
	}

	public void down(final float x, final float y) {
		
		zoomSwipe=1;
		swipe.r(0,0);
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
	/**
	 * Deltas are scaled by the current zoom, so a pointer movement pans a constant fraction of the
	 * visible box.
	 */
	public void drag(final float x, final float y) {
		lastKnownDragX = x;
		lastKnownDragY = y;

		// Both axes divide by the same getWidth() value so panning speed matches. The first axis
		// is negated and the second is not.
		final float DeltaX = -(x - lastDragX) / i_2.b.getWidth();
		final float DeltaY = -(lastDragY - y) / i_2.b.getWidth();
		lastDragX = x;
		lastDragY = y;
		
		lastDX=DeltaX*cam.zoom;
		lastDY=DeltaY*cam.zoom;
		
		translate(lastDX,lastDY);
		
		dragLock = true;
	}

	public OrthographicCamera getCamera() {
		return cam;
	}

	public q_2 getMax() {
		return this.max;
	}

	public q_2 getMin() {
		return this.min;
	}

	public q_2 getPositionOffset() {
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

	public void translate(final float DeltaX, final float DeltaY) {
		camMin.a(DeltaX, DeltaY);
		camMax.a(DeltaX, DeltaY);
		fitCamInsideBox();
		setCameraToBounds();
	}

	public void up(final float x, final float y) {
		// The last drag step times 40 becomes the fling velocity that update() decays.
		swipe.r(lastDX*40,lastDY*40);
		zoomSwipe=lastZoom;
		isDown = false;
	}
	
	
	/**
	 * Velocities are scaled by the frame fraction. With del 0.016 the fling shrinks by 0.99*0.984,
	 * about 0.974, per update, and a zoomSwipe of 1.1 relaxes to about 1.089.
	 */
	public void update(final float delta){
		final float del=delta/GameInputProcessor.SPEEDUP;
		final float nDel=1-del;
		
		translate(swipe.c*del,swipe.f*del);
		translate(move.c*del,move.f*del);
		
		zoom(lastZoomX,lastZoomY,(float) (zoomSwipe));
		swipe.q(0.99f*nDel);
		zoomSwipe=(zoomSwipe-1)*(0.9f*nDel)+1;
		
		// A hold with no new drag event replays drag at the same point. That zero step clears
		// lastDX/lastDY, so releasing after a pause does not fling.
		if(isDown && !dragLock){
			drag(lastKnownDragX,lastKnownDragY);
		}else{
			dragLock = false;
		}
		
		
	}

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
		
		cam.unproject(temp.w(x,y,0));
		
		float tX = temp.c;
		float tY= temp.f;
		
		// Each corner is scaled about the unprojected touch point: with the point at 500 and a
		// corner at 0, value 1.1 moves the corner to -50. Values above 1 widen the view.
		camMin.t(tX,tY).q(value).a(tX,tY);
		camMax.t(tX,tY).q(value).a(tX,tY);
		
		fitCamInsideBox();
		setCameraToBounds();

		// undo this zoom step when it went below the minimum zoom
		if (getCamera().zoom < 30) {
			camMin.t(tX,tY).q(1/value).a(tX,tY);
			camMax.t(tX,tY).q(1/value).a(tX,tY);
			fitCamInsideBox();
			setCameraToBounds();
		}

	}
	/**
	 * With fitToScreenRatio, the bounds grow on one axis to match the viewport aspect. For
	 * example, 1000x1000 with a 16:9 viewport widens by about 778, 389 per side.
	 */
	public void setBounds(final float minX, final float minY, final float maxX, final float maxY, boolean fitToScreenRatio) {

		min = new q_2(minX, minY);
		max = new q_2(maxX, maxY);
		final float w = maxX - minX;
		final float h = maxY - minY;

		if (fitToScreenRatio) {
			ratio = w / h;
			camRatio = cam.viewportWidth / cam.viewportHeight;
			if (ratio > camRatio) {
				final float diffH = w / camRatio - h;
				min.f -= diffH / 2;
				max.f += diffH / 2;
			} else {
				final float diffW = h * camRatio - w;
				min.c -= diffW / 2;
				max.c += diffW / 2;
			}
		}
		camMin = new q_2(min.c, min.f);
		camMax = new q_2(max.c, max.f);
		setCameraToBounds();

	}

	public void setZoomOffset(final float value) {
		this.zoomOffset = value;
	}

	public void setZoomingEnabled(final boolean enabled) {
		this.zoomEnabled = enabled;
	}

	public BoxBounds(final OrthographicCamera cam) {
		this.cam=cam;
		setBounds(0, 0, 1000, 1000);
	}
	

}
