/*
 * Runs a bound Android service that owns one BluetoothGatt connection and turns its asynchronous
 * callbacks into broadcast Intents. Clients bind through LocalBinder, call initialize to obtain
 * the adapter, then connect. gattCallback reports connection changes, service discovery, reads and
 * notifications as broadcasts whose actions are the constants below, with raw bytes under
 * EXTRA_DATA. getService and getCharacteristic look up fixed UUIDs by index, so callers can read,
 * write or subscribe through the wrapper methods, which return false while the adapter or gatt is
 * null. close, also run on unbind, releases the gatt.
 */
package com.example.bluetooth.prt;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT server
 * hosted on a given Bluetooth LE device.
 */
@SuppressLint("NewApi")
public class BluetoothLeService extends Service {
	private final static String TAG = BluetoothLeService.class.getSimpleName();
	// 服务UUIDs
	public static final UUID serviceUuid = UUID
			.fromString(GattAttributes.SERVICE_UUID);

	/**
	 * onConnectionStateChange reads and clears this flag: a connected event is acted on only while
	 * it is true, and clearing it makes later connected events be ignored until a caller sets it
	 * true again, since it is public and static.
	 */
	public static boolean connecting = false;
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private String bluetoothDeviceAddress;
	private BluetoothGatt bluetoothGatt;
	/**
	 * Holds one of the STATE_ constants below; connect sets STATE_CONNECTING and the callback
	 * moves it to connected or disconnected.
	 */
	private int connectionState = STATE_DISCONNECTED;

	private static final int STATE_DISCONNECTED = 0;
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_CONNECTED = 2;
	// 相关的回调动作的表示
	public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_READ_DATA = "com.example.bluetooth.le.ACTION_READ_DATA";
	public final static String ACTION_READ_POWER_DATA = "com.example.bluetooth.le.ACTION_READ_POWER_DATA";
	public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	public final static String ACTION_DATA_WORK_MODEL = "com.example.bluetooth.le.ACTION_DATA_WORK_MODEL";
	public final static String ACTION_GATT_SCAN_DATA = "com.example.bluetooth.le.ACTION_GATT_SCAN_DATA";

	public final static String ACTION_SHOCK_DATA = "com.example.bluetooth.le.ACTION_SHOCK_DATA";
	
	public final static String ACTION_DEVICE_NAME = "com.example.bluetooth.le.ACTION_DEVICE_NAME";
	public final static String ACTION_SAVE_COUNT = "com.example.bluetooth.le.ACTION_SAVE_COUNT";
	public final static String ACTION_UPLODE_DATA = "com.example.bluetooth.le.ACTION_UPLODE_DATA";
	
	/**
	 * Key under which every data broadcast carries its byte array; the connection and discovery
	 * broadcasts carry no extras.
	 */
	public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

	int pendingCount = 0;

	/**
	 * Implements callback methods for GATT events that the app cares about. For
	 * example,connection change and services discovered.
	 */
	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		// The status argument is only logged and branching uses newState alone, so a disconnect
		// with any status broadcasts ACTION_GATT_DISCONNECTED; other states, such as connecting,
		// produce no broadcast.
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {
			Log.e("TAG", "status:" + status + "newState:" + newState);
			String intentAction;
			if (newState == BluetoothProfile.STATE_CONNECTED && connecting) {
				connecting = false;
				intentAction = ACTION_GATT_CONNECTED;
				connectionState = STATE_CONNECTED;
				broadcastUpdate(intentAction);
				Log.i(TAG, "Connected to GATT server.");
				// Attempts to discover services after successful connection.
				try {
					// Blocks this callback thread for 500 ms before asking for service discovery;
					// the call's own boolean is only logged, and the discovery result arrives
					// later in onServicesDiscovered.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Log.i(TAG, "Attempting to start service discovery:"
						+ gatt.discoverServices());
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				intentAction = ACTION_GATT_DISCONNECTED;
				connectionState = STATE_DISCONNECTED;
				Log.i(TAG, "Disconnected from GATT server.");
				broadcastUpdate(intentAction);
			}
		}

