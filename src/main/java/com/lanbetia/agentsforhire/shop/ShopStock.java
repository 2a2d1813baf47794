package com.lanbetia.agentsforhire.shop;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The diamond shop's stock of items from other mods. Each entry names a registry item;
 * rows only appear when that item actually exists in the installed build, so missing
 * mods don't break the menu.
 */
public final class ShopStock {
    public static final class Entry {
        public final ResourceLocation id;
        public final int price;

        /** Name to show when the registry doesn't provide one. */
        public final String fallbackName;

        /**
         * Namespace and path must be valid resource-location characters, or construction throws.
         */
        Entry(String namespace, String path, int price, String fallbackName) {
            this.id = ResourceLocation.fromNamespaceAndPath(namespace, path);
            this.price = price;
            this.fallbackName = fallbackName;
        }

        /** The resolved item, or null when the source mod isn't installed. */
        public Item item() {
            // Checked against the live registry on every call; nothing is cached.
            if (!ForgeRegistries.ITEMS.containsKey(id)) return null;
            Item i = ForgeRegistries.ITEMS.getValue(id);
            return i == null || i == Items.AIR ? null : i; // unknown ids resolve to AIR
        }
    }

    private static final List<Entry> ALL = new ArrayList<>();
    static {
        // Bear's Bizarre Adventure
        stock("bearsbizarre", "bear_gun", 12, "Bear Gun");
        stock("bearsbizarre", "bear_jetpack", 20, "Bear Jetpack");
        stock("bearsbizarre", "bear_lightning_staff", 24, "Bear Lightning Staff");
        stock("bearsbizarre", "bear_slayer", 18, "Bear Slayer");
        stock("bearsbizarre", "bear_magnet", 10, "Bear Magnet");
        stock("bearsbizarre", "bear_car", 16, "Bear Car");
        stock("bearsbizarre", "bear_plane", 22, "Bear Plane");
        stock("bearsbizarre", "bear_train", 22, "Bear Train");
        stock("bearsbizarre", "bear_gas", 2, "Bear Gas");
        stock("bearsbizarre", "turret_head", 26, "Turret Head");

        // Ray Gun
        stock("raygun", "raygun", 20, "Ray Gun");
        stock("raygun", "raygun_ammo", 3, "Ray Gun Ammo");
        stock("raygun", "raygun_crafter", 14, "Ray Gun Crafter");
        stock("raygun", "pack_a_punch", 30, "Pack-a-Punch Machine");
        stock("raygun", "juggernog", 26, "Juggernog Machine");
        stock("raygun", "jug_bottle", 6, "Juggernog");

        // Roomba
        stock("roomba", "roomba", 18, "Roomba");
        stock("roomba", "dock", 14, "Roomba Dock");
        stock("roomba", "remote", 6, "Roomba Remote");

        // Bear Phone
        stock("bearphone", "bear_phone_18", 22, "Bear Phone 18");
        stock("bearphone", "bear_charger", 8, "Bear Charger");

        // Exosuit Armor
        stock("exosuit", "exosuit_chest", 28, "Exosuit");
        stock("exosuit", "exo_core", 16, "Exo Core");
        stock("exosuit", "exo_frame", 12, "Exo Frame");
        stock("exosuit", "grapple_module", 18, "Grapple Module");
        stock("exosuit", "triple_jump_module", 18, "Triple Jump Module");
        stock("exosuit", "missile_module", 22, "Missile Module");
        stock("exosuit", "exo_missile", 4, "Exo Missile");
    }

    private static void stock(String ns, String path, int price, String fallbackName) {
        ALL.add(new Entry(ns, path, price, fallbackName));
    }

    private ShopStock() {}

    /** Entries whose items exist in this build (order preserved = section menu order). */
    public static List<Entry> available() {
        List<Entry> out = new ArrayList<>();
        // Rebuilt on every call by resolving each entry, so the list always reflects what is
        // installed.
        for (Entry e : ALL) if (e.item() != null) out.add(e);
        return out;
    }

    /** Namespaces with at least one installed item, in first-seen order — the section list. */
    public static List<String> sections() {
        List<String> out = new ArrayList<>();
        // Kept as a list to preserve first-seen order. For example, the bearsbizarre entries come
        // first, so that section is listed first.
        for (Entry e : available()) if (!out.contains(e.id.getNamespace())) out.add(e.id.getNamespace());
        return out;
    }

    public static List<Entry> inSection(String namespace) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : available()) if (e.id.getNamespace().equals(namespace)) out.add(e);
        return out;
    }

    /** Shop section title — unknown namespaces fall back to their raw id. */
    public static String sectionName(String namespace) {
        // roomba and bearphone have no title here and show their raw namespace.
        if ("bearsbizarre".equals(namespace)) return "Bear's Bizarre Adventure";
        if ("raygun".equals(namespace)) return "Ray Gun";
        if ("exosuit".equals(namespace)) return "Exosuit";
        return namespace;
    }

    public static Entry find(ResourceLocation id) {
        // Returns entries even when their item is not installed. It returns null only for unlisted
        // ids, so check item() before selling.
        for (Entry e : ALL) if (e.id.equals(id)) return e;
        return null;
    }

    public static int countDiamonds(Player player) {
        int n = 0;
        // Walks every inventory slot, including armor and offhand.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (s.getItem() == Items.DIAMOND) n += s.getCount();
        }
        return n;
    }

    /** Pays the diamond cost; creative players pay nothing. False = not enough diamonds, nothing taken. */
    public static boolean payDiamonds(Player player, int price) {
        // instabuild is the creative-mode ability flag.
        if (player.getAbilities().instabuild) return true;
        // Counting first makes payment all-or-nothing. For example, a price of 10 with 7 diamonds
        // takes none.
        if (countDiamonds(player) < price) return false;
        int left = price;
        // Takes from the lowest slots first and stops once paid. For example, 10 from stacks of 4
        // and 64 empties the first and leaves 58.
        for (int i = 0; i < player.getInventory().getContainerSize() && left > 0; i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (s.getItem() == Items.DIAMOND) {
                int take = Math.min(left, s.getCount());
                s.shrink(take);
                left -= take;
            }
        }
        return true;
    }
}
