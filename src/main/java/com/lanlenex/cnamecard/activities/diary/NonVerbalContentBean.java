package com.lanlenex.cnamecard.activities.diary;

/**
 * The video of a type 2 diary post, parsed from its nonVerbalContent JSON.
 */
public class NonVerbalContentBean {
    private String imagePath;
    private String videoPath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
