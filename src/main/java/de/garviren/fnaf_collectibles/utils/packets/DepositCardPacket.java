/*
 * Handles a request, received on the server, to take one card out of the store kept in the tag of
 * a held INDEX item. The sender gets one stack of the named item, and that name's stored count
 * goes down by one or its entry is cleared.
 */
package de.garviren.fnaf_collectibles.utils.packets;

import de.garviren.fnaf_collectibles.Fnaf_collectibles;
import de.garviren.fnaf_collectibles.init.ItemInit;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.network.NetworkEvent;

public class DepositCardPacket {
    /**
     * Serves both as the registry name of the item to give and as the key inside the cards tag.
     */
    private final String message;

    public DepositCardPacket(String message) {
        this.message = message;
    }

    public DepositCardPacket(FriendlyByteBuf buf) {
        // Reads the one string that toBytes writes, with a length cap of 32767.
        this.message = buf.m_130136_(32767);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(message);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // The work runs later on the queued side; the handled flag is set right away, outside it.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
            // If the main hand does not hold INDEX, nothing happens and nothing is logged.
            if (mainHand.m_41720_() == ItemInit.INDEX.get()) {
                CompoundTag tag = mainHand.m_41783_().m_128469_("cards");
                if (tag.m_128441_(message)) {
                    Item item = Fnaf_collectibles.getItemFromRegistryName(message);
                    ItemStack stack = new ItemStack(item);
                    // Leftover items that do not fit in the inventory go to the player call below
                    // instead of being lost.
                    player.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent((IItemHandler h) -> {
                        ItemStack remain = ItemHandlerHelper.insertItemStacked(h, stack, false);
                        if (!remain.m_41619_()) {
                            player.m_36176_(remain, false);
                        }
                    });
                    int count = tag.m_128451_(message);
                    // A stored count of 3 becomes 2; a count of 1 takes the else branch.
                    if (count > 1) {
                        count--;
                        tag.m_128405_(message, count);
                        mainHand.m_41783_().m_128365_("cards", tag);
                    } else {
                        tag.m_128473_(message);
                        mainHand.m_41783_().m_128365_("cards", tag);
                    }
                } else {
                    // A name missing from the cards tag gives nothing and only logs the player.
                    System.out.println(player.m_7755_() + " tries to cheat cards!");
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
