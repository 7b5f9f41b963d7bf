/*
 * Hatchet ability: a throwable weapon that also disables shields. It supplies a tool component so
 * it mines axe blocks at its tier's speed.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.item.WeaponTier;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.block.Block;

/** Throwable axe that also mines like an axe. */
public class HatchetAbility extends ThrowAbility {
	public HatchetAbility() {
		super(1.0f, 1.5f);
	}

	@Override
	public List<String> description() {
		return List.of("Shield Breaker: disables shields; chops wood like an axe",
				"Throw (hold use): +1 damage, short range");
	}

	@Override
	public boolean disablesShields() {
		return true;
	}

	@Override
	public Tool tool(WeaponTier tier) {
		// Resolves block tags through the bootstrap registry lookup, so a Tool can be built
		// without a loaded world.
		HolderGetter<Block> blocks = BuiltInRegistries.acquireBootstrapRegistrationLookup(BuiltInRegistries.BLOCK);
		// Rules are checked in order, so the tier's incorrect-for-drops tag denies drops before
		// the axe rule can grant mining speed and drops. Other blocks mine at speed 1.0, and each
		// mined block costs 1 durability.
		return new Tool(
				List.of(Tool.Rule.deniesDrops(blocks.getOrThrow(tier.base().incorrectBlocksForDrops())),
						Tool.Rule.minesAndDrops(blocks.getOrThrow(BlockTags.MINEABLE_WITH_AXE), tier.base().speed())),
				1.0f, 1, true);
	}
}
