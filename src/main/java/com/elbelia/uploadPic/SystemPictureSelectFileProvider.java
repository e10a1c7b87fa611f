/*
 * FileProvider subclass with no added behaviour, which serves files through content URIs.
 */
package com.elbelia.uploadPic;

import android.support.v4.content.FileProvider;

public class SystemPictureSelectFileProvider extends FileProvider {

}
