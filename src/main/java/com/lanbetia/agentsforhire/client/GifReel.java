package com.lanbetia.agentsforhire.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.NodeList;

/** A GIF, decoded with ImageIO into one Minecraft texture per frame. */
public final class GifReel {

    private static final Logger LOG = LogManager.getLogger("agentsforhire");

    /** Frames past this many are dropped. Each frame is a texture of its
     *  own. */
    public static final int MAX_FRAMES = 200;

    /** The longest side a frame is shrunk to. */
    public static final int MAX_SIDE = 256;

    private final List<ResourceLocation> frames = new ArrayList<>();
    private final List<Integer> delaysMs = new ArrayList<>();
    private int totalMs;

    /** Width / height of the frame.*/
    private int frameW = 1;
    private int frameH = 1;

    /** The GIF's own shape, width over height. */
    public float aspect() {
        return frameW / (float) frameH;
    }

    private GifReel() {}

    public boolean isEmpty() {
        return frames.isEmpty();
    }

    /** The texture to show {@code elapsedMs} into the clip, looping. Null
     *  when there are no frames, as after close(). */
    public ResourceLocation frameAt(long elapsedMs) {
        if (frames.isEmpty() || totalMs <= 0) {
            return null;
        }
        long into = Math.floorMod(elapsedMs, totalMs);
        for (int i = 0; i < frames.size(); i++) {
            into -= delaysMs.get(i);
            if (into < 0) {
                return frames.get(i);
            }
        }
        return frames.get(frames.size() - 1);
    }

    public int frameCount() {
        return frames.size();
    }

    /** Loads every frame, or returns null and logs why. The result,
     *  including a null, is cached by {@link GifLibrary}. */
    public static GifReel load(File file, String id) {
        try (InputStream in = new FileInputStream(file)) {
            return load(in, id, file.getName());
        } catch (IOException e) {
            LOG.warn("Could not open {}", file, e);
            return null;
        }
    }

    /** Decode from any stream, such as an entry in the jar. {@code what}
     *  names it in the log. */
    public static GifReel load(InputStream source, String id, String what) {
        ImageInputStream stream = null;
        ImageReader reader = null;
        GifReel reel = null;
        try {
            stream = ImageIO.createImageInputStream(source);
            if (stream == null) {
                LOG.warn("Could not open {}", what);
                return null;
            }
            Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
            if (!readers.hasNext()) {
                // Not an image format ImageIO knows.
                LOG.warn("Nothing can read {}", what);
                return null;
            }
            reader = readers.next();
            reader.setInput(stream, false, false);

            int count = Math.min(reader.getNumImages(true), MAX_FRAMES);
            if (count <= 0) {
                return null;
            }
            // GIF sub-frames are partial: each one carries an offset, and the
            // graphics control extension's disposal method says what to do
            // with the canvas afterwards.
            int canvasW = reader.getWidth(0);
            int canvasH = reader.getHeight(0);
            if (canvasW <= 0 || canvasH <= 0) {
                LOG.warn("{} has no size", what);
                return null;
            }

            // Never enlarge: a small GIF stays pixel perfect.
            double scale = Math.min(1.0, MAX_SIDE / (double) Math.max(canvasW, canvasH));
            int outW = Math.max(1, (int) Math.round(canvasW * scale));
            int outH = Math.max(1, (int) Math.round(canvasH * scale));
            if (scale < 1.0) {
                LOG.info("{} is {}x{}, shrinking to {}x{}", what, canvasW, canvasH, outW, outH);
            }

            // A large GIF is decoded at every step-th pixel, so the canvas
            // and each decoded frame stay near the size they are shrunk to.
            int step = Math.max(1, Math.max(canvasW, canvasH) / MAX_SIDE);
            int workW = (canvasW + step - 1) / step;
            int workH = (canvasH + step - 1) / step;

            reel = new GifReel();
            reel.frameW = outW;
            reel.frameH = outH;
            // Each frame is drawn onto this canvas in turn. Afterwards
            // restoreToBackgroundColor clears the frame's rectangle, and
            // restoreToPrevious puts back the canvas as it was before it.
            BufferedImage canvas = new BufferedImage(workW, workH,
                    BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < count; i++) {
                Frame meta = readFrameMeta(reader.getImageMetadata(i));
                BufferedImage previous = "restoreToPrevious".equals(meta.dispose)
                        ? new BufferedImage(canvas.getColorModel(), canvas.copyData(null), false, null)
                        : null;

                // Only the part of the frame that lands on the canvas is
                // decoded.
                int visibleW = Math.min(reader.getWidth(i), canvasW - meta.x);
                int visibleH = Math.min(reader.getHeight(i), canvasH - meta.y);
                if (visibleW > 0 && visibleH > 0) {
                    ImageReadParam param = reader.getDefaultReadParam();
                    param.setSourceRegion(new Rectangle(0, 0, visibleW, visibleH));
                    param.setSourceSubsampling(step, step, 0, 0);
                    BufferedImage part = reader.read(i, param);

                    Graphics2D gfx = canvas.createGraphics();
                    gfx.drawImage(part, meta.x / step, meta.y / step, null);
                    gfx.dispose();
                }

                reel.frames.add(upload(
                        scale < 1.0 ? shrunk(canvas, outW, outH) : canvas,
                        id + "_" + i));
                int delay = meta.delayMs <= 10 ? 100 : meta.delayMs;
                reel.delaysMs.add(delay);
                reel.totalMs += delay;

                if ("restoreToBackgroundColor".equals(meta.dispose)) {
                    Graphics2D gfx = canvas.createGraphics();
                    gfx.setBackground(new Color(0, true));
                    gfx.clearRect(meta.x / step, meta.y / step,
                            (visibleW + step - 1) / step, (visibleH + step - 1) / step);
                    gfx.dispose();
                } else if (previous != null) {
                    canvas = previous;
                }
            }
            LOG.info("Loaded {} frames from {}", reel.frames.size(), what);
            return reel;
        } catch (IOException | RuntimeException e) {
            LOG.warn("Could not read {}", what, e);
            // The frames already uploaded would otherwise keep their textures.
            if (reel != null) {
                reel.close();
            }
            return null;
        } finally {
            // Release the decoder and the stream on every path.
            if (reader != null) {
                reader.dispose();
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {}
            }
        }
    }

