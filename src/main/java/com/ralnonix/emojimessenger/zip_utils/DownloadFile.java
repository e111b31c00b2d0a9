/*
 * Downloads a URL's content into a file. The data is streamed into a temp file created in path,
 * which is then renamed to the target. copyStream does the byte copy with an 8192-byte buffer and
 * also works for any stream pair.
 */
package com.ralnonix.emojimessenger.zip_utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadFile {

    private static final int BUFFER_SIZE = 8192;

    public static void download (String url, File file, File path) {
        File f = null;
        InputStream in = null;
        OutputStream out = null;

        try {
            // Writing to a temp file first means the target name is only reached by the rename
            // after the full copy.
            f = File.createTempFile("download", ".tmp", path);
            in = new URL(url).openStream();
            out = new BufferedOutputStream(new FileOutputStream(f));
            copyStream(in, out);
            f.renameTo(file);
            // the temporary file is only deleted when the download fails
            f = null;
        } catch (IOException e) {
            // Wraps the IOException as unchecked for the caller. The finally block still deletes
            // the temp file and closes both streams.
            throw new RuntimeException(e);
        } finally {
            try {
                if (f != null)
                    f.delete();
            } catch (Exception e) {
            }
            try {
                if (in != null)
                    in.close();
            } catch (Exception e) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (Exception e) {
            }
        }


    }


    public static void copyStream(
            InputStream in,
            OutputStream out)
            throws IOException {
        copyStream(in, out, new byte[BUFFER_SIZE], BUFFER_SIZE);
    }

    public static void copyStream(
            InputStream in,
            OutputStream out,
            byte[] buffer,
            int bufferSize)
            throws IOException {
        try {
            int read;
            // read returns -1 at end of stream. Only the count read is written, since the buffer
            // may be partly filled; a 20000-byte stream is written as 8192, 8192 and 3616 bytes.
            while ((read = in.read(buffer, 0, bufferSize)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        catch (IOException e) {
            throw e;
        }
    }

}
