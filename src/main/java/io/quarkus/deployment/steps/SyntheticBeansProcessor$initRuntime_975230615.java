/*
 * Builds a map from bean identifier strings to values that earlier startup tasks stored in the
 * shared StartupContext, then passes it to ArcRecorder.initRuntimeSupplierBeans. deploy records
 * the step name, allocates three slots and hands them to deploy_0, which fills them. The values
 * under proxykey46, proxykey47 and proxykey48 are put by the Vert.x core build task, so that task
 * must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime_975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        Object[] slots = new Object[3];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // A HashMap keeps no order, so only each key-to-value pairing matters; the order of the
        // puts below has no effect.
        slots[1] = new HashMap<>();
        ((Map) slots[1]).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
                context.getValue("proxykey48"));
        ((Map) slots[1]).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey46"));
        ((Map) slots[1]).put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey51"));
        ((Map) slots[1]).put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey41"));
        ((Map) slots[1]).put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707",
                context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        ((Map) slots[1]).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
                context.getValue("proxykey47"));
        ((Map) slots[1]).put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey61"));
        // slots[2] is the same map object as slots[1], so the recorder sees every entry put above.
        slots[2] = slots[1];
        slots[0] = new ArcRecorder();
        ((ArcRecorder) slots[0]).initRuntimeSupplierBeans((Map) slots[2]);
    }
}
