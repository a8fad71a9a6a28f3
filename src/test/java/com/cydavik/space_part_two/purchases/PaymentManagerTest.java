/*
 * Checks PaymentManager's galaxy purchases and restores on top of AndroidPurchaseManager with no
 * store behind it. In @Before, Gdx.app is replaced by a proxy that reports Android and keeps
 * posted runnables without running them. One callback records each answer in call order. An unpaid
 * purchase must fail once and restore nothing. A purchase whose pay() is overridden to succeed
 * must be restored under its product identifier. Galaxy names must survive a round trip through
 * identifiers.
 */
package com.cydavik.space_part_two.purchases;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.cydavik.space_part_two.purchases.callbacks.PurchaseCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import billing.AndroidPurchaseManager;
import billing.Product;
import billing.Purchase;

import org.junit.Before;
import org.junit.Test;

public class PaymentManagerTest {
    private final List<String> answers = new ArrayList<>();
    /**
     * Posted runnables are collected and never run, so the error dialog's code never executes
     * here.
     */
    private final List<Runnable> posted = new ArrayList<>();
    private final PurchaseCallback callback = new PurchaseCallback() {
        public void onFailure(String string) { answers.add("failure"); }
        public void onSuccess() { answers.add("success"); }
        public void onRestore(Purchase[] purchases) {
            for (Purchase p : purchases) answers.add("restored " + p.getIdentifier());
        }
    };

    @Before
    public void androidApp() {
        // An Android app that only keeps what is posted to it (the error dialog needs the game).
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Application.class},
                (proxy, method, args) -> {
                    // Every method other than postRunnable and getType answers null.
                    if (method.getName().equals("postRunnable")) posted.add((Runnable) args[0]);
                    return method.getName().equals("getType") ? Application.ApplicationType.Android : null;
                });
    }

    @Test
    public void unpaidGalaxyPurchaseFailsAndRestoresNothing() {
        PaymentManager manager = new PaymentManager();
        // pay() is left as it is here, so the purchase is expected to fail and leave nothing to
        // restore.
        manager.setManager(new AndroidPurchaseManager(null));
        manager.purchase(manager.getIdentifierByGalaxyName("Tadpole"), callback);
        manager.restorePurchase(callback);
        assertEquals(List.of("failure"), answers);
        // The single posted runnable is the failure path's one post to Gdx.app.
        assertEquals(1, posted.size());
    }

    @Test
    public void paidGalaxyPurchaseSucceedsAndIsRestored() {
        PaymentManager manager = new PaymentManager();
        // Overriding pay() to return true is the only difference from the unpaid case.
        manager.setManager(new AndroidPurchaseManager(null) {
            @Override
            protected boolean pay(Product product) {
                return true;
            }
        });
        manager.purchase(manager.getIdentifierByGalaxyName("Tadpole"), callback);
        manager.restorePurchase(callback);
        // Success comes first, then one restore entry holding the Tadpole product's identifier.
        assertEquals(List.of("success", "restored com.cydavik.planet_impact.tadpole_galaxy"), answers);
    }

    @Test
    public void everyGalaxyIdNamesItsGalaxy() {
        PaymentManager manager = new PaymentManager();
        for (String galaxy : new String[]{"Tadpole", "Hydrus"}) {
            // Name → identifier → name must give back the name for both galaxies.
            assertEquals(galaxy, manager.getGalaxyNameByIdentifier(manager.getIdentifierByGalaxyName(galaxy)));
        }
    }
}
