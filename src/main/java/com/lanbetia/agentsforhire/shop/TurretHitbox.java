package com.lanbetia.agentsforhire.shop;

import java.lang.reflect.Field;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

/**
 * Shrinks a single turret's bounding box to 0.35 of its entity type's default size.
 *
 * The size field is resolved by its SRG name at runtime; ObfuscationReflectionHelper
 * maps it to the right name for whichever environment is running.
 */
public final class TurretHitbox {

    private static final String DIMENSIONS_SRG = "field_213325_aI";
    private static final String EYE_HEIGHT_SRG = "field_213326_aJ";

    private static Field dimensionsField;
    private static Field eyeHeightField;
    private static boolean looked;

    private TurretHitbox() {
    }

    /**
     * Scales the given entity's bounding box (and its eye-height) down to 0.35.
     * Idempotent: an entity that already has the target size is left unchanged.
     */
    public static void shrink(Entity turret) {
        Field field = field();
        if (field == null) {
            return;
        }
        EntitySize base = turret.func_200600_R().func_220334_j();
        // Only width and height are scaled; the third value is carried over from the base size. A
        // 0.6 by 1.8 base gives a 0.21 by 0.63 target.
        EntitySize want = new EntitySize(base.field_220315_a * 0.35F, base.field_220316_b * 0.35F, base.field_220317_c);
        try {
            EntitySize now = (EntitySize) field.get(turret);
            // Only width and height are compared. When they already match, the eye height is left
            // alone, so repeated calls do not keep shrinking it.
            if (now != null && near(now.field_220315_a, want.field_220315_a)
                    && near(now.field_220316_b, want.field_220316_b)) {
                return;
            }
            field.set(turret, want);
            if (eyeHeightField != null) {
                // Scales the current eye height, not a default, so it must run only when the size
                // was just written.
                eyeHeightField.setFloat(turret, eyeHeightField.getFloat(turret) * 0.35F);
            }
            // Re-apply the same position so the bounding box is rebuilt from the new size.
            turret.func_70107_b(turret.field_70165_t, turret.field_70163_u, turret.field_70161_v);
        } catch (Exception ignored) {
            // Stop any further resizing once reflection has failed.
            dimensionsField = null;
        }
    }

    private static boolean near(float a, float b) {
        return Math.abs(a - b) < 1.0e-4F;
    }

    private static Field field() {
        // Set before the lookups so a failed or cleared lookup is never retried.
        if (!looked) {
            looked = true;
            try {
                dimensionsField = ObfuscationReflectionHelper.findField(Entity.class, DIMENSIONS_SRG);
            } catch (Exception ignored) {
                dimensionsField = null;
            }
            // The eye-height field is optional.
            try {
                eyeHeightField = ObfuscationReflectionHelper.findField(Entity.class, EYE_HEIGHT_SRG);
            } catch (Exception ignored) {
                eyeHeightField = null;
            }
        }
        return dimensionsField;
    }
}
