// Stand-in for Fabric Loader's mixin bootstrap: a Java agent applying the mods' mixins to Minecraft classes as they load.
package net.fabricmc.loader.impl.launch.knot;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    static volatile boolean started;

    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        started = true;
        MixinBootstrap.init();
        IMixinTransformer transformer = MixinServiceKnot.factory.createTransformer();
        // Always the client side, even in server mode, unlike Fabric, which sets the side from the
        // running environment.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Knot.mixinConfigs().forEach(Mixins::addConfiguration);
        MixinExtrasBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only Minecraft classes are transformed here, while Fabric also applies mixins to
                // mod classes.
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                try {
                    String binaryName = name.replace('/', '.');
                    return transformer.transformClassBytes(binaryName, binaryName, bytes);
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class unpatched: fail the run instead.
                    System.err.println("Mixin failed to transform " + name);
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
