/*
 * Registers one global loot modifier codec with Forge under the fnaf_collectibles namespace; the
 * entries take effect only after register hands the deferred register an event bus.
 */
package de.garviren.fnaf_collectibles.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "fnaf_collectibles");

    /**
     * Binds AddItemModifer's codec to the id add_item, so loot modifier data naming that id is
     * decoded through it.
     */
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> ADD_ITEM = LOOT_MODIFIER_SERIALIZERS.register("add_item", AddItemModifer.CODEC);

    public static void register(IEventBus eventBus) { LOOT_MODIFIER_SERIALIZERS.register(eventBus); }
}
