// Stand-in for what NeoForge and Jade do to load the mod, and the start. As the loader's Mixin
// service it boots the real Mixin library, whose transformer rewrites classes as they load.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.Gson;

import dev.sylerio.NeoForgeSyleRioEvents;
import dev.sylerio.SyleRio;
import dev.sylerio.compat.jade.SyleRioJadePlugin;

import mekanism.common.tile.machine.TileEntitySolarNeutronActivator;
import mekanism.generators.common.tile.TileEntityAdvancedSolarGenerator;
import mekanism.generators.common.tile.TileEntitySolarGenerator;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;

public final class Loader extends MixinServiceAbstract
    implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    static {
        // Without the game's log4j set-up, the bus would complain that it has none.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final IEventBus GAME_BUS = BusBuilder.builder().build();
    private static final List<IServerDataProvider<BlockAccessor>> DATA_PROVIDERS = new ArrayList<>();
    private static final List<IBlockComponentProvider> TOOLTIP_PROVIDERS = new ArrayList<>();
    public static Map<ResourceLocation, Object> registry;
    private static Map<String, Object> english;
    // Shared by the service loader's instances.
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static final ClassLoader LOADER = Loader.class.getClassLoader();
    private static final Player PLAYER = new Player(new Level(false), 0.5, 65, 2.5);

    private record Key(String name) implements IPropertyKey {
    }

    public static synchronized void load() throws Exception {
        if (registry != null) {
            return;
        }
        String toml = new String(Loader.class.getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        // Takes only the first [[mixins]] entry's config, where NeoForge applies each one listed;
        // a mods.toml without that entry fails here with an index error.
        boot(toml.split("\\[\\[mixins]]\\s*config\\s*=\\s*\"")[1].split("\"")[0]);

        new SyleRio(MOD_BUS);
        registry = MOD_BUS.post(new RegisterEvent()).registered;
        GAME_BUS.register(NeoForgeSyleRioEvents.class);
        SyleRioJadePlugin plugin = new SyleRioJadePlugin();
        plugin.register((provider, blockEntity) -> DATA_PROVIDERS.add(provider));
        plugin.registerClient((provider, block) -> TOOLTIP_PROVIDERS.add(provider));
        english = new Gson().fromJson(new InputStreamReader(Loader.class.getResourceAsStream(
            "/assets/" + SyleRio.MOD_ID + "/lang/en_us.json"), StandardCharsets.UTF_8), Map.class);
    }

    public static String english(Component component) {
        return String.valueOf(english.getOrDefault(component.key(), component.key()));
    }

    // Jade's round trip: the server fills the data, then the client's providers make the lines.
    // The plugin registers for every block and block entity, so each provider applies.
    public static List<Component> jadeTooltip(BlockEntity blockEntity) {
        BlockAccessor accessor = new BlockAccessor(blockEntity, new CompoundTag());
        DATA_PROVIDERS.forEach(provider -> provider.appendServerData(accessor.getServerData(), accessor));
        List<Component> lines = new ArrayList<>();
        // Hands providers a null plugin config, where Jade passes its real one.
        TOOLTIP_PROVIDERS.forEach(provider -> provider.appendTooltip(lines::add, accessor, null));
        return lines;
    }

    // The start: loads the mod and plays one pass through its jobs, at night.
    public static void main(String[] args) throws Exception {
        load();
        Pass.play();
    }

    // Apart: verifying a class loads the Mekanism types it hands on, and they must wait for Mixin.
    private static final class Pass {
        private static void play() {
            var tab = (CreativeModeTab) registry.values().toArray()[1];
            System.out.println("registered " + registry.keySet() + ", tab '" + english(tab.getDisplayName())
                + "' holds " + tab.getDisplayItems().get(0).getClass().getSimpleName());
            var generator = new TileEntitySolarGenerator(new BlockPos(0, 64, 0));
            var activator = new TileEntitySolarNeutronActivator(new BlockPos(1, 64, 0));
            var advanced = new TileEntityAdvancedSolarGenerator(new BlockPos(2, 64, 0));
            List.of(generator, activator, advanced).forEach(PLAYER.level::setBlockEntity);
            System.out.println("Solar Generator produces " + generator.getProduction());
            rightClick(generator, 1);
            generator.onUpdateServer();
            System.out.println("it produces " + generator.getProduction() + ", energy after a tick " + generator.energy);
            var saved = generator.saveWithoutMetadata(null);
            var loaded = new TileEntitySolarGenerator(generator.getBlockPos());
            loaded.loadWithComponents(saved, null);
            System.out.println("saved " + saved + ", loaded: production " + loaded.getProduction()
                + "; Jade " + jadeTooltip(generator).stream().map(Loader::english).toList());
            rightClick(generator, 1);
            PLAYER.setShiftKeyDown(true);
            rightClick(generator, 0);
            PLAYER.setShiftKeyDown(false);
            rightClick(activator, 1);
            rightClick(advanced, 1);
            System.out.println("activator rate " + activator.recalculateProductionRate() + ", advanced produces " + advanced.getProduction());
            for (var drop : GAME_BUS.post(new BlockDropsEvent(PLAYER.level, advanced.getBlockPos(), PLAYER)).getDrops()) {
                System.out.println("advanced broken, drops " + drop.getItem().getCount() + " at " + drop.x + " " + drop.y + " " + drop.z);
            }
        }
    }

    private static void rightClick(BlockEntity target, int holding) {
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SyleRio.SOLAR_PLUS.get(), holding));
        GAME_BUS.post(new PlayerInteractEvent.RightClickBlock(PLAYER, InteractionHand.MAIN_HAND, target.getBlockPos()));
        System.out.println((PLAYER.isShiftKeyDown() ? "sneak + " : "") + "right-click " + target.getClass().getSimpleName()
            + " holding " + holding + ": '"
            + english(PLAYER.shown.get(PLAYER.shown.size() - 1)) + "', inventory " + PLAYER.getInventory().items.size());
    }

    // Classes loaded before this keep their bytes.
    private static void boot(String config) throws ReflectiveOperationException {
        MixinBootstrap.init();
        Mixins.addConfiguration(config);
        // Mixin leaves phase changes to its launcher and keeps this method package-private.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((Loader) MixinService.getService())
            .getInternal(IMixinTransformerFactory.class).createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null) {
                    return null;
                }
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable failure) {
                    // The JVM would drop it silently.
                    failure.printStackTrace();
                    return null;
                }
            }
        });
    }

    @Override
    public String getName() {
        return "SyleRio host";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return LOADER.getResourceAsStream(name);
    }

    @Override
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, LOADER);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, LOADER);
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, LOADER);
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException {
        return getClassNode(name, transform, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
        // The transform flag is ignored and the class is read raw from the system class path,
        // whereas a launcher's provider runs its transformers when the flag is true.
        ClassNode node = new ClassNode();
        new ClassReader(name).accept(node, flags);
        return node;
    }

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    public <T> T getProperty(IPropertyKey key) {
        return (T) PROPERTIES.get(key);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        PROPERTIES.put(key, value);
    }

    @Override
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(PROPERTIES.get(key), defaultValue);
    }
}
