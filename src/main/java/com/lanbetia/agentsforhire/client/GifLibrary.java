package com.lanbetia.agentsforhire.client;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** GIFs the player has, looked up by name.
 *
 *  A name is a file in {@link #folder}, one of the presets bundled in the
 *  jar, or a pasted link, which is downloaded into a cache subfolder in the
 *  background. */
@Mod.EventBusSubscriber(modid = "agentsforhire", value = Dist.CLIENT)
public final class GifLibrary {

    /** Release the textures when the world the player is in unloads. */
    @SubscribeEvent
    public static void onWorldUnload(LevelEvent.Unload event) {
        if (event.getLevel() == Minecraft.getInstance().level) {
            forget();
        }
    }

    /** Decoded once per name. A failure is cached too, as null. */
    private static final Map<String, GifReel> LOADED = new HashMap<>();

    /** URLs being fetched right now. */
    private static final Set<String> FETCHING =
            ConcurrentHashMap.newKeySet();

    /** URLs that did not produce a picture, so a failing link is fetched
     *  only once. */
    private static final Set<String> UNREACHABLE =
            ConcurrentHashMap.newKeySet();

    /** The short reason behind each of those. */
    private static final Map<String, String> WHY_NOT =
            new ConcurrentHashMap<>();

    /** GIFs that ship with the mod, bundled in the jar.
     *
     *  They are the lowest precedence a name can take: a file of the same
     *  name in the folder answers before they do. */
    private static final String[] PRESETS = {
            "raccoon.gif",
            "raccoon_dance.gif"
    };

    /** Is {@code name} a preset rather than a file from the folder? */
    public static boolean isPreset(String name) {
        for (String preset : PRESETS) {
            if (preset.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Decode a preset out of the jar, or null when it is missing or cannot
     *  be read. */
    private static GifReel loadPreset(String name) {
        try {
            Optional<Resource> found =
                    Minecraft.getInstance().getResourceManager().getResource(
                            ResourceLocation.fromNamespaceAndPath(
                                    "agentsforhire", "videos/" + name));
            if (found.isEmpty()) {
                return null;
            }
            try (InputStream in = found.get().open()) {
                return GifReel.load(in, key(name), name);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private GifLibrary() {}

    public static File folder() {
        File dir = new File(Minecraft.getInstance().gameDirectory,
                "agentsforhire-videos");
        // Created on first use.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Downloaded links go in a subfolder, named by hash, so they never show
     *  up among the files in {@link #folder}'s top level. */
    private static File cacheFolder() {
        File dir = new File(folder(), "downloaded");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File cacheFile(String url) {
        return new File(cacheFolder(), Integer.toHexString(url.hashCode()) + ".gif");
    }

    /** Copies every .gif file from the Downloads folder in the user's home
     *  into {@link #folder}, and returns a line saying what happened. */
    public static String importFromDownloads() {
        File from = new File(System.getProperty("user.home"), "Downloads");
        File[] files = from.listFiles();
        if (files == null) {
            return "Cannot find your Downloads folder.";
        }
        int brought = 0;
        int already = 0;
        int notGifs = 0;
        int failed = 0;
        for (File f : files) {
            if (!f.isFile()) {
                continue;
            }
            String name = f.getName().toLowerCase();
            if (!name.endsWith(".gif")) {
                // Counted so the message can say videos were found.
                if (name.endsWith(".mp4") || name.endsWith(".webm")
                        || name.endsWith(".mov") || name.endsWith(".webp")) {
                    notGifs++;
                }
                continue;
            }
            File to = new File(folder(), f.getName());
            // Same name and same size: already brought in.
            if (to.exists() && to.length() == f.length()) {
                already++;
                continue;
            }
            try {
                Files.copy(f.toPath(), to.toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                brought++;
            } catch (IOException e) {
                // skip it and go on with the rest, but say so below
                failed++;
            }
        }
        if (brought > 0) {
            return "Brought in " + brought + (brought == 1 ? " GIF." : " GIFs.");
        }
        if (failed > 0) {
            return "Could not copy " + failed + (failed == 1 ? " GIF." : " GIFs.");
        }
        if (already > 0) {
            return "Already got all " + already + " of them.";
        }
        if (notGifs > 0) {
            return "Found " + notGifs + " video files, but no GIFs. Need a .gif";
        }
        return "No GIFs in your Downloads folder.";
    }

    /** The presets, then the .gif file names in the folder, sorted. */
    public static List<String> available() {
        List<String> out = new ArrayList<>();
        File[] files = folder().listFiles();
        if (files == null) {
            return out;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().toLowerCase().endsWith(".gif")) {
                out.add(f.getName());
            }
        }
        Collections.sort(out);
        List<String> all = new ArrayList<>();
        // A preset with the same name as a file in the folder is listed
        // once, as that file.
        for (String preset : PRESETS) {
            if (!out.contains(preset)) {
                all.add(preset);
            }
        }
        all.addAll(out);
        return all;
    }

    /** Loads the GIF with this name, or returns null. Results, failures
     *  included, are cached.
     *
     *  A name that is not in the folder returns null rather than throwing. */
    public static GifReel reel(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (LOADED.containsKey(name)) {
            return LOADED.get(name);
        }
        File file;
        if (GifDownload.isUrl(name)) {
            if (UNREACHABLE.contains(name)) {
                return null;
            }
            file = cacheFile(name);
            if (!file.isFile()) {
                // Off the caller's thread: the fetch can take seconds.
                startFetch(name, file);
                return null;
            }
        } else {
            file = new File(folder(), name);
            if (!file.isFile() && isPreset(name)) {
                // A file of your own with this name is looked for first;
                // the preset only answers when there is none.
                GifReel built = loadPreset(name);
                LOADED.put(name, built);
                return built;
            }
        }
        // A file that failed to load is remembered as null, which is what
        // failed() reports.
        GifReel reel = file.isFile() ? GifReel.load(file, key(name)) : null;
        LOADED.put(name, reel);
        return reel;
    }

    /** True while a URL is still being fetched. */
    public static boolean isFetching(String name) {
        return FETCHING.contains(name);
    }

    /** Shows {@code what} in chat, in red, as said by the TV. */
    private static void say(String what) {
        Minecraft mc = Minecraft.getInstance();
        // May be called from a background thread, so hand it to the client
        // thread.
        mc.execute(() -> {
            if (mc.player != null) {
                mc.player.displayClientMessage(
                        Component.literal("TV: " + what)
                                .withStyle(ChatFormatting.RED),
                        false);
            }
        });
    }

    /** Why there is no picture, in a few words, or null when there is one or
     *  no reason is known. */
    public static String whyNot(String name) {
        String said = WHY_NOT.get(name);
        if (said != null) {
            return said;
        }
        // A file that failed to open has no reason kept for it, and
        // "would not open" is true of every way a file fails.
        return failed(name) ? "that file would not open" : null;
    }

    /** Whether {@link #reel} has given up on this name: a file that would
     *  not load, or a link that answered with no picture. */
    public static boolean failed(String name) {
        return UNREACHABLE.contains(name)
                || (LOADED.containsKey(name) && LOADED.get(name) == null);
    }

    private static void startFetch(String url, File into) {
        // Only one fetch per URL at a time.
        if (!FETCHING.add(url)) {
            return;
        }
        Thread thread = new Thread(() -> {
            try {
                String wrong = GifDownload.fetch(url, into);
                if (wrong != null) {
                    // Remember the failure so it is not fetched again, and
                    // tell the player why.
                    UNREACHABLE.add(url);
                    WHY_NOT.put(url, wrong);
                    say(wrong);
                }
            } finally {
                FETCHING.remove(url);
            }
        }, "agentsforhire gif fetch");
        thread.setDaemon(true);
        thread.start();
    }

    /** Turns a name into a texture id part: lowercase letters and digits,
     *  everything else as an underscore. */
    private static String key(String name) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = Character.toLowerCase(name.charAt(i));
            out.append(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' ? c : '_');
        }
        // Keep the texture id short: only the last 40 characters.
        return out.length() > 40 ? out.substring(out.length() - 40) : out.toString();
    }

    /** Forget everything that failed, so a retry actually retries. */
    public static void forgetFailures() {
        LOADED.entrySet().removeIf(e -> e.getValue() == null);
        UNREACHABLE.clear();
        WHY_NOT.clear();
    }

    /** Releases every loaded reel and forgets everything. */
    public static void forget() {
        for (GifReel reel : LOADED.values()) {
            if (reel != null) {
                reel.close();
            }
        }
        LOADED.clear();
        UNREACHABLE.clear();
        WHY_NOT.clear();
    }
}
