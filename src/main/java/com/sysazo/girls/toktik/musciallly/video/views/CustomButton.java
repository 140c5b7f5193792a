/*
 * A button subclass whose constructor calls setupFont after AppCompatButton has applied the XML
 * attributes.
 */
package com.sysazo.girls.toktik.musciallly.video.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CustomButton extends AppCompatButton {
    /**
     * Static, so one typeface field is shared by every CustomButton instance.
     */
    private static Typeface typeface;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFont(context);
    }

    private void setupFont(Context context) {
        Typeface typeface = CustomButton.typeface;
    }
}
