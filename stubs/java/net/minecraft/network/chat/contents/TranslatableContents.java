// Stand-in for Minecraft 1.21.1's TranslatableContents (stubs/, see README): a language key and its %s arguments,
// resolved through Language when visited, so a changed language table shows at once.
package net.minecraft.network.chat.contents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class TranslatableContents implements ComponentContents {
    public static final Object[] NO_ARGS = new Object[0];
    private static final FormattedText TEXT_PERCENT = FormattedText.of("%");
    private static final FormattedText TEXT_NULL = FormattedText.of("null");
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() { return key; }

    public String getFallback() { return fallback; }

    public Object[] getArgs() { return args; }

    /** The translated pattern split into literal pieces and arguments; a bad pattern shows as it is. */
    private List<FormattedText> decompose() {
        // This runs on every visit. The game stores the decomposed parts and rebuilds them only
        // when Language.getInstance() changes, so the text matches but the work repeats here.
        Language language = Language.getInstance();
        String format = fallback != null ? language.getOrDefault(key, fallback) : language.getOrDefault(key);
        List<FormattedText> parts = new ArrayList<>();
        try {
            Matcher m = FORMAT_PATTERN.matcher(format);
            int next = 0;
            int cursor = 0;
            while (m.find(cursor)) {
                addLiteral(parts, format.substring(cursor, m.start()));
                String type = m.group(2);
                String whole = format.substring(m.start(), m.end());
                if ("%".equals(type) && "%%".equals(whole)) {
                    parts.add(TEXT_PERCENT);
                } else if ("s".equals(type)) {
                    String index = m.group(1);
                    parts.add(argument(index != null ? Integer.parseInt(index) - 1 : next++));
                } else {
                    throw new IllegalArgumentException("Unsupported format: '" + whole + "'");
                }
                cursor = m.end();
            }
            addLiteral(parts, format.substring(cursor));
        } catch (RuntimeException e) {
            parts.clear();
            parts.add(FormattedText.of(format));
        }
        return parts;
    }

    private static void addLiteral(List<FormattedText> parts, String text) {
        if (text.isEmpty()) return;
        if (text.indexOf('%') >= 0) throw new IllegalArgumentException("Stray % in " + text);
        parts.add(FormattedText.of(text));
    }

    private FormattedText argument(int index) {
        if (index < 0 || index >= args.length) throw new IllegalArgumentException("Argument " + index + " missing");
        Object arg = args[index];
        if (arg instanceof Component c) return c;
        return arg == null ? TEXT_NULL : FormattedText.of(arg.toString());
    }

    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        for (FormattedText part : decompose()) {
            Optional<T> r = part.visit(consumer, style);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override
    public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
        for (FormattedText part : decompose()) {
            Optional<T> r = part.visit(consumer);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TranslatableContents t && key.equals(t.key)
                && java.util.Objects.equals(fallback, t.fallback) && Arrays.equals(args, t.args);
    }

    @Override
    public int hashCode() { return 31 * (31 * key.hashCode() + java.util.Objects.hashCode(fallback)) + Arrays.hashCode(args); }

    @Override
    public String toString() {
        return "translation{key='" + key + "'" + (fallback != null ? ", fallback='" + fallback + "'" : "")
                + ", args=" + Arrays.toString(args) + "}";
    }
}
