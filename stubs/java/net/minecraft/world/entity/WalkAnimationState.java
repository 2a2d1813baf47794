// Stand-in for Minecraft 1.21.1's WalkAnimationState (stubs/, see README): how fast and how far the
// legs have swung, from the distance walked each tick.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void update(float target, float factor) {
        this.speedOld = this.speed;
        this.speed += (target - this.speed) * factor;
        this.position += this.speed;
    }

    public float speed(float partialTick) { return Mth.lerp(partialTick, this.speedOld, this.speed); }
    public float speed() { return this.speed; }
    public float position(float partialTick) { return this.position - this.speed * (1.0F - partialTick); }
    public float position() { return this.position; }
}
