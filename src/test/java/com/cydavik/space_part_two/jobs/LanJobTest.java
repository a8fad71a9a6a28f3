package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.badlogic.gdx.math.Vector3;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.multiplayer.communication.AttackRequest;
import com.cydavik.space_part_two.multiplayer.communication.DisconnectRequest;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverRequest;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverResponse;
import com.cydavik.space_part_two.multiplayer.communication.GameStartRequest;
import com.cydavik.space_part_two.multiplayer.communication.SyncRequest;
import com.cydavik.space_part_two.multiplayer.communication.UpgradeRequest;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.EndPoint;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import host.Device;
import host.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

/**
 * J24 host, J25 join, J26 play a LAN match, on loopback against a second KryoNet peer that speaks
 * the game's registration and messages. The methods run in name order on one running game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LanJobTest extends Game {

    private static Peer peer;

    /** A known player who finished the tutorial: the start goes to the menu, then to the lobby. */
    @Override
    @Before
    public void startGame() {
        boolean first = device == null;
        if (first) {
            RuntimeEnvironment.getApplication().getSharedPreferences("GeneralPrefs", Context.MODE_PRIVATE).edit()
                    .putString("user_token", "t").putString("user_name", "Pilot")
                    .putString("tutorial_finished", "true").commit();
        }
        super.startGame();
        if (first) {
            seconds(9);
            tap("network");
            seconds(2);
        }
    }

    // J24: host SYSTEM 3, the waiting dialog shows, a joining player starts the match.
    @Test
    public void a1_hostMatch() throws IOException {
        tap("SYSTEM 3");
        seconds(0.3f);
        tap("plus_sign");
        seconds(1.2f);
        assertTrue(texts().contains("SYSTEM 3 Waiting for player to join. My public ip: (loading...)"));
        peer = Peer.join();
        peer.send(new GameStartRequest());
        until("MultiPlayerGameState");
        assertEquals("SYSTEM 3", LevelManager.currentLevel.name);
        assertEquals(1, LevelManager.currentPlayerTeam);
        assertEquals(LevelManager.planets.size, peer.next(SyncRequest.class).regularTeams.length);
    }

    // J26 on the host: upgrades and attacks reach the other side both ways, the host syncs.
    @Test
    public void a2_playHostedMatch() {
        seconds(2.5f);
        Planet mine = owned(1), theirs = owned(2), target = owned(0);
        Vector3 at = screen(mine);
        tap(at.x, at.y);
        tap(at.x, at.y);
        UpgradeRequest upgrade = peer.next(UpgradeRequest.class);
        assertEquals(LevelManager.planets.indexOf(mine, true), upgrade.index);
        assertEquals(1f, mine.getUpgradeLevel(), 0);

        upgrade = new UpgradeRequest();
        upgrade.index = LevelManager.planets.indexOf(theirs, true);
        peer.send(upgrade);
        seconds(0.5f);
        assertEquals(1f, theirs.getUpgradeLevel(), 0);

        Vector3 to = screen(target);
        drag(at.x, at.y, to.x, to.y);
        AttackRequest attack = peer.next(AttackRequest.class);
        assertEquals(LevelManager.planets.indexOf(mine, true), attack.indexFrom);
        assertEquals(LevelManager.planets.indexOf(target, true), attack.indexTo);

        float before = theirs.getPopulation();
        attack = new AttackRequest();
        attack.indexFrom = LevelManager.planets.indexOf(theirs, true);
        attack.indexTo = LevelManager.planets.indexOf(target, true);
        peer.send(attack);
        seconds(0.5f);
        assertTrue(theirs.getPopulation() < before * 0.75f);

        SyncRequest sync = peer.next(SyncRequest.class);
        for (int i = 0; i < LevelManager.planets.size; i++) {
            assertEquals(LevelManager.planets.get(i).getOwnerID(), sync.regularTeams[i]);
        }
    }

    // J26: a peer that leaves ends the match with its message; back to the lobby.
    @Test
    public void a3_peerLeaves() {
        peer.send(new DisconnectRequest());
        peer.endPoint.close();
        seconds(1.5f);
        assertTrue(texts().contains("Game disconnected."));
        tap("yes");
        until("MultiPlayerEntranceState");
        seconds(1.5f);
    }

    // J24: cancelling the waiting dialog stops the server.
    @Test
    public void b1_cancelHosting() {
        tap("plus_sign");
        seconds(1.2f);
        tap("x");
        seconds(1.2f);
        assertEquals("MultiPlayerEntranceState", stack().get(stack().size() - 1));
        try {
            peer = Peer.join();
            fail("the server still runs");
        } catch (IOException expected) {
            peer = null;
        }
    }

    // J25: a host on the network is listed with its system and player name; JOIN plays team 2.
    @Test
    public void c1_joinMatch() throws IOException {
        peer = Peer.host();
        for (int i = 0; i < 900 && !texts().contains("Rival - SYSTEM 4"); i++) {
            device.frame();
        }
        tap("JOIN");
        peer.next(GameStartRequest.class);
        until("MultiPlayerGameState");
        assertEquals("SYSTEM 4", LevelManager.currentLevel.name);
        assertEquals(2, LevelManager.currentPlayerTeam);
    }

    // J26: the host's sync takes the joiner's last planet; the end shows who won, then the lobby.
    @Test
    public void c2_matchEnds() {
        seconds(2.5f);
        peer.send(sync(1));
        seconds(1.5f);
        assertTrue(texts().contains("YOU HAVE LOST Better luck next time"));
        peer.next(DisconnectRequest.class);
        tap("yes");
        until("MultiPlayerEntranceState");
        peer.endPoint.close();
        seconds(1.5f);
    }

    // J25: join by address; a refused address shows its error, a host's answer starts the match.
    @Test
    public void d1_joinByAddress() throws IOException {
        tap("JOIN IP");
        seconds(1.2f);
        tap("halo");
        type("localhost");
        tap("yes");
        seconds(1.2f);
        assertTrue(texts().contains("Error while connecting"));
        tap("yes");
        seconds(1.2f);

        peer = Peer.host();
        peer.gameName = "SYSTEM 2";
        tap("JOIN IP");
        seconds(1.2f);
        tap("yes");
        peer.next(GameStartRequest.class);
        until("MultiPlayerGameState");
        assertEquals("SYSTEM 2", LevelManager.currentLevel.name);
        assertEquals(2, LevelManager.currentPlayerTeam);
        seconds(2.5f);
        peer.send(sync(2));
        seconds(1.5f);
        assertTrue(texts().contains("YOU HAVE WON! Good job"));
        tap("yes");
        until("MultiPlayerEntranceState");
        peer.endPoint.close();
    }

    /** A host's sync that gives every planet to one team. */
    private static SyncRequest sync(int team) {
        SyncRequest sync = new SyncRequest();
        sync.regularTeams = new int[LevelManager.planets.size];
        sync.regularAmounts = new float[LevelManager.planets.size];
        java.util.Arrays.fill(sync.regularTeams, team);
        java.util.Arrays.fill(sync.regularAmounts, 10);
        return sync;
    }

    private static Planet owned(int team) {
        for (Planet planet : LevelManager.planets) {
            if (planet.getOwnerID() == team) {
                return planet;
            }
        }
        throw new AssertionError("no planet of team " + team);
    }

    /** Polls frames until the top state has this name (at most 8 s). */
    private static void until(String top) {
        for (int i = 0; i < 500 && !top.equals(stack().get(stack().size() - 1)); i++) {
            device.frame();
        }
        assertEquals(top, stack().get(stack().size() - 1));
    }

    /** Screen point (pixels, y down) of a planet's centre. */
    private static Vector3 screen(Planet planet) {
        Vector3 v = LevelManager.levelCamera.project(new Vector3(planet.getPosition().x, planet.getPosition().y, 0));
        v.y = Device.HEIGHT - v.y;
        return v;
    }

    /** The other player: the game's Kryo registration order and message classes. */
    static final class Peer extends Listener {
        final EndPoint endPoint;
        final LinkedBlockingQueue<Object> got = new LinkedBlockingQueue<>();
        String gameName = "SYSTEM 4";

        private Peer(EndPoint endPoint) {
            this.endPoint = endPoint;
            Kryo kryo = endPoint.getKryo();
            kryo.register(AttackRequest.class);
            kryo.register(UpgradeRequest.class);
            kryo.register(DiscoverRequest.class);
            kryo.register(DiscoverResponse.class);
            kryo.register(DiscoverResponse.class);
            kryo.register(GameStartRequest.class);
            kryo.register(DisconnectRequest.class);
            kryo.register(SyncRequest.class);
            kryo.register(float[].class);
            kryo.register(int[].class);
            endPoint.addListener(this);
            endPoint.start();
        }

        /** Joins the game's host on loopback. */
        static Peer join() throws IOException {
            Peer p = new Peer(new Client());
            ((Client) p.endPoint).connect(2000, "localhost", 54555, 54777);
            return p;
        }

        /** Hosts on the game's ports; answers discovery with its system and player name. */
        static Peer host() throws IOException {
            Peer p = new Peer(new Server());
            ((Server) p.endPoint).bind(54555, 54777);
            return p;
        }

        @Override
        public void received(Connection connection, Object object) {
            if (object instanceof DiscoverRequest) {
                DiscoverResponse response = new DiscoverResponse();
                response.gameName = gameName;
                response.userName = "Rival";
                connection.sendTCP(response);
            } else if (!(object instanceof FrameworkMessage)) {
                got.add(object);
            }
        }

        void send(Object message) {
            if (endPoint instanceof Server) {
                ((Server) endPoint).sendToAllTCP(message);
            } else {
                ((Client) endPoint).sendTCP(message);
            }
        }

        /** The next message of this type while the game runs (at most 8 s); others are dropped. */
        <T> T next(Class<T> type) {
            for (int i = 0; i < 500; i++) {
                for (Object o; (o = got.poll()) != null; ) {
                    if (type.isInstance(o)) {
                        return type.cast(o);
                    }
                }
                device.frame();
            }
            fail("no " + type.getSimpleName());
            return null;
        }
    }
}
