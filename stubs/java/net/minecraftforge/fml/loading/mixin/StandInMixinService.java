// Stand-in for Forge 52's mixin service (stubs/, see README): a small IMixinService that lets
// sponge-mixin's own transformer run outside ModLauncher. It serves class bytes from a classes
// folder and the class path (java.lang ones too, through the JDK's jrt image) and never loads a
// class it is asked about, so mixin classes and targets stay plain bytes.
package net.minecraftforge.fml.loading.mixin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class StandInMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    /** Read before the class path, so the baker sees the folder it rewrites. Null: class path only. */
    static volatile Path classesRoot;

    private final IContainerHandle primary = new ContainerHandleVirtual("standin");

    @Override public String getName() { return "StandIn"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    // No class loader of our own to hook, no tracking of loaded classes, no audit.
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return primary; }
    @Override public CompatibilityLevel getMaxCompatibilityLevel() { return CompatibilityLevel.JAVA_17; }

    /** The factory Mixin offered this service while booting (Forge's handler asks the same way). */
    IMixinTransformerFactory transformerFactory() { return getInternal(IMixinTransformerFactory.class); }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : StandInMixinService.class.getClassLoader();
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return open(name);
    }

    /** A resource from the classes folder, else the class path, else the JDK's own image. */
    static InputStream open(String name) {
        try {
            if (classesRoot != null && Files.isRegularFile(classesRoot.resolve(name))) {
                return Files.newInputStream(classesRoot.resolve(name));
            }
        } catch (IOException e) {
            return null;
        }
        InputStream in = loader().getResourceAsStream(name);
        // java.lang and the other JDK classes come from the system loader's jrt image.
        return in != null ? in : ClassLoader.getSystemResourceAsStream(name);
    }

    // --- IClassProvider: only for the few lookups Mixin makes of live classes ---
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, false); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, loader());
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return findClass(name, init);
    }

    // --- IClassBytecodeProvider: every class the transformer reads, as a tree ---
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int flags)
            throws ClassNotFoundException, IOException {
        ClassNode node = new ClassNode();
        new ClassReader(bytes(name)).accept(node, flags);
        return node;
    }

    /** The class file of a binary or internal name, from the classes folder or the class path. */
    static byte[] bytes(String name) throws ClassNotFoundException, IOException {
        String file = name.replace('.', '/') + ".class";
        try (InputStream in = open(file)) {
            if (in == null) throw new ClassNotFoundException(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
