// Stand-in for Minecraft's ClientWorld: the world the client shows, with the players it sees.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
    private final List<? extends class_1657> players;
    private final class_269 scoreboard;

    public class_638(class_5321<class_1937> registryKey, List<? extends class_1657> players, class_269 scoreboard) {
        super(registryKey);
        this.players = players;
        this.scoreboard = scoreboard;
    }

    // getScoreboard: the client's own
    public class_269 method_8428() {
        return scoreboard;
    }

    public List<? extends class_1657> method_18456() {
        return players;
    }
}
