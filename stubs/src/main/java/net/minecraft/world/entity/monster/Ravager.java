// Stand-in for Minecraft's Ravager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Ravager extends Mob {
    public Ravager(EntityType<? extends Ravager> type, Level level) { super(type, level, 100, 0.75); }
}
