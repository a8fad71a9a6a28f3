/*
 * Multiplayer lobby that lets the player pick one of four systems, host a game on it, join a host
 * found on the local network, or open the dialog for joining by address. entered() builds every
 * widget anew, starts a LocalHostDiscoverer and requests the public address. update() then polls
 * the discoverer about every two seconds, and refillTable() rebuilds the whole window from the
 * current hosts list. The static stopUpdate flag, also set by MultiPlayerConnectState, pauses that
 * polling while a connection or a hosted game is pending.
 */
package com.cydavik.space_part_two.multiplayer.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.Background;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.menu.states.ConfirmState;
import com.cydavik.space_part_two.menu.states.ProfileAndBackState;
import com.cydavik.space_part_two.menu.states.StartMenuState;
import com.cydavik.space_part_two.multiplayer.MultiPlayerHub;
import com.cydavik.space_part_two.multiplayer.communication.GameStartRequest;
import com.cydavik.space_part_two.multiplayer.discover.Host;
import com.cydavik.space_part_two.multiplayer.discover.HostDiscoverer;
import com.cydavik.space_part_two.multiplayer.discover.LocalHostDiscoverer;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Server;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import com.badlogic.gdx.math.Interpolation;

public class MultiPlayerEntranceState implements GameState, DrawableState {

    /**
     * One instance is reused, and its widgets and discoverer are replaced on each entered().
     */
    private static MultiPlayerEntranceState instance;

    public static MultiPlayerEntranceState instance() {
        if (instance == null) {
            instance = new MultiPlayerEntranceState();
        }
        return instance;
    }

    private Stage stage;
    private Table table, paneTable;
    private ScrollPane pane;
    private Skin skin;

    private Label myIp;

    private ImageButton newLevel, timerButton;
    private Label newLevelLabel;

    private Window window;

    private TextButton[] systems;

    private TextButton joinIp;

    /**
     * Static so the connect dialog can pause polling; while it is true, update() neither advances
     * the timer nor rebuilds the list.
     */
    public static boolean stopUpdate = false;

    /**
     * Seconds since the last poll. entered() sets it to -1, so the first poll comes after about 3
     * seconds rather than 2.
     */
    private float timer = 0.0F;
    /**
     * Static and replaced in entered(); the host rows and the hosting dialog's deny handler call
     * reset() on whichever discoverer is current.
     */
    private static HostDiscoverer hostDiscoverer;

    private Array<Host> hosts = new Array<Host>();

