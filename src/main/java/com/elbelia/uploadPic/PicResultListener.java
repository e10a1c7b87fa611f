/*
 * Callback that receives a chosen picture as a File or as a path.
 */
package com.elbelia.uploadPic;

import java.io.File;

public interface PicResultListener {
    void onPicFileChosen(File mFile);

    void onPicPathChosen(String path);
}
