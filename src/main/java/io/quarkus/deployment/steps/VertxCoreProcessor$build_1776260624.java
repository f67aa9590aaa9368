/*
 * Configures Vert.x core and publishes three results: the configureVertx result goes under
 * proxykey46, and the main and boss suppliers go under proxykey47 and proxykey48. configureVertx
 * reads the executor from proxykey39, so the thread pool task must run earlier. The router,
 * socket, Vert.x build and synthetic bean tasks read proxykey46 afterwards.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build_1776260624 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        Object[] slots = new Object[4];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[1] = Config.VertxConfiguration;
        // The list passed to configureVertx starts empty, and slots[3] aliases that same list.
        slots[2] = new ArrayList<>();
        slots[3] = slots[2];
        slots[0] = new VertxCoreRecorder();
        context.putValue("proxykey46",
                ((VertxCoreRecorder) slots[0]).configureVertx((VertxConfiguration) slots[1],
                        LaunchMode.NORMAL, (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                        (List) slots[3], (ExecutorService) context.getValue("proxykey39")));
        // mainSupplier and bossSupplier are called on the same recorder instance, after
        // configureVertx has returned.
        context.putValue("proxykey47", ((VertxCoreRecorder) slots[0]).mainSupplier());
        context.putValue("proxykey48", ((VertxCoreRecorder) slots[0]).bossSupplier());
    }
}