    private void refillTable() {
        // Each call empties the outer table, the scroll content and the window and rebuilds them
        // from scratch, so it can run after every change to hosts. The reused widgets come from
        // entered(), which must have run first.
        table.clear();
        paneTable.clear();
        window.clear();

        table.add(window).expand();

        Table multiplayerTable = new Table();

        window.add(multiplayerTable).colspan(2).expandX().fillX();
        window.row();

        for (int i = 0; i < 4; i++) {
            // Calling row() before i = 0 and i = 2 lays the four system buttons out as two rows of
            // two.
            if (i % 2 == 0) {
                multiplayerTable.row();
            }
            multiplayerTable.add(systems[i]).expandX().fillX().height(96).padBottom(-15);
        }
        window.add(newLevel).height(144).width(144).padTop(30).padBottom(30).align(Align.right);
        window.add(newLevelLabel).align(Align.left);
        window.row();
        window.add(joinIp).colspan(2).expandX().fillX().height(96).padBottom(30);
        window.row();

        // The list scrolls once its rows pass 276 pixels of height, which is about three host rows
        // of 92.5.
        window.add(pane).maxHeight(276).minWidth(620).colspan(2).pad(2);

        // While hosts.size is 0, the pane shows a blinking timer and a searching label instead of
        // host rows.
        if (hosts.size == 0) {
            paneTable.add(timerButton);
            paneTable.row();
            Label label = new Label(L.translate("Looking for local hosts"), skin);
            paneTable.add(label).padBottom(30);
        } else {
            for (final Host host : hosts) {
                ImageButton ip_button = new ImageButton(skin, "long_part_1");
                ip_button.align(Align.center);
                ip_button.addListener(new SoundClickListener() {
                    @Override
                    public void click() {
                        // This left-hand button acts as a refresh: it resets discovery and empties
                        // the list, so the pane shows the searching view until the next poll fills
                        // it.
                        hostDiscoverer.reset();
                        hosts.clear();
                        refillTable();
                    }
                });

                TextButton host_name = new TextButton(host.userName + " - " + host.gameName, skin, "long_part_2");

                final TextButton join = new TextButton(L.translate("JOIN"), skin, "long_part_3");
                join.addListener(new SoundClickListener() {
                    @Override
                    public void click() {
                        // Pauses polling so no rebuild runs while joining; it is set back only if
                        // no client could be made.
                        MultiPlayerEntranceState.stopUpdate = true;
                        Connection client = MultiPlayerHub.createClient(host.ip);
                        if (client != null) {
                            GameStartRequest startRequest = new GameStartRequest();

                            client.sendTCP(startRequest);

                            // Unlike joining by address, the start request goes out at once
                            // without waiting for a DiscoverResponse. The joiner becomes team 2,
                            // and the level is read from the last character of gameName, so "Game
                            // 4" gives system 4.
                            LevelManager.currentPlayerTeam = 2;
                            MultiPlayerHub.currentLevel = Integer.valueOf(host.gameName.substring(host.gameName.length() - 1));
                            LevelLoader.loadLevel(game.LevelRegistry.createSystemLevel(MultiPlayerHub.currentLevel));
                            GameStateManager.popPush(MultiPlayerGameState.instance());
                        } else {
                            MultiPlayerEntranceState.stopUpdate = false;
                        }
                    }
                });

                join.align(Align.left);

                paneTable.add(ip_button).width(92.5F).height(92.5F);
                paneTable.add(host_name).width(370).height(92.5F);
                paneTable.add(join).width(156.25F).height(92.5F);
                paneTable.row();
            }
        }
        window.row();
    }

