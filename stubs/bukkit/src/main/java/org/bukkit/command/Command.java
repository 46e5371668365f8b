// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
