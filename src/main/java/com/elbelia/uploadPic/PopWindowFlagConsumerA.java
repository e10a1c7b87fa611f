package com.elbelia.uploadPic;

import io.reactivex.functions.Consumer;

// Forwards each emitted flag to SelectPicPopWindow.
final class PopWindowFlagConsumerA implements Consumer {
    /**
     * Target whose onTakePhotoGranted receives each flag.
     */
    private final SelectPicPopWindow window;
    
    private PopWindowFlagConsumerA(SelectPicPopWindow window) {
        this.window = window;
    }

    
    public static Consumer create(SelectPicPopWindow window) {
        return new PopWindowFlagConsumerA(window);
    }

    
    @Override
    public void accept(Object value) {
        // The cast fails with ClassCastException if the emitted value is not a Boolean.
        window.onTakePhotoGranted((Boolean)value);
    }
}
