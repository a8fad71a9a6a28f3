/*
 * Reacts to network messages and dropped connections on either side. Each is handed to the libGDX
 * render thread with postRunnable before game state is touched. Attack and upgrade requests name
 * planets by list type and index. They are ignored when the index is past the end of
 * LevelManager's current lists, and otherwise replayed locally. Sync requests go to
 * MultiPlayerSync. Discovery requests are answered with the level name and the stored user name. A
 * game start loads the system level for MultiPlayerHub.currentLevel and shows the game state. A
 * disconnect request or a lost connection shows a one-button notice that returns to the entrance
 * screen and shuts networking down.
 */
package com.cydavik.space_part_two.multiplayer;

import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.states.ConfirmState;
import com.cydavik.space_part_two.multiplayer.communication.AttackRequest;
import com.cydavik.space_part_two.multiplayer.communication.DisconnectRequest;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverRequest;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverResponse;
import com.cydavik.space_part_two.multiplayer.communication.GameStartRequest;
import com.cydavik.space_part_two.multiplayer.communication.SyncRequest;
import com.cydavik.space_part_two.multiplayer.communication.UpgradeRequest;
import com.cydavik.space_part_two.multiplayer.objects.MultiPlayerPlanet;
import com.cydavik.space_part_two.multiplayer.states.MultiPlayerEntranceState;
import com.cydavik.space_part_two.multiplayer.states.MultiPlayerGameState;

import game.GameSettings;
import game.LevelRegistry;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import com.badlogic.gdx.Gdx;

public class MultiPlayerListener extends Listener {

	@Override
	public void disconnected(Connection connection) {
		super.disconnected(connection);
		disconnect();
	}

	/**
	 * Each side is checked against its own list; for example, with 5 regular planets, a regular
	 * indexFrom of 5 drops the whole request.
	 */
	protected void handleAttackRequest(AttackRequest request) {
		if (request.typeFrom == AttackRequest.TYPE_REGULAR
				&& LevelManager.planets.size <= request.indexFrom) {
			return;
		}

		if (request.typeTo == AttackRequest.TYPE_REGULAR
				&& LevelManager.planets.size <= request.indexTo) {
			return;
		}

		if (request.typeFrom == AttackRequest.TYPE_RADIAL
				&& LevelManager.radialPlanets.size <= request.indexFrom) {
			return;
		}

		if (request.typeTo == AttackRequest.TYPE_RADIAL
				&& LevelManager.radialPlanets.size <= request.indexTo) {
			return;
		}

		Planet from;
		if (request.typeFrom == AttackRequest.TYPE_REGULAR) {
			from = LevelManager.planets.get(request.indexFrom);
		} else {
			from = LevelManager.radialPlanets.get(request.indexFrom);
		}

		// The target's list decides the call: a regular target goes through MultiPlayerPlanet's
		// releaseSpaceShipsCalm, a radial one through Planet.releaseSpaceShips.
		if (request.typeTo == AttackRequest.TYPE_REGULAR) {
			((MultiPlayerPlanet) from).releaseSpaceShipsCalm(LevelManager.planets
					.get(request.indexTo));
		} else {
			from.releaseSpaceShips(LevelManager.radialPlanets
					.get(request.indexTo));
		}
	}

	protected void handleUpgradeRequest(UpgradeRequest request) {
		if (request.type == UpgradeRequest.TYPE_REGULAR
				&& LevelManager.planets.size <= request.index) {
			return;
		}

		if (request.type == UpgradeRequest.TYPE_RADIAL
				&& LevelManager.radialPlanets.size <= request.index) {
			return;
		}

		Planet planet;
		if (request.type == UpgradeRequest.TYPE_REGULAR) {
			planet = LevelManager.planets.get(request.index);
		} else {
			planet = LevelManager.radialPlanets.get(request.index);
		}

		// Regular planets upgrade through MultiPlayerPlanet's upgradeCalm with the tower start.
		// Radial planets get the tower start set first so that upgrade runs with it.
		if (request.type == UpgradeRequest.TYPE_REGULAR) {
			((MultiPlayerPlanet) planet).upgradeCalm(request.towerStart);
		} else {
			planet.setShootingTowerStart(request.towerStart);
			planet.upgrade();
		}
	}

	protected void disconnect() {
		// KryoNet calls listeners on its own thread, so the state stack is changed only inside
		// this runnable on the render thread.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				// The notice only appears while a multiplayer game is on top of the stack; on any
				// other screen the disconnect passes silently.
				if (GameStateManager.peek() instanceof MultiPlayerGameState) {
					GameStateManager.push(ConfirmState
							.instance("Game disconnected.",
									new ConfirmState.ConfirmListener() {

										@Override
										public void onComfirm() {
											// The entrance state replaces the current one first,
											// and then crash closes both the server and the
											// client.
											GameStateManager.popPush(MultiPlayerEntranceState.instance());
											MultiPlayerHub.crash();
										}

										// Left empty because hideDeny removes the deny choice,
										// leaving only confirm.
										@Override
										public void onDeny() {
										}
									}).hideDeny());
				}
			}
		});
	}

	@Override
	public void received(final Connection connection, final Object receivedObject) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {

				if (receivedObject instanceof SyncRequest) {
					MultiPlayerSync.sync((SyncRequest) receivedObject);
				} else if (receivedObject instanceof AttackRequest) {
					handleAttackRequest((AttackRequest) receivedObject);
				} else if (receivedObject instanceof UpgradeRequest) {
					handleUpgradeRequest((UpgradeRequest) receivedObject);
				} else if (receivedObject instanceof DiscoverRequest) {
					DiscoverResponse response = new DiscoverResponse();
					// For example, currentLevel 3 is advertised as "SYSTEM 3".
					response.gameName = "SYSTEM " + MultiPlayerHub.currentLevel;
					// Falls back to "-" when no user name is stored; surrounding spaces are
					// trimmed.
					response.userName = GameSettings.getPrefs().getString(
							"user_name", "-").trim();
					connection.sendTCP(response);
				} else if (receivedObject instanceof GameStartRequest) {
					LevelLoader.loadLevel(LevelRegistry
							.createSystemLevel(MultiPlayerHub.currentLevel));
					// A confirm dialog on top is popped first, so the game state replaces the
					// screen under it.
					if (GameStateManager.peek() instanceof ConfirmState) {
						GameStateManager.pop();
					}
					GameStateManager.popPush(MultiPlayerGameState.instance());
				} else if (receivedObject instanceof DisconnectRequest) {
					disconnect();
				}
			}
		});
	}
}
