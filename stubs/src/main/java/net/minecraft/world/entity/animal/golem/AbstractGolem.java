// Stand-in for Minecraft's AbstractGolem.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AbstractGolem extends Mob {
    protected AbstractGolem(EntityType<? extends AbstractGolem> type, Level level, double maxHealth, double knockbackResistance) {
        super(type, level, maxHealth, knockbackResistance);
    }
}
