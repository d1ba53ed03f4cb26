package com.garranix.atlanticcityslotmachinehd;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the encrypted gold-coin total in a file on external storage, so it outlives a reinstall.
 */
public class SaveGoldCoin {

	/** Encryption seed: the device id, set by the screens on resume. */
	public static String seedWith16Chars;

	public String encryptedFileName = ".slotmachinehd_coins";

	private File file() {
		return new File(Environment.getExternalStorageDirectory() + File.separator + encryptedFileName);
	}

	public void saveFile(String text) {
		try {
			FileOutputStream out = new FileOutputStream(file());
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String readFile() throws IOException {
		File file = file();
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			while (read < data.length)
				read += in.read(data, read, data.length - read);
		} finally {
			in.close();
		}
		return new String(data, "UTF-8");
	}
}
