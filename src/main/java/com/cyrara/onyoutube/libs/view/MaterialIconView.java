package com.cyrara.onyoutube.libs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows one icon glyph (such as the play and pause icons given as HTML
 * entities), centred in its bounds.
 */
public class MaterialIconView extends AppCompatTextView {

    public MaterialIconView(Context context) {
        this(context, null);
    }

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