    @Override
    public void entered() {
        // Asks a public service over HTTP for this device's public address. A reply replaces the
        // placeholder label text, while failure or cancellation leaves "(loading...)" shown.
        Net.HttpRequest httpRequest = new com.badlogic.gdx.net.HttpRequestBuilder().newRequest().method( "GET" ).url( "http://checkip.amazonaws.com/" ).build();
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse( final Net.HttpResponse httpResponse) {
                myIp.setText(L.translate("My public ip: ") + httpResponse.getResultAsString().trim());
            }

            @Override
            public void failed(Throwable t) {
            }

            public void cancelled() {

            }
        });
        stopUpdate = false;
        timer = -1.0F;
        hosts.clear();

        hostDiscoverer = new LocalHostDiscoverer();

        SpaceGamePartTwo.analyticsDriver.logEvent("screen_view", "multiplayer");

        Background.setBackground(18);


        table = new Table();
        table.setFillParent(true);

        stage = GameStateManager.stage;

        skin = GameStateManager.skin;

        stage.addActor(table);

        window = new Window(L.translate("MULTIPLAYER"), skin);
        window.align(Align.center);
        window.getTitleLabel().setAlignment(Align.center);

        newLevel = new ImageButton(skin, "plus_sign");
        newLevelLabel = new Label(L.translate("HOST NEW GAME"), skin);

        myIp = new Label(L.translate("My public ip: (loading...)"), skin);

        joinIp = new TextButton(L.translate("JOIN IP"), skin);
        joinIp.addListener(new SoundClickListener() {
            @Override
            public void click() {
                GameStateManager.push(MultiPlayerConnectState.instance());
            }
        });

        // The four checkable buttons act as a radio group: a click unchecks all four, checks the
        // clicked one and sets currentLevel to its 1-based number, so the third button gives 3.
        systems = new TextButton[4];
        for (int i = 0; i < systems.length; i++) {
            systems[i] = new TextButton(L.translate("SYSTEM ") + (i + 1), skin, "checkable");
            final int sys = i;
            systems[i].addListener(new SoundClickListener() {
                @Override
                public void click() {
                    for (int i = 0; i < 4; i++) {
                        systems[i].setChecked(false);
                    }
                    systems[sys].setChecked(true);
                    MultiPlayerHub.currentLevel = sys + 1;
                }
            });
        }
        // System 1 is selected on every entry, whatever was chosen before.
        systems[0].setChecked(true);
        MultiPlayerHub.currentLevel = 1;

        timerButton = new ImageButton(skin, "timer");
        // Blinks the timer icon forever between 20% and full opacity, taking 0.45 s each way.
        timerButton.addAction(Actions.forever(Actions.sequence(
                Actions.color(new Color(1.0F, 1.0F, 1.0F, 0.2F), 0.45F),
                Actions.color(new Color(1.0F, 1.0F, 1.0F, 1.0F), 0.45F)
                )));

        newLevel.addListener(new SoundClickListener() {
            @Override
            public void click() {
                MultiPlayerEntranceState.stopUpdate = true;
                // Hosting starts a server at once and pauses polling; the waiting dialog shows the
                // chosen system and the current text of the public address label.
                final Server server = MultiPlayerHub.createServer();
                GameStateManager.push(ConfirmState.instance(L.translate("SYSTEM ") + MultiPlayerHub.currentLevel + L.translate("\nWaiting for player to join.\n") + myIp.getText(), new ConfirmState.ConfirmListener() {
                    @Override
                    public void onComfirm() {

                    }

                    @Override
                    public void onDeny() {
                        // Deny restores the lobby: empty list, redraw, fresh discovery, polling
                        // resumed. Any exception from server.close() is only printed.
                        hosts = new Array<Host>();
                        refillTable();
                        hostDiscoverer.reset();
                        MultiPlayerEntranceState.stopUpdate = false;
                        try {
                            server.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).hideAccept().noBack());
            }
        });

        // paneTable is the scroll pane's content, which refillTable() fills with either the
        // searching view or one row per host.
        paneTable = new Table();
        pane = new ScrollPane(paneTable);

        refillTable();

        // The table starts invisible. After 0.15 s it dips 80 pixels in 0.1 s and springs back
        // over 0.8 s, while fading in over 0.65 s from 0.3 s after entry.
        table.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        table.addAction(Actions.delay(0.15F, Actions.run(new Runnable() {
            @Override
            public void run() {
                table.addAction(
                        Actions.sequence(
                                Actions.moveBy(0.0F, -80.0F, 0.1F),
                                Actions.moveBy(0.0F, 80.0F, 0.8F, Interpolation.pow3Out)
                        )
                );
                table.addAction(
                        Actions.delay(0.15F, Actions.fadeIn(0.65F))
                );
            }
        })));

        ((ProfileAndBackState) GameStateManager.bottom()).revealBack();
    }

    @Override
    public void goBack() {
        // Going back restores the menu background and replaces this state with the start menu.
        Background.setMenuBackground();
        GameStateManager.popPush(StartMenuState.instance());
    }

    @Override
    public void leaving() {
        // The table of this visit is captured, so the delayed removal still targets it even if
        // entered() replaces the field before the delay ends.
        final Table removableTable = this.table;
        removableTable.setTransform(true);
        this.table.setOrigin(Align.center);
        removableTable.addAction(Actions.fadeOut(0.3F));
        removableTable.addAction(Actions.moveBy(0.0F, 200.0F, 0.3F, Interpolation.pow2In));
        // Removal waits 0.4 s, just after the 0.3 s fade and upward slide finish.
        removableTable.addAction(Actions.delay(0.4F, Actions.run(new Runnable() {
            @Override
            public void run() {
                table.getParent().removeActor(removableTable);
            }
        })));
    }

    @Override
    public void obscuring() {

    }

    @Override
    public void revealed() {

    }


    @Override
    public void update(float delta) {
        if (!stopUpdate) {
            timer += delta;
            // Polls once timer passes 2 seconds and then resets it to 0, so with steady frames the
            // list refreshes about every 2 s.
            if (timer > 2.0F) {
                timer = 0.0F;
                // hosts is replaced by the discoverer's list rather than filled, and the window is
                // then rebuilt from it.
                hosts = hostDiscoverer.getAllHosts();
                refillTable();
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch) {

    }
}
