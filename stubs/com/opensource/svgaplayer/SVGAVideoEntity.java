/*
 * Stand-in for com.opensource.svgaplayer.SVGAVideoEntity of SVGAPlayer (not served on Maven
 * Central): a parsed SVGA animation, its size, frame rate and frame count, its images and, per
 * sprite, each frame's alpha, place and transform.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVGAVideoEntity {
    final float width;
    final float height;
    final int fps;
    final int frames;
    final Map<String, Bitmap> images = new HashMap<>();
    final List<Sprite> sprites = new ArrayList<>();

    static final class Sprite {
        String imageKey;
        final List<Frame> frames = new ArrayList<>();
    }

    static final class Frame {
        float alpha;
        RectF layout;
        Matrix transform;
    }

    SVGAVideoEntity(float width, float height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }
}
