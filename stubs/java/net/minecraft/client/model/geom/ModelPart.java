// Stand-in for Minecraft 1.21.1's ModelPart (stubs/, see README): the real part tree, pose transforms
// and box faces; render sends each face's four vertices to the VertexConsumer as the real one does.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Unlike the game's ModelPart, this stub has no copyFrom, getAllParts or visit, and none of the
 * offsetPos, offsetRotation and offsetScale calls that keyframe animations use.
 */
public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public PartPose storePose() {
        return PartPose.offsetAndRotation(x, y, z, xRot, yRot, zRot);
    }

    public PartPose getInitialPose() {
        return initialPose;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    public void resetPose() {
        loadPose(initialPose);
    }

    public void loadPose(PartPose pose) {
        x = pose.x;
        y = pose.y;
        z = pose.z;
        xRot = pose.xRot;
        yRot = pose.yRot;
        zRot = pose.zRot;
        xScale = yScale = zScale = 1.0F;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public ModelPart getChild(String name) {
        ModelPart part = children.get(name);
        if (part == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return part;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public boolean isEmpty() {
        return cubes.isEmpty();
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        render(poseStack, buffer, packedLight, packedOverlay, -1);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        translateAndRotate(poseStack);
        if (!skipDraw) {
            compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
        }
        for (ModelPart child : children.values()) {
            child.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
        poseStack.popPose();
    }

    /** Offsets are in pixels (1/16 block); rotation order is Z, then Y, then X, as in the real game. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
            poseStack.scale(xScale, yScale, zScale);
        }
    }

    private void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        for (Cube cube : cubes) {
            cube.compile(pose, buffer, packedLight, packedOverlay, color);
        }
    }

    public static class Cube {
        public final Polygon[] polygons;
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        /** The real constructor also takes the set of visible faces; every face is kept here. */
        public Cube(int texCoordU, int texCoordV, float originX, float originY, float originZ,
                    float dimensionX, float dimensionY, float dimensionZ, float growX, float growY, float growZ,
                    boolean mirror, float texScaleU, float texScaleV) {
            minX = originX;
            minY = originY;
            minZ = originZ;
            maxX = originX + dimensionX;
            maxY = originY + dimensionY;
            maxZ = originZ + dimensionZ;
            float x0 = originX - growX, y0 = originY - growY, z0 = originZ - growZ;
            float x1 = maxX + growX, y1 = maxY + growY, z1 = maxZ + growZ;
            if (mirror) {
                float swap = x1;
                x1 = x0;
                x0 = swap;
            }
            Vertex v7 = new Vertex(x0, y0, z0, 0, 0);
            Vertex v0 = new Vertex(x1, y0, z0, 0, 8);
            Vertex v1 = new Vertex(x1, y1, z0, 8, 8);
            Vertex v2 = new Vertex(x0, y1, z0, 8, 0);
            Vertex v3 = new Vertex(x0, y0, z1, 0, 0);
            Vertex v4 = new Vertex(x1, y0, z1, 0, 8);
            Vertex v5 = new Vertex(x1, y1, z1, 8, 8);
            Vertex v6 = new Vertex(x0, y1, z1, 8, 0);
            // The box unwraps on the texture as in the real game: top and bottom above the four sides.
            float u0 = texCoordU;
            float u1 = texCoordU + dimensionZ;
            float u2 = texCoordU + dimensionZ + dimensionX;
            float u3 = texCoordU + dimensionZ + dimensionX + dimensionX;
            float u4 = texCoordU + dimensionZ + dimensionX + dimensionZ;
            float u5 = texCoordU + dimensionZ + dimensionX + dimensionZ + dimensionX;
            float vt0 = texCoordV;
            float vt1 = texCoordV + dimensionZ;
            float vt2 = texCoordV + dimensionZ + dimensionY;
            polygons = new Polygon[] {
                new Polygon(new Vertex[] {v4, v3, v7, v0}, u1, vt0, u2, vt1, texScaleU, texScaleV, mirror, new Vector3f(0, -1, 0)),
                new Polygon(new Vertex[] {v1, v2, v6, v5}, u2, vt1, u3, vt0, texScaleU, texScaleV, mirror, new Vector3f(0, 1, 0)),
                new Polygon(new Vertex[] {v7, v3, v6, v2}, u0, vt1, u1, vt2, texScaleU, texScaleV, mirror, new Vector3f(-1, 0, 0)),
                new Polygon(new Vertex[] {v0, v7, v2, v1}, u1, vt1, u2, vt2, texScaleU, texScaleV, mirror, new Vector3f(0, 0, -1)),
                new Polygon(new Vertex[] {v4, v0, v1, v5}, u2, vt1, u4, vt2, texScaleU, texScaleV, mirror, new Vector3f(1, 0, 0)),
                new Polygon(new Vertex[] {v3, v4, v5, v6}, u4, vt1, u5, vt2, texScaleU, texScaleV, mirror, new Vector3f(0, 0, 1)),
            };
        }

        public void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            Matrix4f matrix = pose.pose();
            Vector3f normal = new Vector3f();
            Vector3f position = new Vector3f();
            for (Polygon polygon : polygons) {
                pose.transformNormal(polygon.normal, normal);
                for (Vertex vertex : polygon.vertices) {
                    matrix.transformPosition(vertex.pos.x() / 16.0F, vertex.pos.y() / 16.0F, vertex.pos.z() / 16.0F, position);
                    buffer.addVertex(position.x(), position.y(), position.z(), color, vertex.u, vertex.v,
                            packedOverlay, packedLight, normal.x(), normal.y(), normal.z());
                }
            }
        }
    }

    public static class Polygon {
        public final Vertex[] vertices;
        public final Vector3f normal;

        public Polygon(Vertex[] vertices, float u1, float v1, float u2, float v2, float texWidth, float texHeight,
                       boolean mirror, Vector3f normal) {
            this.vertices = vertices;
            vertices[0] = vertices[0].remap(u2 / texWidth, v1 / texHeight);
            vertices[1] = vertices[1].remap(u1 / texWidth, v1 / texHeight);
            vertices[2] = vertices[2].remap(u1 / texWidth, v2 / texHeight);
            vertices[3] = vertices[3].remap(u2 / texWidth, v2 / texHeight);
            if (mirror) {
                // A mirrored box winds the other way and its side normals flip across x.
                for (int i = 0, n = vertices.length; i < n / 2; i++) {
                    Vertex swap = vertices[i];
                    vertices[i] = vertices[n - 1 - i];
                    vertices[n - 1 - i] = swap;
                }
                normal.mul(-1.0F, 1.0F, 1.0F);
            }
            this.normal = normal;
        }
    }

    public static class Vertex {
        public final Vector3f pos;
        public final float u, v;

        public Vertex(float x, float y, float z, float u, float v) {
            this(new Vector3f(x, y, z), u, v);
        }

        public Vertex(Vector3f pos, float u, float v) {
            this.pos = pos;
            this.u = u;
            this.v = v;
        }

        public Vertex remap(float u, float v) {
            return new Vertex(pos, u, v);
        }
    }
}
