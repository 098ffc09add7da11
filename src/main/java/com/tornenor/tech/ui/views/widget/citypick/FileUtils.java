/*
 * Writes an input stream to a file, creating the folder first. The input stream is closed on every
 * path, including when the folder or the file cannot be created.
 */
package com.tornenor.tech.ui.views.widget.citypick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 模块描述 ：文件写入
 */
public class FileUtils {

    /**
     * Copies the stream into dir/fileName, creating dir first, and closes the stream.
     */
    public static void writeToFile(InputStream in, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        // A false result from mkdirs means the folder could not be made, so the stream is closed
        // before the exception is thrown.
        if (!folder.exists() && !folder.mkdirs()) {
            in.close();
            throw new IOException("can't create " + dir);
        }
        OutputStream out;
        try {
            out = new FileOutputStream(new File(folder, fileName));
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }
}
