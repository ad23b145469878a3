package com.bratevel.health.bp.manager.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base642 {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	private static int decodeChar(char c) {
		if ((c >= 'A') && (c <= 'Z')) {
			return c - 'A';
		}
		if ((c >= 'a') && (c <= 'z')) {
			return 26 + (c - 'a');
		}
		if ((c >= '0') && (c <= '9')) {
			return 26 + 26 + (c - '0');
		}
		switch (c) {
		case '+':
			return 62;
		case '/':
			return 63;
		case '=':
			return 0;
		default:
			throw new RuntimeException("unexpected code: " + c);
		}
	}

	public static String encode(byte[] data) {
		int i = data.length;
		StringBuffer buffer = new StringBuffer(data.length * 3 / 2);
		int j = 0 + (i - 3);
		int k = 0;
		int m = 0;
		while (k <= j) {
			int value = (0xFF & data[k]) << 16
					| (0xFF & data[(k + 1)]) << 8
					| 0xFF & data[(k + 2)];
			buffer.append(ALPHABET[(0x3F & value >> 18)]);
			buffer.append(ALPHABET[(0x3F & value >> 12)]);
			buffer.append(ALPHABET[(0x3F & value >> 6)]);
			buffer.append(ALPHABET[(0x3F & value)]);
			k += 3;
			// insert a space after every 15 groups
			int n = m + 1;
			if (m >= 14) {
				buffer.append(" ");
				m = 0;
			} else {
				m = n;
			}
		}
		if (k == 0 + (i - 2)) {
			int value = (0xFF & data[k]) << 16
					| (0xFF & data[(k + 1)]) << 8;
			buffer.append(ALPHABET[(0x3F & value >> 18)]);
			buffer.append(ALPHABET[(0x3F & value >> 12)]);
			buffer.append(ALPHABET[(0x3F & value >> 6)]);
			buffer.append("=");
		} else if (k == 0 + (i - 1)) {
			int value = (0xFF & data[k]) << 16;
			buffer.append(ALPHABET[(0x3F & value >> 18)]);
			buffer.append(ALPHABET[(0x3F & value >> 12)]);
			buffer.append("==");
		}
		return buffer.toString();
	}

	private static void decodeInto(String s,
			OutputStream out) throws IOException {
		int i = 0;
		int j = s.length();
		while (true) {
			if ((i < j) && (s.charAt(i) <= ' ')) {
				i++;
				continue;
			}
			if (i == j) {
				return;
			}
			int m = (decodeChar(s.charAt(i)) << 18)
					+ (decodeChar(s.charAt(i + 1)) << 12)
					+ (decodeChar(s.charAt(i + 2)) << 6)
					+ decodeChar(s.charAt(i + 3));
			out.write(0xFF & m >> 16);
			if (s.charAt(i + 2) == '=') {
				return;
			}
			out.write(0xFF & m >> 8);
			if (s.charAt(i + 3) == '=') {
				return;
			}
			out.write(m & 0xFF);
			i += 4;
		}
	}

	public static byte[] decode(String s) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			decodeInto(s, stream);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] bytes = stream.toByteArray();
		try {
			stream.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: "
					+ e.toString());
		}
		return bytes;
	}

}
