/*
 * Decodes incoming device packets and turns each one into a single BpListener call. parsePacket
 * checks the 0xfa start byte, dispatches on the command byte in packet[1], and reads fields at
 * fixed offsets; unknown commands are ignored. The latest device info, battery status and pulse
 * triple are kept in fields, but each is rebuilt for every packet and only handed to the listener.
 * With no listener set, packets are still decoded and the results dropped.
 */
package com.bratevel.health.bluetooth;

import com.bratevel.health.bp.manager.log.Logger;

/**
 * Bluetooth Protocol Parser.
 * <p>
 * 电池状态：数据字节的bit7为1时，说明模块在充电状态；bit7为0时，说明模块在非充电状态。<br>
 * 剩余电池容量：数据字节的bit0~6表示电池的剩余电量值（最大100）。
 */
public final class BpProtocolParser {

	private BpListener listener;

	public final void notifyProgress(int value) {
		if (listener != null) {
			listener.onProgress(value);
		}
	}

	public final void setListener(BpListener listener) {
		this.listener = listener;
	}
	
	/**
	 * A bp device record status.
	 */
	private DeviceInfo deviceInfo;
	/**
	 * A bp battery status.
	 */
	private BatteryStatus batteryStatus;

	/**
	 * A temporary value used to receive the pulse step data.
	 */
	private IntTriple pulseData;

