/*
 * Scares online players at random on a repeating task and reacts to the mobs it spawns.
 * scarePlayers starts the task; each round keeps the players allowed by the region or world lists
 * in Config and gives each one of four effects: a sound with blindness, a short-lived mob, a tiny
 * hit or brief hunger. Spawned mobs carry the configured custom name, which the two listeners use
 * to stop those mobs targeting anyone and to scare a player who strikes one. Nothing is scheduled
 * until scarePlayers is called.
 */
package com.raltavik.Reynout123.Halloween1_8.Handlers;

import com.raltavik.Reynout123.Halloween1_8.Configs.Config;
import com.raltavik.Reynout123.Halloween1_8.Halloween;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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
    /**
     * Order matters: spawnScareMob casts index 0 to Bat, 1 to Zombie and 2 to Witch.
     */
    private EntityType[] scareMobs;
    private Sound[] scareSounds;
    private ItemStack scareHead;

    public ScareHandler(Halloween plugin) {
        this.main = plugin;
        scareMobs = new EntityType[] {EntityType.BAT, EntityType.ZOMBIE, EntityType.WITCH};
        // The sound list is filled only when the server version string contains 1.8.
        if (main.getServer().getVersion().contains("1.8")) {
            scareSounds = new Sound[] {Sound.WOOD_CLICK, Sound.WOLF_HOWL, Sound.BAT_DEATH, Sound.GHAST_DEATH, Sound.GHAST_MOAN, Sound.GHAST_SCREAM, Sound.GHAST_SCREAM2, Sound.ENDERMAN_STARE, Sound.ENDERMAN_SCREAM, Sound.CREEPER_HISS, Sound.EXPLODE};
        }
        scareHead = new ItemStack(Material.PUMPKIN, 1);
        scaredPlayers = new ArrayList<>();
    }

    @EventHandler
    public void witchTargetEvent(EntityTargetEvent e) {
        if (e.getEntity().getCustomName() != null) {
            if (Objects.equals(e.getEntity().getCustomName(), Config.getCustomNameScareMobs())) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void playerHitEvent(EntityDamageByEntityEvent e) {
        // Only a player striking directly counts; the damage is not cancelled, the player just
        // also gets a scare sound.
        if (e.getDamager() instanceof Player) {
            if (e.getEntity().getCustomName() != null) {
                if (e.getEntity().getCustomName().equals(Config.getCustomNameScareMobs())) {
                    playScareSound((Player) e.getDamager());
                }
            }
        }
    }

    public void scarePlayers() {
        // Delay and period are both ScareDelay times 20 ticks, read once here: ScareDelay 30 gives
        // 600 ticks, about 30 seconds at 20 ticks per second, and later config changes do not
        // reschedule. The enabled flag, by contrast, is checked every round.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(main, () -> {
            // A round scares nobody while scaring is disabled in the config.
            if (!Config.isScarePlayersEnabled()) {
                return;
            }
            System.out.println("SCARE");
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                if (Config.isWorldGuardSupport()) {
                    if (getWorldGuardPlugin() != null) {
                        RegionManager regionManager = getWorldGuardPlugin().getRegionManager(player.getLocation().getWorld());
                        // A world with region protection off has no region manager and no regions.
                        if (regionManager == null) {
                            continue;
                        }
                        ApplicableRegionSet regions = regionManager.getApplicableRegions(player.getLocation());
                        // The global region, when the world defines one, is the baseline. A region
                        // replaces the current choice only with strictly higher priority, so ties
                        // keep the earlier choice.
                        ProtectedRegion mainRegion = regionManager.getRegion("__global__");
                        for (ProtectedRegion region : regions) {
                            // Example: global priority 0, then regions shop 3 and spawn 10 in that
                            // order; shop replaces global (3 > 0), then spawn replaces shop (10 >
                            // 3), so spawn is the id matched.
                            if (mainRegion == null || region.getPriority() > mainRegion.getPriority()) {
                                mainRegion = region;
                            }
                        }
                        // Only the winning region's id is matched against the enabled list; with no
                        // region at all the player counts as in __global__.
                        if (!Config.getEnabledRegions().contains(mainRegion == null ? "__global__" : mainRegion.getId())) {
                            continue;
                        }
                    } else {
                        // Without the WorldGuard plugin the check falls back to the world list,
                        // and this message is printed for each online player on each round.
                        System.out.println(Halloween.getPrefix() + ChatColor.RED + "You enabled World Guard support but we couldn't find the right World Guard. Please PM me on either Spigot or Bukkit.");
                        if (!Config.getEnabledWorlds().contains(player.getWorld().getName()) && !Config.getEnabledWorlds().contains("All")) {
                            continue;
                        }
                    }
                } else {
                    // World names match exactly, case included; an entry All lets every world
                    // through.
                    if (!Config.getEnabledWorlds().contains(player.getWorld().getName()) && !Config.getEnabledWorlds().contains("All")) {
                        continue;
                    }
                }
                int random = new Random().nextInt(4);
                System.out.println(random);
                switch (random) {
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
                // A player is added each round they are scared, even if already listed, and each
                // entry is removed on its own after the delay in removePlayer.
                scaredPlayers.add(player);
                removePlayer(player);
            }
        }, Config.getScareDelay() * 20, Config.getScareDelay() * 20);
    }

    private void spawnScareMob(Player player) {
        int scareNumber = new Random().nextInt(scareMobs.length);
        System.out.println(scareNumber);
        switch (scareNumber) {
            case 0:
                Bat bat = (Bat) player.getWorld().spawnEntity(player.getLocation(), scareMobs[scareNumber]);
                bat.setCustomName(Config.getCustomNameScareMobs());
                // Each scare mob is killed by a task scheduled through the plugin's
                // syncDelayedTask with a delay of 60; the zombie and witch cases do the same.
                main.syncDelayedTask(() -> bat.setHealth(0), 60);
                break;
            case 1:
                Zombie zombie = (Zombie)player.getWorld().spawnEntity(player.getLocation(), scareMobs[scareNumber]);
                // Invisibility of 31000 ticks outlasts the zombie, so only the pumpkin helmet
                // shows.
                zombie.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 31000, 1));
                zombie.getEquipment().setHelmet(scareHead);
                zombie.setCustomName(Config.getCustomNameScareMobs());
                main.syncDelayedTask(() -> zombie.setHealth(0), 60);
                break;
            case 2:
                Witch witch = (Witch)player.getWorld().spawnEntity(player.getLocation(), scareMobs[scareNumber]);
                witch.setCustomName(Config.getCustomNameScareMobs());
                main.syncDelayedTask(() -> witch.setHealth(0), 60);
                break;
        }
    }

    private void playScareSound(Player player) {
        // Players with the no-scare permission and operators are skipped here only; the mob, hit
        // and hunger effects do not check them.
        if (!player.hasPermission(Config.getNoScarePermission()) && !player.isOp()) {
            Random random = new Random();
            int scareIndex = random.nextInt(scareSounds.length);
            Sound scareSound = scareSounds[scareIndex];
            // Blindness lasts 40 ticks at amplifier 1; the sound plays at volume and pitch 1 at
            // the player's own spot through Player.playSound, which only that player hears.
            PotionEffect scareEffect = new PotionEffect(PotionEffectType.BLINDNESS, 40, 1);
            player.addPotionEffect(scareEffect);
            player.playSound(player.getLocation(), scareSound, 1.0F, 1.0F);
        }
    }

    private void removePlayer(Player player) {

        main.syncDelayedTask(() -> scaredPlayers.remove(player), 12000L);
    }

    private void hitPlayer(Player player) {
        // 0.01 health points is a small fraction of one heart (2 points), enough for the hurt
        // effect with almost no loss.
        player.damage(.01);
    }

    private void causeHunger(Player player) {
        // Hunger at amplifier 1 for 20 ticks, about one second.
        player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 20, 1));
    }

    private WorldGuardPlugin getWorldGuardPlugin() {
        return WGBukkit.getPlugin();
    }
}
