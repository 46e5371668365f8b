// Stand-in for the Bukkit API (no registry here serves it): what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final List<String> depend = new ArrayList<>();
    private final Set<String> commands;

    /**
     * Reads name, version, main, depend, softdepend and the names under commands.
     */
    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            Map<String, Object> map = new Yaml().load(in);
            name = String.valueOf(map.get("name"));
            version = String.valueOf(map.get("version"));
            main = String.valueOf(map.get("main"));
            for (String key : new String[] {"depend", "softdepend"}) {
                if (map.get(key) instanceof List) {
                    depend.addAll((List<String>) map.get(key));
                }
            }
            commands = map.get("commands") instanceof Map ? ((Map<String, Object>) map.get("commands")).keySet() : Collections.<String>emptySet();
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /**
     * The plug-ins named in depend and softdepend.
     */
    public List<String> getDepend() {
        return depend;
    }

    public Set<String> getCommands() {
        return commands;
    }
}
