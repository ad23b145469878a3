/*
 * Reads JSON text by recursive descent in value(), with one cursor pos moving over text, into
 * LinkedHashMap, ArrayList, String, Long, Double, Boolean or null, and write turns such values
 * back into text. The static getters read one field of a parsed map and give "", 0, null or an
 * empty list when the key is absent.
 */
package com.bratevel.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in helper for the app's server stand-in (BpServer): a minimal JSON reader/writer, so the
 * stand-in needs no library. Objects read as LinkedHashMap, arrays as ArrayList, numbers as Long or
 * Double.
 */
final class Json {

	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	/** Reads a JSON object; empty text gives an empty map. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> parseObject(String text) {
		Object value = text == null || text.trim().isEmpty() ? null : new Json(text).value();
		return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
	}

	private void skip() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private Object value() {
		skip();
		char c = text.charAt(pos);
		if (c == '{' || c == '[') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			List<Object> list = new ArrayList<Object>();
			char end = c == '{' ? '}' : ']';
			pos++;
			skip();
			boolean more = text.charAt(pos) != end;
			while (more) {
				skip();
				if (c == '{') {
					String key = string();
					skip();
					expect(':');
					map.put(key, value());
				} else {
					list.add(value());
				}
				skip();
				more = text.charAt(pos) == ',';
				if (more) {
					pos++;
				}
			}
			expect(end);
			return c == '{' ? map : list;
		}
		if (c == '"') {
			return string();
		}
		for (Object word : new Object[] { Boolean.TRUE, Boolean.FALSE, null }) {
			if (text.startsWith(String.valueOf(word), pos)) {
				pos += String.valueOf(word).length();
				return word;
			}
		}
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
		String number = text.substring(start, pos);
		if (number.isEmpty()) {
			throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
		}
		// Only an optional minus followed by digits becomes a Long, so "-12" gives Long -12, while
		// "1.5" and "1e3" give Double.
		return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
	}

	private void expect(char c) {
		if (text.charAt(pos) != c) {
			throw new IllegalArgumentException("expected '" + c + "' at " + pos);
		}
		pos++;
	}

	private String string() {
		expect('"');
		StringBuilder sb = new StringBuilder();
		while (true) {
			char c = text.charAt(pos++);
			if (c == '"') {
				return sb.toString();
			}
			if (c == '\\') {
				char e = text.charAt(pos++);
				int k = "nrtbf".indexOf(e);
				if (e == 'u') {
					sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
					pos += 4;
				} else {
					sb.append(k >= 0 ? "\n\r\t\b\f".charAt(k) : e);
				}
			} else {
				sb.append(c);
			}
		}
	}

	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object value) {
		if (value instanceof Map || value instanceof List) {
			boolean isMap = value instanceof Map;
			sb.append(isMap ? '{' : '[');
			for (Object item : isMap ? ((Map<?, ?>) value).entrySet() : (List<?>) value) {
				if (sb.charAt(sb.length() - 1) != (isMap ? '{' : '[')) {
					sb.append(',');
				}
				if (isMap) {
					quote(sb, String.valueOf(((Map.Entry<?, ?>) item).getKey()));
					sb.append(':');
					item = ((Map.Entry<?, ?>) item).getValue();
				}
				write(sb, item);
			}
			sb.append(isMap ? '}' : ']');
		} else if (value == null || value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else {
			quote(sb, value.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('"');
	}

	/** A map built from key/value pairs, in order. */
	static Map<String, Object> obj(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	static String str(Map<String, Object> map, String key) {
		Object value = map == null ? null : map.get(key);
		if (value == null) {
			return "";
		}
		// A whole Double reads without its fraction, so 3.0 gives "3".
		if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
			return String.valueOf(((Double) value).longValue());
		}
		return value.toString();
	}

	static long num(Map<String, Object> map, String key) {
		return (long) dbl(map, key);
	}

	static double dbl(Map<String, Object> map, String key) {
		Object value = map == null ? null : map.get(key);
		try {
			return value instanceof Number ? ((Number) value).doubleValue()
					: value == null ? 0 : Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Map<String, Object> map, String key) {
		Object value = map == null ? null : map.get(key);
		return value instanceof Map ? (Map<String, Object>) value : null;
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Map<String, Object> map, String key) {
		Object value = map == null ? null : map.get(key);
		return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
	}
}
