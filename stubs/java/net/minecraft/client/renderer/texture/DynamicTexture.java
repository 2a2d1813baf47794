// Stand-in for Minecraft 1.21.1's DynamicTexture (stubs/, see README): holds its NativeImage; upload only counts.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;
    /** Stand-in: how many times the pixels would have been sent to the GPU. */
    public int uploads;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
        // The real constructor uploads straight away.
        upload();
    }

    public DynamicTexture(int width, int height, boolean useCalloc) {
        this.pixels = new NativeImage(width, height, useCalloc);
    }

    public void upload() {
        if (pixels == null) {
            throw new IllegalStateException("Trying to upload disposed texture");
        }
        uploads++;
    }

    public NativeImage getPixels() {
        return pixels;
    }

    public void setPixels(NativeImage pixels) {
        if (this.pixels != null) {
            this.pixels.close();
        }
        this.pixels = pixels;
    }

    @Override
    public void close() {
        if (pixels != null) {
            pixels.close();
            releaseId();
            pixels = null;
        }
    }
}
