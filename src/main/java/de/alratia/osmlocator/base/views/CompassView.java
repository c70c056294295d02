package de.alratia.osmlocator.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** An arrow pointing at a POI: its bearing from the location, less the device's orientation. */
public class CompassView extends View {
    /** Orientation of the device, degrees from north. */
    public float orientation;
    /** Bearing of the POI from the location, degrees from north. */
    public float bearing;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F51B5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        arrow.reset();
        arrow.moveTo(w / 2, 0);
        arrow.lineTo(w * 0.8f, h);
        arrow.lineTo(w / 2, h * 0.75f);
        arrow.lineTo(w * 0.2f, h);
        arrow.close();
        canvas.save();
        canvas.rotate(bearing - orientation, w / 2, h / 2);
        canvas.drawPath(arrow, paint);
        canvas.restore();
    }
}
