/*
 * Callback that receives the picture source chosen in PicPopDialog: 0 take photo, 1 pick photo.
 */
package com.elbelia.uploadPic;

public interface PicTypeListener {
    void onPicTypeChosen(int type);
}
