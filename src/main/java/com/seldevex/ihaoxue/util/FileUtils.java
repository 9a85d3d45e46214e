/*
 * Checks for and writes files under the external storage root, which is taken once when the object
 * is created.
 */
package com.seldevex.ihaoxue.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡文件操作，路径都相对于SD卡根目录
 */
public class FileUtils {

	private String SDPATH;

	public FileUtils() {
		SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";
	}

	/**
	 * 判断SD卡上的文件是否存在
	 */
	public boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).exists();
	}

	/**
	 * 将输入流写入SD卡上的 path 目录下的 fileName 文件
	 * @return 写入的文件，失败返回 null
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			// Creates every missing folder in the path; path should end with a slash because it is
			// joined directly to fileName, for example "video/" plus "a.mp4".
			new File(SDPATH + path).mkdirs();
			file = new File(SDPATH + path + fileName);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
