/*
 * Saves one object with Java serialization into an app-private file called name, and reads it
 * back; both methods print and swallow every exception.
 */
package com.dallalix.cits.util;

import android.content.Context;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化对象存入应用私有文件(文件名为name)，或从中读出
 */
public class ObjectUtils {

	/**
	 * 写入对象，失败时只打印异常
	 */
	public static void wirteObject(Context context, Object object, String name) {
		ObjectOutputStream out = null;
		try {
			// MODE_PRIVATE replaces any earlier file of the same name instead of appending to it.
			out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
			out.writeObject(object);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读出对象，文件不存在或读取失败返回null
	 */
	public static Object readObject(Context context, String name) {
		File file = context.getFileStreamPath(name);
		// Checking first keeps a missing file out of the exception path; callers cannot tell a
		// missing file from a failed read, since both give null.
		if (file == null || !file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(context.openFileInput(name));
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
