// Stand-in for Minecraft 1.21.1's MultiBufferSource (stubs/, see README): one buffer per render type;
// BufferSource keeps what each buffer was given so a run can read what was drawn.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    static BufferSource immediate(ByteBufferBuilder sharedBuffer) {
        return immediateWithBuffers(Map.of(), sharedBuffer);
    }

    static BufferSource immediateWithBuffers(Map<RenderType, ByteBufferBuilder> fixedBuffers, ByteBufferBuilder sharedBuffer) {
        return new BufferSource(sharedBuffer, fixedBuffers);
    }

    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        /** Stand-in: the recording buffer of each render type asked for, in the order first asked. */
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        /** Stand-in: how many times endBatch ran. */
        public int batchesEnded;

        protected BufferSource(ByteBufferBuilder sharedBuffer, Map<RenderType, ByteBufferBuilder> fixedBuffers) {
        }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, type -> new BufferBuilder());
        }

        /** Nothing reaches a GPU here, so the recorded vertices are kept for reading. */
        public void endBatch() {
            batchesEnded++;
        }

        public void endBatch(RenderType renderType) {
            batchesEnded++;
        }
    }
}
