// Stand-in for Minecraft 1.21.1's Language (stubs/, see README): the translation table. The stand-in's default is
// en_us from every assets/<namespace>/lang/en_us.json on the class path, read on first use, as the client's
// language manager loads them from its resource packs.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.FormattedCharSequence;

public abstract class Language {
    public static final String DEFAULT = "en_us";
    private static final Gson GSON = new Gson();
    private static final Pattern UNSUPPORTED_FORMAT_PATTERN = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");

    private static volatile Language instance;

    public static Language getInstance() {
        Language current = instance;
        if (current == null) {
            synchronized (Language.class) {
                if (instance == null) instance = loadDefault();
                current = instance;
            }
        }
        return current;
    }

    public static void inject(Language language) { instance = language; }

    /**
     * The game's default reads only the built-in minecraft en_us file, so mod keys stay
     * untranslated until the client's language is injected; this one merges every namespace's
     * en_us file.
     */
    private static Language loadDefault() {
        return fromTable(load(new ClasspathResourceManager(), DEFAULT));
    }

    /** Every namespace's lang/<code>.json, lower packs first so higher ones override. */
    public static Map<String, String> load(ResourceManager resources, String code) {
        Map<String, String> table = new HashMap<>();
        for (String ns : resources.getNamespaces()) {
            ResourceLocation file = ResourceLocation.tryBuild(ns, "lang/" + code + ".json");
            if (file == null) continue;
            for (Resource r : resources.getResourceStack(file)) {
                try (InputStream in = r.open()) {
                    loadFromJson(in, table::put);
                } catch (IOException | RuntimeException e) {
                    System.err.println("Failed to load translations from " + r.sourcePackId() + " " + file + ": " + e);
                }
            }
        }
        return table;
    }

    /** A language answering from the given table. */
    public static Language fromTable(Map<String, String> table) {
        Map<String, String> copy = Map.copyOf(table);
        return new Language() {
            @Override
            public String getOrDefault(String key, String fallback) { return copy.getOrDefault(key, fallback); }

            @Override
            public boolean has(String key) { return copy.containsKey(key); }

            @Override
            public boolean isDefaultRightToLeft() { return false; }

            @Override
            public FormattedCharSequence getVisualOrder(FormattedText text) {
                List<FormattedCharSequence> parts = new ArrayList<>();
                text.visit((style, piece) -> {
                    parts.add(FormattedCharSequence.forward(piece, style));
                    return Optional.empty();
                }, net.minecraft.network.chat.Style.EMPTY);
                return FormattedCharSequence.composite(parts);
            }
        };
    }

    public static void loadFromJson(InputStream in, BiConsumer<String, String> output) {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        JsonObject json = GSON.fromJson(reader, JsonObject.class);
        if (json == null) return;
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            // %d and %f are shown as %s, as the game does.
            String value = UNSUPPORTED_FORMAT_PATTERN.matcher(e.getValue().getAsString()).replaceAll("%$1s");
            output.accept(e.getKey(), value);
        }
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }

    public abstract String getOrDefault(String key, String fallback);

    public abstract boolean has(String key);

    public abstract boolean isDefaultRightToLeft();

    public abstract FormattedCharSequence getVisualOrder(FormattedText text);

    public List<FormattedCharSequence> getVisualOrder(List<FormattedText> texts) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (FormattedText t : texts) out.add(getVisualOrder(t));
        return out;
    }
}
