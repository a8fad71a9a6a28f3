/*
 * Unchecked base for billing errors, carrying only a message.
 */
package billing;

public class BillingException extends RuntimeException {
  public BillingException(String message) {
    super(message);
  }
}
