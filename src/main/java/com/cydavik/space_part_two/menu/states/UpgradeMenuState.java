/*
 * Builds and refreshes an upgrade screen for five stats: attack, defence, speed, procreation and
 * shoot. Each stat gets a row with an upgrade button, a name cell and a level number, and the
 * screen also has a points button, a back button and a message label. fillTable creates the actors
 * and their click listeners, stores the table, and ends with updateUI. updateUI clears that table,
 * rewrites every text and color from GameSettings and UpgradeLevels, and adds the rows again. Each
 * upgrade click asks UpgradeLevels to buy a level, reports the outcome through setMessage, then
 * calls updateUI so levels, costs and points stay in step.
 */
package com.cydavik.space_part_two.menu.states;

import game.GameSettings;
import game.UpgradeLevels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.menu.MPs;
import com.cydavik.space_part_two.menu.MenuManager;
import com.cydavik.space_part_two.menu.MenuState;
import com.cydavik.space_part_two.menu.SoundClickListener;

public class UpgradeMenuState implements MenuState {
    /**
     * Table from the latest fillTable call; updateUI clears and refills it, so fillTable must run
     * before any updateUI or upgrade click.
     */
    Table table;

    /**
     * Swaps the message with a fade. Clearing actions first drops any swap still pending. The
     * label fades out over 0.25 s, and only after a 0.25 s delay is the new text set and faded in,
     * so the change happens while the label is transparent. A second call inside that window
     * cancels the first, so the latest message wins.
     */
    private void setMessage(final String mess) {
        message.getActions().clear();
        message.addAction(Actions.fadeOut(0.25f));
        message.addAction(Actions.delay(0.25f, Actions.run(new Runnable() {
            @Override
            public void run() {
                message.setText(mess);
                message.addAction(Actions.fadeIn(0.25f));
            }
        })));
    }

