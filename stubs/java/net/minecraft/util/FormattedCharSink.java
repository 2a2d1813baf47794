// Stand-in for Minecraft 1.21.1's FormattedCharSink (stubs/, see README): receives text one styled code point at a time.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    /** Returns false to stop the sequence early. */
    boolean accept(int positionInCurrentSequence, Style style, int codePoint);
}
