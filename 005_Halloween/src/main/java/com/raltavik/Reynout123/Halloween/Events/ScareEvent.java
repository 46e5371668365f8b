package com.raltavik.Reynout123.Halloween.Events;

import com.raltavik.Reynout123.Halloween.Halloween;
import com.raltavik.Reynout123.Halloween.Handlers.Config;
import com.raltavik.Reynout123.Halloween.Handlers.MainHandler;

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

/**
 * Runs random scares on a timer. Scare mobs are recognised only by a custom name equal to the
 * configured name.
 */
public class ScareEvent implements Listener {

    private Halloween main;
    private List<Player> scaredPlayers;
    private EntityType[] scareMobs;
    private Sound[] scareSounds;
    private ItemStack scareHead;
    private MainHandler mh;

    public ScareEvent(Halloween plugin) {
        main = plugin;
        mh = new MainHandler(main);
        // The order matters: spawnScareMob casts index 0 to Bat, 1 to Zombie and 2 to Witch.
        scareMobs = new EntityType[]{EntityType.BAT, EntityType.ZOMBIE, EntityType.WITCH};
        scareSounds = new Sound[]{Sound.ENTITY_LIGHTNING_THUNDER, Sound.BLOCK_WOOD_BREAK, Sound.ENTITY_WOLF_HOWL, Sound.ENTITY_BAT_DEATH, Sound.ENTITY_GHAST_DEATH, Sound.ENTITY_GHAST_WARN, Sound.ENTITY_GHAST_SCREAM, Sound.ENTITY_GHAST_HURT, Sound.ENTITY_ENDERMEN_STARE, Sound.ENTITY_ENDERDRAGON_GROWL, Sound.ENTITY_CREEPER_HURT, Sound.ENTITY_GENERIC_EXPLODE};
        // One shared item stack is used as the helmet for every scare zombie.
        scareHead = new ItemStack(Material.PUMPKIN, 1);
        scaredPlayers = new ArrayList<>();
    }

    //Preventing our custom scare mobs from targeting anything
    @EventHandler
    public void witchTargetEvent(EntityTargetEvent event) {
        //If the entity which is attacking has a CustomName then we can confirm is a halloween scare.
        if (event.getEntity().getCustomName() != null && Objects.equals(event.getEntity().getCustomName(), Config.getCustom_mob_name())) {
            // Any entity with exactly the configured name stops targeting, even one named that way
            // by hand.
            event.setCancelled(true);
        }
    }


    /**
     * Only a direct hit by a player counts; for a projectile the damager is the projectile, not
     * the player.
     */
    @EventHandler
    public void playerHitEvent(EntityDamageByEntityEvent event) {
        //Scare a player who hits one of the scare mobs
        if (event.getDamager() instanceof Player && event.getEntity().getCustomName() != null && event.getEntity().getCustomName().equals(Config.getCustom_mob_name()))
            playScareSound((Player) event.getDamager());

    }

    //This function needs to be called on start of the plugin.
    public void scarePlayers() {
        //This task is repeated every x seconds. After that, loop through every player.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(main, () -> {
            //If scare_players is turned off in the config, this round scares nobody
            if (!Config.isScare_players_enabled()) return;

            // The first run comes after one delay and then repeats every delay; a 30 second delay
            // is 600 ticks. World and region filtering happens only when WorldGuard support is on.
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                //If World Guard support is turned on
                if (Config.isWorld_guard_support()) {
                    //If World Guard can't be found, fall back to the world list and skip players outside it
                    if (mh.getWorldGuardPlugin() == null) {
                        // While WorldGuard is missing, this warning is logged once per online
                        // player on every run.
                        mh.warn("You enabled World Guard support but we couldn't find the right World Guard. Contact me on Spigot/Bukkit");
                        // An "all" entry in the world list matches every world.
                        if (!Config.getScare_worlds().contains(player.getLocation().getWorld().getName()) && !Config.getScare_worlds().contains("all"))
                            continue;

                    } else if (!mh.isPlayerInAllowedRegion(player)) {
                        continue;
                    }
                }

                //Skip players with the no-scare permission
                if (mh.hasPermission(player, Config.getNo_scare_permission())) continue;

                //Pick a random effect number
                int random = new Random().nextInt(5);

                //Select a random effect and running it.
                switch (random) {
                    // nextInt(5) yields 0 to 4, one case per effect. Adding an effect needs a
                    // larger bound.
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
                    case 4:
                        causeNausia(player);
                        break;
                }

                //Adding the player to the scared player array and removing after 10 minutes.
                scaredPlayers.add(player);
                // Each run adds one entry per player, removed 12000 ticks (10 minutes) later. With
                // a 300 second delay, a player holds up to two entries.
                removePlayer(player);
            }

            //The delay is in seconds, multiplied by 20 to get ticks.
        }, Config.getScare_delay() * 20, Config.getScare_delay() * 20);
    }

    //This function needs to receive a player param then it plays a scare effect on the player.
    private void playScareSound(Player player) {
        Random random = new Random();
        // The index is always within the sounds array.
        int scareIndex = random.nextInt(scareSounds.length);

        //Selecting a random scare sound.
        Sound scareSound = scareSounds[scareIndex];

        //Creating a blindness potion effect by default and adding it to the player.
        PotionEffect scareEffect = new PotionEffect(PotionEffectType.BLINDNESS, 40, 1);
        // 40 ticks is 2 seconds, and amplifier 1 is level II.
        player.addPotionEffect(scareEffect);

        //Play the sound.
        player.playSound(player.getLocation(), scareSound, 1, 1);
    }


    private void spawnScareMob(Player player) {
        int scareNumber = new Random().nextInt(scareMobs.length);
        System.out.println(scareNumber);
        switch (scareNumber) {
            case 0:
                Bat bat = (Bat) player.getWorld().spawnEntity(player.getLocation(), scareMobs[scareNumber]);

                bat.setCustomName(Config.getCustom_mob_name());
                // The bat is killed 60 ticks (3 seconds) after spawning.
                mh.syncDelayTask(() -> bat.setHealth(0D), 60);

                break;
            case 1:
                Zombie zombie = (Zombie) player.getWorld().spawnEntity(player.getLocation(), scareMobs[scareNumber]);

                // 31000 ticks is about 26 minutes, far longer than the 3 second life, so only the
                // pumpkin helmet shows.
                zombie.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 31000, 1));
                zombie.getEquipment().setHelmet(scareHead);
                zombie.setCustomName(Config.getCustom_mob_name());
                mh.syncDelayTask(() -> zombie.setHealth(0D), 60);

                break;
            case 2:
                Witch witch = (Witch) player.getWorld().spawnEntity(player.getLocation(), scareMobs[scareNumber]);

                witch.setCustomName(Config.getCustom_mob_name());
                mh.syncDelayTask(() -> witch.setHealth(0D), 60);

                break;
        }

    }

    /**
     * A tiny amount triggers the hurt effect with almost no health lost.
     */
    private void hitPlayer(Player player) {
        //Hit the player for a tiny amount of damage
        player.damage(0.01);
    }

    /**
     * Amplifier 1 is level II.
     */
    private void causeHunger(Player player) {
        //Cause hunger for one second.
        player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 20, 1));
    }

    /**
     * 10 ticks at level II.
     */
    private void causeNausia(Player player) {
        //Create nausia for half a second.
        player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 10, 1));
    }

    //Remove the player after an x amount of minutes (TIME can be changed between the brackets.
    private void removePlayer(Player player) {
        //Remove the player after 10 minutes.
        mh.syncDelayTask(() -> scaredPlayers.remove(player), 20 * 60 * 10);
    }

}
