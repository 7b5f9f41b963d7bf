// Stand-in for Minecraft's Scoreboard: the teams and who is in them.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByMember = new HashMap<>();

    /**
     * An existing name returns its team here; Minecraft throws instead.
     */
    public PlayerTeam addPlayerTeam(String name) { return teams.computeIfAbsent(name, PlayerTeam::new); }
    public boolean addPlayerToTeam(String member, PlayerTeam team) { teamsByMember.put(member, team); return true; }
    @Nullable public PlayerTeam getPlayersTeam(String member) { return teamsByMember.get(member); }
}
