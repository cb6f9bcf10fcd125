/*
 * Shrinks an image file to a target size and reports the resulting path to a Handler. The
 * constructor stores the handler, the threshold and a folder plus subfolder name; initImgDir
 * prepares dir/img on the SD card, and compressImage then measures the source file. Small files
 * are answered at once on the caller's thread; larger ones get a quality rate from the size ratio
 * and are scaled and saved as a timestamped JPEG on a new thread, which then replies. Every reply
 * carries the caller's code in what and a path string in obj.
 */
package com.melnovex.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

public class CompressAndSaveImage {

    /**
     * Receives every result; what is the caller's code and obj is a path String.
     */
    private Handler mHandler;
    /** 操作SDCard工具类 **/
    private SdcardUtils sdcardUtils;
    /**
     * Compared with getFileOrFilesSize(path, 3), so both must use the same unit.
     */
    private int overSize;//压缩至指定大小
    private String dirFileName;//文件夹名
    private String imgFileName;//图片名

    public CompressAndSaveImage(Handler mHandler, int overSize, String dirFileName, String imgFileName) {
        this.mHandler = mHandler;
        sdcardUtils = new SdcardUtils();
        this.overSize = overSize;
        this.dirFileName = dirFileName;
        this.imgFileName = imgFileName;
    }

    /**
     * 初始化图片文件夹
     */
    public void initImgDir(){
        SdcardUtils sdcardUtils = new SdcardUtils();
        if (SdcardUtils.existSdcard()){
            if (!sdcardUtils.isFileExist(dirFileName)){
                sdcardUtils.creatSDDir(dirFileName);
            }
            // Anything already at dir/img is passed to deleteFolder and then recreated, so each
            // init starts the image folder anew.
            if (sdcardUtils.fileExit(sdcardUtils.getSDPATH()+ dirFileName +"/"+imgFileName)){
                SdcardUtils.deleteFolder(sdcardUtils.getSDPATH()+ dirFileName +"/"+imgFileName);
            }
            sdcardUtils.creatFileDir(sdcardUtils.getSDPATH()+ dirFileName,imgFileName);
        }
    }
    /**
     * Affects later compressImage calls only; a rate already handed to a running thread is
     * unchanged.
     */
    public void setOverSize(int overSize) {
        this.overSize = overSize;
    }

    /**
     * 压缩图片方法
     * @param code  回调handler标志
     * @param imgPath 原图路径
     */
    public void compressImage(final int code, final String imgPath){
        Message message = new Message();
        message.what = code;
        double oldSize = judgeImageSize(imgPath);
        // A null path measures 0, so with a non-negative overSize it is replied to here with obj
        // null.
        if (oldSize <= overSize){
            message.obj = imgPath;
            mHandler.sendMessage(message);
            return;
        }else {
            // overSize is promoted to double; e.g. oldSize 500, overSize 200 gives 0.4, so the
            // rate is 40 after truncation.
            double multiple = overSize / oldSize;
            compressAndSaveImage(imgPath, ((int)(multiple *100)), code);
        }
    }

    /**
     * 获取图片大小
     * @param imgPath 图片路径
     * @return 图片大小，路径为空时返回0
     */
    private double judgeImageSize(String imgPath){
        if (imgPath != null){
            return GetFileSizeUtil.getFileOrFilesSize(imgPath,3);
        }
        // Returning 0 sends a null path into the small-file branch of compressImage.
        return 0;
    }

    /**
     * 压缩图片并保存
     * @param path 原图路径
     * @param rate 压缩率
     * @param type 回调handler标志
     */
    private void compressAndSaveImage(final String path, final int rate, final int type){
        // On IOException the original image path is sent instead, so the caller still gets a reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUitl.getSmallBitmap(path, rate);
                // The millisecond timestamp gives saves made at different times distinct file
                // names in dir/img.
                String fileName = sdcardUtils.getSDPATH()+ dirFileName +"/"+ imgFileName +"/"
                        + String.format("img_%d.jpg", System.currentTimeMillis());
                try {
                    BitmapUitl.saveFile(bitmap, fileName);
                    Message message = new Message();
                    message.what = type;
                    message.obj = fileName;
                    // Sent from the worker thread; the Handler delivers it on its own Looper's
                    // thread.
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = type;
                    message.obj = path;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }
}
