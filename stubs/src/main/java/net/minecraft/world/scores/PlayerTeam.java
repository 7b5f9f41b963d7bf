// Stand-in for Minecraft's PlayerTeam: members of one team are allies.
package net.minecraft.world.scores;

public class PlayerTeam {
    private final String name;

    public PlayerTeam(String name) { this.name = name; }

    public String getName() { return name; }
    public boolean isAlliedTo(PlayerTeam other) { return this == other; }
}
