/*
 * Indexes a set of classes for the bean processor and registers synthetic singleton beans whose
 * instances come from suppliers at run time. main seeds a work queue with BEANS and, for each
 * synthetic bean, its qualifier or else its class. It then follows annotation types transitively,
 * indexing each loadable class file once. The finished index feeds BeanProcessor, which writes
 * into the directory args[0], with service-provider files under META-INF/services. The registrar
 * gives each synthetic bean a creator that looks up a supplier by key in ArcRecorder.supplierMap
 * and returns what it supplies.
 */
package io.quarkus.runner;

import io.quarkus.arc.processor.BeanArchives;
import io.quarkus.arc.processor.BeanConfigurator;
import io.quarkus.arc.processor.BeanProcessor;
import io.quarkus.arc.processor.ResourceOutput;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.gizmo.FieldDescriptor;
import io.quarkus.gizmo.MethodDescriptor;
import io.quarkus.runtime.util.HashUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.inject.Singleton;

import org.jboss.jandex.DotName;
import org.jboss.jandex.Indexer;
import org.jboss.jandex.Type;

/**
 * Run by the build after compiling: writes the bean container's components into the directory given as argument.
 */
public class BeanGenerator {

    // The beans the library handlers look up at request time, with those they inject.
    private static final String[] BEANS = { "io.smallrye.health.SmallRyeHealthReporter",
            "io.smallrye.health.AsyncHealthCheckFactory", "io.smallrye.health.registry.LivenessHealthRegistry",
            "io.smallrye.health.registry.ReadinessHealthRegistry", "io.smallrye.health.registry.WellnessHealthRegistry",
            "io.smallrye.health.registry.StartupHealthRegistry", "io.smallrye.config.inject.ConfigProducer",
            "io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService",
            "io.quarkus.vertx.http.runtime.CurrentVertxRequest",
            "io.quarkus.vertx.http.runtime.security.HttpAuthenticator",
            "io.quarkus.vertx.http.runtime.security.HttpAuthorizer",
            "io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy",
            "io.quarkus.security.spi.runtime.AuthorizationController",
            "io.quarkus.security.runtime.IdentityProviderManagerCreator",
            "io.quarkus.security.runtime.SecurityIdentityAssociation",
            "io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider" };

    // Implementation class, qualifier and further types of each synthetic bean.
    private static final String[][] SYNTHETIC_BEANS = { { "io.vertx.core.Vertx", null },
            { "io.netty.channel.EventLoopGroup", "io.quarkus.netty.BossEventLoopGroup" },
            { "io.netty.channel.EventLoopGroup", "io.quarkus.netty.MainEventLoopGroup" },
            { "io.smallrye.context.SmallRyeManagedExecutor", null, "org.eclipse.microprofile.context.ManagedExecutor" },
            { "io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism", null,
                    "io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism" },
            { "java.lang.Object", "io.quarkus.runtime.annotations.CommandLineArguments", "[Ljava.lang.String;" },
            { "io.quarkus.oidc.runtime.TenantConfigBean", null },
            { "io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext",
                    null },
            { "io.quarkus.jackson.runtime.JacksonConfigSupport", null },
            { "io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport", null } };

    /**
     * args[0] is the output root and is read only when the processor writes a resource.
     */
    public static void main(String[] args) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Indexer indexer = new Indexer();
        Set<String> indexed = new HashSet<>();
        Deque<String> queue = new ArrayDeque<>(List.of(BEANS));
        for (String[] bean : SYNTHETIC_BEANS) {
            // A qualified entry queues its qualifier instead of its class, so EventLoopGroup and
            // Object are not queued from here.
            queue.add(bean[1] == null ? bean[0] : bean[1]);
        }
        while (!queue.isEmpty()) {
            InputStream in = loader.getResourceAsStream(queue.peek().replace('.', '/') + ".class");
            // add runs first, so a name counts as seen even when no class file exists, and it is
            // never looked up again.
            if (indexed.add(queue.poll()) && in != null) {
                // Every annotation type found in the class is queued in turn; the walk ends
                // because each name is indexed at most once.
                indexer.index(in).annotations().keySet().forEach(annotation -> queue.add(annotation.toString()));
            }
        }
        BeanProcessor.builder()
                .setBeanArchiveIndex(BeanArchives.buildBeanArchiveIndex(loader, new ConcurrentHashMap<>(),
                        indexer.complete()))
                .setOutput(resource -> resource.writeTo(resource.getType() == ResourceOutput.Resource.Type.SERVICE_PROVIDER
                        ? new File(args[0], "META-INF/services")
                        : new File(args[0])))
                .addBeanRegistrar(context -> {
                    for (String[] bean : SYNTHETIC_BEANS) {
                        // The key is the class with dots turned into underscores, then an
                        // underscore, then the SHA-1 of [] for an unqualified entry or of [@ plus
                        // the qualifier plus ] otherwise, for example
                        // [@io.quarkus.netty.MainEventLoopGroup] for the main event loop.
                        // Suppliers must be stored in supplierMap under exactly this string.
                        String name = bean[0].replace('.', '_') + "_" + HashUtil.sha1(bean[1] == null ? "[]" : "[@" + bean[1] + "]");
                        // The creator body reads ArcRecorder.supplierMap, gets the entry for the
                        // key, calls get on it and returns the result, so each bean can be created
                        // only once the map holds its supplier.
                        BeanConfigurator<Object> configurator = context.configure(DotName.createSimple(bean[0]))
                                .addType(type(bean[0])).scope(Singleton.class).unremovable()
                                .creator(method -> method.returnValue(method.invokeInterfaceMethod(
                                        MethodDescriptor.ofMethod(Supplier.class, "get", Object.class),
                                        method.invokeInterfaceMethod(
                                                MethodDescriptor.ofMethod(Map.class, "get", Object.class, Object.class),
                                                method.readStaticField(
                                                        FieldDescriptor.of(ArcRecorder.class, "supplierMap", Map.class)),
                                                method.load(name)))));
                        // Entries from index 2 on add types; the CommandLineArguments entry adds a
                        // String array.
                        Arrays.stream(bean, 2, bean.length).forEach(type -> configurator.addType(type(type)));
                        if (bean[1] != null) {
                            configurator.addQualifier(DotName.createSimple(bean[1]));
                        }
                        configurator.done();
                    }
                })
                .build().process();
    }

    private static Type type(String name) {
        // Names starting with [ are array descriptors, such as [Ljava.lang.String;, and become
        // ARRAY types; all others become CLASS types.
        return Type.create(DotName.createSimple(name), name.startsWith("[") ? Type.Kind.ARRAY : Type.Kind.CLASS);
    }
}
