/*
 * Shows a waiting message over a fading-in blurred capture of the screen while it posts parameters
 * to a REST route. On success it pops itself and hands the parsed JSON to the listener. If the
 * response holds an "errors" key, or the request is cancelled, it swaps the message for an error
 * text and an OK button that pops it. instance() reuses one object and resets route, parameters
 * and listener on every call, and entered() reads them, so instance() must run before the state is
 * pushed. leaving() fades out and removes the actors, then disposes the capture.
 */
package com.cydavik.space_part_two.menu.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.cydavik.space_part_two.lib_extentions.BlurUtils;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.networking.RestManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

public class RequestState implements GameState {

    /**
     * onSuccess receives the parsed response only when it has no "errors" key. failed is called
     * only when the transport itself fails. Error responses and cancellation show the error screen
     * and call neither method.
     */
    public interface RequestSuccessListener {
        void onSuccess(JsonValue response);
        void failed();
    }

    /**
     * Built when the first instance is constructed, which reads GameStateManager.skin, so the skin
     * must exist by then. The same button is added to the table again each time setStateError()
     * runs.
     */
    private ImageButton ok = new ImageButton(GameStateManager.skin, "yes");
    private static RequestState state;
    private RequestSuccessListener listener;

    public RequestState() {
        ok.addListener(new SoundClickListener() {
            @Override
            public void click() {
                GameStateManager.pop();
            }
        });
    }

    /**
     * The returned object is shared, so a second call replaces the route, parameters and listener
     * of any earlier request that has not yet answered.
     */
    public static RequestState instance(RequestSuccessListener listener, String route, ObjectMap<String, String> parameters) {
        if (state == null) {
            state = new RequestState();
        }
        state.setRoute(route, parameters);
        state.setListener(listener);
        return state;
    }

    private ObjectMap<String, String> parameters;
    private String route;
    private BlurUtils.BlurredScreen screen;
    private Table table;
    private Image overlay;

    @Override
    public void entered() {
        // A new blurred capture is taken on each entry. The matching dispose is scheduled in
        // leaving().
        screen = BlurUtils.getBlurredScreen();
        overlay = new Image(screen.region);
        // Starts as transparent black, and the color action at the end tints it to opaque white
        // over 0.5 s, so the blur fades in with its own colors. The overlay is added before the
        // table so the message draws on top.
        overlay.setColor(0, 0, 0, 0);
        overlay.setOrigin(Align.center);
        overlay.setSize(GameStateManager.stage.getWidth(), GameStateManager.stage.getHeight());

        table = new Table();
        table.setFillParent(true);
        GameStateManager.stage.addActor(overlay);
        GameStateManager.stage.addActor(table);
        overlay.addAction(Actions.color(new Color(1, 1, 1, 1), 0.5F));

        Label label = new Label(L.translate("Hold on..."), GameStateManager.skin);
        table.add(label);

        RestManager.postRoute(route, parameters, new Net.HttpResponseListener() {
            @Override
            public void failed(Throwable throwable) {
                // Like the success path, the pop and the callback are queued with postRunnable, as
                // this runs on the network thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        GameStateManager.pop();
                        // Popping before notifying means that any state the listener pushes lands
                        // above the screen beneath this one, not above the request screen.
                        listener.failed();
                    }
                });
                System.out.println(throwable.getMessage());
            }

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String responseText = httpResponse.getResultAsString();
                System.out.println("response " + responseText);
                // The "errors" value is read as a single string and shown as the error
                // description.
                final JsonValue response = RestManager.getJsonValue(responseText);

                if (response.has("errors")) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            setStateError(response.get("errors").asString());
                        }
                    });
                } else {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            GameStateManager.pop();
                            listener.onSuccess(response);
                        }
                    });
                }
            }

            // Shows a fixed "Canceled" message and does not notify the listener.
            public void cancelled() {
                setStateError("Canceled");
            }
        });
    }

    @Override
    public void goBack() {

    }

    @Override
    public void obscuring() {
        // Fades the overlay to transparent black and the table to alpha 0, then removes both after
        // 0.5 s.
        overlay.addAction(Actions.color(new Color(0, 0, 0, 0), 0.5F));
        table.addAction(Actions.alpha(0, 0.25F));
        overlay.addAction(Actions.delay(0.5F, Actions.removeActor()));
        table.addAction(Actions.delay(0.5F, Actions.removeActor()));
    }

    @Override
    public void revealed() {

    }

    @Override
    public void leaving() {
        overlay.addAction(Actions.color(new Color(0, 0, 0, 0), 0.5F));
        table.addAction(Actions.alpha(0, 0.25F));
        // Disabling touch stops the OK button from popping a second time during the 0.5 s fade.
        table.setTouchable(Touchable.disabled);
        overlay.addAction(Actions.delay(0.5F, Actions.removeActor()));
        table.addAction(Actions.delay(0.5F, Actions.removeActor()));
        // The capture is disposed only after the 0.5 s delay, once the overlay that draws its
        // region has faded out.
        table.addAction(Actions.delay(0.5F, Actions.run(new Runnable() {
            @Override
            public void run() {
                screen.dispose();
            }
        })));
    }

    /**
     * Stores the references as given; entered() sends whatever the map holds at that moment.
     */
    public void setRoute(String route, ObjectMap<String, String> parameters) {
        this.route = route;
        this.parameters = parameters;
    }

    /**
     * Clearing the table removes the waiting label. The description wraps within a 1080-wide cell,
     * and the OK button sits below it.
     */
    public void setStateError(String error) {
        table.clear();
        Label header = new Label(L.translate("Error:"), GameStateManager.skin);
        Label desc = new Label(error, GameStateManager.skin);
        desc.setWrap(true);
        desc.setAlignment(Align.center);
        table.add(header).pad(4);
        table.row();
        table.add(desc).width(1080).pad(4);
        table.row();
        table.add(ok).height(144).width(144).pad(4);
    }

    private void setListener(RequestSuccessListener listener) {
        this.listener = listener;
    }
}
