/*
 * Billing error whose message ends with the rejected product identifier, if the caller supplies
 * one.
 */
package billing;

public class InvalidProductException extends BillingException {
  public InvalidProductException() {
    this("");
  }

  public InvalidProductException(String skuId) {
    super("Purchase failed, invalid product identifier " + skuId);
  }

}
