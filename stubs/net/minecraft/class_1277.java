// Stand-in for Minecraft's SimpleInventory (class_1277): how many of each item it holds.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1277 {
    final class_1297 holder;
    final Map<class_1792, Integer> counts = new HashMap<>();

    class_1277(class_1297 holder) { this.holder = holder; }

    /**
     * Always keeps all and returns empty; SimpleInventory.addStack returns what does not fit.
     */
    public class_1799 method_5491(class_1799 stack) {
        counts.merge(stack.item(), stack.count(), Integer::sum);
        holder.print("inventory gets " + stack);
        return class_1799.field_8037;
    }

    public int method_18861(class_1792 item) { return counts.getOrDefault(item, 0); }

    public class_1799 method_20631(class_1792 item, int count) {
        class_1799 taken = new class_1799(item, Math.min(count, method_18861(item)));
        counts.put(item, method_18861(item) - taken.count());
        holder.print("inventory gives " + taken);
        return taken;
    }
}
