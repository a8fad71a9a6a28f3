package billing;

/**
 * Callback for billing events
 */

public interface BillingListener {
	public void handleInstall();
	/**
	 * Each error callback receives the Throwable that caused the failure.
	 */
	public void handleInstallError(Throwable error);
	/**
	 * Successful purchase
	 */
	public void handlePurchase(Purchase purchase);
	public void handlePurchaseCanceled();
	public void handlePurchaseError(Throwable error);

	/** Called when receiving a list of purchased items */
	public void handleRestore(Purchase[] purchaseItems);
	public void handleRestoreError(Throwable error);

}
