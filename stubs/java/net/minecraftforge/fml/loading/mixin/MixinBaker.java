// Stand-in for the part of Forge 52's loader that applies mods' mixins (stubs/, see README).
// Forge weaves mixins while classes load; the stand-in weaves them once, at build time, into the
// compiled classes folder with sponge-mixin's own transformer, so tests and the start see the
// same mixed classes. Run by pom.xml (exec-maven-plugin, phase process-classes):
//   java net.minecraftforge.fml.loading.mixin.MixinBaker target/classes [config.json ...]
package net.minecraftforge.fml.loading.mixin;

import java.io.InputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinBaker {
    /** Mixin marks every method it merges with this annotation; its name in a class file means baked. */
    private static final byte[] MERGED =
        "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;".getBytes(StandardCharsets.UTF_8);

    private MixinBaker() {}

    public static void main(String[] args) throws Exception {
        Path root = Path.of(args.length > 0 ? args[0] : "target/classes").toAbsolutePath();
        List<String> configs = new ArrayList<>();
        for (int i = 1; i < args.length; i++) configs.add(args[i]);
        if (configs.isEmpty()) {
            try (Stream<Path> s = Files.list(root)) {
                s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".mixins.json")).sorted()
                    .forEach(configs::add);
            }
        }
        if (configs.isEmpty()) {
            System.out.println("[MixinBaker] no *.mixins.json in " + root + ", nothing to apply");
            return;
        }
        int n = bake(root, configs);
        System.out.println("[MixinBaker] " + n + " class(es) mixed in " + root);
    }

    /** Applies the configs to their targets under root; returns how many class files were rewritten. */
    public static int bake(Path root, List<String> configs) throws Exception {
        StandInMixinService.classesRoot = root;
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        for (String c : configs) Mixins.addConfiguration(c);
        // Nothing is selected, applied or even reported until Mixin reaches its DEFAULT phase;
        // the move is package-private, as for every loader that drives Mixin itself.
        Method go = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        go.setAccessible(true);
        go.invoke(null, MixinEnvironment.Phase.INIT);
        go.invoke(null, MixinEnvironment.Phase.DEFAULT);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        IMixinTransformer transformer = service.transformerFactory().createTransformer();

        int rewritten = 0;
        for (String target : targets(root, configs)) {
            Path file = root.resolve(target.replace('.', '/') + ".class");
            if (!Files.isRegularFile(file)) {
                System.out.println("[MixinBaker] " + target + " not in " + root + ", skipped");
                continue;
            }
            byte[] before = Files.readAllBytes(file);
            // The compiler leaves fresh classes alone when nothing changed, so a second build must
            // not mix them twice.
            if (contains(before, MERGED)) continue;
            byte[] after = transformer.transformClassBytes(target, target, before);
            if (after == null || after == before) continue;
            Files.write(file, after);
            rewritten++;
            System.out.println("[MixinBaker] mixed " + target);
        }
        transformer.audit(MixinEnvironment.getCurrentEnvironment());
        return rewritten;
    }

    /** True once the named class on the class path carries mixed-in code (for a start-up check). */
    public static boolean isBaked(String className) {
        try {
            return contains(StandInMixinService.bytes(className), MERGED);
        } catch (Exception e) {
            return false;
        }
    }

    /** The classes every mixin of the configs names, in @Mixin(value) or @Mixin(targets). */
    private static Set<String> targets(Path root, List<String> configs) throws Exception {
        Set<String> out = new LinkedHashSet<>();
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        for (String c : configs) {
            JsonObject json;
            try (InputStream in = service.getResourceAsStream(c);
                 Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                json = new JsonParser().parse(r).getAsJsonObject();
            }
            String pkg = json.get("package").getAsString();
            for (String side : new String[] {"mixins", "client", "server"}) {
                if (!json.has(side)) continue;
                JsonArray names = json.getAsJsonArray(side);
                for (JsonElement e : names) {
                    ClassNode mixin = service.getClassNode(pkg + "." + e.getAsString(), false, 0);
                    out.addAll(mixinTargets(mixin));
                }
            }
        }
        return out;
    }

    private static List<String> mixinTargets(ClassNode mixin) {
        List<String> out = new ArrayList<>();
        List<AnnotationNode> all = new ArrayList<>();
        if (mixin.invisibleAnnotations != null) all.addAll(mixin.invisibleAnnotations);
        if (mixin.visibleAnnotations != null) all.addAll(mixin.visibleAnnotations);
        for (AnnotationNode a : all) {
            if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || a.values == null) continue;
            for (int i = 0; i < a.values.size(); i += 2) {
                Object v = a.values.get(i + 1);
                if (!(v instanceof List<?> list)) continue;
                for (Object t : list) {
                    if (t instanceof Type type) out.add(type.getClassName());
                    else if (t instanceof String s) out.add(s.replace('/', '.'));
                }
            }
        }
        return out;
    }

    private static boolean contains(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return true;
        }
        return false;
    }
}
