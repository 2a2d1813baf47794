package com.lanbetia.agentsforhire.tv;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import javax.imageio.*;
import javax.imageio.metadata.*;
import javax.imageio.stream.ImageOutputStream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbetia.agentsforhire.block.*;
import com.lanbetia.agentsforhire.client.*;
import com.lanbetia.agentsforhire.registry.ModItems;
import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.sun.net.httpserver.HttpServer;

import net.minecraft.client.main.StandInGame;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 23 to 26: the TV, its picker, links, the Downloads import and GIF decoding. */
class TvTest {
    private static final BlockPos AT = new BlockPos(0, 0, -2);
    private StandInGame game;

    @AfterEach
    void leave() { game.leave(); }

    /** A world with a TV at AT, placed by a player looking north, so it faces south. */
    private TvBlockEntity placeTv() throws IOException {
        game = StandInGame.start();
        // One client, so one videos folder, for the whole class: each test starts it empty.
        try (var files = Files.walk(GifLibrary.folder().toPath())) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
        game.stand(0.5, 0, 0.5, 180);
        game.hold(new ItemStack(ModItems.TV.get()));
        game.placeBlock(AT);
        return (TvBlockEntity) game.level.getBlockEntity(AT);
    }

    private void open() { game.useItemOn(AT, Direction.SOUTH); }

    private List<String> text() { return game.renderScreen().drawnText; }

    private static File video(String name) { return new File(GifLibrary.folder(), name); }

    private MultiBufferSource.BufferSource draw() { return game.renderBlockEntity(AT, 0); }

    private List<Vertex> quad() { return quad(AT); }

    /** The TV's one quad, checked to be all that is drawn. */
    private List<Vertex> quad(BlockPos at) {
        var drawn = game.renderBlockEntity(at, 0).buffers.values();
        assertEquals(1, drawn.size());
        assertEquals(1, drawn.iterator().next().quads().size());
        return drawn.iterator().next().quads().get(0);
    }

