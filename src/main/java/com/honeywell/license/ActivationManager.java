/*
 * Exposes license activation, deactivation and status queries as static calls that delegate to the
 * DecodeManager singleton and map its integer result codes to ActivationResult with fromInt. Most
 * activation variants destroy the singleton first, so the following getInstance builds a fresh
 * instance that performs the activation, while deactivation and queries reuse the current one. The
 * Async variants run the matching synchronous call on a new thread and report through the listener
 * on that thread. Their catch blocks handle only failures in creating or starting the thread.
 */
package com.honeywell.license;

import android.content.Context;

import com.honeywell.barcode.DecodeManager;
import com.honeywell.misc.HSMLog;

public class ActivationManager {

	public static boolean isActivated(Context context) {
		// Delegates directly, without recreating the singleton.
		return DecodeManager.getInstance(context).isActivated();
	}

	/**
	 * Returns the last error string
	 * @return
	 */
	public static String getLastErrorString(Context context) {
		return DecodeManager.getInstance(context).GetLastLMErrorString();
	}

	/**
	 * Activates the license with ID
	 * @param activationId
	 * @return
	 */
	public static ActivationResult activate(Context context, String activationId) {
		// An empty ID returns FAILED_BLANK_ID without touching the decoder; a null ID throws
		// NullPointerException from length().
		if (activationId.length() == 0) {
			return ActivationResult.FAILED_BLANK_ID;
		}
		// Discards the current singleton so the activation runs on a freshly built instance.
		DecodeManager.destroyInstance();
		int activationInt = DecodeManager.getInstance(context).activate(activationId);
		HSMLog.d(" activation result " + activationInt);
		return ActivationResult.fromInt(activationInt);
	}

	/**
	 * Activates the entitlement with given entitlement id
	 * @param entitlementId
	 * @return
	 */
	public static ActivationResult activateEntitlement(Context context, String entitlementId) {
		if (entitlementId.length() == 0) {
			return ActivationResult.FAILED_BLANK_ID;
		}
		// Follows the same order as activate: blank check, then singleton reset, then the
		// entitlement call.
		DecodeManager.destroyInstance();
		int activationInt = DecodeManager.getInstance(context).activateEntitlement(entitlementId);
		HSMLog.d(" activation result " + activationInt);
		return ActivationResult.fromInt(activationInt);
	}

	public static String getLicenseManagerVersion(Context context) {
		String responseStr = DecodeManager.getInstance(context).GetLMRevision();
		// Keeps the text before the first CRLF, so "A\r\nB" yields "A". With no CRLF, indexOf
		// returns -1 and substring throws StringIndexOutOfBoundsException.
		return responseStr.substring(0, responseStr.indexOf("\r\n"));
	}

