package com.cydavik.space_part_two.multiplayer.discover;

import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.multiplayer.MultiPlayerHub;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverRequest;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverResponse;

import java.net.InetAddress;

import k1.a_2;
import k1.c_2;
import k1.h_2;

import q0.i_2;

public class LocalHostDiscoverer implements HostDiscoverer {

	protected a_2 client;
	protected String gameName, playerName, hostIP;

	public LocalHostDiscoverer() {
		client = new a_2();
	}

	@Override
	public Array<Host> getAllHosts() {
		Host host = new Host();
		host.gameName = gameName;
		host.userName = playerName;
		host.ip = hostIP;
		Array<Host> array = new Array<Host>();
		if (gameName != null) {
			array.add(host);
		}
		refresh();
		return array;
	}

	boolean waitingForResolve = false;

	protected void refresh() {
		if (waitingForResolve) {
			return;
		}
		waitingForResolve = true;

		new Thread() {
			@Override
			public void run() {
				final InetAddress address = client.q(
						54777, 5000);
				if (address == null) {
					gameName = null;
					waitingForResolve = false;
					return;
				}

				if (client.d()) {
					client.b();
				}

				client = new a_2();
				MultiPlayerHub.registerClient(client);
				client.u();
				try {
					client.p(5000, address, 54555,
							54777);

					client.a(new h_2() {

						@Override
						public void received(c_2 connection,
								final Object object) {
							i_2.a.postRunnable(new Runnable() {

								@Override
								public void run() {
									if (object instanceof DiscoverResponse) {
										DiscoverResponse response = (DiscoverResponse) object;
										gameName = response.gameName;
										playerName = response.userName;
										hostIP = address.getHostAddress();
									}
									waitingForResolve = false;
									client.b();
								}

							});
						}
					});

					client.k(new DiscoverRequest());
				} catch (Exception e) {
					e.printStackTrace();
					i_2.a.postRunnable(new Runnable() {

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
		client.b();
	}

	@Override
	public void reset() {
		gameName = null;
	}

}
