/*
 * Declares what a custom boss bar reads from its boss: name, health, colour, stamina, mood and
 * music, plus a last-damage value and hurt timer that callers may also set.
 */
package net.minecraft.executordragon.entity;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;

/** What a boss shows on its boss bar. */
public interface IBossbar {
    @Nullable
    SoundEvent getMusic();

    boolean canPlayMusic();

    Component getBossBarName();

    float getBossBarMaxHealth();

    float getBossBarCurrentHealth();

    int[] getBossBarColor();

    boolean canRenderStamina();

    float getStamina();

    float getMaxStamina();

    int getMood();

    String getMoodTranslationKey();

    float getLastDamage();

    void setLastDamage(float damage);

    int getHurtTimer();

    void setHurtTimer(int ticks);
}
