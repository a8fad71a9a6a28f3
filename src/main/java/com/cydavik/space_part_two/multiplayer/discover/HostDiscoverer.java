package com.cydavik.space_part_two.multiplayer.discover;

import com.badlogic.gdx.utils.Array;

/** Discovers hosts of multiplayer games */
public interface HostDiscoverer {

	public Array<Host> getAllHosts();

	public void dispose();

	public void reset();

}
