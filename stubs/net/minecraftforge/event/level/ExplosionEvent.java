// Stand-in for Forge: the explosion events.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import java.util.List;

public class ExplosionEvent {

    // Posted before the affected blocks are destroyed
    public static class Detonate {

        private final ServerLevel level;
        private final List<BlockPos> affectedBlocks;

        /**
         * Holds no explosion or entity list, unlike Forge's event.
         */
        public Detonate(ServerLevel level, List<BlockPos> affectedBlocks) {
            this.level = level;
            this.affectedBlocks = affectedBlocks;
        }

        public ServerLevel getLevel() {
            return level;
        }

        public List<BlockPos> getAffectedBlocks() {
            return affectedBlocks;
        }
    }
}
