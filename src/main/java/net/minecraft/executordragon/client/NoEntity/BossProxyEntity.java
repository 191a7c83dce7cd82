package net.minecraft.executordragon.client.NoEntity;

import net.minecraft.executordragon.entity.IRenderedBoss;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** The entity a boss is drawn as: BossManager makes one per boss and frame, posed like the boss. */
public class BossProxyEntity extends LivingEntity {
    /** False for the throwaway proxies that only carry a boss to its renderer. */
    public boolean isRealEntity = true;
    private final IRenderedBoss boss;

    public BossProxyEntity(EntityType<? extends BossProxyEntity> type, Level level) {
        this(type, level, null);
    }

    public BossProxyEntity(EntityType<? extends BossProxyEntity> type, Level level, IRenderedBoss boss) {
        super(type, level);
        this.boss = boss;
    }
}
