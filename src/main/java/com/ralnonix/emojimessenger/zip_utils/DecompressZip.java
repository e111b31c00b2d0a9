/*
 * Extracts a zip by streaming its entries one at a time. Each entry's name is resolved under
 * location, directory entries become folders, and file entries are copied from the open
 * ZipInputStream into new files. Any IO failure is rethrown unchecked.
 */
package com.ralnonix.emojimessenger.zip_utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks every entry of a zip file into a folder, making folders as needed.
 */
public class DecompressZip {
    private final String zipFile;
    private final String location;

    public DecompressZip(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    public void unzip() {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(location, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are made even for file entries, since a zip may list a file
                    // without a separate entry for its folder.
                    target.getParentFile().mkdirs();
                    // Only the output is closed for each entry while the zip stream stays open.
                    // ZipInputStream reports end of data at the end of the current entry, so
                    // reading from it here yields only this entry's bytes.
                    try (OutputStream out = new FileOutputStream(target)) {
                        DownloadFile.copyStream(zin, out);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
