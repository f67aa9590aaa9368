/*
 * Runs during static initialization, as the last of the four tasks ApplicationImpl deploys there.
 * deploy records the step name in the startup context and hands deploy_0 a five-slot array that
 * holds every intermediate value. deploy_0 takes the container from ArcRecorder and turns the HTTP
 * build-time configuration and a map of named policy suppliers into one permission result. It
 * passes both to initBeanContainer and stores that call's result for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.SupplierImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the bean container, initialises the HTTP permissions, and publishes it as proxykey120; needs
 * SyntheticBeansProcessor.initStatic first.
 */
public class ArcProcessor$initializeContainer647015011 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.initializeContainer");
        // Slot use: 0 recorder, 1 container, 2 permission list, 3 policy map, 4 HTTP build-time
        // configuration.
        Object[] slots = new Object[5];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        try {
            slots[0] = new ArcRecorder();
            // The shutdown context is read from the startup context under the full class name of
            // ShutdownContext.
            slots[1] = ((ArcRecorder) slots[0]).getContainer(
                    (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
            // Quarkus's built-in named policies, for the permissions under quarkus.http.auth.permission.
            slots[3] = new HashMap<>();
            ((Map) slots[3]).put("deny", new SupplierImpl<>(new DenySecurityPolicy()));
            ((Map) slots[3]).put("permit", new SupplierImpl<>(new PermitSecurityPolicy()));
            ((Map) slots[3]).put("authenticated", new SupplierImpl<>(new AuthenticatedHttpSecurityPolicy()));
            slots[4] = Config.HttpBuildTimeConfig;
            // The list gets exactly one element, and it is built before initBeanContainer runs, so
            // the permissions exist by the time the container is published.
            slots[2] = new ArrayList<>();
            ((List) slots[2]).add(new HttpSecurityRecorder().initPermissions((HttpBuildTimeConfig) slots[4], (Map) slots[3]));
            context.putValue("proxykey120",
                    ((ArcRecorder) slots[0]).initBeanContainer((ArcContainer) slots[1], (List) slots[2]));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Casting to the inferred unchecked type T lets any throwable, checked ones included, leave
     * deploy_0 unwrapped without a throws clause; the RuntimeException return type only lets the
     * caller write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
