/*
 * Creates a thread factory for the normal launch mode through VertxCoreRecorder and stores it
 * under proxykey36. The thread pool setup task reads that key, so this task must run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        // One slot is enough because only the recorder is held.
        Object[] slots = new Object[1];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new VertxCoreRecorder();
        context.putValue("proxykey36",
                ((VertxCoreRecorder) slots[0]).createThreadFactory(LaunchMode.NORMAL));
    }
}
