/*
 * Reads the log, build-time log and console roots from Config and passes them to a single
 * initializeLogging call; deploy names the step and hands deploy_0 five slots. Nothing is stored
 * in the startup context, so later tasks rely only on what that call sets up.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up logging from the log configuration; the first task, so that every later one logs through it.
 */
public class LoggingResourceProcessor$setupLoggingRuntimeInit1554649405 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        Object[] slots = new Object[5];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[1] = Config.LogConfig;
        slots[2] = Config.LogBuildTimeConfig;
        slots[3] = Config.ConsoleRuntimeConfig;
        // The same empty list fills all three list parameters, and both nullable arguments receive
        // null.
        slots[4] = new ArrayList<>();
        slots[0] = new LoggingSetupRecorder();
        ((LoggingSetupRecorder) slots[0]).initializeLogging((LogConfig) slots[1], (LogBuildTimeConfig) slots[2],
                (ConsoleRuntimeConfig) slots[3], false, null, (List) slots[4], (List) slots[4], (List) slots[4], null,
                LaunchMode.NORMAL);
    }
}
