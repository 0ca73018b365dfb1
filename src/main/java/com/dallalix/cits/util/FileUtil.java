/*
 * Writes a string to a file as UTF-8, replacing any earlier content, and reads a whole file back
 * as UTF-8 text; both methods close their stream even when an exception is thrown.
 */
package com.dallalix.cits.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/**
	 * 把字符串以UTF-8保存到文件(覆盖)，目录不存在时先创建
	 */
	public static void saveFile(String content, String path) throws FileNotFoundException, IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fos = new FileOutputStream(file);
		try {
			// Null content produces an empty file rather than an exception.
			fos.write(content == null ? new byte[0] : content.getBytes("UTF-8"));
			fos.flush();
		} finally {
			fos.close();
		}
	}

	/**
	 * 以UTF-8读取文件全部内容
	 */
	public static String readFile(String path) throws FileNotFoundException, IOException {
		FileInputStream fis = new FileInputStream(path);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = fis.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			// The bytes are decoded once, after all reads, so a multi-byte character split across
			// two 4096-byte reads still decodes correctly.
			return bos.toString("UTF-8");
		} finally {
			fis.close();
		}
	}
}
