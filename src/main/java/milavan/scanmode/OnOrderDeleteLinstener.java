package milavan.scanmode;

import milavan.module.DeliveryOrder;

public interface OnOrderDeleteLinstener {

	/**
	 * Called with the order that has just been deleted.
	 */
	void onDeleted(DeliveryOrder order);
}
