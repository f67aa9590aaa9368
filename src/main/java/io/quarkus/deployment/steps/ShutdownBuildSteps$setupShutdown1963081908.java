/*
 * Puts the single value stored under proxykey134 into a new list and hands it, with the shutdown
 * configuration from Config, to ShutdownRecorder.setListeners; deploy names the step and gives
 * deploy_0 three slots.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the graceful-shutdown filter of proxykey134 as shutdown listener; must run after finalizeRouter.
 */
public class ShutdownBuildSteps$setupShutdown1963081908 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownBuildSteps.setupShutdown");
        Object[] slots = new Object[3];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // The list holds exactly one listener, so proxykey134 must already be in the context when
        // this task runs.
        slots[1] = new ArrayList<>();
        ((List) slots[1]).add(context.getValue("proxykey134"));
        slots[2] = Config.ShutdownConfig;
        slots[0] = new ShutdownRecorder();
        ((ShutdownRecorder) slots[0]).setListeners((List) slots[1], (ShutdownConfig) slots[2]);
    }
}
