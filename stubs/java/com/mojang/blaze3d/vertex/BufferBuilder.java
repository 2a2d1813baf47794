// Stand-in for Minecraft 1.21.1's BufferBuilder (stubs/, see README): instead of filling a GPU buffer it
// keeps every vertex it is given, in order, so a run can read what was drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** Stand-in: one drawn vertex with everything set on it. */
    public static final class Vertex {
        public float x, y, z;
        public int red = 255, green = 255, blue = 255, alpha = 255;
        public float u, v;
        public int overlayU, overlayV, lightU, lightV;
        public float normalX, normalY, normalZ;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public int packedLight() {
            return lightU | lightV << 16;
        }

        public int packedOverlay() {
            return overlayU | overlayV << 16;
        }

        @Override
        public String toString() {
            return String.format("(%.4f, %.4f, %.4f) uv(%.4f, %.4f) rgba(%d,%d,%d,%d) n(%.3f, %.3f, %.3f)",
                    x, y, z, u, v, red, green, blue, alpha, normalX, normalY, normalZ);
        }
    }

    /** Stand-in: every vertex added, in order (entity render types draw quads: four a face). */
    public final List<Vertex> vertices = new ArrayList<>();

    public BufferBuilder() {
    }

    /** Stand-in: the vertices grouped four by four, as the QUADS mode of the entity render types reads them. */
    public List<List<Vertex>> quads() {
        List<List<Vertex>> out = new ArrayList<>();
        for (int i = 0; i + 4 <= vertices.size(); i += 4) {
            out.add(List.copyOf(vertices.subList(i, i + 4)));
        }
        return out;
    }

    private Vertex current() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("Not building!");
        }
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new Vertex(x, y, z));
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        Vertex v = current();
        v.red = red;
        v.green = green;
        v.blue = blue;
        v.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        current().u = u;
        current().v = v;
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        current().overlayU = u;
        current().overlayV = v;
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        current().lightU = u;
        current().lightV = v;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        Vertex v = current();
        v.normalX = x;
        v.normalY = y;
        v.normalZ = z;
        return this;
    }
}
