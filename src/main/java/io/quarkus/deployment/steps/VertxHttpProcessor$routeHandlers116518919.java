/*
 * Builds three route handlers in a fixed order: OpenAPI from its runtime root and the HTTP runtime
 * root, static resources from a fixed path set, and RESTEasy last. Each store happens right after
 * its handler is built. Both the static-resource and the RESTEasy recorders get staticInit before
 * start. deploy names the step and gives deploy_0 eight slots.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

import org.jboss.resteasy.core.ResteasyDeploymentImpl;
import org.jboss.resteasy.spi.ResteasyDeployment;

/**
 * Publishes the route handlers OpenAPI as proxykey55, static resources as proxykey124 and RESTEasy as proxykey129;
 * needs proxykey39, 46 and 120 first.
 */
public class VertxHttpProcessor$routeHandlers116518919 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.routeHandlers");
        Object[] slots = new Object[8];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // Slot use: 0 RESTEasy recorder, 1 HTTP runtime root shared by the OpenAPI and RESTEasy
        // handlers, 2 OpenAPI root, 3 OpenAPI recorder, 4 static paths, 5 static recorder, 6
        // deployment, 7 RESTEasy Vert.x root.
        slots[1] = Config.HttpConfiguration;
        slots[2] = Config.OpenApiRuntimeConfig;
        slots[3] = new OpenApiRecorder();
        context.putValue("proxykey55",
                ((OpenApiRecorder) slots[3]).handler((OpenApiRuntimeConfig) slots[2], (HttpConfiguration) slots[1]));
        // The files under META-INF/resources.
        slots[4] = new HashSet<>();
        ((Set) slots[4]).add("/index.html");
        ((Set) slots[4]).add("/");
        slots[5] = new StaticResourcesRecorder();
        ((StaticResourcesRecorder) slots[5]).staticInit((Set) slots[4]);
        context.putValue("proxykey124", ((StaticResourcesRecorder) slots[5]).start());
        // The deployment is a fresh ResteasyDeploymentImpl, configured here only by staticInit
        // with root path /.
        slots[6] = new ResteasyDeploymentImpl();
        slots[7] = Config.ResteasyVertxConfig;
        slots[0] = new ResteasyStandaloneRecorder();
        ((ResteasyStandaloneRecorder) slots[0]).staticInit((ResteasyDeployment) slots[6], "/");
        ((ResteasyStandaloneRecorder) slots[0]).start(
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), false);
        // Three keys stored by other tasks are read here: the supplier under proxykey46, the bean
        // container under proxykey120, and the executor under proxykey39, which is cast to
        // Executor.
        context.putValue("proxykey129", ((ResteasyStandaloneRecorder) slots[0]).vertxRequestHandler(
                (Supplier) context.getValue("proxykey46"), (BeanContainer) context.getValue("proxykey120"),
                (Executor) context.getValue("proxykey39"), (HttpConfiguration) slots[1], (ResteasyVertxConfig) slots[7]));
    }
}
