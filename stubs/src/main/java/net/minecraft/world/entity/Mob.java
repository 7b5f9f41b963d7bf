// Stand-in for Minecraft's Mob: a living entity with its type's health and knockback resistance (no AI).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level, double maxHealth, double knockbackResistance) {
        super(type, level);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(knockbackResistance);
        setHealth((float) maxHealth);
    }
}
