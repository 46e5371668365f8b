/*
 * Runs the periodic scares and keeps the mobs they spawn harmless. scarePlayers starts a repeating
 * main-thread task that gives each online player in an enabled world one random scare per round: a
 * sound with brief blindness, a short-lived mob, a tiny hit or a moment of hunger. Spawned mobs
 * carry the configured custom name. The two event handlers use that name to cancel the mobs'
 * targeting and to scare any player who hits one.
 */
package com.raltavik.Reynout123.Halloween.Handlers;

import com.raltavik.Reynout123.Halloween.Configs.Config;
import com.raltavik.Reynout123.Halloween.Halloween;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Bat;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ScareHandler implements Listener {
    Halloween main;
    private List<Player> scaredPlayers;
    private EntityType[] scareMobs;
    private Sound[] scareSounds;
    private ItemStack scareHead;

    public ScareHandler(Halloween plugin) {
        this.main = plugin;
        // The order matters: spawnScareMob casts the spawned entity by index, so 0 must stay BAT,
        // 1 ZOMBIE and 2 WITCH.
        scareMobs = new EntityType[] {EntityType.BAT,EntityType.ZOMBIE,EntityType.WITCH};
        scareSounds = new Sound[] {Sound.ENTITY_LIGHTNING_THUNDER,Sound.BLOCK_WOOD_BREAK,Sound.ENTITY_WOLF_HOWL,Sound.ENTITY_BAT_DEATH,Sound.ENTITY_GHAST_DEATH,Sound.ENTITY_GHAST_WARN,Sound.ENTITY_GHAST_SCREAM,Sound.ENTITY_GHAST_HURT,Sound.ENTITY_ENDERMEN_STARE,Sound.ENTITY_ENDERDRAGON_GROWL,Sound.ENTITY_CREEPER_HURT,Sound.ENTITY_GENERIC_EXPLODE};
        this.scareHead = new ItemStack(Material.PUMPKIN,1);
        this.scaredPlayers = new ArrayList<>();
    }

    // Stop scare mobs from targeting the players
    @EventHandler
    public void witchTargetEvent(EntityTargetEvent event) {
        // Cancelling stops every mob with the scare name from choosing a target, including the
        // player it spawned on.
        if(event.getEntity().getCustomName() != null && Objects.equals(event.getEntity().getCustomName(), Config.getCustomNameScareMobs())) {
            event.setCancelled(true);
        }
    }

    // Scare a player who hits a scare mob
    @EventHandler
    public void playerHitEvent(EntityDamageByEntityEvent event) {
        // Only direct melee hits count. A projectile hit has the projectile as its damager and is
        // ignored.
        if(event.getDamager() instanceof Player) {
            if(event.getEntity().getCustomName() != null) {
                if(event.getEntity().getCustomName().equals(Config.getCustomNameScareMobs())) {
                    Player player = (Player) event.getDamager();
                    playScareSound(player);
                }
                return;
            }
        }
    }

    //Get the players and scare them!
    public void scarePlayers() {
        // Delay and period are 1200 ticks each, about a minute. The task is never cancelled, so
        // /scareplayers takes effect from the next round.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(main, () -> {
            // A round scares nobody while scaring is disabled in the config.
            if(!Config.isScarePlayersEnabled()) return;
            for(Player player: Bukkit.getServer().getOnlinePlayers()) {
                // A player is skipped unless their world's name is in the list or the list holds
                // the literal entry All, compared case-sensitively.
                if(!Config.getEnabledWorlds().contains(player.getWorld().getName()) && !Config.getEnabledWorlds().contains("All")) {
                    continue;
                }
                Random random = new Random();
                // nextInt(4) yields 0 to 3, giving each of the four scares an equal chance.
                switch (random.nextInt(4)) {
                    case 0:
                        playScareSound(player);
                        break;
                    case 1:
                        spawnScareMob(player);
                        break;
                    case 2:
                        hitPlayer(player);
                        break;
                    case 3:
                        causeHunger(player);
                        break;
                    default:
                        break;
                }
                // The player is recorded even when the scare had no effect, such as an exempt
                // player who hears no sound. removePlayer schedules the matching removal.
                scaredPlayers.add(player);
                removePlayer(player);
            }
        },1200,1200);
    }

    //Spawn mobs at the player
    private void spawnScareMob(Player player) {
        int scareNumber = new Random().nextInt(scareMobs.length);
        System.out.println(scareNumber);
        switch(scareNumber) {
            case 0:
                Bat bat = (Bat) player.getWorld().spawnEntity(player.getLocation(),scareMobs[scareNumber]);
                bat.setCustomName(Config.getCustomNameScareMobs());
                // Setting health to 0 after 60 ticks, about three seconds, kills the mob.
                main.syncDelayedTask(() -> bat.setHealth(0),60);
                break;
            case 1:
                Zombie zombie = (Zombie) player.getWorld().spawnEntity(player.getLocation(),scareMobs[scareNumber]);
                // Invisibility leaves only the pumpkin helmet visible. The effect outlasts the
                // zombie, which dies after 60 ticks.
                zombie.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,31000,1));
                zombie.getEquipment().setHelmet(scareHead);
                zombie.setCustomName(Config.getCustomNameScareMobs());
                main.syncDelayedTask(() -> zombie.setHealth(0),60);
                break;
            case 2:
                Witch witch = (Witch) player.getWorld().spawnEntity(player.getLocation(),scareMobs[scareNumber]);
                witch.setCustomName(Config.getCustomNameScareMobs());
                main.syncDelayedTask(() -> witch.setHealth(0),60);
                break;
        }
    }

    // Play a spooky sound for the player
    private void playScareSound(Player player) {
        // Operators and holders of the opt-out permission get neither blindness nor sound, whether
        // this runs from a scare round or from a hit.
        if(player.hasPermission(Config.getNoScarePermission()) || player.isOp()) {
            return;
        }
        Random random = new Random();
        int scareIndex = random.nextInt(scareSounds.length);
        Sound scareSound = scareSounds[scareIndex];
        PotionEffect scareEffect = new PotionEffect(PotionEffectType.BLINDNESS,40,1);
        player.addPotionEffect(scareEffect);
        player.playSound(player.getLocation(),scareSound,1,1);
    }

    // Remove the player from the scared list after a delay
    private void removePlayer(Player player) {
        // The removal runs 12000 ticks, about ten minutes, later. List.remove drops just one
        // matching entry, so each earlier add is undone separately.
        main.syncDelayedTask(() -> scaredPlayers.remove(player),12000);
    }

    // Hit a player
    private void hitPlayer(Player player) {
        // A damage amount of 0.01 costs almost no health.
        player.damage(.01);
    }

    // Make the player hungry
    private void causeHunger(Player player) {
        // Hunger lasts 20 ticks, about one second, at amplifier 1.
        player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER,20,1));
    }
}
