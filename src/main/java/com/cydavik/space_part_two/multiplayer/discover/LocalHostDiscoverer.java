/*
 * Finds one multiplayer host on the local network. Each getAllHosts call returns the last host
 * found, if any, and then starts a background refresh unless one is already running. The refresh
 * looks for a host on UDP port 54777 and connects to the address that answers. It then sends a
 * DiscoverRequest and stores the DiscoverResponse fields on the render thread. Results therefore
 * lag one call behind.
 */
package com.cydavik.space_part_two.multiplayer.discover;

import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.multiplayer.MultiPlayerHub;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverRequest;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverResponse;

import java.net.InetAddress;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import com.badlogic.gdx.Gdx;

public class LocalHostDiscoverer implements HostDiscoverer {

	protected Client client;
	/**
	 * Volatile because the discovery thread and the render thread write these fields while callers
	 * read them.
	 */
	protected volatile String gameName, playerName, hostIP;

	public LocalHostDiscoverer() {
		client = new Client();
	}

	@Override
	public Array<Host> getAllHosts() {
		Host host = new Host();
		host.gameName = gameName;
		host.userName = playerName;
		host.ip = hostIP;
		Array<Host> array = new Array<Host>();
		// A null gameName means no host has been found yet, or the last search failed or was
		// reset.
		if (gameName != null) {
			array.add(host);
		}
		refresh();
		return array;
	}

	/**
	 * Set while a refresh is running, so repeated getAllHosts calls never start overlapping
	 * searches.
	 */
	volatile boolean waitingForResolve = false;

	protected void refresh() {
		if (waitingForResolve) {
			return;
		}
		waitingForResolve = true;

		new Thread() {
			@Override
			public void run() {
				// Blocks this background thread for up to 5000 ms; a null answer clears the
				// previous result.
				final InetAddress address = client.discoverHost(
						54777, 5000);
				if (address == null) {
					gameName = null;
					waitingForResolve = false;
					return;
				}

				if (client.isConnected()) {
					client.close();
				}

				client = new Client();
				MultiPlayerHub.registerClient(client);
				client.start();
				try {
					client.connect(5000, address, 54555,
							54777);

					client.addListener(new Listener() {

						@Override
						public void received(Connection connection,
								final Object object) {
							Gdx.app.postRunnable(new Runnable() {

								@Override
								public void run() {
									if (object instanceof DiscoverResponse) {
										DiscoverResponse response = (DiscoverResponse) object;
										gameName = response.gameName;
										playerName = response.userName;
										hostIP = address.getHostAddress();
									}
									// The flag is cleared after any received object, even one that
									// is not a DiscoverResponse.
									waitingForResolve = false;
									client.close();
								}

							});
						}
					});

					client.sendTCP(new DiscoverRequest());
				} catch (Exception e) {
					e.printStackTrace();
					// Clearing the flag after a failed connect lets the next getAllHosts call try
					// again.
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							waitingForResolve = false;
						}
					});
				}
			};
		}.start();
	}

	@Override
	public void dispose() {
		client.close();
	}

	@Override
	public void reset() {
		gameName = null;
	}

}
