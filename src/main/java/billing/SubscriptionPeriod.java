/*
 * Immutable value pairing a count with a unit. It compares by both fields, so equal periods work
 * as map keys, and PeriodUnit.fromChar turns a single letter into a unit.
 */
package billing;

/** A product's subscription period */
public final class SubscriptionPeriod {
  private final int amount;
  private final PeriodUnit unit;

  public SubscriptionPeriod(int amount, PeriodUnit unit) {
    this.amount = amount;
    this.unit = unit;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || obj.getClass() != SubscriptionPeriod.class) {
      return false;
    }

    SubscriptionPeriod otherSubscriptionPeriod = (SubscriptionPeriod) obj;
    return this.amount == otherSubscriptionPeriod.amount && this.unit == otherSubscriptionPeriod.unit;
  }

  @Override
  public int hashCode() {
    // For example, 3 MONTH hashes to 93 plus MONTH's hashCode; a null unit throws here.
    return (31 * this.amount) + this.unit.hashCode();
  }

  public enum PeriodUnit {
    DAY,
    MONTH,
    WEEK,
    YEAR;

    /**
     * Only uppercase D, M, W and Y map to a unit; any other character, including lowercase, throws
     * IllegalArgumentException.
     */
    public static PeriodUnit fromChar(char unitChar) {
      switch (unitChar) {
        case 'D':
          return DAY;
        case 'M':
          return MONTH;
        case 'W':
          return WEEK;
        case 'Y':
          return YEAR;
        default:
          throw new IllegalArgumentException("Character not mapped to PeriodUnit: " + unitChar);
      }
    }
  }

}
