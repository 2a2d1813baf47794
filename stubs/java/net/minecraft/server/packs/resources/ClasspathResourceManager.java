// Stand-in only (stubs/, see README): the ResourceManager the stand-in Minecraft uses. Every class path root that holds
// an assets/ folder counts as one pack (the mod's jar or classes, the stand-in's resources), in class path order;
// a file is read from assets/<namespace>/<path> as a resource pack would serve it.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import net.minecraft.resources.ResourceLocation;

public class ClasspathResourceManager implements ResourceManager {
    private final ClassLoader loader;

    public ClasspathResourceManager() {
        this(ClasspathResourceManager.class.getClassLoader());
    }

    public ClasspathResourceManager(ClassLoader loader) {
        this.loader = loader;
    }

    private static String fileOf(ResourceLocation location) {
        return "assets/" + location.getNamespace() + "/" + location.getPath();
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation location) {
        // The first class path root wins, as the top resource pack does.
        URL url = loader.getResource(fileOf(location));
        return url == null ? Optional.empty() : Optional.of(resourceAt(url));
    }

    @Override
    public List<Resource> getResourceStack(ResourceLocation location) {
        List<Resource> out = new ArrayList<>();
        try {
            // Each URL is added at the front, which reverses class path order, so the first root's
            // copy ends up last, at the top of the stack.
            Enumeration<URL> urls = loader.getResources(fileOf(location));
            while (urls.hasMoreElements()) out.add(0, resourceAt(urls.nextElement()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    private static Resource resourceAt(URL url) {
        return new Resource(packIdOf(url), url::openStream);
    }

    private static String packIdOf(URL url) {
        String s = url.toString();
        int at = s.indexOf("assets/");
        // The pack id is the URL up to the first assets/, so every file from one root shares it; a
        // URL without assets/ is used whole.
        return at < 0 ? s : s.substring(0, at);
    }

    @Override
    public Set<String> getNamespaces() {
        Set<String> out = new TreeSet<>();
        for (Root root : roots()) out.addAll(root.namespaces());
        return out;
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        // The last entry of each stack is the first class path root's copy, because roots are
        // visited from last to first.
        listResourceStacks(path, filter).forEach((id, stack) -> out.put(id, stack.get(stack.size() - 1)));
        return out;
    }

    @Override
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> out = new TreeMap<>();
        List<Root> roots = roots();
        // Lowest priority first: the class path's last root is the bottom pack.
        for (int i = roots.size() - 1; i >= 0; i--) {
            Root root = roots.get(i);
            root.files().forEach((file, supplier) -> {
                // file is "<ns>/<path...>"
                int slash = file.indexOf('/');
                if (slash < 0) return;
                String ns = file.substring(0, slash), rest = file.substring(slash + 1);
                if (!rest.startsWith(path + "/") && !rest.equals(path)) return;
                ResourceLocation id = ResourceLocation.tryBuild(ns, rest);
                if (id == null || !filter.test(id)) return;
                out.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(root.id, supplier));
            });
        }
        return out;
    }

    /** One class path root with an assets/ folder: a directory or a jar. */
    private record Root(String id, Path dir, JarFile jar) {
        Set<String> namespaces() {
            Set<String> out = new TreeSet<>();
            // A file lying directly in assets/ has no slash, so it yields an empty namespace,
            // which is removed below.
            for (String file : files().keySet()) out.add(file.substring(0, Math.max(0, file.indexOf('/'))));
            out.remove("");
            return out;
        }

        /** Every file under assets/, keyed by its path below assets/. */
        Map<String, IoSupplier<InputStream>> files() {
            Map<String, IoSupplier<InputStream>> out = new LinkedHashMap<>();
            if (dir != null) {
                try (Stream<Path> walk = Files.walk(dir)) {
                    walk.filter(Files::isRegularFile).forEach(p ->
                            out.put(dir.relativize(p).toString().replace('\\', '/'), IoSupplier.create(p)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            } else {
                jar.stream().filter(e -> !e.isDirectory() && e.getName().startsWith("assets/")).forEach(e -> {
                    ZipEntry entry = e;
                    out.put(e.getName().substring("assets/".length()), () -> jar.getInputStream(entry));
                });
            }
            return out;
        }
    }

    private List<Root> roots() {
        List<Root> out = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources("assets");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    out.add(new Root(url.toString(), Paths.get(url.toURI()), null));
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    out.add(new Root(url.toString(), null, jar));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
