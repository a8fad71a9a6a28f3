/*
 * Holds the one static KryoNet server and client used for network play, and builds, registers and
 * tears them down. createServer and createClient first close any earlier instance. They then open
 * a new one on TCP port 54555 and UDP port 54777, attach a MultiPlayerListener and register the
 * message classes with Kryo. Each returns null if setup throws. crash sends a DisconnectRequest to
 * any connected peer before closing both endpoints. currentLevel is shared state, read when
 * answering discovery and when starting a game.
 */
package com.cydavik.space_part_two.multiplayer;

import com.cydavik.space_part_two.multiplayer.communication.AttackRequest;
import com.cydavik.space_part_two.multiplayer.communication.DisconnectRequest;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverRequest;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverResponse;
import com.cydavik.space_part_two.multiplayer.communication.GameStartRequest;
import com.cydavik.space_part_two.multiplayer.communication.SyncRequest;
import com.cydavik.space_part_two.multiplayer.communication.UpgradeRequest;

import com.esotericsoftware.kryo.Kryo;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Server;

public class MultiPlayerHub {

	public static Server server;
	public static Client client;
	public static int currentLevel;

	public static void crash() {
		try {
			if (server != null) {
				// The server only sends the notice when at least one peer is connected, and closes
				// either way.
				if (server.getConnections().length > 0) {
					server.sendToAllTCP(new DisconnectRequest());
				}
				server.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (client != null) {
				if (client.isConnected()) {
					client.sendTCP(new DisconnectRequest());
				}
				client.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static Client createClient(String ip) {

		try {
			if (client != null) {
				client.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			client = new Client();
			client.start();
			// Waits up to 5000 ms for the host before connect throws, which makes this method
			// return null.
			client.connect(5000, ip,
					54555, 54777);
			client.addListener(new MultiPlayerListener());
			registerClient(client);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return client;
	}

	public static Server createServer() {
		try {
			if (server != null) {
				server.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			server = new Server();
			registerServer(server);
			server.start();
			server.bind(54555, 54777);
			server.addListener(new MultiPlayerListener());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return server;
	}

	/**
	 * Kryo numbers classes in the order they are registered, so server and client must both run
	 * this same sequence.
	 */
	public static void registerObjects(Kryo kryo) {

		kryo.register(AttackRequest.class);
		kryo.register(UpgradeRequest.class);
		kryo.register(DiscoverRequest.class);
		kryo.register(DiscoverResponse.class);
		kryo.register(DiscoverResponse.class);
		kryo.register(GameStartRequest.class);
		kryo.register(DisconnectRequest.class);
		kryo.register(SyncRequest.class);
		// The primitive arrays are registered because SyncRequest carries int[] and float[]
		// fields.
		kryo.register(float[].class);
		kryo.register(int[].class);
	}

	public static void registerClient(Client client) {
		registerObjects(client.getKryo());
	}

	public static void registerServer(Server server) {
		registerObjects(server.getKryo());
	}
}
