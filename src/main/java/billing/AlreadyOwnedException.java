package billing;

/**
 * Exception for the case where a user is trying to purchase a product they have already purchased
 */
public class AlreadyOwnedException extends BillingException {
  /**
   * The message is fixed and names no product identifier.
   */
  public AlreadyOwnedException() {
    super("Purchase failed: Item is already owned.");
  }
}
