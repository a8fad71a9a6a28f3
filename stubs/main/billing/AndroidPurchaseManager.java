package billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play billing backend (the Android side of the billing package). Google
 * Play is not here, so nothing is ever paid: installing succeeds, a purchase fails through the
 * listener's error path and a restore returns no purchase. The methods keep the meanings
 * PaymentManager gives them: onInventoryResult installs, onError(id) buys id, onComplete restores.
 */
public class AndroidPurchaseManager implements QueryListener {
	private BillingListener listener;
	private Inventory inventory;
	private final List<Purchase> owned = new ArrayList<Purchase>();
	
	public AndroidPurchaseManager(Activity activity) {
	}
	
	/**
	 * Whether the store takes the payment for a product. Never here; only a subclass, which lives
	 * among the tests, answers otherwise.
	 */
	protected boolean pay(Product product) {
		return false;
	}
	
	@Override
	public void onInventoryResult(BillingListener listener, Inventory inv, boolean addToInventory) {
		this.listener = listener;
		this.inventory = inv;
		listener.handleInstall();
	}
	
	@Override
	public void onError(String identifier) {
		Product product = inventory.findProduct(identifier);
		if (product == null) {
			listener.handlePurchaseError(new InvalidProductException(identifier));
		} else if (!pay(product)) {
			listener.handlePurchaseError(new BillingException("Purchase failed: Google Play billing is not available."));
		} else {
			Purchase purchase = new Purchase();
			purchase.setIdentifier(identifier);
			// Only entitlements are owned for good and come back on a restore; consumables are used up.
			if (product.getType() == ProductType.ENTITLEMENT) owned.add(purchase);
			listener.handlePurchase(purchase);
		}
	}
	
	@Override
	public void onComplete() {
		listener.handleRestore(owned.toArray(new Purchase[0]));
	}
}
