/*
 * Planet that mirrors each ship release and upgrade over the network. The overridden methods first
 * apply the change locally through Planet. They then describe it as a request that names planets
 * by their index in LevelManager's lists and send it over TCP: to the server when a client exists,
 * and to every connection when a server exists. The Calm variants apply the same change through
 * Planet without sending any request.
 */
package com.cydavik.space_part_two.multiplayer.objects;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.entities.RadialPlanet;
import com.cydavik.space_part_two.multiplayer.MultiPlayerHub;
import com.cydavik.space_part_two.multiplayer.communication.AttackRequest;
import com.cydavik.space_part_two.multiplayer.communication.UpgradeRequest;

public class MultiPlayerPlanet extends Planet {

    @Override
    public void releaseSpaceShips(Planet to) {
        super.releaseSpaceShips(to);
        AttackRequest request = new AttackRequest();
        request.typeFrom = AttackRequest.TYPE_REGULAR;
        // indexOf with identity true compares by reference, and a planet absent from the list
        // gives -1.
        request.indexFrom = LevelManager.planets.indexOf(this, true);
        request.typeTo = to instanceof RadialPlanet ? AttackRequest.TYPE_RADIAL : AttackRequest.TYPE_REGULAR;
        // A radial target is indexed in radialPlanets and any other in planets, so typeTo tells
        // the receiver which list indexTo refers to.
        request.indexTo = to instanceof RadialPlanet ? LevelManager.radialPlanets.indexOf((RadialPlanet) to, true) : LevelManager.planets.indexOf(to, true);
        if (MultiPlayerHub.client != null)
            MultiPlayerHub.client.sendTCP(request);
        if (MultiPlayerHub.server != null)
            MultiPlayerHub.server.sendToAllTCP(request);
    }

    @Override
    public void upgrade() {
        super.upgrade();
        UpgradeRequest request = new UpgradeRequest();
        request.type = UpgradeRequest.TYPE_REGULAR;
        request.index = LevelManager.planets.indexOf(this, true);
        // shootingTowerStart is read after super.upgrade(), so the request carries the value as it
        // stands after the upgrade.
        request.towerStart = shootingTowerStart;
        if (MultiPlayerHub.client != null)
            MultiPlayerHub.client.sendTCP(request);
        if (MultiPlayerHub.server != null)
            MultiPlayerHub.server.sendToAllTCP(request);
    }

    public MultiPlayerPlanet(float x, float y, float z) {
        super(x, y, z);
    }

    public void upgradeCalm(float shootingTowerStart) {
        setShootingTowerStart(shootingTowerStart);
        super.upgrade();
    }

    public void releaseSpaceShipsCalm(Planet to) {
        super.releaseSpaceShips(to);
    }
}
