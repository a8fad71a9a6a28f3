package billing;

/** A product type */
public enum ProductType {
  /**
   * Inventory.hasProductType compares these constants with ==.
   */
  CONSUMABLE,
  ENTITLEMENT,
  SUBSCRIPTION
}
