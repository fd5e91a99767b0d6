// Stand-in for the HPRT Bluetooth LE printer helper's connection options
// (com.example.bluetooth.prt). HprtHelper.buleconnect takes it but reads nothing from it.
package com.example.bluetooth.prt;

public class ConnectOption {
}
