package billing;

/**
 * Listener that is notified of query results
 */
public interface QueryListener {
	public void onInventoryResult(BillingListener listener, Inventory inv, boolean addToInventory);
	/**
	 * Errors arrive only as a message string, with no Throwable.
	 */
	public void onError(String message);
	/**
	 * Called when the query has completed
	 */
	public void onComplete();
}
