// Stand-in for Minecraft's EnderDragonPart: a part of the dragon's body that passes hits to it.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class EnderDragonPart extends Entity {
    public final EnderDragon parentMob;

    public EnderDragonPart(EnderDragon parentMob) {
        super(parentMob.getType(), parentMob.level());
        this.parentMob = parentMob;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return parentMob.hurtServer(level, source, amount); }
}
