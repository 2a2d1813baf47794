// Stand-in for Minecraft 1.21.1's FormattedCharSequence (stubs/, see README): styled text in visual order, fed to a sink.
package net.minecraft.util;

import java.util.List;
import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence codepoint(int codePoint, Style style) {
        return sink -> sink.accept(0, style, codePoint);
    }

    static FormattedCharSequence forward(String text, Style style) {
        return text.isEmpty() ? EMPTY : sink -> {
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                if (!sink.accept(i, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }

    static FormattedCharSequence backward(String text, Style style) {
        // Reversing the string keeps surrogate pairs whole, but the sink is given each code
        // point's index in the reversed text. The game walks the original text from its end and
        // reports indices in that original text.
        return forward(new StringBuilder(text).reverse().toString(), style);
    }

    static FormattedCharSequence composite() { return EMPTY; }

    static FormattedCharSequence composite(FormattedCharSequence only) { return only; }

    static FormattedCharSequence composite(FormattedCharSequence first, FormattedCharSequence second) {
        return fromPair(first, second);
    }

    static FormattedCharSequence composite(FormattedCharSequence... parts) { return fromList(List.of(parts)); }

    static FormattedCharSequence composite(List<FormattedCharSequence> parts) { return fromList(parts); }

    static FormattedCharSequence fromPair(FormattedCharSequence first, FormattedCharSequence second) {
        return sink -> first.accept(sink) && second.accept(sink);
    }

    static FormattedCharSequence fromList(List<FormattedCharSequence> parts) {
        return switch (parts.size()) {
            case 0 -> EMPTY;
            case 1 -> parts.get(0);
            default -> sink -> {
                for (FormattedCharSequence part : parts) if (!part.accept(sink)) return false;
                return true;
            };
        };
    }
}
