package billing;

/**
 * A product offered in the store, built by chained calls: new Product().withType(..).withIdentifier(..)
 */
public class Product {
	private ProductType type;
	private String identifier;
	
	public Product withType(ProductType type) {
		this.type = type;
		return this;
	}
	
	public Product withIdentifier(String identifier) {
		this.identifier = identifier;
		return this;
	}
	
	public ProductType getType() {
		return type;
	}
	
	/**
	 * The store's identifier of the product, as set by withIdentifier.
	 */
	public String getSku() {
		return identifier;
	}
}
