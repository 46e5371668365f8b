// Stand-in for the Bukkit API (no registry here serves it): slots of item stacks, null when empty.
package org.bukkit.inventory;

public class Inventory {

    private final ItemStack[] contents;

    public Inventory(int size) {
        contents = new ItemStack[size];
    }

    /**
     * The slots' own stacks, in a new array.
     */
    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /**
     * Fills the stacks similar to each item up to 64, then empty slots.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < contents.length && left > 0; i++) {
                if (item.isSimilar(contents[i]) && contents[i].getAmount() < 64) {
                    int added = Math.min(left, 64 - contents[i].getAmount());
                    contents[i].setAmount(contents[i].getAmount() + added);
                    left -= added;
                }
            }
            for (int i = 0; i < contents.length && left > 0; i++) {
                if (contents[i] == null) {
                    contents[i] = item.clone();
                    contents[i].setAmount(Math.min(left, 64));
                    left -= contents[i].getAmount();
                }
            }
        }
    }

    /**
     * Takes each item's amount from the stacks of the same type and durability.
     */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < contents.length && left > 0; i++) {
                ItemStack stack = contents[i];
                if (stack != null && stack.getType() == item.getType() && stack.getDurability() == item.getDurability()) {
                    int taken = Math.min(left, stack.getAmount());
                    stack.setAmount(stack.getAmount() - taken);
                    left -= taken;
                    if (stack.getAmount() == 0) {
                        contents[i] = null;
                    }
                }
            }
        }
    }

    /**
     * Empties the slots whose stack equals the item.
     */
    public void remove(ItemStack item) {
        for (int i = 0; i < contents.length; i++) {
            if (item.equals(contents[i])) {
                contents[i] = null;
            }
        }
    }
}
