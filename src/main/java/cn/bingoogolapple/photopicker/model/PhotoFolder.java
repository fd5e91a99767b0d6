/*
 * Groups image paths under a folder name and path, optionally reserving the first list slot for a
 * take-photo entry that getCount leaves out.
 */
package cn.bingoogolapple.photopicker.model;

import java.util.ArrayList;

/**
 * 图片文件夹模型
 */
public class PhotoFolder {
    /** 文件夹名 */
    public String folderName;
    /** 文件夹路径 */
    public String folderPath;
    /** 文件夹下的图片 */
    private ArrayList<String> images = new ArrayList<>();
    /** 是否显示拍照（为 true 时图片列表首项为拍照占位） */
    private boolean takePhotoEnabled;

    public PhotoFolder(String folderName, String folderPath) {
        this.folderName = folderName;
        this.folderPath = folderPath;
    }

    /**
     * Folder name and path stay null with this constructor.
     */
    public PhotoFolder(boolean takePhotoEnabled) {
        this.takePhotoEnabled = takePhotoEnabled;
        if (this.takePhotoEnabled) {
            images.add("");
        }
    }

    public boolean isTakePhotoEnabled() {
        return takePhotoEnabled;
    }

    public void addLastImage(String imagePath) {
        images.add(imagePath);
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getCount() {
        // Subtracts the reserved slot: with take-photo on and three added images, size is 4 and
        // the count is 3.
        return takePhotoEnabled ? images.size() - 1 : images.size();
    }
}