	/**
	 * 
	 * @param context
	 * @param activationId
	 * @param listener
	 */
	public static void activateAsync(final Context context, final String activationId, final ActivationResponseListener listener) {
		try{
		// The listener is called on the worker thread, not the caller's, so UI work in it must be
		// posted to the main thread. Exceptions raised inside run are not caught by this try.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ActivationResult activationResult = activate(context, activationId);
				if (listener != null) {
					listener.onActivationComplete(activationResult);
				}
			}
		}).start();
		} catch (Exception e) {
			e.printStackTrace();
			// Reached only if the thread cannot be created or started; the listener then gets
			// FAILED_UNKNOWN on the calling thread.
			if (listener != null) {
				listener.onActivationComplete(ActivationResult.FAILED_UNKNOWN);
			}
		}
	}

	/**
	 * 
	 * @param context
	 * @param entitlementId
	 * @param listener
	 */
	public static void activateEntitlementAsync(final Context context, final String entitlementId, final ActivationResponseListener listener) {
		try{
		new Thread(new Runnable() {
			@Override
			public void run() {
				ActivationResult activationResult = activateEntitlement(context, entitlementId);
				if (listener != null) {
					listener.onActivationComplete(activationResult);
				}
			}
		}).start();
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onActivationComplete(ActivationResult.FAILED_UNKNOWN);
			}
		}
	}

	/**
	 * Activates the license using the activation ID and offline activation
	 * challenge content.
	 * @param activationId
	 * @param offlineLicenseImageData
	 * @return
	 */
	public static ActivationResult activate(Context context, String activationId, byte[] offlineLicenseImageData) {
		// Unlike the ID-only variant there is no blank-ID check, so an empty ID is passed on to
		// activateWithLocalFile.
		DecodeManager.destroyInstance();
		int activationInt = DecodeManager.getInstance(context).activateWithLocalFile(activationId, offlineLicenseImageData);
		HSMLog.d(" response of activation with local file " + activationInt);
		return ActivationResult.fromInt(activationInt);
	}

	/**
	 * 
	 * @param context
	 * @param activationId
	 * @param offlineLicenseImageData
	 */
	public static void activateAsync(final Context context, final String activationId, final byte[] offlineLicenseImageData,
			final ActivationResponseListener listener) {
		try{
		new Thread(new Runnable() {
			@Override
			public void run() {
				ActivationResult activationResult = activate(context, activationId, offlineLicenseImageData);
				if (listener != null) {
					// The result is logged only when a listener is present.
					HSMLog.d("activation res " + activationResult);
					listener.onActivationComplete(activationResult);
				}
			}
		}).start();
		} catch (Exception e) {
			HSMLog.e(e.getMessage());
			e.printStackTrace();
			if (listener != null) {
				listener.onActivationComplete(ActivationResult.FAILED_UNKNOWN);
			}
		}
	}

	/**
	 * Activates the license against an on-premise Local Server.
	 * @param activationId
	 * @param serverURL
	 * @param identitiyClient
	 * @return
	 */
	public static ActivationResult activate(Context context, String activationId, String serverURL, byte[] identitiyClient) {
		// This overload also has no blank-ID check and logs nothing.
		DecodeManager.destroyInstance();
		int activationInt = DecodeManager.getInstance(context).activateWithLocalServer(activationId, serverURL, identitiyClient);
		return ActivationResult.fromInt(activationInt);
	}

	/**
	 * 
	 * @param context
	 * @param activationId
	 * @param serverURL
	 * @param proxyURL
	 * @return
	 */
	public static ActivationResult activate(Context context, String activationId, String serverURL, String proxyURL) {
		// Unlike the local-server overload, the proxy overload rejects an empty ID before
		// resetting the singleton.
		if (activationId.length() == 0) {
			return ActivationResult.FAILED_BLANK_ID;
		}
		DecodeManager.destroyInstance();
		int activationInt = DecodeManager.getInstance(context).activateWithProxy(activationId, serverURL, proxyURL);
		return ActivationResult.fromInt(activationInt);
	}

	/**
	 * 
	 * @param context
	 * @param activationId
	 * @param listener
	 */
	public static void activateAsync(final Context context, final String activationId, final String serverURL, final byte[] identitiyClient,
			final ActivationResponseListener listener) {
		try{
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The byte[] argument selects the local-server overload, not the proxy one.
				ActivationResult activationResult = activate(context, activationId, serverURL, identitiyClient);
				if (listener != null) {
					listener.onActivationComplete(activationResult);
				}
			}
		}).start();
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onActivationComplete(ActivationResult.FAILED_UNKNOWN);
			}
		}
	}

	/**
	 * 
	 * @param context
	 * @param entitlementId
	 * @return
	 */
	public static boolean isDeactivateEntitlementAllowed(Context context, String entitlementId) {
		// The entitlement ID goes in the first argument with an empty second one, while
		// isDeactivateAllowed swaps the slots; any nonzero return means allowed.
		boolean result = DecodeManager.getInstance(context).isDeactivateAllowed(entitlementId, "") != 0;
		HSMLog.d("Deactivate entitlement allowed? " + result);
		return result;
	}

	/**
	 * Check if deactivation is allowed for a given activation ID
	 * @param context
	 * @return
	 */
	public static boolean isDeactivateAllowed(Context context, String activationId) {
		boolean result = DecodeManager.getInstance(context).isDeactivateAllowed("", activationId) != 0;
		HSMLog.d("Deactivation allowed? " + result);
		return result;
	}

	/**
	 * Deactivate the given entitlement
	 * @param context
	 * @param entitlementId
	 * @return
	 */
	public static ActivationResult deactivateEntitlement(Context context, String entitlementId) {
		if (entitlementId.length() == 0) {
			return ActivationResult.FAILED_BLANK_ID;
		}
		// Deactivation reuses the current singleton rather than rebuilding it.
		int res = DecodeManager.getInstance(context).deactivate(entitlementId, "");
		HSMLog.d(" Entitlement deactivation result " + res);
		return ActivationResult.fromInt(res);
	}

	/**
	 * Deactivate the given ActivationID
	 * @param context
	 * @param activationId
	 * @return
	 */
	public static ActivationResult deactivate(Context context, String activationId) {
		if (activationId.length() == 0) {
			return ActivationResult.FAILED_BLANK_ID;
		}
		// The activation ID occupies the second slot here, the reverse of deactivateEntitlement.
		int res = DecodeManager.getInstance(context).deactivate("", activationId);
		HSMLog.d(" Deactivation result " + res);
		return ActivationResult.fromInt(res);
	}

	/**
	 * Deactivates the license.
	 * @param activationId
	 * @param listener
	 */
	public static void deactivateAsync(final Context context, final String activationId, final ActivationResponseListener listener) {
		try{
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Same threading as the activation wrappers: the result reaches the listener on
				// the worker thread.
				ActivationResult res = deactivate(context, activationId);
				if (listener != null) {
					listener.onActivationComplete(res);
				}
			}
		}).start();
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onActivationComplete(ActivationResult.FAILED_UNKNOWN);
			}
		}
	}

	/**
	 * 
	 * @param context
	 * @param entitlementId
	 * @param listener
	 */
	public static void deactivateEntitlementAsync(final Context context, final String entitlementId, final ActivationResponseListener listener) {
		try{
		new Thread(new Runnable() {
			@Override
			public void run() {
				ActivationResult res = deactivateEntitlement(context, entitlementId);
				if (listener != null) {
					listener.onActivationComplete(res);
				}
			}
		}).start();
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onActivationComplete(ActivationResult.FAILED_UNKNOWN);
			}
		}
	}

	/**
	 * Creates an activation request for the given activation ID.
	 * @param activationId
	 * @return
	 */
	public static byte[] getLicenseRequest(Context context, String activationId) {
		if (activationId.length() == 0) {
			// An empty ID gives null rather than a request, so callers must check the return
			// value.
			return null;
		}
		return DecodeManager.getInstance(context).getLicenseRequest(context, activationId);
	}

	/**
	 * Consume license resource with response
	 * @param aid
	 * @param resp
	 * @return
	 */
	public static ActivationResult consumeLicenseResponse(Context context, String aid, byte[] resp) {
		if (aid.length() == 0) {
			return ActivationResult.FAILED_BLANK_ID;
		}
		// The singleton is reset before the response is consumed, so it is applied on a fresh
		// instance.
		DecodeManager.destroyInstance();
		int activationInt = DecodeManager.getInstance(context).consumeLicenseResponse(context, aid, resp);
		return ActivationResult.fromInt(activationInt);
	}

	/**
	 * 
	 * @param context
	 * @param aid
	 * @return
	 */
	public static String getDeviceId(Context context, String aid) {
		String deviceId = DecodeManager.getInstance(context).getDeviceID(context, aid);
		return deviceId;
	}

	/**
	 * setting license server URL.
	 * @param context
	 * @param url LM URL
	 */
	public static void setServerURL(Context context, String activationId, String url) {
		// Passes the URL for this activation ID to the current instance without recreating it.
		DecodeManager.getInstance(context).setServerURL(activationId, url);
	}

	/**
	 * Refresh the current License if it is revalidatable
	 * @param context
	 * @return
	 */
	public static ActivationResult refreshLicense(Context context) {
		int refreshResult = DecodeManager.getInstance(context).refreshLicense(context);
		// Only a result of 1 rebuilds the decoder, but every result, including 1, is still mapped
		// with fromInt.
		if (refreshResult == 1) {
			DecodeManager.getInstance(context).recreateDecoder();
		}
		return ActivationResult.fromInt(refreshResult);
	}

	/**
	 * @return
	 */
	public static LicenseValidity getTimeRemaining(Context context) {
		// Returns the current instance's LicenseValidity unchanged.
		return DecodeManager.getInstance(context).getTimeRemaining();
	}
}
