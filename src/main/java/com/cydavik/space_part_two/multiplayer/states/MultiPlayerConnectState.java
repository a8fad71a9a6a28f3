/*
 * Modal dialog for joining a game by typed address: it lays a blurred snapshot of the screen over
 * the lobby, with a text field and two buttons. Confirming pops the dialog, pauses the lobby's
 * host polling through MultiPlayerEntranceState.stopUpdate and starts a TCP client. Once the host
 * answers the DiscoverRequest with a DiscoverResponse, the start request is sent and the level
 * named by the response is loaded. If no client could be created, polling resumes and an error
 * dialog is pushed.
 */
package com.cydavik.space_part_two.multiplayer.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.lib_extentions.BlurUtils;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.menu.states.ConfirmState;
import com.cydavik.space_part_two.multiplayer.MultiPlayerHub;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverRequest;
import com.cydavik.space_part_two.multiplayer.communication.DiscoverResponse;
import com.cydavik.space_part_two.multiplayer.communication.GameStartRequest;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import com.badlogic.gdx.Gdx;

public class MultiPlayerConnectState implements GameState{

    /**
     * Created once by instance(), so the field, its typed text and the buttons survive between
     * visits, while overlay, screen and table are rebuilt in each entered().
     */
    private static MultiPlayerConnectState state;

    public static MultiPlayerConnectState instance() {
        if (state == null) {
            state = new MultiPlayerConnectState();
        }
        return state;
    }


    private TextField field;

    private ImageButton ok, cancel;

    private BlurUtils.BlurredScreen screen;
    private Image overlay;

    private Table table;

    public MultiPlayerConnectState() {
        ok = new ImageButton(GameStateManager.skin, "yes");
        ok.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // Pops this dialog first; tryConnect then reads the field, which keeps its text
                // after the pop.
                GameStateManager.pop();
                tryConnect();
            }
        });
        cancel = new ImageButton(GameStateManager.skin, "x");
        cancel.addListener(new SoundClickListener() {
            @Override
            public void click() {
                GameStateManager.pop();
            }
        });
        field = new TextField(" ", GameStateManager.skin, "halo");
    }

    private void tryConnect() {
        // trim() drops surrounding spaces, including the single space the field starts with.
        String ip = field.getText().trim();
        // Pauses the lobby's discovery polling during the attempt; only the failure branch below
        // sets it back to false.
        MultiPlayerEntranceState.stopUpdate = true;
        final Client client = MultiPlayerHub.createClient(ip);
        final Listener listener = new Listener() {
            @Override
            public void received(final Connection connection, Object object) {
                // Only a DiscoverResponse is acted on; any other received object is ignored.
                if (object instanceof DiscoverResponse) {
                    final DiscoverResponse response = (DiscoverResponse) object;
                    // Keeps the listener so the runnable can pass it to client.removeListener after the level
                    // is loaded.
                    final Listener self = this;
                    // Kryonet calls listeners on its own network thread, so loading the level and
                    // switching state are posted to run on the libGDX rendering thread.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            GameStartRequest startRequest = new GameStartRequest();

                            connection.sendTCP(startRequest);
                            LevelManager.currentPlayerTeam = 2;
                            // The level number is the last character of the host's gameName: a
                            // name ending in "3" selects system 3, and a name not ending in a
                            // digit makes Integer.valueOf throw.
                            MultiPlayerHub.currentLevel = Integer.valueOf(response.gameName.substring(response.gameName.length() - 1));

                            LevelLoader.loadLevel(game.LevelRegistry.createSystemLevel(MultiPlayerHub.currentLevel));
                            GameStateManager.popPush(MultiPlayerGameState.instance());
                            // Removing the listener after loading keeps a later DiscoverResponse
                            // from loading the level again.
                            client.removeListener(self);
                        }
                    });
                }
            }
        };

        if (client != null) {
            client.addListener(listener);
            client.sendTCP(new DiscoverRequest());
        } else {
            MultiPlayerEntranceState.stopUpdate = false;
            // The error dialog shows only its accept button, and both callbacks are empty.
            GameStateManager.push(ConfirmState.instance("Error while connecting", new ConfirmState.ConfirmListener() {
                @Override
                public void onComfirm() {

                }

                @Override
                public void onDeny() {

                }
            }).hideDeny());
        }
    }

    @Override
    public void entered() {
        MultiPlayerEntranceState.stopUpdate = true;

        // The snapshot is taken on entry, so it shows the screen as it looks now; leaving()
        // disposes it once its fade ends.
        screen = BlurUtils.getBlurredScreen();
        overlay = new Image(screen.region);
        // The overlay starts as fully transparent black, and the action below tints it to opaque
        // white over 0.5 s, which fades the blurred image in unaltered.
        overlay.setColor(0.0F, 0.0F, 0.0F, 0.0F);
        overlay.setOrigin(Align.center);
        overlay.setSize(GameStateManager.stage.getWidth(), GameStateManager.stage.getHeight());

        table = new Table();
        table.setFillParent(true);

        GameStateManager.stage.addActor(overlay);
        GameStateManager.stage.addActor(table);
        TemporalAction action = Actions.color(new Color(1.0F, 1.0F, 1.0F, 1.0F), 0.5F);
        action.setInterpolation(com.badlogic.gdx.math.Interpolation.pow2Out);
        overlay.addAction(action);

        table.clear();

        Label warning = new Label(L.translate("Enter public ip of your opponent"), GameStateManager.skin);

        warning.setAlignment(Align.center);
        warning.setWrap(true);

        // The field and the warning each span both columns; the last row puts ok and cancel in one
        // cell each, aligned toward each other.
        table.add(field).colspan(2).height(90).width(600).pad(2);
        table.row();
        table.add(warning).colspan(2).width(720).padBottom(25);
        table.row();
        table.add(ok).height(144).width(144).align(Align.right);
        table.add(cancel).height(144).width(144).align(Align.left);
    }

    @Override
    public void leaving() {
        // Reverses the entry fade: the table fades out in 0.25 s, both actors are removed at 0.5
        // s, and the blurred screen is then disposed.
        TemporalAction action = Actions.color(new Color(0.0F, 0.0F, 0.0F, 0.0F), 0.5F);
        action.setInterpolation(com.badlogic.gdx.math.Interpolation.pow2In);
        overlay.addAction(action);
        table.addAction(Actions.alpha(0.0F, 0.25F));
        overlay.addAction(Actions.delay(0.5F, Actions.removeActor()));
        table.addAction(Actions.delay(0.5F, Actions.removeActor()));
        table.addAction(Actions.delay(0.5F, Actions.run(new Runnable() {
            @Override
            public void run() {
                screen.dispose();
            }
        })));
    }

    @Override
    public void goBack() {
        GameStateManager.pop();
    }

    @Override
    public void obscuring() {

    }

    @Override
    public void revealed() {

    }
}
