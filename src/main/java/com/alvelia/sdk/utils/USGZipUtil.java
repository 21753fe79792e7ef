/*
 * Gzips a stream or a file; the file forms write beside the source under the same name plus a
 * ".gzip" suffix.
 */
package com.alvelia.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class USGZipUtil {
	private static final int BUFFER = 1024;
	private static final String EXT = ".gzip";
	
	public static void compress(InputStream is, OutputStream os) throws Exception {
		try (GZIPOutputStream gos = new GZIPOutputStream(os)) {
			int count;
			byte data[] = new byte[BUFFER];
			// Copies in 1024-byte chunks until read returns -1; closing the gzip stream also
			// closes os, while is is left to the caller.
			while((count = is.read(data, 0, BUFFER)) != -1) {
				gos.write(data, 0, count);
			}
			gos.finish();
			gos.flush();
		}
	}

	public static void compress(String logFile) throws Exception {
		compress(new File(logFile));
	}
	
	public static void compress(File file) throws Exception {
		try (FileInputStream fis = new FileInputStream(file);
				FileOutputStream fos = new FileOutputStream(file.getPath() + EXT)) {
			compress(fis, fos);
		}
	}
}