    /** Frames of {x, y, w, h, rgb, delay in 1/100 s, 1 to restore to background}; the first sets the size. */
    static void gif(File file, int[]... frames) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int[] f : frames) {
                BufferedImage image = new BufferedImage(f[2], f[3], BufferedImage.TYPE_INT_RGB);
                var g = image.createGraphics();
                g.setColor(new Color(f[4]));
                g.fillRect(0, 0, f[2], f[3]);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                var gce = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                gce.setAttribute("delayTime", "" + f[5]);
                gce.setAttribute("disposalMethod", f[6] == 1 ? "restoreToBackgroundColor" : "none");
                var place = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
                place.setAttribute("imageLeftPosition", "" + f[0]);
                place.setAttribute("imageTopPosition", "" + f[1]);
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(image, null, meta), null);
            }
            writer.endWriteSequence();
        }
    }

    /** How far the picture's left edge (lowest u) lies to the left of its right edge, for a viewer in front of the set. */
    private static double leftward(List<Vertex> quad, Direction facing) {
        Vertex left = quad.stream().min(Comparator.comparingDouble(v -> v.u)).orElseThrow();
        Vertex right = quad.stream().max(Comparator.comparingDouble(v -> v.u)).orElseThrow();
        // The viewer looks at the set against its facing, so their left is the facing turned clockwise.
        Direction toLeft = facing.getClockWise();
        return (left.x - right.x) * toLeft.getStepX() + (left.z - right.z) * toLeft.getStepZ();
    }

    private static void junk(String... names) throws IOException {
        for (String name : names) Files.write(video(name).toPath(), new byte[] {1});
    }

    @Test
    void job23PickerListsPlaysAndTheTvDrawsTheFrame() throws IOException {
        TvBlockEntity tv = placeTv();
        assertEquals(Direction.SOUTH, game.level.getBlockState(AT).getValue(TvBlock.FACING));
        gif(video("wide.gif"), new int[] {0, 0, 40, 20, 0xFF0000, 10, 0});
        junk("b.gif", "c.gif", "d.gif", "notes.txt");
        open();
        assertTrue(game.mc.screen instanceof TvScreen);
        assertEquals(0xFFB03030, game.renderScreen().image().getRGB(340, 3), "nothing lies over the title bar");
        List<String> shown = text();
        assertTrue(shown.containsAll(List.of("raccoon.gif", "raccoon_dance.gif", "b.gif", "d.gif", "built in")), "" + shown);
        assertFalse(shown.contains("wide.gif") || shown.contains("notes.txt"));
        game.click(227, 159); // ">"
        assertTrue(text().contains("wide.gif"));
        assertFalse(text().contains("b.gif"));
        game.click(300, 55); // the first row's Play
        assertNull(game.mc.screen);
        assertEquals("wide.gif", tv.showing());

        List<Vertex> quad = quad();
        ResourceLocation frame = draw().buffers.keySet().iterator().next().texture();
        assertEquals("agentsforhire:gif/wide_gif_0", "" + frame);
        assertTrue(game.mc.getTextureManager().getTexture(frame, null) instanceof DynamicTexture);
        // A 2:1 frame keeps the middle half of its width; turned to face south, the picture lies on z = 0.782.
        assertEquals(0.25f, quad.get(0).u, 1e-4);
        assertEquals(0.75f, quad.get(1).u, 1e-4);
        assertEquals(0f, quad.get(0).v, 1e-4);
        assertEquals(1f, quad.get(2).v, 1e-4);
        for (Vertex v : quad) assertEquals(0.781875f, v.z, 1e-4);
        // The model's front face stands 3.5/16 in from the set's front, just behind the picture.
        JsonObject model = new JsonParser().parse(new InputStreamReader(
                TvTest.class.getResourceAsStream("/assets/agentsforhire/models/block/tv.json"))).getAsJsonObject();
        assertTrue(model.has("elements"), "" + model);
        for (var element : model.getAsJsonArray("elements")) {
            assertEquals(3.5, element.getAsJsonObject().getAsJsonArray("from").get(2).getAsDouble(), 1e-6);
        }
        assertEquals(3.5 / 16 - 0.000625, 1 - quad.get(0).z, 1e-6);
        // Seen from in front, the picture's left edge is on the viewer's left, on this set and on one facing east.
        assertEquals(0.65625, leftward(quad, Direction.SOUTH), 1e-4);

        open();
        game.click(110, 220); // Off
        assertEquals("", tv.showing());
        assertTrue(draw().buffers.isEmpty());

        BlockPos east = new BlockPos(4, 0, -2);
        game.stand(8.5, 0, -1.5, 90);
        game.hold(new ItemStack(ModItems.TV.get()));
        game.placeBlock(east);
        assertEquals(Direction.EAST, game.level.getBlockState(east).getValue(TvBlock.FACING));
        ((TvBlockEntity) game.level.getBlockEntity(east)).setShowing("wide.gif");
        assertEquals(0.65625, leftward(quad(east), Direction.EAST), 1e-4);
    }

    @Test
    void job24ALinkToThisMachineIsRefused() throws Exception {
        TvBlockEntity tv = placeTv();
        String url = "http://127.0.0.1/cat.gif", why = "that address is on your own network";
        open();
        game.type(url);
        game.click(300, 195); // the link's Play
        assertEquals(url, tv.showing());
        draw(); // drawing starts the fetch
        // The fetch thread says why before it lets go of the link, so wait for it to finish.
        for (int i = 0; i < 500 && GifLibrary.isFetching(url); i++) Thread.sleep(10);
        game.tick(1);
        assertEquals("TV: " + why, game.player.messages.get(0).getString());
        draw(); // a refused link is not fetched again
        assertFalse(GifLibrary.isFetching(url));
        open();
        assertTrue(text().contains(why), "" + text());
        assertFalse(GifLibrary.failed(url)); // opening the picker forgets it, so Play retries
        assertEquals(0, video("downloaded").list().length);

        // An outside site that sends the link on to this machine is refused the same way. The
        // proxy setting points the outside address at a site on this machine.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String here = "http://127.0.0.1:" + site.getAddress().getPort();
        site.createContext("/", ex -> {
            boolean moved = ex.getRequestURI().getPath().equals("/moved.gif");
            ex.getResponseHeaders().add("Location", here + "/cat.gif");
            ex.sendResponseHeaders(moved ? 302 : 200, moved ? -1 : 6);
            ex.getResponseBody().write(moved ? new byte[0] : "GIF89a".getBytes());
            ex.close();
        });
        site.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + site.getAddress().getPort());
        try {
            String moved = "http://192.0.2.1/moved.gif";
            tv.setShowing(moved);
            draw();
            for (int i = 0; i < 500 && GifLibrary.isFetching(moved); i++) Thread.sleep(10);
            game.tick(1);
            assertEquals("TV: " + why, game.player.messages.get(1).getString());
            assertEquals(0, video("downloaded").list().length);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            site.stop(0);
        }
    }

    @Test
    void job25GetDownloadsCopiesTheGifs() throws IOException {
        placeTv();
        String home = System.getProperty("user.home");
        File fake = Files.createTempDirectory("home").toFile(), downloads = new File(fake, "Downloads");
        try {
            System.setProperty("user.home", fake.getPath());
            open();
            game.click(190, 220); // Get downloads
            assertTrue(text().contains("Cannot find your Downloads folder."));
            downloads.mkdir();
            Files.write(new File(downloads, "clip.mp4").toPath(), new byte[] {1});
            game.click(190, 220);
            assertTrue(text().contains("Found 1 video files, but no GIFs. Need a .gif"));
            gif(new File(downloads, "one.gif"), new int[] {0, 0, 4, 4, 0, 10, 0});
            gif(new File(downloads, "TWO.GIF"), new int[] {0, 0, 4, 4, 0, 10, 0});
            game.click(190, 220);
            assertTrue(text().containsAll(List.of("Brought in 2 GIFs.", "one.gif", "TWO.GIF")), "" + text());
            assertTrue(video("one.gif").isFile());
            game.click(190, 220);
            assertTrue(text().contains("Already got all 2 of them."));
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    void job26DecodesEveryFrameShrunkWithDelayAndDisposal() throws IOException {
        placeTv();
        gif(video("big.gif"), new int[] {0, 0, 600, 300, 0xFF0000, 5, 0}, // red, 50 ms
                new int[] {0, 0, 100, 100, 0x00FF00, 0, 1},               // green corner, 100 ms, then cleared
                new int[] {300, 150, 300, 150, 0x0000FF, 20, 0});         // blue lower right, 200 ms
        GifReel reel = GifLibrary.reel("big.gif");
        assertEquals(3, reel.frameCount());
        assertEquals(2f, reel.aspect(), 1e-4);
        int[] at = {0, 49, 50, 150, 350}, shows = {0, 0, 1, 2, 0}; // looping
        for (int i = 0; i < at.length; i++) assertEquals("agentsforhire:gif/big_gif_" + shows[i], "" + reel.frameAt(at[i]));
        int[][] pixels = new int[3][];
        for (int i = 0; i < 3; i++) {
            var id = ResourceLocation.fromNamespaceAndPath("agentsforhire", "gif/big_gif_" + i);
            var image = ((DynamicTexture) game.mc.getTextureManager().getTexture(id, null)).getPixels();
            assertEquals(256, image.getWidth());
            assertEquals(128, image.getHeight());
            pixels[i] = new int[] {image.getPixelRGBA(5, 5), image.getPixelRGBA(200, 100)};
        }
        // ABGR: the green corner lies over the red; the clear after it empties that corner, beside the blue.
        assertArrayEquals(new int[][] {{0xFF0000FF, 0xFF0000FF}, {0xFF00FF00, 0xFF0000FF}, {0, 0xFFFF0000}}, pixels);
        assertTrue(GifLibrary.reel("raccoon_dance.gif").frameCount() > 1);
    }

    @Test
    void namesAndLinksAreCleanedAndFarPlayersIgnored() throws IOException {
        TvBlockEntity tv = placeTv();
        open();
        game.type("  ../../my clip!.gif ");
        game.click(300, 195);
        assertEquals("myclip.gif", tv.showing());
        String[][] cases = {{"a..b.gif", "ab.gif"}, {"...", "."}, {"....", ""}, {"x".repeat(70), "x".repeat(64)},
                {"HTTPS://x.org/a b\"'<c>`\\\u00e9.gif", "HTTPS://x.org/abc.gif"},
                {"http://" + "y".repeat(600), "http://" + "y".repeat(505)}, {null, ""}};
        for (String[] c : cases) {
            tv.setShowing(c[0]);
            assertEquals(c[1], tv.showing(), c[0]);
        }
        open();
        game.stand(12.5, 0, 0.5, 90); // 10 blocks off: the server ignores the message
        game.type("far.gif");
        game.click(300, 195);
        assertEquals("", tv.showing());
    }

    @Test
    void pagingWrapsAndFollowsTheList() throws IOException {
        placeTv();
        junk("b.gif", "c.gif", "d.gif", "e.gif");
        open();
        assertFalse(text().contains("e.gif"));
        game.click(199, 159); // "<" from the first page goes to the last
        assertTrue(text().contains("e.gif"));
        assertFalse(text().contains("d.gif"));
        game.click(227, 159); // ">" from the last goes back to the first
        assertTrue(text().contains("d.gif"));
        game.click(227, 159);
        video("b.gif").delete();
        game.mc.screen.init(game.mc, 427, 240); // a resize re-reads the list: now five, one page
        assertTrue(text().containsAll(List.of("raccoon.gif", "e.gif")));
    }

    @Test
    void tallFramesAreCroppedToTheMiddleSquare() throws IOException {
        TvBlockEntity tv = placeTv();
        gif(video("tall.gif"), new int[] {0, 0, 10, 40, 0xFF, 10, 0});
        tv.setShowing("tall.gif");
        List<Vertex> quad = quad();
        assertEquals(0.375f, quad.get(0).v, 1e-4);
        assertEquals(0.625f, quad.get(2).v, 1e-4);
        assertEquals(0f, quad.get(0).u, 1e-4);
        assertEquals(1f, quad.get(1).u, 1e-4);
    }

    @Test
    void aFailedFileIsRememberedUntilThePickerOpens() throws IOException {
        TvBlockEntity tv = placeTv();
        Files.write(video("bad.gif").toPath(), "not a gif".getBytes());
        tv.setShowing("bad.gif");
        assertTrue(draw().buffers.isEmpty());
        assertTrue(GifLibrary.failed("bad.gif"));
        gif(video("bad.gif"), new int[] {0, 0, 8, 8, 0xFF, 10, 0});
        assertTrue(draw().buffers.isEmpty()); // the failure is cached
        open();
        assertTrue(text().contains("that file would not open"));
        assertEquals(1, draw().buffers.size()); // forgotten: it loads now
    }
}
