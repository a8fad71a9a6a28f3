/*
 * Builds the settings panel: a window with sound, music and lights toggles and a language picker,
 * plus a restore-purchases button below it, and slides the panel in on entry. Each toggle changes
 * the stored setting and then sets its checkbox from that setting, so the box shows the saved
 * value. Choosing a language pushes a SelectState. Its callback saves the chosen locale, removes
 * the panel and calls entered() again, so every label is rebuilt. Back replaces this state with
 * the start menu, and leaving() fades and lifts the panel before removing it.
 */
package com.cydavik.space_part_two.menu.states;

import game.GameSettings;
import game.LevelProgress;
import game.LevelRegistry;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.SoundManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.misc.Consumer;
import com.cydavik.space_part_two.purchases.callbacks.PurchaseCallback;

import com.badlogic.gdx.math.Interpolation;

import billing.Purchase;

public class SettingsMenuState implements GameState {

    private static SettingsMenuState instance;

    /**
     * A single shared instance. Its table field is replaced on every entered(), including the
     * rebuild after a language change.
     */
    public static SettingsMenuState instance() {
        if (instance == null) {
            instance = new SettingsMenuState();
        }
        return instance;
    }

    private Table table;

    @Override
    public void entered() {
        // Logged on each entered() call, so a language change logs a second screen view.
        SpaceGamePartTwo.analyticsDriver.logEvent("screen_view", "settings");
        Stage stage = GameStateManager.stage;
        Skin skin = GameStateManager.skin;

        table = new Table();
        table.setFillParent(true);
        stage.addActor(table);

        Window tabular = new Window(L.translate("SETTINGS"), skin);
        tabular.align(Align.center);
        tabular.getTitleLabel().setAlignment(Align.center);

        final Label soundLabel = new Label(L.translate("SOUND"), skin);
        final Label musicLabel = new Label(L.translate("MUSIC"), skin);
        final Label lightsLabel = new Label(L.translate("LIGHTS"), skin);
        final Label languageTitleLabel = new Label(L.translate("LANGUAGE"), skin);
        final CheckBox soundCheck = new CheckBox("", skin);
        final CheckBox musicCheck = new CheckBox("", skin);
        final CheckBox lightsCheck = new CheckBox("", skin);
        // Shows the stored locale key, which the language callback below also writes to this
        // label.
        final Label languageLabel = new Label(GameSettings.getLocale(), skin);
        languageLabel.setAlignment(Align.center);
        ImageButton restorePurchases = new ImageButton(skin, "refresh");
        Label restoreLabel = new Label(L.translate("RESTORE PURCHASES"), skin);

        soundCheck.setChecked(SoundManager.isSoundOn());
        musicCheck.setChecked(SoundManager.isMusicOn());
        lightsCheck.setChecked(GameSettings.isLightsOn());

        // The same listener goes on both the label and the checkbox, so clicking either one
        // toggles sound. Setting the checkbox afterwards overrides whatever state its own click
        // gave it, which keeps the two in step.
        SoundClickListener soundListener = new SoundClickListener() {
            @Override
            public void click() {
                SoundManager.changeSoundSettings();
                soundCheck.setChecked(SoundManager.isSoundOn());
            }
        };
        SoundClickListener musicListener = new SoundClickListener() {
            @Override
            public void click() {
                SoundManager.changeMusicSettings();
                musicCheck.setChecked(SoundManager.isMusicOn());
            }
        };
        SoundClickListener languageListener = new SoundClickListener() {
            @Override
            public void click() {
                // The picker lists the display values of SUPPORTED_LOCALES.
                // REVERSE_SUPPORTED_LOCALES maps the chosen value back to its key, and that key is
                // shown, saved and logged.
                Array<String> res = new Array<>();
                for (String localeKey : L.SUPPORTED_LOCALES.keySet()) {
                    res.add(L.SUPPORTED_LOCALES.get(localeKey));
                }
                GameStateManager.push(new SelectState(res, new Consumer<String>() {
                    @Override
                    public void accept(String newVal) {
                        String reversed = L.REVERSE_SUPPORTED_LOCALES.get(newVal);
                        languageLabel.setText(reversed);
                        GameSettings.setLocale(reversed);
                        SpaceGamePartTwo.analyticsDriver.logEvent("select_content", reversed);
                        // The old panel is removed before entered() builds a new one with the new
                        // locale. Without this, both panels would stay on the stage.
                        table.remove();
                        entered();
                    }
                }));
            }
        };

        // Both the title and the value label open the picker.
        languageLabel.addListener(languageListener);
        languageTitleLabel.addListener(languageListener);

        restorePurchases.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // The button is disabled and dimmed to half alpha while the restore runs. Only the
                // onRestore path below enables it again.
                restorePurchases.setTouchable(Touchable.disabled);
                restorePurchases.setColor(1, 1, 1, 0.5F);
                SpaceGamePartTwo.purchaseManager.restorePurchase(new PurchaseCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onRestore(Purchase[] purchases) {
                        // Each restored purchase's identifier is mapped to a galaxy name, then to
                        // that galaxy's index, and that galaxy is unlocked. A null array unlocks
                        // nothing.
                        if (purchases != null) {
                            for (Purchase p : purchases) {
                                LevelProgress.unlockGalaxy((LevelRegistry.indexOfGalaxy(SpaceGamePartTwo.purchaseManager.getGalaxyNameByIdentifier(p.getIdentifier()))));
                            }
                        }
                        // If a confirm dialog is already on top, this returns before re-enabling
                        // the button or pushing a second dialog, and the button stays dimmed.
                        if (GameStateManager.peek() instanceof ConfirmState) {
                            return;
                        }
                        restorePurchases.setColor(1, 1, 1, 1);
                        restorePurchases.setTouchable(Touchable.enabled);
                        // The push is deferred through a stage action, so it runs during the next
                        // stage update rather than inside the purchase callback.
                        GameStateManager.stage.addAction(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // hideDeny() returns the dialog that is pushed, leaving a single
                                // confirm button. Both listener methods are empty, so the dialog
                                // only dismisses.
                                GameStateManager.push(ConfirmState.instance(L.translate("Purchases restored"), new ConfirmState.ConfirmListener() {
                                    @Override
                                    public void onComfirm() {

                                    }

                                    @Override
                                    public void onDeny() {

                                    }
                                }).hideDeny());
                            }
                        }));
                    }
                });
            }
        });

        soundLabel.addListener(soundListener);
        musicLabel.addListener(musicListener);
        soundCheck.addListener(soundListener);
        musicCheck.addListener(musicListener);

        // Lights toggle only through the checkbox; lightsLabel has no listener.
        lightsCheck.addListener(new SoundClickListener() {
            @Override
            public void click() {
                GameSettings.toggleLights();
                lightsCheck.setChecked(GameSettings.isLightsOn());
            }
        });

        // The window spans both columns of the outer table. The second row holds the restore label
        // and button, aligned right.
        table.add(tabular).colspan(2).align(Align.center);
        table.row();
        table.add(restoreLabel).align(Align.right);
        table.add(restorePurchases).height(144).width(144).align(Align.right);
        tabular.add(soundLabel).width(200);
        tabular.add(soundCheck).width(150);
        tabular.row();
        tabular.add(musicLabel).width(200);
        tabular.add(musicCheck).width(150);
        tabular.row();
        tabular.add(lightsLabel).width(200);
        tabular.add(lightsCheck).width(150);
        tabular.row();
        tabular.add(languageTitleLabel).padTop(15).width(200);
        tabular.add(languageLabel).padTop(15).align(Align.center).width(150);
        tabular.row();
        tabular.add().height(15);

        // The panel starts invisible. After 0.15 s it drops 80 units in 0.1 s and rises 80 units
        // over 0.8 s, so it ends where the layout put it (-80 + 80 = 0). Its fade starts 0.15 s
        // into that and lasts 0.65 s, so the fade ends about 0.95 s after entry and the move ends
        // at 1.05 s.
        table.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, 0);
        table.addAction(Actions.delay(0.15F, Actions.run(new Runnable() {
            @Override
            public void run() {
                table.addAction(Actions.sequence(Actions.moveBy(0, -80, 0.1F), Actions.moveBy(0, 80, 0.8F, Interpolation.pow3Out)));
                table.addAction(Actions.delay(0.15F, Actions.fadeIn(0.65F)));
            }
        })));
    }

    @Override
    public void obscuring() {

    }

    @Override
    public void goBack() {
        // Replaces this state on the stack instead of returning to whatever lay beneath it.
        GameStateManager.popPush(StartMenuState.instance());
    }

    @Override
    public void revealed() {

    }

    @Override
    public void leaving() {
        // The fade and the 200-unit rise both take 0.3 s. Removal waits 0.4 s so that it happens
        // after both have finished.
        final Table removableTable = table;
        removableTable.setTransform(true);
        table.setOrigin(Align.center);
        removableTable.addAction(Actions.fadeOut(0.3F));
        removableTable.addAction(Actions.moveBy(0, 200, 0.3F, Interpolation.pow2In));
        removableTable.addAction(Actions.delay(0.4F, Actions.run(new Runnable() {
            @Override
            public void run() {
                table.getParent().removeActor(removableTable);
            }
        })));
    }
}