    /**
     * Rebuilds the grid from current state. Clearing the table first keeps rows from piling up
     * when this runs after every upgrade click.
     */
    private void updateUI() {
        table.clear();

        points.setText("points: " + GameSettings.getPoints());
        attackLvl.setText("attack level:");
        attackLvlNum.setText("" + UpgradeLevels.getAttackLevel());
        defenceLvl.setText("defence level:");
        defenceLvlNum.setText("" + UpgradeLevels.getDefenceLevel());
        speedLvl.setText("speed level:");
        speedLvlNum.setText("" + UpgradeLevels.getSpeedLevel());
        procreationLvl.setText("procreation level:");
        procreationLvlNum.setText("" + UpgradeLevels.getProcreationLevel());
        shootLvl.setText("shoot level:");
        shootLvlNum.setText("" + UpgradeLevels.getShootLevel());

        // 11 is the highest upgrade level
        if (UpgradeLevels.getAttackLevel() == 11) {
            attackUpgrade.setText(" MAX");
        } else {
            // Below the cap the button shows the next level's cost, so a cost of 300 from
            // getAttackCost reads " + 300".
            attackUpgrade.setText(" + " + UpgradeLevels.getAttackCost());
        }
        if (UpgradeLevels.getDefenceLevel() == 11) {
            defenceUpgrade.setText(" MAX");
        } else {
            defenceUpgrade.setText(" + " + UpgradeLevels.getDefenceCost());
        }
        if (UpgradeLevels.getSpeedLevel() == 11) {
            speedUpgrade.setText(" MAX");
        } else {
            speedUpgrade.setText(" + " + UpgradeLevels.getSpeedCost());
        }
        if (UpgradeLevels.getProcreationLevel() == 11) {
            procreationUpgrade.setText(" MAX");
        } else {
            procreationUpgrade.setText(" + " + UpgradeLevels.getProcreationCost());
        }
        if (UpgradeLevels.getShootLevel() == 11) {
            shootUpgrade.setText(" MAX");
        } else {
            shootUpgrade.setText("+ " + UpgradeLevels.getShootCost());
        }

        // An affordable upgrade pulses. The first loop starts after 0.75 s, then repeatedly waits
        // 0.75 s and tints to MPs.blue over 0.75 s. The second loop repeatedly waits 0.75 s and
        // tints to white over 0.75 s. Each cycle is 1.5 s, so blue tinting runs from 1.5 to 2.25 s
        // and white from 2.25 to 3.0 s, and the color keeps alternating. Clearing actions first
        // keeps repeated updateUI calls from stacking loops.
        if (UpgradeLevels.canAffordAttack()) {
            attackUpgrade.getActions().clear();
            attackUpgrade.addAction(Actions.delay(0.75f, Actions.repeat(-1, Actions.delay(0.75f, Actions.color(MPs.blue, 0.75f)))));
            attackUpgrade.addAction(Actions.repeat(-1, Actions.delay(0.75f, Actions.color(new Color(Color.WHITE), 0.75f))));
        } else {
            attackUpgrade.getActions().clear();
            // Clearing the pulse alone would freeze the button at whatever tint it had reached, so
            // the color is reset to white.
            attackUpgrade.setColor(Color.WHITE);
        }
        if (UpgradeLevels.canAffordDefence()) {
            defenceUpgrade.getActions().clear();
            defenceUpgrade.addAction(Actions.delay(0.75f, Actions.repeat(-1, Actions.delay(0.75f, Actions.color(MPs.blue, 0.75f)))));
            defenceUpgrade.addAction(Actions.repeat(-1, Actions.delay(0.75f, Actions.color(new Color(Color.WHITE), 0.75f))));
        } else {
            defenceUpgrade.getActions().clear();
            defenceUpgrade.setColor(Color.WHITE);
        }
        if (UpgradeLevels.canAffordSpeed()) {
            speedUpgrade.getActions().clear();
            speedUpgrade.addAction(Actions.delay(0.75f, Actions.repeat(-1, Actions.delay(0.75f, Actions.color(MPs.blue, 0.75f)))));
            speedUpgrade.addAction(Actions.repeat(-1, Actions.delay(0.75f, Actions.color(new Color(Color.WHITE), 0.75f))));
        } else {
            speedUpgrade.getActions().clear();
            speedUpgrade.setColor(Color.WHITE);
        }
        if (UpgradeLevels.canAffordProcreation()) {
            procreationUpgrade.getActions().clear();
            procreationUpgrade.addAction(Actions.delay(0.75f, Actions.repeat(-1, Actions.delay(0.75f, Actions.color(MPs.blue, 0.75f)))));
            procreationUpgrade.addAction(Actions.repeat(-1, Actions.delay(0.75f, Actions.color(new Color(Color.WHITE), 0.75f))));
        } else {
            procreationUpgrade.getActions().clear();
            procreationUpgrade.setColor(Color.WHITE);
        }
        if (UpgradeLevels.canAffordShoot()) {
            shootUpgrade.getActions().clear();
            shootUpgrade.addAction(Actions.delay(0.75f, Actions.repeat(-1, Actions.delay(0.75f, Actions.color(MPs.blue, 0.75f)))));
            shootUpgrade.addAction(Actions.repeat(-1, Actions.delay(0.75f, Actions.color(new Color(Color.WHITE), 0.75f))));
        } else {
            shootUpgrade.getActions().clear();
            shootUpgrade.setColor(Color.WHITE);
        }

        // Empty 120-unit spacer row pushes the grid down.
        table.add().height(120.0f);
        table.row();

        // Each stat row fills four columns: upgrade button, name spanning two columns, then level
        // number. The footer (2 + 2) and the message row (4) keep the same width.
        table.add(attackUpgrade).height(98.4f).pad(2.0f).fillX();
        table.add(attackLvl).colspan(2).height(98.4f).pad(2.0f).fillX();
        table.add(attackLvlNum).height(98.4f).pad(2.0f).fillX();
        table.row();

        table.add(defenceUpgrade).height(98.4f).pad(2.0f).fillX();
        table.add(defenceLvl).colspan(2).height(98.4f).pad(2.0f).fillX();
        table.add(defenceLvlNum).height(98.4f).pad(2.0f).fillX();
        table.row();

        table.add(speedUpgrade).height(98.4f).pad(2.0f).fillX();
        table.add(speedLvl).colspan(2).height(98.4f).pad(2.0f).fillX();
        table.add(speedLvlNum).height(98.4f).pad(2.0f).fillX();
        table.row();

        table.add(procreationUpgrade).height(98.4f).pad(2.0f).fillX();
        table.add(procreationLvl).colspan(2).height(98.4f).pad(2.0f).fillX();
        table.add(procreationLvlNum).height(98.4f).pad(2.0f).fillX();
        table.row();

        table.add(shootUpgrade).height(98.4f).pad(2.0f).fillX();
        table.add(shootLvl).colspan(2).height(98.4f).pad(2.0f).fillX();
        table.add(shootLvlNum).height(98.4f).pad(2.0f).fillX();
        table.row();

        table.add(points).height(98.4f).colspan(2).fillX().pad(2.0f);
        // Back takes the right two columns at a fixed 540 width.
        table.add(back).width(540.0f).height(98.4f).colspan(2).fillX().pad(2.0f);
        table.row();

        // The message spans all four columns with 180 height, so two-line messages fit.
        table.add(message).colspan(4).width(900.0f).height(180.0f).pad(2.0f);
    }


