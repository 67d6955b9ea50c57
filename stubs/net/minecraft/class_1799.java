// Stand-in for Minecraft's ItemStack (class_1799): a count of one item.
package net.minecraft;

public record class_1799(class_1792 item, int count) {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    @Override
    public String toString() {
        return count == 0 ? "nothing" : count + " " + item.id();
    }
}
