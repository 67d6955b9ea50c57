// Stand-in for Fabric Loader: reads fabric.mod.json from the class path, bootstraps the real Mixin library with the
// mixin configs named there, runs the mod's main entrypoints, then starts the game (the server stand-in) through a
// class loader that hands every Minecraft class to Mixin's transformer before defining it.
package net.fabricmc.loader;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class Launcher {
    static final String GAME = "net.minecraft.server.Main";
    static final ClassLoader parent = Launcher.class.getClassLoader();
    static final GameLoader game = new GameLoader();
    static IMixinTransformerFactory transformers;
    static IConsumer<Phase> phases;
    static IMixinTransformer transformer;

    public static void main(String[] args) throws Throwable {
        JsonObject mod = new Gson().fromJson(new InputStreamReader(parent.getResourceAsStream("fabric.mod.json")), JsonObject.class);
        if (transformer == null) { // Mixin is one per JVM
            System.setProperty("mixin.service", Service.class.getName());
            MixinBootstrap.init();
            // Each mixins entry must be a plain string; Fabric Loader also takes an object naming
            // a config and its environment.
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            phases.accept(Phase.INIT);
            phases.accept(Phase.DEFAULT);
            transformer = transformers.createTransformer();
        }
        // Only main entrypoints run, and on every call; Fabric Loader also runs the server
        // entrypoints on a dedicated server.
        for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            JsonObject e = entry.getAsJsonObject();
            Class<?> type = Class.forName(e.get("value").getAsString());
            boolean kotlin = e.has("adapter") && e.get("adapter").getAsString().equals("kotlin");
            ((ModInitializer) (kotlin ? type.getField("INSTANCE").get(null) : type.getConstructor().newInstance())).onInitialize();
        }
        try {
            game.loadClass(GAME).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    static byte[] bytes(String name) throws ClassNotFoundException, IOException {
        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        }
    }

    /** Defines the Minecraft classes itself, as Mixin transformed them; leaves all others to its parent. */
    static class GameLoader extends ClassLoader {
        GameLoader() { super(parent); }

        boolean loaded(String name) { return findLoadedClass(name) != null; }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("net.minecraft.")) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                try {
                    byte[] b = transformer.transformClassBytes(name, name, bytes(name));
                    return defineClass(name, b, 0, b.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        }
    }

    /** Mixin's view of this loader: where classes and their bytes come from, and which are loaded. */
    public static class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IClassTracker {
        public String getName() { return "Fabric Loader stand-in"; }
        public boolean isValid() { return true; }
        public IClassProvider getClassProvider() { return this; }
        public IClassBytecodeProvider getBytecodeProvider() { return this; }
        public ITransformerProvider getTransformerProvider() { return null; }
        public IClassTracker getClassTracker() { return this; }
        public IMixinAuditTrail getAuditTrail() { return null; }
        public Collection<String> getPlatformAgents() { return List.of(); }
        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        public InputStream getResourceAsStream(String name) { return parent.getResourceAsStream(name); }

        @Override
        public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory factory) transformers = factory;
            super.offer(internal);
        }

        @Override
        public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
            phases = phaseConsumer;
            super.wire(phase, phaseConsumer);
        }

        public URL[] getClassPath() { return new URL[0]; }
        public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
        public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, game); }
        public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, parent); }
        public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
        public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }

        public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws ClassNotFoundException, IOException {
            ClassNode node = new ClassNode();
            new ClassReader(bytes(name)).accept(node, readerFlags);
            return node;
        }

        public void registerInvalidClass(String name) {}
        public boolean isClassLoaded(String name) { return game.loaded(name); }
        public String getClassRestrictions(String name) { return ""; }
    }

    /** Mixin's global properties, kept in a map. */
    public static class Properties implements IGlobalPropertyService {
        record Key(String name) implements IPropertyKey {}

        final Map<IPropertyKey, Object> values = new HashMap<>();

        public IPropertyKey resolveKey(String name) { return new Key(name); }
        public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T fallback) { return (T) values.getOrDefault(key, fallback); }
        public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(values.get(key), fallback); }
    }
}
