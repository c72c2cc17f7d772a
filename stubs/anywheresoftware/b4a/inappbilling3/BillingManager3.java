// Stand-in for Google Play in-app billing v3 (a store service that can't be had here): never connects; owned-products queries answer none; nothing is paid unless a test sets a purchase.
package anywheresoftware.b4a.inappbilling3;

import android.util.Log;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class BillingManager3 {
	/** Purchases that only tests put here (productId -> purchase); empty in a real run. */
	private static final java.util.Map<String, Prchase> testPurchases = new LinkedHashMap<String, Prchase>();
	private String eventName = "";
	private boolean debugLogging;

	/** A purchase record as the billing events deliver it (purchase state 0 = purchased). */
	public static class Prchase {
		private final String productId;
		private final int purchaseState;

		Prchase(String productId, int purchaseState) {
			this.productId = productId;
			this.purchaseState = purchaseState;
		}

		public String getProductId() {
			return productId;
		}

		public int getPurchaseState() {
			return purchaseState;
		}

		@Override
		public String toString() {
			return "Prchase(" + productId + ", state " + purchaseState + ")";
		}
	}

	/** Test hook only: the next RequestPayment for productId completes with this purchase state. */
	public static void setTestPurchase(String productId, int purchaseState) {
		synchronized (testPurchases) {
			testPurchases.put(productId, new Prchase(productId, purchaseState));
		}
	}

	/** Test hook only: forgets every purchase set by setTestPurchase. */
	public static void clearTestPurchases() {
		synchronized (testPurchases) {
			testPurchases.clear();
		}
	}

	public void Initialize(BA ba, String eventName, String publicKey) {
		// Initialize raises no event in this stub and ignores ba and publicKey, unlike the B4A
		// in-app billing v3 library, whose Initialize connects to the store and raises
		// <event>_BillingSupported(supported, message) once the connection is known.
		this.eventName = eventName.toLowerCase(BA.cul);
		log("Initialize: stand-in, no store connection");
	}

	public void setDebugLogging(boolean value) {
		debugLogging = value;
	}

	/** Raises <event>_OwnedProducts(true, Map of productId -> Prchase): always empty, the stand-in store knows no owned product. */
	public void GetOwnedProducts(BA ba) {
		Map owned = new Map();
		owned.Initialize();
		log("GetOwnedProducts: " + owned.getSize() + " owned");
		ba.raiseEventFromDifferentThread(this, eventName + "_ownedproducts", true, owned);
	}

	/** No payment can be made: raises <event>_PurchaseCompleted(false, null), unless a test set this product's purchase. */
	public void RequestPayment(BA ba, String productId, String productType, String developerPayload) {
		Prchase p;
		synchronized (testPurchases) {
			p = testPurchases.get(productId);
		}
		log("RequestPayment " + productId + ": " + (p == null ? "not paid" : p));
		ba.raiseEventFromDifferentThread(this, eventName + "_purchasecompleted", p != null, p);
	}

	/** Raises <event>_ProductConsumed(success, purchase); only a purchase a test set can be consumed. */
	public void ConsumeProduct(BA ba, Prchase purchase) {
		boolean ok;
		synchronized (testPurchases) {
			ok = purchase != null && testPurchases.remove(purchase.productId) != null;
		}
		log("ConsumeProduct " + purchase + ": " + ok);
		ba.raiseEventFromDifferentThread(this, eventName + "_productconsumed", ok, purchase);
	}

	private void log(String msg) {
		if (debugLogging)
			Log.d("BillingManager3", msg);
	}
}
