/*
 * Hooks the mod into server start: the constructor subscribes a handler that stores the server's
 * registries, then loads every trade config from the server folder's config/customvillagertrades.
 */
package uk.co.altemex.customvillagertrades;

import net.minecraft.core.RegistryAccess;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

@Mod(CVT.MOD_ID)
public class CVT {
    public static final String MOD_ID = "customvillagertrades";

    /**
     * The running server's registries, set as it starts. Enchantments are looked up here.
     */
    public static RegistryAccess registryAccess;

    public CVT() {
        NeoForge.EVENT_BUS.addListener(ServerAboutToStartEvent.class, this::onServerAboutToStart);
    }

    private void onServerAboutToStart(ServerAboutToStartEvent event) {
        registryAccess = event.getServer().registryAccess();
        // Each server start reloads the whole folder, replacing whatever an earlier start
        // registered.
        ConfigHandler.load(event.getServer().getServerDirectory().resolve("config").resolve(MOD_ID).toFile());
    }
}
