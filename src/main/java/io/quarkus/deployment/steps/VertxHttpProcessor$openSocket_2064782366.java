/*
 * Starts the HTTP server through VertxHttpRecorder.startServer. The call receives the Vert.x
 * supplier under proxykey46, the shutdown context, the build-time and runtime HTTP configuration,
 * the normal launch mode, an empty list and the supplier under proxykey28. The Vert.x core build
 * task puts proxykey46, so it must run first. Any throwable from the call leaves deploy unchanged
 * through sneakyThrow.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket_2064782366 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        Object[] slots = new Object[5];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // The try covers the whole body, so a failure at any step, including a failed cast,
        // reaches the caller of deploy with its original type.
        try {
            slots[1] = Config.HttpBuildTimeConfig;
            slots[2] = Config.HttpConfiguration;
            // The list passed to startServer starts empty, and slots[4] aliases it.
            slots[3] = new ArrayList<>();
            slots[4] = slots[3];
            slots[0] = new VertxHttpRecorder();
            ((VertxHttpRecorder) slots[0]).startServer((Supplier) context.getValue("proxykey46"),
                    (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                    (HttpBuildTimeConfig) slots[1], (HttpConfiguration) slots[2], LaunchMode.NORMAL, false, true,
                    (Supplier) context.getValue("proxykey28"), (List) slots[4],
                    false);
        } catch (Throwable t) {
            // sneakyThrow never returns normally; the throw in front of the call only tells Java
            // that the catch block ends here.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. This lets
        // a checked exception leave a method that declares none.
        throw (T) t;
    }
}
