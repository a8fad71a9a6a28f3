/*
 * Holds a growing list of products plus a key-to-object map of extras. Every method is
 * synchronized on the instance, so threads that add and look up products see one consistent list.
 */
package billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	private List<Product> products = new ArrayList<Product>(16);
	private Map<String,Object> extras = new HashMap<String,Object>(16);
	
	public synchronized void addProduct(Product product) {
		products.add(product);
	}
	
	public synchronized void putExtra(String key, Object value) {
		extras.put(key, value);
	}
	
	/**
	 * Linear scan that returns the first product whose SKU equals the argument, or null when none
	 * matches.
	 */
	public synchronized Product findProduct(String sku) {
		for(int i=0;i<products.size();i++) {
			if(products.get(i).getSku().equals(sku))return products.get(i);
		}
		return null;
	}
	
	public synchronized boolean hasProductType(ProductType type) {
		for(Product product:products) {
			if(product.getType()==type)return true;
		}
		return false;
	}
	
	/**
	 * The index must be from 0 to getProductCount() minus 1, or the list throws
	 * IndexOutOfBoundsException.
	 */
	public synchronized Product getProductAt(int i) {
		return products.get(i);
	}
	
	public synchronized int getProductCount() {
		return products.size();
	}
}
