package com.melnovex.utils;

import android.os.Environment;

import java.io.File;

/**
 * Files and folders on the external storage. Names are relative to getSDPATH() unless a method
 * takes a full path.
 */
public class SdcardUtils {

    private final String SDPATH;

    public SdcardUtils() {
        SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";
    }

    public static boolean existSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public String getSDPATH() {
        return SDPATH;
    }

    /** Whether a file or folder of that relative name exists. */
    public boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    /** Makes the folder of that relative name. */
    public File creatSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        dir.mkdirs();
        return dir;
    }

    /** Whether a file or folder exists at that full path. */
    public boolean fileExit(String path) {
        return new File(path).exists();
    }

    /** Makes the folder dirName under the full path parent. */
    public File creatFileDir(String parent, String dirName) {
        File dir = new File(parent, dirName);
        dir.mkdirs();
        return dir;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFolder(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
