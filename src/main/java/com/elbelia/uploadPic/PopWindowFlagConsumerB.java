package com.elbelia.uploadPic;

import io.reactivex.functions.Consumer;

// Forwards each emitted flag to SelectPicPopWindow.
final class PopWindowFlagConsumerB implements Consumer {
    /**
     * Target whose onPickPhotoGranted receives each flag.
     */
    private final SelectPicPopWindow window;
    
    private PopWindowFlagConsumerB(SelectPicPopWindow window) {
        this.window = window;
    }

    
    public static Consumer create(SelectPicPopWindow window) {
        return new PopWindowFlagConsumerB(window);
    }

    
    @Override
    public void accept(Object value) {
        // The cast fails with ClassCastException if the emitted value is not a Boolean.
        window.onPickPhotoGranted((Boolean)value);
    }
}
