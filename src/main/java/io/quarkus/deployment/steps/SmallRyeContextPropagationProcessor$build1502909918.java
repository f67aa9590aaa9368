/*
 * Configures context propagation on one recorder in two stages, static then runtime, and then
 * builds the managed executor; deploy names the step and gives deploy_0 two slots. The runtime
 * stage also receives the shutdown context stored under the ShutdownContext class name.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Sets up context propagation and publishes the managed executor supplier as proxykey51; needs proxykey39 first.
 */
public class SmallRyeContextPropagationProcessor$build1502909918 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        Object[] slots = new Object[2];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // One empty list serves as both arguments of configureStaticInit.
        slots[1] = new ArrayList<>();
        slots[0] = new SmallRyeContextPropagationRecorder();
        ((SmallRyeContextPropagationRecorder) slots[0]).configureStaticInit((List) slots[1], (List) slots[1]);
        ((SmallRyeContextPropagationRecorder) slots[0]).configureRuntime((ExecutorService) context.getValue("proxykey39"),
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
        // proxykey39 is read once more here and cast to ExecutorService, as it was for
        // configureRuntime.
        context.putValue("proxykey51", ((SmallRyeContextPropagationRecorder) slots[0])
                .initializeManagedExecutor((ExecutorService) context.getValue("proxykey39")));
    }
}
