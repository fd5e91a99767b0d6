package com.example.bluetooth.prt;

/**
 * BLE 连接选项
 */
public class ConnectOption {
}
