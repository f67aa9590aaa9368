/*
 * Creates the application executor through ExecutorRecorder.setupRunTime and stores the result
 * under proxykey39. The call receives the thread pool configuration, the shutdown context, the
 * normal launch mode, the thread factory under proxykey36 and the context handler under
 * proxykey34. The thread factory is put by the Vert.x thread factory task, so that task must run
 * first. The Vert.x core build task and the router finalize task later read proxykey39.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor_1937095500 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        Object[] slots = new Object[2];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[1] = Config.ThreadPoolConfig;
        slots[0] = new ExecutorRecorder();
        // Each cast assumes its context entry has the stated type; an entry of another type fails
        // with ClassCastException before setupRunTime runs.
        context.putValue("proxykey39", ((ExecutorRecorder) slots[0]).setupRunTime(
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), (ThreadPoolConfig) slots[1],
                LaunchMode.NORMAL, (ThreadFactory) context.getValue("proxykey36"),
                (ContextHandler) context.getValue("proxykey34")));
    }
}
