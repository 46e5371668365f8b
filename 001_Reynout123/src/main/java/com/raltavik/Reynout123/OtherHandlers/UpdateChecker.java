/*
 * Queries the Spigot legacy update endpoint for a resource's latest version string and compares it
 * with the plugin's own version. The constructor does all the work: it builds the URL, opens the
 * connection and reads one line. It then stores the outcome in a static field that getResult
 * returns. The result therefore reflects only the most recently constructed instance.
 */
package com.raltavik.Reynout123.OtherHandlers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {
    private JavaPlugin plugin;
    private final String REQUEST_METHODE = "GET";
    // The system property updatechecker.host points the check at another server.
    private final String HOST = System.getProperty("updatechecker.host", "https://api.spigotmc.org");
    private final String QUERY = "/legacy/update.php?resource=";
    private String version;
    private String oldVersion;
    private String resource_id;
    private static UpdateResult result;
    private HttpURLConnection connection;

    public UpdateChecker(JavaPlugin plugin, int resource_id, boolean disabled){
        // Kept as text for the URL, so 53145 gives update.php?resource=53145.
        this.resource_id = resource_id + "";
        this.plugin = plugin;
        oldVersion = this.plugin.getDescription().getVersion();
        if (disabled){
            result = UpdateResult.DISABLED;
        } else {
            openConnection();
            checkUpdate();
        }
    }

    private void checkUpdate(){
        connection.setDoOutput(true);
        try {
            connection.setRequestMethod(REQUEST_METHODE);
        } catch (ProtocolException e) {
            result = UpdateResult.FAIL_SPIGOT;
        }
        try {
            // Only the first line of the reply is read. An IOException here, such as from an HTTP
            // error status, is reported as a bad resource id.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                version = reader.readLine();
            }
        } catch (IOException e) {
            result = UpdateResult.BAD_RESOURCEID;
            e.printStackTrace();
            return;
        }

        // Replies longer than seven characters count as a bad resource id. For example, 1.10.100
        // has eight characters.
        if (version.length() <= 7){
            version.replace("[^A-Za-z]", "").replace("|", "");
            // This is a case-insensitive equality test, not an ordering. Any difference, even an
            // older remote version, reports an update.
            if (oldVersion.equalsIgnoreCase(version)){
                result = UpdateResult.NO_UPDATE;
            } else {
                result = UpdateResult.UPDATE_AVAILABLE;
            }
        } else {
            result = UpdateResult.BAD_RESOURCEID;
        }
    }

    private void openConnection(){
        try {
            connection = (HttpURLConnection) new URL(HOST + QUERY + resource_id).openConnection();
        } catch (IOException e) {
            result = UpdateResult.FAIL_SPIGOT;
            e.printStackTrace();
        }
    }

    public enum UpdateResult{
        NO_UPDATE, DISABLED, FAIL_SPIGOT, BAD_RESOURCEID, UPDATE_AVAILABLE;
    }

    public static UpdateResult getResult(){
        return result;
    }
}
