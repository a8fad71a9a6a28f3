package com.cydavik.space_part_two.multiplayer;

import com.cydavik.space_part_two.multiplayer.communication.AttackRequest;
import com.cydavik.space_part_two.multiplayer.communication.DisconnectRequest;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverRequest;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverResponse;
import com.cydavik.space_part_two.multiplayer.communication.GameStartRequest;
import com.cydavik.space_part_two.multiplayer.communication.SyncRequest;
import com.cydavik.space_part_two.multiplayer.communication.UpgradeRequest;

import f1.d_2;

import k1.a_2;
import k1.j_2;

public class MultiPlayerHub {

	public static j_2 server;
	public static a_2 client;
	public static int currentLevel;

	public static void crash() {
		try {
			if (server != null) {
				if (server.g().length > 0) {
					server.l(new DisconnectRequest());
				}
				server.f();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (client != null) {
				if (client.d()) {
					client.k(new DisconnectRequest());
				}
				client.b();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static a_2 createClient(String ip) {

		try {
			if (client != null) {
				client.b();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			client = new a_2();
			client.u();
			client.o(5000, ip,
					54555, 54777);
			client.a(new MultiPlayerListener());
			registerClient(client);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return client;
	}

	public static j_2 createServer() {
		try {
			if (server != null) {
				server.f();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			server = new j_2();
			registerServer(server);
			server.m();
			server.d(54555, 54777);
			server.c(new MultiPlayerListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return server;
	}

	public static void registerObjects(d_2 kryo) {

		kryo.z(AttackRequest.class);
		kryo.z(UpgradeRequest.class);
		kryo.z(DiscoverRequest.class);
		kryo.z(DiscoverResponse.class);
		kryo.z(DiscoverResponse.class);
		kryo.z(GameStartRequest.class);
		kryo.z(DisconnectRequest.class);
		kryo.z(SyncRequest.class);
		kryo.z(float[].class);
		kryo.z(int[].class);
	}

	public static void registerClient(a_2 client) {
		registerObjects(client.r());
	}

	public static void registerServer(j_2 server) {
		registerObjects(server.h());
	}
}
