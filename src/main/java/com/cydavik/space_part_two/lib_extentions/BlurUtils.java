package com.cydavik.space_part_two.lib_extentions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.nio.ByteBuffer;

/**
 * Blurred copies of the screen for the backdrop of dialogs. The frame buffer is read back,
 * shrunk, blurred with a two-pass gaussian on the CPU and stretched again with linear filtering.
 */
public class BlurUtils {

    private static final int DOWNSCALE = 8;
    private static float[] kernel;

    /**
     * Owns the texture of one capture; the region is flipped because frame buffer rows run
     * bottom-up.
     */
    public static class BlurredScreen {
        public TextureRegion region;

        BlurredScreen(Texture texture) {
            region = new TextureRegion(texture);
            region.flip(false, true);
        }

        public void dispose() {
            region.getTexture().dispose();
        }
    }

    /**
     * Builds the gaussian kernel (radius 3, sigma 1.5). Needs no GL, so it runs before anything
     * else in create().
     */
    public static void init() {
        kernel = new float[7];
        float sum = 0;
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] = (float) Math.exp(-(i - 3) * (i - 3) / (2 * 1.5f * 1.5f));
            sum += kernel[i];
        }
        for (int i = 0; i < kernel.length; i++)
            kernel[i] /= sum;
    }

    /**
     * Captures what is on screen now and returns a new blurred copy; the caller disposes it.
     */
    public static BlurredScreen getBlurredScreen() {
        int width = Gdx.graphics.getBackBufferWidth(), height = Gdx.graphics.getBackBufferHeight();
        Pixmap screen = Pixmap.createFromFrameBuffer(0, 0, width, height);
        int w = Math.max(1, width / DOWNSCALE), h = Math.max(1, height / DOWNSCALE);
        Pixmap small = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        small.setBlending(Pixmap.Blending.None);
        small.setFilter(Pixmap.Filter.BiLinear);
        small.drawPixmap(screen, 0, 0, width, height, 0, 0, w, h);
        screen.dispose();

        ByteBuffer pixels = small.getPixels();
        float[] a = new float[w * h * 3], b = new float[a.length];
        for (int i = 0; i < w * h; i++)
            for (int c = 0; c < 3; c++)
                a[i * 3 + c] = pixels.get(i * 4 + c) & 0xff;
        pass(a, b, w, h, 1, 0);
        pass(b, a, w, h, 0, 1);
        for (int i = 0; i < w * h; i++) {
            for (int c = 0; c < 3; c++)
                pixels.put(i * 4 + c, (byte) Math.min(255, Math.round(a[i * 3 + c])));
            pixels.put(i * 4 + 3, (byte) 255);
        }

        Texture texture = new Texture(small);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        small.dispose();
        return new BlurredScreen(texture);
    }

    // One direction of the separable blur; edge pixels repeat.
    private static void pass(float[] from, float[] to, int w, int h, int dx, int dy) {
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                for (int c = 0; c < 3; c++) {
                    float sum = 0;
                    for (int k = 0; k < kernel.length; k++) {
                        int sx = Math.min(w - 1, Math.max(0, x + (k - 3) * dx));
                        int sy = Math.min(h - 1, Math.max(0, y + (k - 3) * dy));
                        sum += kernel[k] * from[(sy * w + sx) * 3 + c];
                    }
                    to[(y * w + x) * 3 + c] = sum;
                }
    }
}
