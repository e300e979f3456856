/*
 * Drives the mod end to end. Each test writes config JSON under a temporary game folder, then runs
 * Main.main and reads back everything printed, posts the server start event itself, or calls
 * TradeUtil, TradeComponentApplier and Validator directly. Assertions match ModLogger lines and
 * printed offers word for word, so a change to either format shows up here.
 */
package uk.co.altemex.customvillagertrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import architectury_inject_customvillagertrades_common_e86fe2b475a94f229ddcfa3942221a63_73f61003eeeaf375be7e6c8a97036013dd88dfd74556d5b1e2d0260563832323customvillagertradescommon26263devjar.PlatformMethods;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uk.co.altemex.customvillagertrades.events.TradeRegistry;
import uk.co.altemex.customvillagertrades.trades.ComponentEntry;
import uk.co.altemex.customvillagertrades.trades.TradeCollection;
import uk.co.altemex.customvillagertrades.trades.TradeComponentApplier;
import uk.co.altemex.customvillagertrades.trades.Validator;
import uk.co.altemex.customvillagertrades.trades.WandererTradeCollection;

/** Config files are written to a game folder; the game is played through the stand-in launcher. */
class TradesTest {
    /**
     * A fresh folder for each test, used as the game directory, so config files never carry over
     * between tests.
     */
    @TempDir
    Path game;

    /**
     * Writes into config/customvillagertrades, the folder CVT loads from under the server
     * directory.
     */
    private void config(String file, String json) throws Exception {
        Files.createDirectories(game.resolve("config/customvillagertrades"));
        Files.writeString(game.resolve("config/customvillagertrades/" + file), json);
    }

    /**
     * Keys are unquoted and strings single-quoted; Gson's lenient parsing, used by ConfigHandler
     * and by fromJson here, accepts this.
     */
    private static String trade(String fields, String offer) {
        return "{" + fields + ",offer:{itemKey:'minecraft:" + offer + "'},request:{itemKey:'minecraft:emerald'},maxUses:1}";
    }

    private void farmer(int maxTrades, String trade) throws Exception {
        // Three copies of one trade, so maxTrades decides how many the villager gets.
        config("farmer.json", "{profession:'farmer',maxTrades:" + maxTrades + ",trades:[" + trade + "," + trade + "," + trade + "]}");
    }

    /** Everything printed: the mod's log and each trader's offers, one per line. */
    private String play(String... villagers) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // ModLogger and the printed offers both go to System.out, so swapping it captures
        // everything; finally restores the console even if the game throws.
        System.setOut(new PrintStream(out));
        try {
            // Arguments are the game folder followed by one profession:level per villager, e.g.
            // "farmer:2".
            Main.main(("" + game + " " + String.join(" ", villagers)).split(" "));
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    private static int count(String out, String text) {
        // Limit -1 keeps a trailing empty piece, so an occurrence at the very end still counts:
        // "ab" in "xab" splits into "x" and "", giving 1. Pattern.quote keeps brackets and '+'
        // literal.
        return out.split(Pattern.quote(text), -1).length - 1;
    }

    @Test
    void startRegistersValidFilesAndReportsFaultyOnes() throws Exception {
        config("good.json", "{profession:'farmer',maxTrades:1,trades:[" + trade("tradeLevel:1", "diamond") + "]}");
        config("bad.json", "{profession:'armorer',maxTrades:0,trades:[" + trade("tradeLevel:1", "stone") + "]}");
        config("broken.json", "{profession:");
        // Files load as bad, broken, good; only good.json reaches the farmer, while bad.json is
        // rejected with both its errors and broken.json fails to parse.
        String out = play("farmer:1", "armorer:1");
        assertEquals(1, count(out, "farmer:1: 1 minecraft:emerald -> 1 minecraft:diamond"));
        assertEquals(1, count(out, "[customvillagertrades/ERROR] bad.json: maxTrades cannot be less than 1"));
        // The error names the trade by the id given before validation.
        assertEquals(1, count(out, "bad.json: Invalid item: minecraft:stone. Trade Entry: armorer_stone_for_emerald"));
        assertEquals(1, count(out, "[customvillagertrades/ERROR] Could not load broken.json"));
        // No offer line at all for the armorer, so the rejected file added nothing.
        assertEquals(0, count(out, "armorer:1: "));
    }

    @Test
    void identicalTradesGetDistinctIdsAndReloadStartsEmpty() throws Exception {
        farmer(1, trade("tradeLevel:1", "diamond"));
        // Constructing CVT subscribes its start handler; the posts below then trigger loads
        // without running the game.
        new CVT();
        for (int load = 0; load < 2; load++) {
            NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(new MinecraftServer(game)));
            // Same three ids after the second load, since load clears usedUTIDs first; identical
            // trades are told apart by a numeric suffix.
            assertEquals(Set.of("farmer_diamond_for_emerald", "farmer_diamond_for_emerald_0", "farmer_diamond_for_emerald_1"), TradeRegistry.usedUTIDs.keySet());
            // Three listings, not six: the second load does not add to the first.
            assertEquals(3, ConfigHandler.registeredCustomTrades.get("minecraft:farmer").get(1).length);
        }
    }