		// Only a GATT_SUCCESS status is broadcast; on failure the status is just logged, so
		// listeners waiting for ACTION_GATT_SERVICES_DISCOVERED hear nothing.
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
			} else {
				Log.e(TAG, "onServicesDiscovered received: " + status);
			}
		}

		// Handles only successful reads of 00002a50 and 00002a19 (getCharacteristic indexes 3 and
		// 2), sending their bytes as ACTION_READ_DATA and ACTION_READ_POWER_DATA; a null or empty
		// value or any other UUID produces no broadcast.
		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			System.out.println("TAG read");

			if (status == BluetoothGatt.GATT_SUCCESS) {
				if (UUID.fromString("00002a50-0000-1000-8000-00805f9b34fb").equals(
						characteristic.getUuid())) {
					Intent intent = new Intent(ACTION_READ_DATA);
					byte[] data = characteristic.getValue();
					if (data != null && data.length > 0) {
						intent.putExtra(EXTRA_DATA, data);
						sendBroadcast(intent);
					}
				} else if (UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")
						.equals(characteristic.getUuid())) {
					Intent intent = new Intent(ACTION_READ_POWER_DATA);
					byte[] data = characteristic.getValue();
					if (data != null && data.length > 0) {
						intent.putExtra(EXTRA_DATA, data);
						sendBroadcast(intent);
					}
				}
			}

		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			// Only notifications from 0000ff01 (getCharacteristic index 1) holding at least one
			// byte are routed; the first byte selects the action, and a frame whose first byte
			// matches none of the codes is dropped.
			if (UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")
					.equals(characteristic.getUuid())
					&& characteristic.getValue() != null
					&& characteristic.getValue().length > 0) {
				// 0xB2 and 0x81 frames are forwarded only at their exact lengths, 4 and 16 bytes;
				// any other length is dropped.
				if(characteristic.getValue()[0] == (byte)0xB2){
					if(characteristic.getValue().length == 4){
						Intent intent = new Intent(ACTION_DATA_WORK_MODEL);
						intent.putExtra(EXTRA_DATA, characteristic.getValue());
						sendBroadcast(intent);
					}
				} else if(characteristic.getValue()[0] == (byte)0x81){
					if(characteristic.getValue().length == 16){
						Intent intent = new Intent(ACTION_DATA_AVAILABLE);
						// 要传递的数据
						intent.putExtra(EXTRA_DATA, characteristic.getValue());
						sendBroadcast(intent);
					}
				} else if(characteristic.getValue()[0] == (byte)0xC1){// 收到扫描到的数据
					byte[] value = characteristic.getValue();
					// Byte 1 is a signed Java byte, so a length of 0x80 or more reads as negative
					// and the frame is dropped, as is a one-byte frame (-1). Example: {C1, 03, a,
					// b, c, d} gives scanLength 3, which fits because 3 <= 6 - 2, so scan = {a, b,
					// c} and the trailing d is ignored.
					int scanLength = value.length > 1 ? value[1] : -1;
					if (scanLength >= 0 && scanLength <= value.length - 2) {
						byte[] scan = new byte[scanLength];
						for (int i = 0; i < scan.length; i++) {
							scan[i] = value[i + 2];
						}
						Intent intent = new Intent(ACTION_GATT_SCAN_DATA);
						intent.putExtra(EXTRA_DATA, scan);
						sendBroadcast(intent);
					}
				} else if(characteristic.getValue()[0] == (byte)0x89){
					// Shares ACTION_READ_POWER_DATA with the 00002a19 read, but here the whole
					// frame, leading 0x89 included, is sent with no length check.
					Intent intent = new Intent(ACTION_READ_POWER_DATA);
						// 要传递的数据
						intent.putExtra(EXTRA_DATA, characteristic.getValue());
						sendBroadcast(intent);
				}
				else if(characteristic.getValue()[0] == (byte)0xB6){
					// This and the remaining codes forward the full frame, lead byte included,
					// without checking its length.
					Intent intent = new Intent(ACTION_SHOCK_DATA);
					intent.putExtra(EXTRA_DATA, characteristic.getValue());
					sendBroadcast(intent);
				} else if(characteristic.getValue()[0] == (byte)0xB8){
					Intent intent = new Intent(ACTION_DEVICE_NAME);
					intent.putExtra(EXTRA_DATA, characteristic.getValue());
					sendBroadcast(intent);
				} else if(characteristic.getValue()[0] == (byte)0x92){
					Intent intent = new Intent(ACTION_SAVE_COUNT);
					intent.putExtra(EXTRA_DATA, characteristic.getValue());
					sendBroadcast(intent);
				} else if(characteristic.getValue()[0] == (byte)0x94){
					Intent intent = new Intent(ACTION_UPLODE_DATA);
					intent.putExtra(EXTRA_DATA, characteristic.getValue());
					sendBroadcast(intent);
				}
			}
		}

		// No broadcast follows a write; callers learn only whether writeCharacteristic queued it.
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {

		}

	};

	/**
	 * Returns the single binder, whose getService hands in-process clients this instance.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private final IBinder binder = new LocalBinder();

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	/**
	 * Sends an Intent carrying only the action, with no extras.
	 */
	private void broadcastUpdate(final String action) {
		final Intent intent = new Intent(action);
		sendBroadcast(intent);
	}

	/**
	 * Unbinding closes the gatt, so a client that rebinds must connect again; with bluetoothGatt
	 * null, connect then opens a new connection even for the same address.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		close();
		return super.onUnbind(intent);
	}

	/**
	 * Initializes a reference to the local Bluetooth adapter.
	 * 
	 * @return Return true if the initialization is successful.
	 */
	public boolean initialize() {
		// The manager is looked up once and cached, while the adapter is fetched again on each
		// call; connect and the wrappers check the adapter, so this must succeed before they do
		// anything.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}

		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}

	/**
	 * Connects to the GATT server hosted on the Bluetooth LE device.
	 * 
	 * @param address
	 *            The device address of the destination device.
	 * 
	 * @return Return true if the connection is initiated successfully. The
	 *         connection result is reported asynchronously through the
	 *         {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
	 *         callback.
	 */
	public boolean connect(final String address) {
		if (bluetoothAdapter == null || address == null) {
			Log.w(TAG,
					"BluetoothAdapter not initialized or unspecified address.");
			return false;
		}

		// Previously connected device. Try to reconnect.
		if (bluetoothDeviceAddress != null
				&& address.equals(bluetoothDeviceAddress)
				&& bluetoothGatt != null) {
			// Reuses the held gatt only when the address matches the last one and the gatt is
			// still open; disconnect leaves it open, so this path reconnects after a disconnect,
			// while close forces a new connection.
			Log.d(TAG,
					"Trying to use an existing mBluetoothGatt for connection.");
			if (bluetoothGatt.connect()) {
				connectionState = STATE_CONNECTING;
				return true;
			} else {
				return false;
			}
		}

		final BluetoothDevice device = bluetoothAdapter
				.getRemoteDevice(address);
		if (device == null) {
			Log.w(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		// We want to directly connect to the device, so we are setting the
		// autoConnect
		// parameter to false.
		close();
		// The close() just above releases any earlier gatt, so the service holds at most one; the
		// outcome of this attempt arrives in onConnectionStateChange.
		bluetoothGatt = device.connectGatt(this, false, gattCallback);
		Log.d(TAG, "Trying to create a new connection.");
		// Remembered so a later connect to the same device can reuse this gatt.
		bluetoothDeviceAddress = address;
		connectionState = STATE_CONNECTING;
		return true;
	}

	/**
	 * Disconnects an existing connection or cancel a pending connection.
	 * The disconnection result is reported asynchronously through the
	 * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
	 * callback.
	 */
	public void disconnect() {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// Only disconnects; the gatt stays allocated for reuse by connect until close is called.
		bluetoothGatt.disconnect();
	}

	/**
	 * After using a given BLE device, the app must call this method to ensure
	 * resources are released properly.
	 */
	public void close() {
		// Nulling the field makes the wrappers below return false and makes the next connect open
		// a new gatt; calling again with no gatt does nothing.
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
	}

	/**
	 * Request a read on a given {@code BluetoothGattCharacteristic}. The read
	 * result is reported asynchronously through the
	 * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
	 * callback.
	 * 
	 * @param characteristic
	 *            The characteristic to read from.
	 */
	public boolean readCharacteristic(
			BluetoothGattCharacteristic characteristic) {
		boolean b;
		if (bluetoothAdapter == null || bluetoothGatt == null
				|| characteristic == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			b = false;
		} else {
			// Returns whether the read was started; the data comes only through
			// onCharacteristicRead, which broadcasts just the two UUIDs it checks.
			b = bluetoothGatt.readCharacteristic(characteristic);
		}
		return b;
	}

	public boolean writeCharacteristic(
			BluetoothGattCharacteristic Characteristic, byte[] abc) {
		boolean ok;
		try {
			// Every write first blocks the calling thread for 100 ms, even when the checks below
			// then reject it, so a burst of n writes takes at least n × 100 ms.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (bluetoothAdapter == null || bluetoothGatt == null
				|| Characteristic == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			ok = false;
		} else {
			// The bytes are stored on the characteristic object and then written; the result says
			// only whether the write was queued.
			Characteristic.setValue(abc);
			ok = bluetoothGatt.writeCharacteristic(Characteristic);
			System.out.println("weite\uff1a" + ok);
		}
		return ok;
	}

	/**
	 * Enables or disables notification on a give characteristic.
	 * 
	 * @param characteristic
	 *            Characteristic to act on.
	 * @param enabled
	 *            If true, enable notification. False otherwise.
	 */
	public boolean setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		boolean b;
		if (bluetoothAdapter == null || bluetoothGatt == null
				|| characteristic == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			b = false;
		} else {
			// Delivered values arrive through onCharacteristicChanged, which acts only on
			// 0000ff01.
			b = bluetoothGatt.setCharacteristicNotification(characteristic,
					enabled);
		}
		return b;
	}

	/**
	 * Retrieves a list of supported GATT services on the connected device. This
	 * should be invoked only after {@code BluetoothGatt#discoverServices()}
	 * completes successfully.
	 * 
	 * @return A {@code List} of supported services.
	 */
	public List<BluetoothGattService> getSupportedGattServices() {
		// Returns null, not an empty list, when there is no gatt.
		if (bluetoothGatt == null)
			return null;
		return bluetoothGatt.getServices();
	}

	// Concatenates the decimal values of the bytes into a String
	public static String bytetoString(byte[] b) {
		// Signed bytes are appended with no separator, so {1, -2, 30} yields "1-230" and cannot be
		// split back; null or empty input yields an empty string.
		String s = "";
		if (b != null) {
			for (byte temp : b) {
				s += temp;
			}
			return s;
		} else {
			return s;
		}
	}

	/**
	 * Maps index 0, 1 and 2 to the fixed services 0000ff00, 0000180f and 0000180a; any other
	 * index, a null gatt or a service the device lacks returns null.
	 */
	public BluetoothGattService getService(int index) {
		BluetoothGattService linkLossService = null;
		if (bluetoothGatt == null) {
			System.out.println("TAG mBluetoothGatt=null");
		} else {
			switch (index) {
			case 0:
				linkLossService = bluetoothGatt.getService(UUID
						.fromString("0000ff00-0000-1000-8000-00805f9b34fb"));
				break;
			case 1:
				linkLossService = bluetoothGatt.getService(UUID
						.fromString("0000180f-0000-1000-8000-00805f9b34fb"));
				break;
			case 2:
				linkLossService = bluetoothGatt.getService(UUID
						.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
				break;

			default:
				break;
			}

		}
		return linkLossService;
	}

	/**
	 * Index 0 to 3 selects 0000ff02, 0000ff01, 00002a19 or 00002a50 from the given service; a null
	 * service or other index returns null. Index 1 is the one onCharacteristicChanged routes, and
	 * 2 and 3 are the two reads onCharacteristicRead broadcasts.
	 */
	public BluetoothGattCharacteristic getCharacteristic(
			BluetoothGattService linkLossService, int index) {
		BluetoothGattCharacteristic alertLevel = null;
		if (linkLossService == null) {
			System.out.println("TAG linkLossService=null");
		} else {

			switch (index) {
			case 0:
				alertLevel = linkLossService
						.getCharacteristic(UUID
								.fromString("0000ff02-0000-1000-8000-00805f9b34fb"));
				break;
			case 1:
				alertLevel = linkLossService
						.getCharacteristic(UUID
								.fromString("0000ff01-0000-1000-8000-00805f9b34fb"));
				break;
			case 2:
				alertLevel = linkLossService.getCharacteristic(UUID
						.fromString("00002a19-0000-1000-8000-00805f9b34fb"));
				break;
			case 3:
				alertLevel = linkLossService.getCharacteristic(UUID
						.fromString("00002a50-0000-1000-8000-00805f9b34fb"));
				break;
			default:
				break;
			}

		}
		return alertLevel;
	}
}
