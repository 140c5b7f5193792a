package com.sysazo.girls.toktik.musciallly.video.views.typetextview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class TyperTextView extends TextView {
    /**
     * Milliseconds between characters.
     */
    private long          delay    = 150L;
    /**
     * Bound to the Looper of the thread that builds the view, normally the UI thread.
     */
    private Handler       handler  = new Handler();
    private CharSequence  text;
    private int           index;
    // Shows one more character with a "|" cursor; once done, strips the cursor.
    private Runnable      typeRunnable = new Runnable() {
        @Override public void run() {
            // text must be non-null and index start at 0; for "abc" this shows "|", "a|", "ab|",
            // "abc|", then index 4 exceeds length 3.
            setText(text.subSequence(0, index++) + "|");
            if (index <= text.length()) {
                handler.postDelayed(typeRunnable, delay);
            } else {
                // Drops the trailing "|", leaving "abc".
                setText(getText()
                        .toString()
                        .substring(0, getText()
                                .toString()
                                .length() - 1));
            }
        }
    };

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharacterDelay(long delay) {
        this.delay = delay;
    }

    /**
     * Types the given text one character at a time behind a "|" cursor, at the character delay.
     */
    public void animateText(CharSequence text) {
        this.text = text;
        index = 0;

        setText("");
        handler.removeCallbacks(typeRunnable);
        handler.postDelayed(typeRunnable, delay);
    }
}
