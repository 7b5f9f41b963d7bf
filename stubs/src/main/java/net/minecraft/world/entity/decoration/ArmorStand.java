// Stand-in for Minecraft's ArmorStand; a marker stand is only a point.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private boolean marker;

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) { super(type, level); }

    public boolean isMarker() { return marker; }
    @Override public boolean isPickable() { return super.isPickable() && !marker; }
    public void setMarker(boolean value) { marker = value; }
}
