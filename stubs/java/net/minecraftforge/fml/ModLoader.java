// Stand-in for Forge 52's mod loading (stubs/, see README; the real ModLoader's members differ):
// finds the @Mod classes beside META-INF/mods.toml, constructs them, registers the
// @Mod.EventBusSubscriber classes, fills the registries through RegisterEvent and posts the setup
// events on each mod bus, in Forge's order. Once per JVM, as Forge's registries are filled once.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.IModBusEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Unlike Forge, which moves mods through loading stages and dispatches setup events on worker
 * threads, everything here runs synchronously on the thread that calls loadMods, and the buses and
 * mod instances stay in static fields for the rest of the JVM's life.
 */
public final class ModLoader {
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static final List<Object> MOD_INSTANCES = new ArrayList<>();
    private static Set<String> otherModIds;

    /** A class-path root holding META-INF/mods.toml: its declared mod ids and annotated classes. */
    private record Root(List<String> modIds, List<String> modClasses, List<String> subscriberClasses) {}

    private ModLoader() {}

    /**
     * Stand-in entry point: loads the mods beside META-INF/mods.toml, plus the other mods named
     * (id -> what that mod's stand-in does with its mod bus, e.g. BearsBizarre::register; may do
     * nothing). A second call with the same ids does nothing; with other ids it fails.
     */
    public static synchronized void loadMods(Map<String, Consumer<IEventBus>> otherMods) {
        if (otherModIds != null) {
            if (otherModIds.equals(otherMods.keySet())) return;
            throw new IllegalStateException("Mods are loaded once per JVM; loaded with " + otherModIds
                    + ", now asked for " + otherMods.keySet());
        }
        otherModIds = new LinkedHashSet<>(otherMods.keySet());
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ModLoader.class.getClassLoader();
        List<Root> roots = findRoots(loader);

        Set<String> ids = new LinkedHashSet<>();
        roots.forEach(r -> ids.addAll(r.modIds()));
        ids.addAll(otherModIds);
        ModList.get().standInAdd(ids);

        constructMods(roots, otherMods, ids, loader);
        registerSubscribers(roots, ids, loader);
        fillRegistries();
        postSetupEvents();
    }

    /** Stand-in: the mod bus of a loaded mod (null if there is none). */
    public static IEventBus modBus(String modId) {
        return MOD_BUSES.get(modId);
    }

    /** Stand-in: the constructed @Mod instances, in construction order. */
    public static List<Object> modInstances() {
        return Collections.unmodifiableList(MOD_INSTANCES);
    }

    // 1. Construct each @Mod class with a context whose bus is its own mod bus.
    private static void constructMods(List<Root> roots, Map<String, Consumer<IEventBus>> otherMods,
            Set<String> ids, ClassLoader loader) {
        for (Root root : roots) {
            for (String name : root.modClasses()) {
                Class<?> cls = load(name, loader);
                String id = cls.getAnnotation(Mod.class).value();
                if (!ids.contains(id)) continue; // e.g. another mod's stand-in the game was not started with
                FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(id, bus(id));
                FMLJavaModLoadingContext.standInSetActive(context);
                try {
                    MOD_INSTANCES.add(construct(cls, context));
                } finally {
                    FMLJavaModLoadingContext.standInSetActive(null);
                }
            }
        }
        otherMods.forEach((id, registrar) -> registrar.accept(bus(id)));
    }

    private static IEventBus bus(String modId) {
        return MOD_BUSES.computeIfAbsent(modId, k -> new EventBus(IModBusEvent.class));
    }

    private static Object construct(Class<?> cls, FMLJavaModLoadingContext context) {
        Constructor<?>[] constructors = cls.getDeclaredConstructors();
        Arrays.sort(constructors, Comparator.comparingInt(Constructor<?>::getParameterCount).reversed());
        for (Constructor<?> c : constructors) {
            Object[] args = new Object[c.getParameterCount()];
            Class<?>[] types = c.getParameterTypes();
            boolean ok = true;
            for (int i = 0; i < args.length && ok; i++) {
                if (types[i] == FMLJavaModLoadingContext.class) args[i] = context;
                else if (types[i] == IEventBus.class) args[i] = context.getModEventBus();
                else if (types[i] == Dist.class) args[i] = DistExecutor.SIDE;
                else ok = false;
            }
            if (!ok) continue;
            try {
                c.setAccessible(true);
                return c.newInstance(args);
            } catch (InvocationTargetException e) {
                // A mod constructor's unchecked exception is rethrown as it is, and a checked one
                // is wrapped in IllegalStateException, whereas Forge reports such a failure as a
                // mod loading error.
                throw rethrow(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + cls.getName(), e);
            }
        }
        throw new IllegalStateException("Mod " + cls.getName() + " has no constructor Forge can call");
    }

