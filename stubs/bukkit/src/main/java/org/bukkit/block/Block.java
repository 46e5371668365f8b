// Stand-in for the Bukkit API (no registry here serves it): a block's type and data value.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

    private Material type = Material.AIR;
    private byte data;

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }
}
