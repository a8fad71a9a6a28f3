/*
 * Connects the game to a billing backend: it translates between galaxy names and store identifiers
 * that differ by platform, registers the product inventory, and relays billing events to whichever
 * PurchaseCallback is pending. setManager must run before purchase or restorePurchase, since both
 * call the stored manager and setupManager registers the BillingListener on it. purchase and
 * restorePurchase each overwrite currentCallback, and every handler that reports a result clears
 * it afterwards, so a callback gets at most one result and a later request replaces an unanswered
 * one.
 */
package com.cydavik.space_part_two.purchases;

import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.states.ConfirmState;
import com.cydavik.space_part_two.misc.Consumer;
import com.cydavik.space_part_two.purchases.callbacks.PurchaseCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Application.ApplicationType;

import billing.BillingListener;
import billing.Inventory;
import billing.Product;
import billing.ProductType;
import billing.QueryListener;
import billing.Purchase;

public class PaymentManager {
	
	/**
	 * Hydrus uses this identifier on every platform, unlike Tadpole, whose identifier differs
	 * between Android and iOS.
	 */
	public static final String GALAXY_HYDRUS_IDENTIFIER = "com.cydavik.planet_impact.hydrus_galaxy";
	public static final String REFILL_IDENTIFIER = "com.cydavik.planet_impact.refill";

	private QueryListener manager;

	/**
	 * Pending result target; while null, the billing handlers below skip reporting.
	 */
	private PurchaseCallback currentCallback;
	
	/**
	 * Matches case-insensitively; Tadpole resolves only with the identifier form of the running
	 * platform, so elsewhere just Hydrus is found, and anything unmatched yields the string
	 * not-found.
	 */
	public String getGalaxyNameByIdentifier(String id){
		if(id.equalsIgnoreCase(GALAXY_HYDRUS_IDENTIFIER)){
			return "Hydrus";
		}
		
		if(Gdx.app.getType() == ApplicationType.Android){
			
			if(id.equalsIgnoreCase("com.cydavik.planet_impact.tadpole_galaxy")){
				return "Tadpole";
			}				
		}else
		if(Gdx.app.getType() == ApplicationType.iOS){
			
			if(id.equalsIgnoreCase("tadpole_galaxy")){
				return "Tadpole";
			}				
		}
		
		return "not-found";
	}
	
	/**
	 * Inverse of getGalaxyNameByIdentifier with the same platform split, e.g. Tadpole gives
	 * tadpole_galaxy on iOS and not-found on other non-Android platforms.
	 */
	public String getIdentifierByGalaxyName(String name){
		if(name.equalsIgnoreCase("Hydrus")){
			return GALAXY_HYDRUS_IDENTIFIER;
		}
		if(Gdx.app.getType() == ApplicationType.Android){
			
			if(name.equalsIgnoreCase("Tadpole")){
				return "com.cydavik.planet_impact.tadpole_galaxy";
			}				
		}else
		if(Gdx.app.getType() == ApplicationType.iOS){
			
			if(name.equalsIgnoreCase("Tadpole")){
				return "tadpole_galaxy";
			}				
		}
		return "not-found";
	}
	
	public void purchase(String identifier, PurchaseCallback callback){
		System.out.println("trying to purchase identifier: " + identifier );
		this.currentCallback = callback;
		// Hands the identifier to the manager; the outcome reaches currentCallback through the
		// BillingListener registered in setupManager.
		manager.onError(identifier);
	}
	public void restorePurchase(PurchaseCallback callback){
		this.currentCallback = callback;
		manager.onComplete();
	}
	
	public void setManager(QueryListener manager){
		this.manager = manager;
		
		setupManager();
	}

	public void setupManager(){
			

		// Both the Android and the iOS identifier forms of Tadpole and of the refill are
		// registered whatever the platform; galaxies are entitlements, the refill is consumable.
		Inventory productInventory = new Inventory();		
		productInventory
			.addProduct(new Product()
				.withType(ProductType.ENTITLEMENT)
				.withIdentifier("com.cydavik.planet_impact.tadpole_galaxy")
			);
		productInventory
		.addProduct(new Product()
			.withType(ProductType.ENTITLEMENT)
			.withIdentifier("tadpole_galaxy")
		);
		productInventory
		.addProduct(new Product()
			.withType(ProductType.ENTITLEMENT)
			.withIdentifier("com.cydavik.planet_impact.hydrus_galaxy")
		);
		productInventory
		.addProduct(new Product()
			.withType(ProductType.CONSUMABLE)
			.withIdentifier(REFILL_IDENTIFIER)
		);
		productInventory
		.addProduct(new Product()
			.withType(ProductType.CONSUMABLE)
			.withIdentifier("refill")
		);
		
		productInventory.putExtra("GooglePlay", "YOUR_GOOGLE_PLAY_API_KEY");



		manager.onInventoryResult(new BillingListener() {


	@Override
	public void handlePurchase(Purchase purchase) {
		
		System.out.println("handle purchase");

		if(currentCallback != null){
			currentCallback.onSuccess();
			currentCallback = null;
		}
	}
	
	@Override
	public void handlePurchaseCanceled() {
		System.out.println("handle purchase canceled");
		if(currentCallback != null){
			currentCallback.onFailure("");
			currentCallback = null;
		}		
	}
	
	@Override
	public void handlePurchaseError(final Throwable throwable) {
		
		if(currentCallback != null){
			
			// The error dialog is posted to run on the render thread with its deny button hidden,
			// while the callback is failed right here without waiting for the dialog.
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					GameStateManager.push(
							ConfirmState.instance(
									L.translate("Something went wrong. Try restarting the app and try again."), 
									new ConfirmState.ConfirmListener() {

										@Override
										public void onComfirm() {
											
										}

										@Override
										public void onDeny() {
											
										}
										
									})
							.hideDeny()
							);
					
				}
			});
			currentCallback.onFailure("");
			currentCallback = null;
			System.out.println("Payment errors: " +  throwable.getMessage());
		}
}
	
	@Override
	public void handleRestore(Purchase[] purchases) {
		System.out.println("handle restore");
		System.out.println(purchases);
		if(currentCallback != null){
			currentCallback.onRestore(purchases);
			currentCallback = null;
		}
	}
	
	@Override
	public void handleRestoreError(Throwable throwable) {
		System.out.println("handle restore error: " + throwable.getMessage());
		System.out.println(throwable.getMessage());
		if(currentCallback != null){
			currentCallback.onFailure("");
			currentCallback = null;
		}
	}
	
	@Override
	public void handleInstall() {
		System.out.println("handle install");
	}
	
	@Override
	public void handleInstallError(Throwable throwable) {
		System.out.println("handle install error: " + throwable.getMessage());
		
	}
	
	}, productInventory,  true);

}

	/**
	 * Grants at once: the consumer is always told true, without contacting the billing manager.
	 */
	public void addRefills(Consumer<Boolean> consumer) {
		consumer.accept(true);
	}

	
}