    // 2. Register each @Mod.EventBusSubscriber class for this side (CLIENT) on its bus.
    private static void registerSubscribers(List<Root> roots, Set<String> ids, ClassLoader loader) {
        for (Root root : roots) {
            for (String name : root.subscriberClasses()) {
                Class<?> cls = load(name, loader);
                Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                String modId = sub.modid().isEmpty() && !root.modIds().isEmpty() ? root.modIds().get(0) : sub.modid();
                if (!ids.contains(modId) || !Arrays.asList(sub.value()).contains(DistExecutor.SIDE)) continue;
                IEventBus target = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus(modId) : MinecraftForge.EVENT_BUS;
                target.register(cls);
            }
        }
    }

    // 3. One RegisterEvent per registry on every mod bus: blocks, items, block entity types,
    //    entity types, creative tabs, then any other registry a DeferredRegister named.
    private static void fillRegistries() {
        Set<ResourceLocation> order = new LinkedHashSet<>();
        order.add(ForgeRegistry.byKey(Registries.BLOCK).getRegistryKey().location());
        order.add(ForgeRegistry.byKey(Registries.ITEM).getRegistryKey().location());
        order.add(ForgeRegistry.byKey(Registries.BLOCK_ENTITY_TYPE).getRegistryKey().location());
        order.add(ForgeRegistry.byKey(Registries.ENTITY_TYPE).getRegistryKey().location());
        order.add(ForgeRegistry.byKey(Registries.CREATIVE_MODE_TAB).getRegistryKey().location());
        order.addAll(ForgeRegistry.standInAll().keySet());
        for (ResourceLocation id : order) {
            ForgeRegistry<?> registry = ForgeRegistry.standInAll().get(id);
            if (registry != null) postToAll(new RegisterEvent(registry.getRegistryKey()));
        }
    }

    // 4. Attributes, common setup, client setup, then the client registration events.
    private static void postSetupEvents() {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        postToAll(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        // Both setup events are posted on this thread, one mod bus after another, whereas Forge
        // dispatches them to mods in parallel on worker threads.
        postToAll(new FMLCommonSetupEvent());
        postToAll(new FMLClientSetupEvent());
        postClientRegistration();
    }

    /**
     * The client's registration events, each posted to every mod bus and then handed to the
     * client's render singletons: layers before renderers, whose factories bake them.
     */
    private static void postClientRegistration() {
        // These events are posted only here, once per JVM straight after client setup, whereas
        // Forge fires them when the client reloads its entity models, renderers and models, so a
        // later resource reload here does not post them again.
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        var layers = new net.minecraftforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions();
        postToAll(layers);
        layers.applyTo(mc.getEntityModels());
        var renderers = new net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers();
        postToAll(renderers);
        renderers.applyTo(mc);
        var models = new net.minecraftforge.client.event.ModelEvent.RegisterAdditional();
        postToAll(models);
        models.applyTo(mc.getModelManager());
    }

    private static void postToAll(Event event) {
        for (IEventBus bus : MOD_BUSES.values()) bus.post(event);
    }

    // Finding the mods: every class-path root with META-INF/mods.toml, its classes read with ASM
    // (as Forge's scanner does) so nothing is loaded or initialised but the annotated classes.
    private static List<Root> findRoots(ClassLoader loader) {
        List<Root> roots = new ArrayList<>();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            Set<String> seen = new LinkedHashSet<>();
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                if (seen.add(url.toString())) roots.add(scan(rootOf(url)));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the class path for mods", e);
        }
        if (roots.isEmpty()) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        return roots;
    }

    private static Path rootOf(URL toml) throws IOException, URISyntaxException {
        if ("jar".equals(toml.getProtocol())) {
            Path jar = Paths.get(((JarURLConnection) toml.openConnection()).getJarFileURL().toURI());
            return FileSystems.newFileSystem(jar, (ClassLoader) null).getPath("/");
        }
        return Paths.get(toml.toURI()).getParent().getParent();
    }

    private static Root scan(Path root) throws IOException {
        List<String> ids = new ArrayList<>();
        Matcher m = MOD_ID.matcher(Files.readString(root.resolve("META-INF/mods.toml")));
        while (m.find()) ids.add(m.group(1));
        Root out = new Root(ids, new ArrayList<>(), new ArrayList<>());
        List<Path> classes;
        try (Stream<Path> walk = Files.walk(root)) {
            classes = walk.filter(p -> p.toString().endsWith(".class")).sorted().toList();
        }
        for (Path p : classes) {
            Set<String> annotations = new LinkedHashSet<>();
            try (InputStream in = Files.newInputStream(p)) {
                new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        annotations.add(descriptor);
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
            String name = root.relativize(p).toString().replace('\\', '/').replace('/', '.');
            name = name.substring(0, name.length() - ".class".length());
            if (annotations.contains(MOD_DESC)) out.modClasses().add(name);
            if (annotations.contains(SUBSCRIBER_DESC)) out.subscriberClasses().add(name);
        }
        return out;
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot load " + name, e);
        }
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException r) return r;
        if (t instanceof Error e) throw e;
        return new IllegalStateException(t);
    }
}
