/*
 * Plain holder for one banner entry: the image path, the address and title to open, and an id.
 * Every field starts null and is set only through its setter, which stores the value with no
 * checks.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

public class UserBannerInfoData
{
    private String imagePath;

    private String imageJumpUrl;

    private String imageJumpTitile;

    private String imageID;

    public UserBannerInfoData (){
    }

    public String getImagePath () {
        return imagePath;
    }

    public String getImageJumpUrl () {
        return imageJumpUrl;
    }

    public String getImageJumpTitile () {
        return imageJumpTitile;
    }

    public String getImageID () {
        return imageID;
    }

    public void setImagePath (String path) {
        imagePath = path;
    }

    public void setImageJumpUrl (String url) {
        imageJumpUrl = url;
    }

    public void setImageJumpTitile (String title) {
        imageJumpTitile = title;
    }

    public void setImageID (String id) {
        imageID = id;
    }
}
