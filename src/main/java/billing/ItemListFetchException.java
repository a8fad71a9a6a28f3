/*
 * Billing error that wraps the cause text in a connectivity hint.
 */
package billing;

public class ItemListFetchException extends BillingException {

  public ItemListFetchException(String message) {
    super("Failed to fetch item list - check your connection (" + message + ")");
  }
}