    @Test
    void villagerGetsUpToMaxTradesOfItsLevel() throws Exception {
        farmer(2, trade("tradeLevel:2", "diamond"));
        String out = play("farmer:1", "farmer:2");
        assertEquals(0, count(out, "farmer:1: 1 minecraft:emerald -> 1 minecraft:diamond"));
        // Two of the three copies, the maxTrades cap; the five lines in all include the villager's
        // own offers.
        assertEquals(2, count(out, "farmer:2: 1 minecraft:emerald -> 1 minecraft:diamond"));
        assertEquals(5, count(out, "farmer:2: "));
    }

    @Test
    void wandererGetsCustomOffersBesideOrInsteadOfItsOwn() throws Exception {
        String common = trade("isRare:false", "book");
        // Three common books and one rare compass, with room for two common and one rare custom
        // offer.
        String trades = ",maxCommonTrades:2,maxRareTrades:1,trades:[" + common + "," + common + "," + common + "," + trade("isRare:true", "compass") + "]}";
        config("wanderer.json", "{profession:'wanderer'" + trades);
        String out = play();
        // Beside the wanderer's own offers: five in all, with one book and the compass.
        assertEquals(List.of(5, 1, 1), List.of(count(out, "wandering_trader: "), count(out, "-> 1 minecraft:book"), count(out, "-> 1 minecraft:compass")));
        // Rewrites the same file, so the next run reads only the removeOtherTrades version.
        config("wanderer.json", "{profession:'wanderer',removeOtherTrades:true" + trades);
        out = play();
        // With removeOtherTrades only custom offers remain: two books, the maxCommonTrades cap,
        // and the compass.
        assertEquals(List.of(3, 2, 1), List.of(count(out, "wandering_trader: "), count(out, "-> 1 minecraft:book"), count(out, "-> 1 minecraft:compass")));
    }

    @Test
    void offerIsBuiltFromEveryItemField() throws Exception {
        // Trade one covers each item field: a random enchantment with two ids blacklisted, amount,
        // damage, dye, a '#none' alternative, a named component and a potion as second cost; trade
        // two a random stew effect.
        config("farmer.json", "{profession:'farmer',maxTrades:2,trades:[{tradeLevel:1,maxUses:3,tradeExp:4,priceMultiplier:0.5,demand:2,"
                + "offer:{itemKey:'minecraft:enchanted_book',enchantments:[{enchantmentKey:'random',enchantmentLevel:2}],"
                + "blacklistedEnchantments:['minecraft:sharpness','minecraft:mending']},"
                + "request:{itemKey:'minecraft:leather_chestplate',amount:2,metadata:3,customColourR:255,customColourG:128,customColourB:0,"
                + "enchantments:[{enchantmentKey:'minecraft:sharpness#none'}],components:[{component:'minecraft:custom_name',value:'Coat'}]},"
                + "additionalRequest:{itemKey:'minecraft:potion',potionKey:'minecraft:swiftness'}},"
                + "{tradeLevel:1,maxUses:1,request:{itemKey:'minecraft:emerald'},offer:{itemKey:'minecraft:suspicious_stew',"
                + "effects:[{effectKey:'random',effectDuration:100}],blacklistedEffects:['minecraft:night_vision','minecraft:poison']}}]}");
        String out = play("farmer:1");
        // (?s) lets .* cross lines. The chestplate's enchantments may be empty, since
        // 'sharpness#none' picks none half the time; 16744448 is the packed dye colour.
        assertTrue(out.matches("(?s).*: 2 minecraft:leather_chestplate damage=3 dyed_color=DyedItemColor\\[rgb=16744448] enchantments=\\{(minecraft:sharpness=1)?} "
                + "custom_name=\"Coat\" \\+ 1 minecraft:potion potion_contents=PotionContents\\[potion=minecraft:swiftness] -> "
                + "1 minecraft:enchanted_book stored_enchantments=\\{minecraft:fortune=2} \\| uses 0/3, xp 4, price multiplier 0.5, demand 2.*"), out);
        // The stew's effect is expected to be speed once night vision and poison are blacklisted.
        assertTrue(out.contains("-> 1 minecraft:suspicious_stew suspicious_stew_effects=SuspiciousStewEffects[effects=[Entry[effect=minecraft:speed, duration=100]]]"), out);
    }

