package com.elbelia.uploadPic;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elbelia.R;

import io.reactivex.Observable;

/**
 * The photo chooser as a popup window: take a photo or pick one, each once its permission is
 * granted (else the permission is asked for), or cancel.
 */
public class SelectPicPopWindow extends PopupWindow {
    Button btnTakePhoto;
    Button btnPickPhoto;
    Button btnCancel;
    private final Activity activity;
    private final PicTypeListener listener;

    public SelectPicPopWindow(Activity activity, PicTypeListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.layout_pic_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.listener = listener;
        new SelectPicPopWindow_ViewBinding(this, getContentView());
        setAnimationStyle(R.style.PopupAnimation);
    }

    void onViewClicked(View view) {
        if (view == btnTakePhoto) {
            Observable.just(granted(Manifest.permission.CAMERA)).subscribe(PopWindowFlagConsumerA.create(this));
        } else if (view == btnPickPhoto) {
            Observable.just(granted(Manifest.permission.READ_EXTERNAL_STORAGE)).subscribe(PopWindowFlagConsumerB.create(this));
        } else {
            dismiss();
        }
    }

    void onTakePhotoGranted(Boolean granted) {
        choose(granted, 0, Manifest.permission.CAMERA);
    }

    void onPickPhotoGranted(Boolean granted) {
        choose(granted, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void choose(boolean granted, int type, String permission) {
        dismiss();
        if (granted) {
            listener.onPicTypeChosen(type);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        }
    }
}
