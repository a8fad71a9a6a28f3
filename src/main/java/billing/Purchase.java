package billing;

/**
 * A completed purchase, named by the identifier of the product bought
 */
public class Purchase {
	private String identifier;
	
	public String getIdentifier() {
		return identifier;
	}
	
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