    /**
     * Actors are created in fillTable and rewritten by updateUI. Even display-only cells are
     * TextButtons with listeners, so clicking them shows an explanation.
     */
    Label message;
    TextButton attackLvl, attackUpgrade, attackLvlNum;
    TextButton defenceLvl, defenceUpgrade, defenceLvlNum;
    TextButton speedLvl, speedUpgrade, speedLvlNum;
    TextButton procreationLvl, procreationUpgrade, procreationLvlNum;
    TextButton shootLvl, shootUpgrade, shootLvlNum;
    TextButton points;
    TextButton back;

    /**
     * Nothing changes per frame; the screen refreshes only through updateUI.
     */
    @Override
    public void update(float delta) {

    }

    /**
     * Builds every actor on each call and keeps the table for later updateUI calls. All actors,
     * message included, are handed back through allButtons.
     */
    @Override
    public void fillTable(Table table, Skin skin, MenuManager menuManager, Array<Actor> allButtons) {
        this.table = table;
        // The initial prompt stays until the first click replaces it through setMessage.
        message = new Label("This is where you can\nupgrade your skills", skin);
        message.setAlignment(Align.center);

        // points gets its MPs.blue2 tint here, and updateUI later only changes its text.
        points = new TextButton("points: " + GameSettings.getPoints(), skin); points.setColor(MPs.blue2);
        points.addListener(new SoundClickListener() {
            @Override
            public void click() {
                setMessage("complete levels to\nearn more points");
            }
        });

        // Texts given to the name and number cells here are overwritten by updateUI at the end of
        // fillTable.
        attackLvl = new TextButton("attack level: ", skin);
        attackLvl.addListener(new SoundClickListener() {
            @Override
            public void click() {
                setMessage("better attack level whipes\nout more enemy units");
            }
        });
        attackLvlNum = new TextButton("", skin);
        attackLvlNum.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // The bonus is read at click time, so the message reflects the current level, not
                // the level when fillTable ran.
                setMessage("current attack power\n+" + UpgradeLevels.getAttackBonus() + "%");
            }
        });

        defenceLvl = new TextButton("attack level: ", skin);
        defenceLvl.addListener(new SoundClickListener() {
            @Override
            public void click() {
                setMessage("better defence level increases\nprotection against enemy units");
            }
        });
        defenceLvlNum = new TextButton("", skin);
        defenceLvlNum.addListener(new SoundClickListener() {
            @Override
            public void click() {
                setMessage("current defence power\n+" + UpgradeLevels.getDefenceBonus() + "%");
            }
        });

        speedLvl = new TextButton("speed level: ", skin);
        speedLvl.addListener(new SoundClickListener() {
            @Override
            public void click() {
                setMessage("better speed level makes\nyour units travel faster");
            }
        });
        speedLvlNum = new TextButton("", skin);
        speedLvlNum.addListener(new SoundClickListener() {
            @Override
            public void click() {
                setMessage("current speed increase\n+" + UpgradeLevels.getSpeedBonus() + "%");
            }
        });


        procreationLvl = new TextButton("procreation level: ", skin);
        procreationLvl.addListener(new SoundClickListener() {
            @Override
            public void click() {
                setMessage("procreation level increases\nplanet's unit generation speed");
            }
        });
        procreationLvlNum = new TextButton("", skin);
        procreationLvlNum.addListener(new SoundClickListener() {
            @Override
            public void click() {
                setMessage("current procreation increase\n+" + UpgradeLevels.getProcreationBonus() + "%");
            }
        });

        shootLvl = new TextButton("shoot level: ", skin);
        shootLvl.addListener(new SoundClickListener() {
            @Override
            public void click() {
                setMessage("shoot level increases rate\nat which defence towers shoot");
            }
        });
        shootLvlNum = new TextButton("", skin);
        shootLvlNum.addListener(new SoundClickListener() {
            @Override
            public void click() {
                setMessage("current shooting increase\n+" + UpgradeLevels.getShootBonus() + "%");
            }
        });





        // The upgrade buttons' texts become a cost or MAX once updateUI runs.
        attackUpgrade = new TextButton("+ ", skin);
        attackUpgrade.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // At level 11 only the max message shows, and updateUI is skipped because nothing
                // changed.
                if(UpgradeLevels.getAttackLevel() == 11) {
                    setMessage("maximum level reached");
                    return;
                }

                // upgradeAttack's boolean chooses between the success message and "not enough
                // points". updateUI runs in both cases so points, costs and pulses are refreshed.
                if(UpgradeLevels.upgradeAttack()) {
                    setMessage("attack power increased to\n+" + UpgradeLevels.getAttackBonus() + "%");
                } else {
                    setMessage("not enough points");
                }
                updateUI();
                // Printed after every attempt that passes the level check, whether or not it
                // succeeded.
                System.out.println("upgraded attack");
            }
        });

        // Same flow as attack, using the defence calls, without the console print.
        defenceUpgrade = new TextButton("+ ", skin);
        defenceUpgrade.addListener(new SoundClickListener() {
            @Override
            public void click() {
                if(UpgradeLevels.getDefenceLevel() == 11) {
                    setMessage("maximum level reached");
                    return;
                }

                if(UpgradeLevels.upgradeDefence()) {
                    setMessage("defence power increased to\n+" + UpgradeLevels.getDefenceBonus() + "%");
                } else {
                    setMessage("not enough points");
                }
                updateUI();
            }
        });

        // Same flow as attack, using the speed calls.
        speedUpgrade = new TextButton("+ ", skin);
        speedUpgrade.addListener(new SoundClickListener() {
            @Override
            public void click() {
                if(UpgradeLevels.getSpeedLevel() == 11) {
                    setMessage("maximum level reached");
                    return;
                }

                if(UpgradeLevels.upgradeSpeed()) {
                    setMessage("speed increased to\n+" + UpgradeLevels.getSpeedBonus() + "%");
                } else {
                    setMessage("not enough points");
                }
                updateUI();
            }
        });

        // Same flow as attack, using the procreation calls.
        procreationUpgrade = new TextButton("+ ", skin);
        procreationUpgrade.addListener(new SoundClickListener() {
            @Override
            public void click() {
                if(UpgradeLevels.getProcreationLevel() == 11) {
                    setMessage("maximum level reached");
                    return;
                }

                if(UpgradeLevels.upgradeProcreation()) {
                    setMessage("procreation speed increased to\n+" + UpgradeLevels.getProcreationBonus() + "%");
                } else {
                    setMessage("not enough points");
                }
                updateUI();
            }
        });

        // Same flow as attack, using the shoot calls.
        shootUpgrade = new TextButton("+ ", skin);
        shootUpgrade.addListener(new SoundClickListener() {
            @Override
            public void click() {
                if(UpgradeLevels.getShootLevel() == 11) {
                    setMessage("maximum level reached");
                    return;
                }

                if(UpgradeLevels.upgradeShoot()) {
                    setMessage("shoot speed increased to\n+" + UpgradeLevels.getShootBonus() + "%");
                } else {
                    setMessage("not enough points");
                }
                updateUI();
            }
        });
        // Back is tinted MPs.red so it stands apart from the stat rows.
        back = new TextButton("back", skin); back.setColor(MPs.red);
        back.addListener(new SoundClickListener() {
            @Override
            public void click() {
            }
        });

        // Each stat's three buttons are handed over together, then points, back and the message
        // label.
        allButtons.addAll(attackLvl, attackLvlNum, attackUpgrade);
        allButtons.addAll(defenceLvl, defenceLvlNum, defenceUpgrade);
        allButtons.addAll(speedLvl, speedLvlNum, speedUpgrade);
        allButtons.addAll(procreationLvl, procreationLvlNum, procreationUpgrade);
        allButtons.addAll(shootLvl, shootLvlNum, shootUpgrade);
        allButtons.addAll(points, back, message);

        // Without this final call the table would stay empty and the upgrade buttons would keep
        // their "+ " placeholders.
        updateUI();
    }


    @Override
    public void goBack(MenuManager menuManager) {
    }
}
