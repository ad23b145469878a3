/*
 * Facade that picks one transport at construction and routes every call to it:
 * BleConnectionManager when the package manager reports BLE support, otherwise
 * ClassicBluetoothManager. Only one of the two manager fields is ever non-null, so each method
 * branches on bleSupported. Command bytes come from the private static builders and go out through
 * sendBytes or sendCommand on BLE, or through sendData with an explicit length on classic.
 * unregisterReceivers must follow registerReceivers, since Context.unregisterReceiver throws for a
 * receiver that was never registered.
 */
package com.bratevel.health.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bratevel.health.bp.manager.util.SimChecker;

/**
 * Bloodpressure Device Manager.<br>
 */
public final class BpDeviceManager {

    /**
     * Feature checker.
     */
    private SimChecker featureChecker;

    private boolean bleSupported = false;

    private BleConnectionManager bleManager;

    private ClassicBluetoothManager classicManager;

    /**
     * Constructor.
     *
     * @param activity 运行环境
     * @param listener 返回数据
     * <p/>
     * 判断当前设备类型，初始化BLE或者经典蓝牙管理类
     */
    public BpDeviceManager(Activity activity, BpListener listener) {
        // Any Exception or Error while probing, for example a null BluetoothManager, leaves
        // bleSupported false and so selects the classic manager. The adapter returned here is
        // discarded; the call only checks that getting it does not throw.
        try {
            if (activity.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_BLUETOOTH_LE)) {
                BluetoothManager bluetoothManager = (BluetoothManager) activity
                        .getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothManager.getAdapter();
                bleSupported = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        if (bleSupported) {
            bleManager = new BleConnectionManager();
            bleManager.initialize(activity, listener);
        } else {
            classicManager = new ClassicBluetoothManager();
            classicManager.initialize(activity, listener);
        }
        featureChecker = new SimChecker(activity);
    }

    /**
     * Send start command.
     */
    public boolean sendStartCommand() {
        // On the classic path the result stays true, because sendData returns nothing and skips
        // the write unless the measurer is in state 3.
        boolean result = true;
        if (bleSupported) {
            result = bleManager.sendBytes(buildStartCommand());
        } else {
            // The length argument matches the command array's length, 5 here; sendData ignores
            // non-positive lengths.
            classicManager.sendData(buildStartCommand(), 5);
        }
        return result;
    }

    /**
     * Send stop command.
     */
    public boolean sendStopCommand() {
        boolean result = true;
        if (bleSupported) {
            result = bleManager.sendBytes(buildStopCommand());
        } else {
            classicManager.sendData(buildStopCommand(), 5);
        }
        return result;
    }

    /**
     * Send query result command.
     */
    public void requestResult() {
        if (bleSupported) {
            // Unlike sendBytes, sendCommand drops the write without a bound service and reports
            // nothing.
            bleManager.sendCommand(buildQueryResultCommand());
        } else {
            classicManager.sendData(buildQueryResultCommand(), 4);
        }
    }

    /**
     * Send query status command.
     */
    public void requestStatus() {
        if (bleSupported) {
            bleManager.sendCommand(buildQueryStatusCommand());
        } else {
            classicManager.sendData(buildQueryStatusCommand(), 4);
        }
    }

    /**
     * Send query info command.
     */
    public void requestDeviceInfo() {
        if (bleSupported) {
            bleManager.sendCommand(buildQueryInfoCommand());
        } else {
            classicManager.sendData(buildQueryInfoCommand(), 4);
        }
    }

    /**
     * Sends an 8-byte command with pressure as a big-endian 32-bit value in bytes 2 to 5 and a
     * checksum in byte 6. Command byte 0x07 is the same one the parser handles as a status change.
     * Large values are not clamped; all four bytes are sent.
     */
    public void setCuffPressure(int pressure) {
        byte[] command = new byte[8];
        command[0] = (byte) 0xfa;
        command[1] = 0x07;
        command[7] = (byte) 0xfa;
        command[2] = (byte) (pressure >> 24);
        command[3] = (byte) (pressure >> 16);
        command[4] = (byte) (pressure >> 8);
        command[5] = (byte) pressure;
        // Byte 6 starts as the sum of bytes 2 to 5 plus 1, using signed byte values and truncated
        // to a byte.
        command[6] = (byte) (command[2] + 1 + command[3] + command[4]
                + command[5]);
        // -1 - x + 1 is just -x, so the checksum is the negated sum. Example: pressure 200 gives
        // bytes 00 00 00 C8, the sum is 1 + (-56) = -55, and byte 6 becomes 55 (0x37).
        command[6] = (byte) (-1 - command[6] + 1);
        if (bleSupported) {
            bleManager.sendCommand(command);
        } else {
            classicManager.sendData(command, 8);
        }
    }


    public void requestSerialNumber() {
        if (bleSupported) {
            bleManager.sendCommand(buildSerialCommand());
        } else {
            classicManager.sendData(buildSerialCommand(), 4);
        }
    }

    /**
     * Stop measure.
     */
    public void stopConnection() {
        // BLE only closes the service and keeps the binding. Classic stops the measurer and then
        // disconnects, which nulls it and resets the state to 0, so connectDevice will accept a
        // new device.
        if (bleSupported) {
            bleManager.stopLeService();
        } else {
            classicManager.stopMeasure();
            classicManager.disconnect();
        }
    }

    /**
     * Start scan.
     */
    public void startScan() {
        if (bleSupported) {
            bleManager.startScan(true);
        } else {
            classicManager.startScan();
        }
    }

    /**
     * Register receivers.
     */
    public void registerReceivers() {
        if (!bleSupported) {
            classicManager.registerReceiver();
        } else {
            bleManager.registerReceiver();
        }
    }

    /**
     * Unregister receivers.
     */
    public void unregisterReceivers() {
        if (!bleSupported) {
            classicManager.unregisterReceiver();
        } else {
            bleManager.unregisterReceiver();
        }
    }

    /**
     * Disconnect bluetooth service.
     */
    public void disconnectService() {
        if (bleSupported) {
            // Only the BLE path binds a service, so on classic this does nothing.
            bleManager.unbindService();
        }
    }

    /**
     * Release.
     */
    public void release() {
        if (bleSupported) {
            bleManager.release();
        } else {
            classicManager.release();
        }
    }

    public boolean isReady() {
        // Readiness depends only on the SimChecker result, not on any Bluetooth state.
        return featureChecker.isChinaTelecomSim();
    }

    /**
     * Build start command.
     *
     * @return command.
     */
    private static byte[] buildStartCommand() {
        // Byte 2 stays 0, unlike stop which sets it to 1.
        byte[] command = new byte[5];
        command[0] = (byte) 0xfa;
        // Command byte 0x20 is shared with the stop command and with the parser's leak and
        // movement case.
        command[1] = 0x20;
        command[3] = (byte) 0xe6;
        command[4] = (byte) 0xfa;
        return command;
    }

    /**
     * Build stop command.
     *
     * @return command.
     */
    private static byte[] buildStopCommand() {
        byte[] command = new byte[5];
        command[0] = (byte) 0xfa;
        command[1] = 0x20;
        // Differs from the start command only in byte 2 (1 instead of 0) and byte 3 (0xe5 instead
        // of 0xe6).
        command[2] = 0x01;
        command[3] = (byte) 0xe5;
        command[4] = (byte) 0xfa;
        return command;
    }

    /**
     * Build query command.
     *
     * @return command.
     */
    private static byte[] buildQueryResultCommand() {
        byte[] command = new byte[4];
        command[0] = (byte) 0xfa;
        // Command byte 0x21 is the same one the parser decodes as measurement data.
        command[1] = 0x21;
        command[2] = (byte) 0xe5;
        command[3] = (byte) 0xfa;
        return command;
    }

    /**
     * Build query command.
     *
     * @return command.
     */
    private static byte[] buildQueryStatusCommand() {
        byte[] command = new byte[4];
        command[0] = (byte) 0xfa;
        // Command byte 0x02 is the same one the parser decodes as battery status.
        command[1] = 0x02;
        command[2] = 0x04;
        command[3] = (byte) 0xfa;
        return command;
    }

    /**
     * Build query command.
     *
     * @return command.
     */
    private static byte[] buildQueryInfoCommand() {
        byte[] command = new byte[4];
        command[0] = (byte) 0xfa;
        // Command byte 0x01 is the same one the parser decodes as device info.
        command[1] = 0x01;
        command[2] = 0x05;
        command[3] = (byte) 0xfa;
        return command;
    }

    private static byte[] buildSerialCommand() {
        byte[] command = new byte[4];
        command[0] = (byte) 0xfa;
        // Byte 2 stays 0; command byte 0x06 is the same one the parser decodes as a serial number.
        command[1] = 0x06;
        command[3] = (byte) 0xfa;
        return command;
    }
}
