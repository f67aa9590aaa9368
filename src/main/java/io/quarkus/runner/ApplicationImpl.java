/*
 * Extends Application: the static initializer runs four tasks against one shared context, and
 * doStart stores the arguments and runs thirteen more. Tasks pass values to each other only
 * through keys in STARTUP_CONTEXT, so each task must come after every task whose keys it reads.
 * routeHandlers, for example, reads the proxykey120 that initializeContainer stores during static
 * init. The name app is what getName reports at startup.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ProfileManager;

/**
 * Runs the static-init steps once, the runtime steps on start, and closes the startup context on stop.
 */
public class ApplicationImpl extends Application {

    /**
     * Static so that values stored by the static tasks are still there when doStart runs the
     * runtime tasks.
     */
    private static final StartupContext STARTUP_CONTEXT = new StartupContext();

    static {
        Timing.staticInitStarted(false);
        deploy(new LoggingResourceProcessor$setupLoggingRuntimeInit1554649405(),
                new SyntheticBeansProcessor$staticSuppliers_1188395265(),
                new SyntheticBeansProcessor$initStatic1190120725(),
                new ArcProcessor$initializeContainer647015011());
    }

    public ApplicationImpl() {
        super(false);
    }

    /**
     * Runs tasks in argument order with nothing caught, so a failing task stops every task after
     * it.
     */
    private static void deploy(StartupTask... steps) {
        for (StartupTask step : steps) {
            step.deploy(STARTUP_CONTEXT);
        }
    }

    @Override
    protected void doStart(String[] args) {
        // Stored before any runtime task runs.
        STARTUP_CONTEXT.setCommandLineArguments(args);
        deploy(new VertxCoreProcessor$createVertxThreadFactory1036986175(),
                new VertxCoreProcessor$executionContextHandler_1538142831(),
                new ThreadPoolSetup$createExecutor_1937095500(),
                new VertxCoreProcessor$build_1776260624(),
                new VertxProcessor$build609260703(),
                new SmallRyeContextPropagationProcessor$build1502909918(),
                new HttpSecurityProcessor$setupAuthenticationMechanisms_1766469909(),
                new SyntheticBeansProcessor$initRuntime_975230615(),
                new VertxHttpProcessor$routeHandlers116518919(),
                new VertxHttpProcessor$initializeRouter_2005395277(),
                new VertxHttpProcessor$finalizeRouter_617594651(),
                new ShutdownBuildSteps$setupShutdown1963081908(),
                new VertxHttpProcessor$openSocket_2064782366());
        Timing.printStartupTime(getName(), "1.0", "2.2.5.Final",
                "cdi, hibernate-validator, jackson, oidc, resteasy, security, smallrye-context-propagation, "
                        + "smallrye-health, smallrye-openapi, smallrye-reactive-messaging, vertx",
                ProfileManager.getActiveProfile(), false, false);
    }

    @Override
    protected void doStop() {
        // The static tasks run once per class initialization, so a new instance does not run them
        // again.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        return "app";
    }
}
