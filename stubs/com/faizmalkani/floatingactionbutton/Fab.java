// Stand-in for the floating action button library (not served here): a circle filled with its colour,
// darker while pressed, with its icon in the middle.
package com.faizmalkani.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a circle with the diameter of the shorter side, covers it with a translucent dark circle
 * while pressed, and stretches the icon to half that diameter, centred.
 */
public class Fab extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pressed = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable icon;

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressed.setColor(0x40000000);
        setClickable(true);
    }

    public void a(Drawable icon) {
        this.icon = icon;
        invalidate();
    }

    public void a(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
        if (isPressed()) canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, pressed);
        if (icon != null) {
            icon.setBounds((getWidth() - size / 2) / 2, (getHeight() - size / 2) / 2,
                    (getWidth() + size / 2) / 2, (getHeight() + size / 2) / 2);
            icon.draw(canvas);
        }
    }
}