	/**
	 * Parse data packet.
	 * <p>
	 * All packets start with the byte 0xfa; the second byte is the command.
	 */
	public final void parsePacket(byte[] packet) {
		// A packet needs at least the start byte and the command byte.
		if (packet == null || packet.length <= 1 || packet[0] != (byte) 0xfa) {//invalid packet.
			return;
		}
		switch (packet[1]) {
		case 0x01://得到设备型号,方案商
			// Needs 18 bytes because the id spans bytes 10 to 17; shorter packets of this type are
			// ignored.
			boolean valid = (packet != null && packet.length >= 18);
			if (valid) {
				String vendor = bytesToHex(packet, 2, 2);
				String deviceType = bytesToHex(packet, 4, 1);
				// The hex string is parsed again as base 16 to give a decimal string; for example
				// byte 0x1A gives "1A" and then "26".
				deviceType = Integer.valueOf(deviceType,16).toString();
				
				// The high and low nibbles become the two parts, so byte 0x23 gives "2.3".
				String hwVer = Integer.toString((packet[5] & 0xf0) >> 4) + "." + Integer.toString(packet[5] & 0xf);
				
				String swVer = Integer.toString((packet[6] & 0xf0) >> 4) + "." + Integer.toString(packet[6] & 0xf);
				
				// Byte 7 plus 2000 is the year; bytes 8 and 9 are printed as signed values without
				// zero padding.
				String vertime = Integer.toString(packet[7]+2000)+"-"+Integer.toString(packet[8])+"-"+Integer.toString(packet[9]);
				String id = bytesToHex(packet, 10, 8);
				
				deviceInfo = new DeviceInfo();
				deviceInfo.setId(id);
				deviceInfo.setType(deviceType);
				deviceInfo.setHwVersion(hwVer);
				deviceInfo.setTime(vertime);
				deviceInfo.setSwVersion(swVer);
				deviceInfo.setVendor(vendor);
				if (null != listener) {
					listener.onDeviceInfo(deviceInfo);
				}
			}
			break;
		case 0x02://得到电池,充电状态
			// This case reads byte 2 without a length check, so the packet needs at least 3 bytes.
			batteryStatus = new BatteryStatus();//取得电池信息
			byte flag = packet[2];
			 
			batteryStatus.charging = false;
			if ((flag & 0x80) != 0) {
				batteryStatus.charging = true;
			}
			// Example: flag 0x85 gives charging with level 5, and flag 0x7F gives not charging
			// with 127 clamped to 100.
			byte batteryLevel = (byte) (flag & 0x7f);//取得电池容量
			if(batteryLevel > 100){
				batteryLevel = 100;
			}
			batteryStatus.batteryLevel = batteryLevel;
			if (null != listener) {
				listener.onBatteryStatus(batteryStatus);
			}
			break;
		case 0x06:
			//get serial number
			int sum = (packet[2] & 0xff);
			// Bytes 2 to 5 form a big-endian unsigned value, so 00 00 01 02 gives 258. Then the
			// fixed offset is added, and int addition wraps for large values.
			sum = (sum<<8) + (packet[3] & 0xff);
			sum = (sum<<8) + (packet[4] & 0xff);
			sum = (sum<<8) + (packet[5] & 0xff);
			 
			sum = 864452745 +sum;
			
			if (null != listener) {
				listener.onSerialNumber(sum);
			}
			break;
		case 0x07:
			boolean validChangeData = (packet != null && packet.length >= 4);
			if(validChangeData){
				logBytes(packet);
				int produceMode = (packet[2] & 0xff);
				if(null != listener){
					// Reports true only when byte 2 is 0.
					listener.onStatusChanged(produceMode == 0 ? true:false);
				}
			}
			break;
		case 0x20://是否有无漏气
			// Byte 2 decides what bit 7 of byte 3 means: when byte 2 is zero the bit is the leak
			// state, otherwise its inverse is the movement state. Both bytes are read, so at least
			// 4 bytes are needed.
			byte leakFlag = packet[2];
			byte actionFlag = packet[3];
			if(leakFlag == 0x00){
				boolean leak = getBit(actionFlag,7);
				if(null != listener){
					listener.onLeakState(leak);
				}
			}
			else{
				boolean move = getBit(actionFlag,7);
				if(null != listener){
					listener.onMovementState(!move);
				}
			}
			break;
		case 0x21:
			// While measuring, 5 bytes are needed; otherwise 11, since bytes 5 to 10 are read
			// before the error number is checked.
			byte data = packet[2];
			boolean isMeasuring = getBit(data, 7); //得到第7位二进制数判断是否正在测量
			boolean hasResult = getBit(data, 6); //得到第6位二进制数判断是否为高低压与脉搏,为1时为高低压与脉搏;0时为值
			if(isMeasuring){
				// Bytes 3 and 4 form a big-endian value, so 00 B4 gives 180.
				int value = packet[3] & 0xff;
				value = (value<<8) + (packet[4] & 0xff);
				if (null != listener) {
					listener.onMeasureValue(value);
				}
			}else if (!isMeasuring){
				// The low six bits give an error number from 0 to 63; bits 6 and 7 are the flags
				// read above.
				byte errorNumber = (byte)(data & 0x3f);
				int systolic = packet[5] & 0xff;
				systolic = (systolic<<8) + (packet[6] & 0xff);
				int diastolic = packet[7] & 0xff;
				diastolic = (diastolic<<8) + (packet[8] & 0xff);
				int pulse = packet[9] & 0xff;
				pulse = (pulse<<8) + (packet[10] & 0xff);
				switch (errorNumber) {
				case 0x00:
					// Error 0 with bit 6 set delivers the three big-endian pairs from bytes 5 to
					// 10 as a new IntTriple; without bit 6 it reports bytes 3 and 4 as in the
					// measuring case.
					if(hasResult){
						pulseData = new IntTriple();
						pulseData.first = systolic;
						pulseData.second = diastolic;
						pulseData.third = pulse;
						if (null != listener) {
							listener.onPulseData(pulseData);
						}
					}else{
						int value = packet[3] & 0xff;
						value = (value<<8) + (packet[4] & 0xff);
						if (null != listener) {
							listener.onMeasureValue(value);
						}
					}
					break;
				default:
					String errorText = "";
					// Numbers not listed, such as 1 or 3 to 5, get the generic unknown-error text.
					switch (errorNumber) {
					case 2:
						errorText = "血压模块自检错误，可能是传感器或A/D错误";
						break;
					case 6:
						errorText = "袖带松或者未连接袖带";
						break;
					case 7:
						errorText = "漏气（阀门等处）";
						break;
					case 8:
						errorText = "气压错误（可能是阀门没有正常打开）";
						break;
					case 9:
						errorText = "弱信号（可能是袖带太松等, 可能与错误0x02有关）";
						break;
					case 10:
						errorText = "超范围 （测量对象超过设备测量范围）";
						break;	
					case 11:
						errorText = "过分运动（有信号干扰等）";
						break;
					case 12:
						errorText = "过压";
						break;
					case 13:
						errorText = "信号饱和";
						break;
					case 14:
						errorText = "漏气（类似于错误0x03）";
						break;
					case 15:
						errorText = "系统错误";
						break;	
					case 19:
						errorText = "测量超时";
						break;
					default:
						errorText = "测量过程未知错误";
						break;
					}
					if(listener != null){
						listener.onMeasureError(errorText);
					}
					break;
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads byteCount bytes starting at offset and gives two uppercase hex digits for each, so
	 * bytes 0x0A 0xFF give "0AFF"; the %S format does the upper-casing.
	 */
	private static String bytesToHex(byte[] inData, int offset, int byteCount) {
        StringBuffer sb = new StringBuffer(byteCount * 2 + 2);
        int i = 0;
        while (i < byteCount) {
            //bt 转 short ，0x00ff 就是获得最低8位。
            String tmpStr = Integer.toHexString(0x00ff & (short) inData[i + offset]);
            if (tmpStr.length() < 2) {
                sb.append(0);
            }
            sb.append(String.format("%S", tmpStr));
            i++;
        }
        return sb.toString();
    }
	
	/**
	 * Returns bit i of value, with bit 0 lowest; an i outside 0 to 7 throws
	 * ArrayIndexOutOfBoundsException. Sign extension in the shift has no effect, because only
	 * eight bits are ever read.
	 */
	private static boolean getBit(byte value,int i) {

		boolean[] bin = new boolean[8];
	 
		for (int j = 0; j < 8; j++) {
	 
			bin[j] = ((value & 1) == 1) ? true : false;
	 
			value = (byte) (value >> 1);
	 
		}
	 
		return bin[i];
	 
	}
	
	/**
	 * Logs each byte as a signed decimal together with its index.
	 */
	private static void logBytes(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			Logger.log("mg", "i "+i +"|  "+b[i]);
		}
	}
 
}
