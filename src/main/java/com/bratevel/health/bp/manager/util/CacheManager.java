/*
 * Reads and writes UTF-8 text files, serialized maps and downloaded images at paths the caller
 * gives, and decides when a cached file is stale. Each I/O method catches its own IOException,
 * prints it and returns null, an empty map or nothing, so callers see failure only through those
 * values. prepareFile runs before each write so missing parent directories are created first.
 */
package com.bratevel.health.bp.manager.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

// 文件缓存：接口数据、图片和已读标记
public final class CacheManager {

	// 缓存一天后重新请求
	private static final long CACHE_TIME = 24 * 60 * 60 * 1000L;

	/**
	 * Closes both streams once the input is exhausted, so callers must not reuse them.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		out.close();
	}

	private static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		// Decodes as UTF-8, matching the encoding writeCache uses.
		return out.toString("UTF-8");
	}

	// 读取assets中的文件
	public static String loadTemplate(Context context, String name) {
		try {
			return readStream(context.getAssets().open(name));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 文件不存在时返回null
	public final String readCache(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		try {
			return readStream(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public final void writeCache(String path, String data) {
		try {
			prepareFile(path);
			OutputStream out = new FileOutputStream(path);
			out.write(data.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 缓存文件的修改时间，没有文件时为0
	public final long getCacheTime(String path) {
		return new File(path).lastModified();
	}

	public final boolean needsRefresh(long now, long cacheTime) {
		// The age must be strictly more than one day. With now at 90,000,000 ms, a cacheTime of 0
		// for a missing file gives 90,000,000 > 86,400,000, which is true. A file exactly one day
		// old is not refreshed.
		return now - cacheTime > CACHE_TIME;
	}

	// 下载到本地文件，成功返回本地路径，失败返回null
	public final String downloadImage(String url, String path) {
		try {
			prepareFile(path);
			copy(new URL(url).openStream(), new FileOutputStream(path));
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			// Removes the partial or empty file, so a failed download leaves nothing at that path.
			new File(path).delete();
			return null;
		}
	}

	public final Map loadMap(String path) {
		File file = new File(path);
		// A missing or unreadable file, or one that does not hold a Map, yields a new empty
		// HashMap, never null.
		if (file.exists()) {
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
				Map map = (Map) in.readObject();
				in.close();
				return map;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new HashMap();
	}

	public final void saveMap(Map map, String path) {
		try {
			prepareFile(path);
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
			out.writeObject(map);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 文件不存在则创建，包括上级目录
	public final void prepareFile(String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
	}

	public final long calculateSize(File file) {
		// A plain file contributes its length; a directory sums its contents recursively.
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			size += calculateSize(files[i]);
		}
		return size;
	}

	// 删除目录下的所有文件
	public final void clearDirectory(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		// Children are emptied before they are deleted, because File.delete fails on a non-empty
		// directory; the directory at path itself is kept.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				clearDirectory(files[i].getAbsolutePath());
			}
			files[i].delete();
		}
	}
}
