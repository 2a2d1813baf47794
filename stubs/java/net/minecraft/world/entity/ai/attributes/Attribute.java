// Stand-in for Minecraft 1.21.1's Attribute (stubs/, see README): a named entity property with a default.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private boolean syncable;
    private final String descriptionId;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
        this.descriptionId = descriptionId;
    }

    public double getDefaultValue() { return this.defaultValue; }
    public boolean isClientSyncable() { return this.syncable; }

    public Attribute setSyncable(boolean syncable) {
        this.syncable = syncable;
        return this;
    }

    public double sanitizeValue(double value) { return value; }
    public String getDescriptionId() { return this.descriptionId; }
}
