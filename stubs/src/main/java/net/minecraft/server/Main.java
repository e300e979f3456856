package net.minecraft.server;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import uk.co.altemex.customvillagertrades.CVT;

/** Stand-in for the game's launcher: starts the mod on a game folder, then prints a wandering trader's and each "profession:level" villager's offers. */
public class Main {
    private static IMixinTransformer transformer;

    /**
     * Unlike the game's server entry point, no server runs here: the first call sets up Mixin
     * once, then play is invoked on a copy of this class loaded through the mixin transformer.
     */
    public static synchronized void main(String... args) throws Exception {
        if (transformer == null) {
            MixinBootstrap.init();
            Mixins.addConfiguration("customvillagertrades.mixins.json");
            transformer = ((HostMixinService) MixinService.getService()).createTransformer();
            MixinExtrasBootstrap.init();
            HostMixinService.startDefaultPhase();
        }
        ClassLoader parent = Main.class.getClassLoader();
        ClassLoader game = new ClassLoader(parent) {
            // Classes in folders (the game's and the mod's) go through the mixins; jars stay with the parent.
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    URL url = parent.getResource(name.replace('.', '/') + ".class");
                    if (loaded != null || url == null || !url.getProtocol().equals("file")) {
                        return loaded != null ? loaded : super.loadClass(name, resolve);
                    }
                    try (InputStream in = url.openStream()) {
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        game.loadClass(Main.class.getName()).getMethod("play", String[].class).invoke(null, (Object) args);
    }

    public static void play(String[] args) {
        new CVT();
        // The event is posted by hand, with no worlds loaded and no server ticking.
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(new MinecraftServer(Path.of(args[0]))));
        printOffers("wandering_trader", new WanderingTrader());
        for (int i = 1; i < args.length; i++) {
            int colon = args[i].lastIndexOf(':');
            Villager villager = new Villager(BuiltInRegistries.VILLAGER_PROFESSION.getValue(Identifier.parse(args[i].substring(0, colon))));
            villager.getOffers();
            for (int level = 1; level < Integer.parseInt(args[i].substring(colon + 1)); level++) {
                villager.increaseMerchantCareer();
            }
            printOffers(args[i], villager);
        }
    }

    private static void printOffers(String name, AbstractVillager trader) {
        for (MerchantOffer offer : trader.getOffers()) {
            System.out.println(name + ": " + offer);
        }
    }
}
