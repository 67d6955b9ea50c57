// Stand-in for Minecraft's FluidState (class_3610): the fluid in a block.
package net.minecraft;

public record class_3610(String fluid) {
    /**
     * Compares tag id with fluid name, unlike Minecraft's tag membership lookup.
     */
    public boolean method_15767(class_6862 tag) { return tag.id().equals(fluid); }
}