    @Test
    void componentsAreSetByHandOrThroughTheirCodec() {
        // Set by hand, since no start event runs in this test.
        CVT.registryAccess = new MinecraftServer(game).registryAccess();
        ItemStack stack = new ItemStack(Items.EMERALD, 1);
        // custom_name, unbreakable and lore have no codec and are set by hand; damage and
        // max_stack_size go through Codec.INT.
        TradeComponentApplier.apply(stack, new Gson().fromJson("[{component:'minecraft:custom_name',value:{text:'Gem'}},{component:'minecraft:damage',value:4},"
                + "{component:'minecraft:unbreakable',value:true},{component:'minecraft:lore',value:['a','b']},{component:'minecraft:max_stack_size',value:16},"
                + "{component:'minecraft:nothing',value:1},{component:'minecraft:max_stack_size',value:'many'}]", new TypeToken<List<ComponentEntry>>() {}.getType()));
        // The unknown component and the value "many" are skipped, so max_stack_size keeps 16.
        assertEquals("1 minecraft:emerald custom_name=\"Gem\" damage=4 unbreakable=Unbreakable[showInTooltip=true] lore=ItemLore[lines=[\"a\", \"b\"]] max_stack_size=16", "" + stack);
    }

    @Test
    void lookUpsAnswerAsTheGameDoes() {
        RegistryAccess registries = new MinecraftServer(game).registryAccess();
        assertEquals(List.of(Items.EMERALD, Items.AIR), List.of(TradeUtil.getItemFromKey("minecraft:emerald"), TradeUtil.getItemFromKey("minecraft:nothing")));
        assertEquals("minecraft:farmer", TradeUtil.getKeyFromProfession(TradeUtil.getProfessionFromKey("farmer")));
        assertEquals("minecraft:fortune", "" + TradeUtil.getRegistryNameEnchantment(TradeUtil.getEnchantmentFromKey("minecraft:fortune", registries), registries));
        assertTrue(TradeUtil.getEffectFromKey("minecraft:speed").isBound() && !TradeUtil.getEffectFromKey("minecraft:nothing").isBound());
        // A potion key needs its namespace: "swiftness" alone is rejected.
        assertTrue(TradeUtil.checkPotionKey("minecraft:swiftness") && !TradeUtil.checkPotionKey("minecraft:nothing") && !TradeUtil.checkPotionKey("swiftness"));
        assertTrue(TradeUtil.isJsonFile(new File("trades/farmer.JSON")) && !TradeUtil.isJsonFile(new File("farmer")));
        assertEquals("neoforge", PlatformMethods.getCurrentTarget());
    }

    @Test
    void validatorReportsEachFault() {
        CVT.registryAccess = new MinecraftServer(game).registryAccess();
        String t = ". Item: minecraft:emerald. Trade Entry: t";
        // The UTID 't' is given in the JSON, as no load runs here. Collection errors come first,
        // then each multiOffer item's, then the trade's own fields; the empty second item gives
        // "Invalid item: null", and "bad" is reported though its other alternatives are valid.
        assertEquals(List.of("maxTrades cannot be less than 1", "metadata must be equal to or greater than 0: minecraft:emerald. Trade Entry: t",
                "Enchantment invalid: minecraft:nothing" + t, "Semi-random enchantment invalid: bad" + t, "Effect invalid: minecraft:nothing" + t, "Invalid item: null. Trade Entry: t",
                "No request or multiRequest defined. Trade entry: t", "maxUses cannot be less than 1. Trade entry: t"),
                Validator.validateCollection(new Gson().fromJson("{maxTrades:0,trades:[{UTID:'t',multiOffer:[{itemKey:'minecraft:emerald',metadata:-1,"
                        + "enchantments:[{enchantmentKey:'minecraft:nothing'},{enchantmentKey:'minecraft:sharpness#none#bad'}],effects:[{effectKey:'minecraft:nothing'}]},{}]}]}",
                        TradeCollection.class)));
        // With removeOtherTrades set, one rare trade passes when maxRareTrades is 1 but fails when
        // it is 2.
        String wanderer = "{profession:'wanderer',removeOtherTrades:true,maxRareTrades:%d,trades:[" + trade("isRare:true", "diamond") + "]}";
        assertEquals(List.of(), Validator.validateWandererCollection(new Gson().fromJson(wanderer.formatted(1), WandererTradeCollection.class)));
        assertEquals(List.of("You must have at least 2 'rare' trade for the wanderer!"),
                Validator.validateWandererCollection(new Gson().fromJson(wanderer.formatted(2), WandererTradeCollection.class)));
    }
}
