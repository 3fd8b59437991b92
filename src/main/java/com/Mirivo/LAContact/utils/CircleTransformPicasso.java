/*
 * Crops the image to a centred square and paints it through a shader as a filled circle on a new
 * ARGB bitmap. It then strokes the border just inside the edge. Picasso caches results under
 * key(), which depends only on the border width.
 */
package com.Mirivo.LAContact.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.Mirivo.LAContact.R;
import com.squareup.picasso.Transformation;

/**
 * Crops Picasso's image to the largest centred circle and rings it with a border of the given
 * width in dp, in the app's primary colour.
 */
public class CircleTransformPicasso implements Transformation {

    private final int borderColor;
    private final float borderWidth;

    public CircleTransformPicasso(Context context, int borderWidthDp) {
        borderColor = context.getResources().getColor(R.color.colorPrimary);
        // Converts dp to pixels: 2 dp at density 3.0 gives a 6-pixel stroke.
        borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square: a 300x200 image gives size 200, starting at x 50, y 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // createBitmap may return the source itself when the crop covers all of it, and recycling
        // it then would destroy the bitmap still being drawn from. Picasso expects the input to be
        // recycled whenever a new bitmap is returned.
        if (squared != source) {
            source.recycle();
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so a radius of r minus half the width keeps the
            // whole border inside the bitmap. With size 200 and width 6, radius 97 plus 3 reaches
            // exactly 100.
            canvas.drawCircle(r, r, r - borderWidth / 2, border);
        }
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        // Two transforms with the same width but a different colour share this cache key.
        return "circle(" + borderWidth + ")";
    }
}
