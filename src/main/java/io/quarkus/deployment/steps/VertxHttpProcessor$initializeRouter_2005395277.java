package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter_2005395277 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        Object[] slots = new Object[31];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new VertxHttpRecorder();
        // initializeRouter is called twice with the same supplier, and each result is stored under
        // its own key. Swapping the keys would move every route below to the other router.
        context.putValue("proxykey131",
                ((VertxHttpRecorder) slots[0]).initializeRouter((Supplier) context.getValue("proxykey46")));
        context.putValue("proxykey132",
                ((VertxHttpRecorder) slots[0]).initializeRouter((Supplier) context.getValue("proxykey46")));
        // Each route follows the same pattern: a BasicRoute with a path, an aliasing slot, then
        // addRoute with a handler and a handler type. The BasicRoute is passed where addRoute
        // expects a Function.
        slots[1] = new BasicRoute();
        ((BasicRoute) slots[1]).setPath("/openapi");
        slots[2] = slots[1];
        ((VertxHttpRecorder) slots[0]).addRoute((RuntimeValue) context.getValue("proxykey132"),
                (Function) slots[2], (Handler) context.getValue("proxykey55"), HandlerType.BLOCKING);
        slots[3] = new BasicRoute();
        ((BasicRoute) slots[3]).setPath("/health");
        slots[4] = slots[3];
        // Each health path gets its own handler instance, created here rather than read from the
        // context, so no other task has to run first for these routes.
        slots[5] = new SmallRyeHealthHandler();
        slots[6] = slots[5];
        ((VertxHttpRecorder) slots[0]).addRoute((RuntimeValue) context.getValue("proxykey132"),
                (Function) slots[4], (Handler) slots[6], HandlerType.BLOCKING);
        slots[7] = new BasicRoute();
        ((BasicRoute) slots[7]).setPath("/health/live");
        slots[8] = slots[7];
        slots[9] = new SmallRyeLivenessHandler();
        slots[10] = slots[9];
        ((VertxHttpRecorder) slots[0]).addRoute((RuntimeValue) context.getValue("proxykey132"),
                (Function) slots[8], (Handler) slots[10], HandlerType.BLOCKING);
        slots[11] = new BasicRoute();
        ((BasicRoute) slots[11]).setPath("/health/ready");
        slots[12] = slots[11];
        slots[13] = new SmallRyeReadinessHandler();
        slots[14] = slots[13];
        ((VertxHttpRecorder) slots[0]).addRoute((RuntimeValue) context.getValue("proxykey132"),
                (Function) slots[12], (Handler) slots[14], HandlerType.BLOCKING);
        slots[15] = new BasicRoute();
        ((BasicRoute) slots[15]).setPath("/health/group");
        slots[16] = slots[15];
        slots[17] = new SmallRyeHealthGroupHandler();
        slots[18] = slots[17];
        ((VertxHttpRecorder) slots[0]).addRoute((RuntimeValue) context.getValue("proxykey132"),
                (Function) slots[16], (Handler) slots[18], HandlerType.BLOCKING);
        slots[19] = new BasicRoute();
        ((BasicRoute) slots[19]).setPath("/health/well");
        slots[20] = slots[19];
        slots[21] = new SmallRyeWellnessHandler();
        slots[22] = slots[21];
        ((VertxHttpRecorder) slots[0]).addRoute((RuntimeValue) context.getValue("proxykey132"),
                (Function) slots[20], (Handler) slots[22], HandlerType.BLOCKING);
        slots[23] = new BasicRoute();
        ((BasicRoute) slots[23]).setPath("/health/started");
        slots[24] = slots[23];
        slots[25] = new SmallRyeStartupHandler();
        slots[26] = slots[25];
        ((VertxHttpRecorder) slots[0]).addRoute((RuntimeValue) context.getValue("proxykey132"),
                (Function) slots[24], (Handler) slots[26], HandlerType.BLOCKING);
        slots[27] = new BasicRoute();
        ((BasicRoute) slots[27]).setPath("/");
        ((BasicRoute) slots[27]).setOrder(10001);
        slots[28] = slots[27];
        ((VertxHttpRecorder) slots[0]).addRoute((RuntimeValue) context.getValue("proxykey131"),
                (Function) slots[28], (Handler) context.getValue("proxykey129"), HandlerType.NORMAL);
        // This route repeats the previous one with the wildcard path and the same order and
        // handler.
        slots[29] = new BasicRoute();
        ((BasicRoute) slots[29]).setPath("/*");
        ((BasicRoute) slots[29]).setOrder(10001);
        slots[30] = slots[29];
        ((VertxHttpRecorder) slots[0]).addRoute((RuntimeValue) context.getValue("proxykey131"),
                (Function) slots[30], (Handler) context.getValue("proxykey129"), HandlerType.NORMAL);
    }
}
