// Stand-in for the HPRT Bluetooth LE printer helper's GATT constants (com.example.bluetooth.prt):
// the printer's own service, the one whose ff01/ff02 characteristics BluetoothLeService uses.
package com.example.bluetooth.prt;

public class GattAttributes {
    public static final String SERVICE_UUID = "0000ff00-0000-1000-8000-00805f9b34fb";
}
