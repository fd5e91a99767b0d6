package com.example.bluetooth.prt;

/**
 * 扫描枪 BLE 服务的 UUID
 */
public class GattAttributes {
    // 数据服务（ff00），写 ff02，通知 ff01
    public static final String SERVICE_UUID = "0000ff00-0000-1000-8000-00805f9b34fb";
}
