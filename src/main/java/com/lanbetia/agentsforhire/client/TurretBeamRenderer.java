package com.lanbetia.agentsforhire.client;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.math.Vec3d;

/**
 * Draws a solid laser beam: an additive quad-tube from {@code from} to
 * {@code to}, with a coloured rim and a bright white core.
 */
public final class TurretBeamRenderer
{
    private TurretBeamRenderer() {}

    /**
     * @param width rim radius of the tube in blocks
     */
    public static void draw(Vec3d from, Vec3d to, float width, float r, float g, float b)
    {
        Vec3d dir = to.func_178788_d(from);
        double len = dir.func_72433_c();
        // Beams under 0.01 blocks are skipped before any GL state changes, so there is nothing to
        // undo. This also avoids aiming along a near-zero vector.
        if (len < 0.01) return;

        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();                 // no texture
        GlStateManager.func_179140_f();                 // no lighting
        GlStateManager.func_179147_l();                 // blend on
        // Additive blending makes the order of the two tubes irrelevant, and alpha acts as
        // brightness.
        GlStateManager.func_179112_b(770, 1);           // ADDITIVE glow
        // With no depth write, the rim and core tubes do not hide each other.
        GlStateManager.func_179132_a(false);            // no depth write
        GlStateManager.func_179129_p();                 // visible both sides

        // Orient local +Z along the beam: yaw about Y, pitch about X.
        GlStateManager.func_179137_b(from.field_72450_a, from.field_72448_b, from.field_72449_c);
        // Turning +Z about Y by atan2(x, z) gives (x/h, 0, z/h), where h is the horizontal length.
        float yaw = (float) Math.atan2(dir.field_72450_a, dir.field_72449_c);
        float pitch = (float) Math.atan2(dir.field_72448_b,
                Math.sqrt(dir.field_72450_a * dir.field_72450_a + dir.field_72449_c * dir.field_72449_c));
        GlStateManager.func_179114_b((float) Math.toDegrees(yaw), 0, 1, 0);
        // A positive turn about X tips +Z downward to (0, -sin, cos), so pitch is negated to aim
        // up. This inner turn acts on the vertices before the yaw.
        GlStateManager.func_179114_b((float) Math.toDegrees(-pitch), 1, 0, 0);

        // Colour rim, then bright white core.
        tube(width, (float) len, r, g, b, 90);
        // The core is 0.45 of the rim, so width 0.1 gives a core half-side of 0.045.
        tube(width * 0.45F, (float) len, 1f, 1f, 1f, 210);

        // Each switch is turned back on rather than restored, so callers are expected to have had
        // them on.
        GlStateManager.func_179089_o();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179084_k();
        GlStateManager.func_179145_e();
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }

    /** A four-faced tube of radius {@code r} running {@code len} along local Z. */
    private static void tube(float r, float len, float cr, float cg, float cb, int alpha)
    {
        Tessellator t = Tessellator.func_178181_a();
        BufferBuilder b = t.func_178180_c();
        // Each quad() adds four vertices, each with a position and then a colour, matching this
        // format.
        b.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        // The four sides walk around the square cross-section. With culling off, winding does not
        // matter.
        quad(b, -r, -r, r, -r, len, cr, cg, cb, alpha); // bottom
        quad(b, r, -r, r, r, len, cr, cg, cb, alpha);   // right
        quad(b, r, r, -r, r, len, cr, cg, cb, alpha);   // top
        quad(b, -r, r, -r, -r, len, cr, cg, cb, alpha); // left
        t.func_78381_a();
    }

    /** One ribbon quad between (ax,ay) and (bx,by), spanning z 0..len. */
    private static void quad(BufferBuilder b, float ax, float ay, float bx, float by,
            float len, float cr, float cg, float cb, int alpha)
    {
        // Alpha 0..255 becomes 0..1, so 90 gives about 0.35 and 210 gives about 0.82.
        float a = alpha / 255F;
        b.func_181662_b(ax, ay, 0.0).func_181666_a(cr, cg, cb, a).func_181675_d();
        b.func_181662_b(bx, by, 0.0).func_181666_a(cr, cg, cb, a).func_181675_d();
        b.func_181662_b(bx, by, len).func_181666_a(cr, cg, cb, a).func_181675_d();
        b.func_181662_b(ax, ay, len).func_181666_a(cr, cg, cb, a).func_181675_d();
    }
}
