/*
 * Converts bytes to Base64 text and back, using the standard 64-character alphabet with '='
 * padding. encode packs each 3 input bytes into a 24-bit value and writes four 6-bit indices,
 * adding a space after every 15 full groups. decodeInto skips whitespace before each 4-character
 * group, so those spaces are read back without error, and it stops at the first '=' it meets.
 * decode collects the bytes that decodeInto writes into an in-memory stream and returns them.
 */
package com.bratevel.health.bp.manager.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64Coder {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Maps a character to its 6-bit index: A-Z give 0-25, a-z give 26-51 and 0-9 give 52-61. '='
	 * maps to 0 so that a padded group still adds up to a valid value. Any other character throws
	 * a RuntimeException.
	 */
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
		int length = data.length;
		// The size is only an initial capacity; the buffer grows as needed, since the output is
		// about 4/3 of the input.
		StringBuffer buffer = new StringBuffer(data.length * 3 / 2);
		// This is the last start position with three bytes left. For length 7 it is 4, so groups
		// start at 0 and 3, and pos ends at 6, which is length - 1.
		int lastFullGroup = length - 3;
		int pos = 0;
		int groups = 0;
		while (pos <= lastFullGroup) {
			int value = (0xFF & data[pos]) << 16
					| (0xFF & data[(pos + 1)]) << 8
					| 0xFF & data[(pos + 2)];
			buffer.append(ALPHABET[(0x3F & value >> 18)]);
			buffer.append(ALPHABET[(0x3F & value >> 12)]);
			buffer.append(ALPHABET[(0x3F & value >> 6)]);
			buffer.append(ALPHABET[(0x3F & value)]);
			pos += 3;
			// insert a space after every 15 groups
			if (groups >= 14) {
				buffer.append(" ");
				groups = 0;
			} else {
				groups = groups + 1;
			}
		}
		// Two leftover bytes give 16 bits, which become three characters and one '='; for length 5
		// the loop stops at pos 3. For empty input neither branch runs and "" is returned.
		if (pos == length - 2) {
			int value = (0xFF & data[pos]) << 16
					| (0xFF & data[(pos + 1)]) << 8;
			buffer.append(ALPHABET[(0x3F & value >> 18)]);
			buffer.append(ALPHABET[(0x3F & value >> 12)]);
			buffer.append(ALPHABET[(0x3F & value >> 6)]);
			buffer.append("=");
		} else if (pos == length - 1) {
			int value = (0xFF & data[pos]) << 16;
			buffer.append(ALPHABET[(0x3F & value >> 18)]);
			buffer.append(ALPHABET[(0x3F & value >> 12)]);
			buffer.append("==");
		}
		return buffer.toString();
	}

	private static void decodeInto(String s,
			OutputStream out) throws IOException {
		int pos = 0;
		int length = s.length();
		while (true) {
			// Whitespace here means any char <= ' ', and it is skipped only between groups. A
			// space inside a group reaches decodeChar and throws.
			if ((pos < length) && (s.charAt(pos) <= ' ')) {
				pos++;
				continue;
			}
			if (pos == length) {
				return;
			}
			// The code needs four characters from pos onward. A shorter tail throws
			// StringIndexOutOfBoundsException.
			int value = (decodeChar(s.charAt(pos)) << 18)
					+ (decodeChar(s.charAt(pos + 1)) << 12)
					+ (decodeChar(s.charAt(pos + 2)) << 6)
					+ decodeChar(s.charAt(pos + 3));
			out.write(0xFF & value >> 16);
			// A '=' in the third position means the group held only one byte, so nothing more is
			// written.
			if (s.charAt(pos + 2) == '=') {
				return;
			}
			out.write(0xFF & value >> 8);
			if (s.charAt(pos + 3) == '=') {
				return;
			}
			out.write(value & 0xFF);
			pos += 4;
		}
	}

	public static byte[] decode(String s) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			decodeInto(s, stream);
		} catch (IOException e) {
			// The catch is needed because decodeInto takes a general OutputStream.
			// ByteArrayOutputStream writes to memory.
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
