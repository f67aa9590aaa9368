/*
 * Configures the Vert.x layer through VertxRecorder.configureVertx with the supplier under
 * proxykey46, two empty maps, the normal launch mode and the shutdown context. It then calls
 * forceStart with the same supplier and stores the result under proxykey103. The core build task
 * must run first so that proxykey46 is present.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        Object[] slots = new Object[5];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // Both maps start empty, and slots[2] and slots[4] alias them, so configureVertx receives
        // these two objects.
        slots[1] = new HashMap();
        slots[2] = slots[1];
        slots[3] = new HashMap();
        slots[4] = slots[3];
        slots[0] = new VertxRecorder();
        ((VertxRecorder) slots[0]).configureVertx((Supplier) context.getValue("proxykey46"), (Map) slots[2],
                LaunchMode.NORMAL, (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                (Map) slots[4]);
        // forceStart runs only after configureVertx has returned, and it runs on the same recorder
        // and supplier.
        context.putValue("proxykey103", ((VertxRecorder) slots[0]).forceStart((Supplier) context.getValue("proxykey46")));
    }
}
