package com.milavan.sdk.scanmode;

import com.milavan.sdk.module.DeliveryOrder;

public interface OnOrderDeleteListener {

	/**
	 * Called with the order that has just been deleted.
	 */
	void onDeleted(DeliveryOrder order);
}
