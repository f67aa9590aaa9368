/*
 * Uses one VertxCoreRecorder for three results: two go into the startup context, and the third,
 * its detector, is passed in a one-element list to BlockingOperationRecorder.control. deploy names
 * the step and gives deploy_0 four slots. Only the thread count depends on configuration, read
 * from the Vert.x root in Config.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes the context handler as proxykey34 and the IO thread count as proxykey28, and hands the IO-thread detector
 * to the blocking-operation control; must run before ThreadPoolSetup.createExecutor.
 */
public class VertxCoreProcessor$executionContextHandler_1538142831 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.executionContextHandler");
        Object[] slots = new Object[4];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[1] = Config.VertxConfiguration;
        // The list starts empty and holds only the detector by the time control receives it.
        slots[2] = new ArrayList<>();
        slots[3] = new BlockingOperationRecorder();
        slots[0] = new VertxCoreRecorder();
        context.putValue("proxykey34", ((VertxCoreRecorder) slots[0]).executionContextHandler());
        context.putValue("proxykey28",
                ((VertxCoreRecorder) slots[0]).calculateEventLoopThreads((VertxConfiguration) slots[1]));
        ((List) slots[2]).add(((VertxCoreRecorder) slots[0]).detector());
        ((BlockingOperationRecorder) slots[3]).control((List) slots[2]);
    }
}
