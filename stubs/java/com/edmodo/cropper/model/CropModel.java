// Replacement for two cropper classes the served cropper AAR lacks: only what this app calls.
package com.edmodo.cropper.model;

/** A crop ratio x:y; 0:0 is free (no fixed ratio). */
public class CropModel {
    private final String title;
    private final int aspectRatioX;
    private final int aspectRatioY;

    public CropModel(String title, int aspectRatioX, int aspectRatioY) {
        this.title = title;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFixAspectRatio() {
        return aspectRatioX > 0 && aspectRatioY > 0;
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }
}
