package com.elbelia.uploadPic;

import java.lang.invoke.LambdaForm$Hidden;

// Forwards each emitted flag to SelectPicPopWindow.
final class PopWindowFlagConsumerA implements io.a.c.d {
    /**
     * Target whose access$3800 receives each flag.
     */
    private final SelectPicPopWindow window;
    
    private PopWindowFlagConsumerA(SelectPicPopWindow window) {
        this.window = window;
    }

    
    public static io.a.c.d create(SelectPicPopWindow window) {
        return new PopWindowFlagConsumerA(window);
    }

    
    @Override
    @LambdaForm$Hidden
    public void a(Object value) {
        // The cast fails with ClassCastException if the emitted value is not a Boolean.
        SelectPicPopWindow.access$3800(window, (Boolean)value);
    }
}
