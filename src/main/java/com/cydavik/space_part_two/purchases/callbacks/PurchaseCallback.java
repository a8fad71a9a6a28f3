/*
 * Receives the single outcome of a PaymentManager purchase or restore request.
 */
package com.cydavik.space_part_two.purchases.callbacks;

import billing.Purchase;

public interface PurchaseCallback {

	void onFailure(String string);


	void onSuccess();


	void onRestore(Purchase[] purchases);

}
