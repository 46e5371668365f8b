// Stand-in for a Bukkit server's console start (no registry here serves a server):
// java -jar bukkit-standin.jar PLUGIN.jar... keeps plug-in data under ./plugins/NAME/, ticks 20
// times a second and reads lines from standard input:
//   NAME: TEXT                          player NAME (joining first when not online) types TEXT
//   op NAME | give NAME MATERIAL [AMOUNT] [DATA] | gamemode MODE NAME | tp NAME WORLD X Y Z
//   stop                                disables the plug-ins and ends, as the end of input does
// Any other line is a command run by the console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;

public class Console {

    private static final Pattern CHAT = Pattern.compile("(\\w+): (.*)");

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        File[] files = new File[args.length];
        for (int i = 0; i < args.length; i++) {
            files[i] = new File(args[i]);
        }
        server.getPluginManager().loadPlugins(files);
        server.getPluginManager().enablePlugins();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        for (String line = lines.poll(50, TimeUnit.MILLISECONDS); !"stop".equals(line); line = lines.poll(50, TimeUnit.MILLISECONDS)) {
            if (line == null) {
                server.tick(1);
            } else if (!line.trim().isEmpty()) {
                try {
                    run(server, line.trim());
                } catch (RuntimeException e) {
                    System.out.println("Could not run '" + line + "': " + e);
                }
            }
        }
        server.getPluginManager().disablePlugins();
    }

    private static void run(Server server, String line) {
        Matcher chat = CHAT.matcher(line);
        String[] words = line.split(" +");
        if (chat.matches()) {
            server.join(chat.group(1)).chat(chat.group(2));
        } else if (words[0].equals("op") && words.length == 2) {
            server.getOperators().add(words[1]);
            System.out.println("Made " + words[1] + " a server operator");
        } else if (words[0].equals("give") && words.length >= 3 && words.length <= 5) {
            ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1, words.length > 4 ? Short.parseShort(words[4]) : 0);
            server.join(words[1]).getInventory().addItem(item);
            System.out.println("Given " + item + " to " + words[1]);
        } else if (words[0].equals("gamemode") && words.length == 3) {
            server.join(words[2]).setGameMode(GameMode.valueOf(words[1].toUpperCase()));
        } else if (words[0].equals("tp") && words.length == 6) {
            server.join(words[1]).teleport(new Location(server.getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
        } else {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }
}
