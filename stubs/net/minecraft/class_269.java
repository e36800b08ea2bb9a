// Stand-in for Minecraft's Scoreboard: its teams, and the team each entry (a player name) is in.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_268> teams = new HashMap<>();
    private final Map<String, class_268> entryTeams = new HashMap<>();

    // getTeam: null when none has the name
    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team named " + name + " already exists");
        class_268 team = new class_268(name);
        teams.put(name, team);
        return team;
    }

    // addScoreHolderToTeam: the entry leaves any other team
    public boolean method_1172(String entry, class_268 team) {
        entryTeams.put(entry, team);
        return true;
    }

    // clearTeam: false when the entry had no team
    public boolean method_1195(String entry) {
        return entryTeams.remove(entry) != null;
    }

    public class_268 getEntryTeam(String entry) {
        return entryTeams.get(entry);
    }
}
