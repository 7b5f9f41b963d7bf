// Stand-in for Minecraft's EquipmentSlotGroup: the slots an item's modifiers apply in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY, MAINHAND, OFFHAND, HAND, FEET, LEGS, CHEST, HEAD, ARMOR;

    public boolean test(EquipmentSlot slot) {
        return switch (this) {
            case ANY -> true;
            case HAND -> !slot.isArmor();
            case ARMOR -> slot.isArmor();
            default -> name().equals(slot.name());
        };
    }
}
