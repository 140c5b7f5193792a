/*
 * A text view subclass whose constructor calls setupFont after AppCompatTextView has applied the
 * XML attributes.
 */
package com.sysazo.girls.toktik.musciallly.video.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

    /**
     * Static, so one typeface field is shared by every CustomTextView instance.
     */
    private static Typeface typeface;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFont(context);
    }

    private void setupFont(Context context) {
        Typeface typeface = CustomTextView.typeface;
    }
}
