/*
 * Completes HTTP setup in four steps. It creates a graceful shutdown handler, calls
 * mountFrameworkRouter with both routers and the path "/q/", and builds a list of three
 * prioritised filters. It then calls finalizeRouter with the bean container, the filters, the
 * Vert.x supplier, the configuration objects and the executor. Both routers come from the
 * initializeRouter task and the supplier comes from the Vert.x core build task, so those tasks
 * must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter_617594651 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        Object[] slots = new Object[13];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new VertxHttpRecorder();
        // The handler is stored under proxykey134 and read back as a GracefulShutdownFilter in the
        // finalizeRouter call below, so this put must stay before that call.
        context.putValue("proxykey134",
                ((VertxHttpRecorder) slots[0]).createGracefulShutdownHandler());
        ((VertxHttpRecorder) slots[0]).mountFrameworkRouter((RuntimeValue) context.getValue("proxykey131"),
                (RuntimeValue) context.getValue("proxykey132"), "/q/");
        // The initial capacity of 3 matches the three filters added below; it is only a sizing
        // hint, so adding more would still work.
        slots[7] = new ArrayList(3);
        // The filters get priorities 300, 200 and 100 and are added in that falling order. Each
        // filter carries its own priority into finalizeRouter alongside its handler from the
        // context.
        slots[1] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) slots[1]).setHandler((Handler) context.getValue("proxykey43"));
        ((Filters.SimpleFilter) slots[1]).setPriority(300);
        // Each odd slot holds a filter and the next slot aliases it; the list receives the
        // aliases, which are the same objects.
        slots[2] = slots[1];
        slots[3] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) slots[3]).setHandler((Handler) context.getValue("proxykey21"));
        ((Filters.SimpleFilter) slots[3]).setPriority(200);
        slots[4] = slots[3];
        slots[5] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) slots[5]).setHandler((Handler) context.getValue("proxykey56"));
        ((Filters.SimpleFilter) slots[5]).setPriority(100);
        slots[6] = slots[5];
        ((Collection) slots[7]).add(slots[2]);
        ((Collection) slots[7]).add(slots[4]);
        ((Collection) slots[7]).add(slots[6]);
        // slots[8] aliases the filter list, so finalizeRouter receives the three filters added
        // above.
        slots[8] = slots[7];
        slots[9] = Config.LiveReloadConfig;
        slots[10] = Optional.empty();
        slots[11] = Config.HttpConfiguration;
        slots[12] = Config.ShutdownConfig;
        ((VertxHttpRecorder) slots[0]).finalizeRouter((BeanContainer) context.getValue("proxykey120"),
                (Consumer) context.getValue("proxykey124"), (List) slots[8], (Supplier) context.getValue("proxykey46"),
                (LiveReloadConfig) slots[9], (Optional) slots[10], (RuntimeValue) context.getValue("proxykey131"), "/",
                LaunchMode.NORMAL, false, null, (HttpConfiguration) slots[11],
                (GracefulShutdownFilter) context.getValue("proxykey134"), (ShutdownConfig) slots[12],
                (Executor) context.getValue("proxykey39"));
    }
}