    /** Releases every frame texture. The reel is empty afterwards. */
    public void close() {
        Minecraft mc = Minecraft.getInstance();
        for (ResourceLocation id : frames) {
            mc.getTextureManager().release(id);
        }
        frames.clear();
        delaysMs.clear();
        totalMs = 0;
    }

    private static final class Frame {
        int x;
        int y;
        int delayMs = 100;
        String dispose = "none";
    }

    private static Frame readFrameMeta(IIOMetadata meta) {
        Frame out = new Frame();
        if (meta == null) {
            return out;
        }
        IIOMetadataNode root = (IIOMetadataNode)
                meta.getAsTree(meta.getNativeMetadataFormatName());

        NodeList list = root.getElementsByTagName("ImageDescriptor");
        if (list.getLength() > 0) {
            IIOMetadataNode node = (IIOMetadataNode) list.item(0);
            out.x = intOf(node.getAttribute("imageLeftPosition"));
            out.y = intOf(node.getAttribute("imageTopPosition"));
        }
        list = root.getElementsByTagName("GraphicControlExtension");
        if (list.getLength() > 0) {
            IIOMetadataNode node = (IIOMetadataNode) list.item(0);
            out.delayMs = intOf(node.getAttribute("delayTime")) * 10;
            String d = node.getAttribute("disposalMethod");
            if (d != null && !d.isEmpty()) {
                out.dispose = d;
            }
        }
        return out;
    }

    private static int intOf(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BufferedImage shrunk(BufferedImage source, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gfx = out.createGraphics();
        gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        gfx.drawImage(source, 0, 0, w, h, null);
        gfx.dispose();
        return out;
    }

    private static ResourceLocation upload(BufferedImage image, String name) {
        int w = image.getWidth();
        int h = image.getHeight();
        NativeImage pixels = new NativeImage(NativeImage.Format.RGBA, w, h, false);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = image.getRGB(x, y);
                int a = (argb >>> 24) & 0xFF;
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;
                // setPixelRGBA takes ABGR, so red and blue swap places.
                pixels.setPixelRGBA(x, y, (a << 24) | (b << 16) | (g << 8) | r);
            }
        }
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                "agentsforhire", "gif/" + name.toLowerCase());
        Minecraft.getInstance().getTextureManager()
                .register(id, new DynamicTexture(pixels));
        return id;
    }
}
