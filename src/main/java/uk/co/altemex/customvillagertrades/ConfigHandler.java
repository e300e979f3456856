/*
 * Turns the JSON files of the config folder into trade listings. load resets the shared maps, then
 * sends each file to loadWanderer or loadVillager by its profession field. Both give each trade an
 * id in TradeRegistry and validate the file, and only a file with no errors gets
 * CustomTradeListing arrays stored for the villager mixin to read. A file that can't be read,
 * parsed or mapped is logged and skipped, and the rest still load.
 */
package uk.co.altemex.customvillagertrades;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.npc.villager.VillagerTrades;

import uk.co.altemex.customvillagertrades.events.TradeRegistry;
import uk.co.altemex.customvillagertrades.trades.CustomTradeListing;
import uk.co.altemex.customvillagertrades.trades.MyTrade;
import uk.co.altemex.customvillagertrades.trades.TradeCollection;
import uk.co.altemex.customvillagertrades.trades.Validator;
import uk.co.altemex.customvillagertrades.trades.WandererTradeCollection;

public class ConfigHandler {
    private static final Gson GSON = new Gson();

    /** Villager collections and their listings by trade level, keyed by profession, e.g. "minecraft:farmer". */
    public static HashMap<String, TradeCollection> customTrades = new HashMap<>();
    public static HashMap<String, HashMap<Integer, VillagerTrades.ItemListing[]>> registeredCustomTrades = new HashMap<>();

    /** The wanderer's collection under "wanderer"; its common listings under 1 and its rare ones under 2. */
    public static HashMap<String, WandererTradeCollection> customWandererTrades = new HashMap<>();
    public static HashMap<Integer, VillagerTrades.ItemListing[]> registeredCustomWandererTrades = new HashMap<>();

    /**
     * Reads every JSON file of the folder in name order. A file with any error registers nothing.
     */
    public static void load(File folder) {
        // Clearing all five maps first means a reload keeps nothing of the last one, not even ids
        // from files since removed.
        customTrades.clear();
        registeredCustomTrades.clear();
        customWandererTrades.clear();
        registeredCustomWandererTrades.clear();
        TradeRegistry.usedUTIDs.clear();
        folder.mkdirs();
        File[] files = folder.listFiles(TradeUtil::isJsonFile);
        // Sorted by path name, so files load in a fixed order; when two valid files name the same
        // profession, the later one (b.json after a.json) replaces the earlier.
        Arrays.sort(files);
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // A missing profession gives null and so takes the villager path; the match on
                // "wanderer" is case-sensitive.
                if ("wanderer".equals(GSON.fromJson(json.get("profession"), String.class))) {
                    loadWanderer(file.getName(), GSON.fromJson(json, WandererTradeCollection.class));
                } else {
                    loadVillager(file.getName(), GSON.fromJson(json, TradeCollection.class));
                }
            } catch (IOException | RuntimeException e) {
                ModLogger.error("Could not load " + file.getName() + ": " + e);
            }
        }
    }

    private static void loadVillager(String file, TradeCollection collection) {
        if (collection.trades != null) {
            // Ids come before validation, so its messages can name each trade, as in "Trade Entry:
            // armorer_stone_for_emerald"; a rejected file's ids stay in TradeRegistry.
            assignUTIDs(collection.profession, collection.trades);
        }
        if (!report(file, Validator.validateCollection(collection))) {
            return;
        }
        // Normalised to a full key, e.g. "farmer" becomes "minecraft:farmer", the form the mixin
        // builds from a villager.
        String profession = TradeUtil.getKeyFromProfession(TradeUtil.getProfessionFromKey(collection.profession));
        HashMap<Integer, VillagerTrades.ItemListing[]> levels = new HashMap<>();
        for (MyTrade trade : collection.trades) {
            // Builds each level's array once, in file order: trades at levels 1, 2, 1 give {1:
            // [first, third], 2: [second]}.
            levels.computeIfAbsent(trade.tradeLevel, level -> listings(collection.trades, other -> other.tradeLevel == level));
        }
        customTrades.put(profession, collection);
        registeredCustomTrades.put(profession, levels);
        ModLogger.info("Registered " + collection.trades.length + " trades for " + profession + " from " + file);
    }

    private static void loadWanderer(String file, WandererTradeCollection collection) {
        // A wanderer file without trades throws here, and load reports it as not loaded.
        assignUTIDs(collection.profession, collection.trades);
        if (!report(file, Validator.validateWandererCollection(collection))) {
            return;
        }
        customWandererTrades.put("wanderer", collection);
        registeredCustomWandererTrades.put(1, listings(collection.trades, trade -> !trade.isRare));
        registeredCustomWandererTrades.put(2, listings(collection.trades, trade -> trade.isRare));
        ModLogger.info("Registered " + collection.trades.length + " trades for the wanderer from " + file);
    }

    private static void assignUTIDs(String profession, MyTrade[] trades) {
        for (MyTrade trade : trades) {
            TradeRegistry.usedUTIDs.put(TradeUtil.generateUTID(profession, trade).UTID, trade);
        }
    }

    private static boolean report(String file, List<String> errors) {
        errors.forEach(error -> ModLogger.error(file + ": " + error));
        // True only when the list is empty; each error is logged first with the file name in
        // front.
        return errors.isEmpty();
    }

    private static <T extends MyTrade> VillagerTrades.ItemListing[] listings(T[] trades, Predicate<T> filter) {
        // Wraps each matching trade, in config order, in a listing that builds a fresh offer each
        // time it is asked.
        return Arrays.stream(trades).filter(filter).map(CustomTradeListing::new).toArray(VillagerTrades.ItemListing[]::new);
    }
}
