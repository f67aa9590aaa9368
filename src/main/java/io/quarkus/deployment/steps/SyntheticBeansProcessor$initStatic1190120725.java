/*
 * Builds a map from bean identifier strings to three values read from the StartupContext and
 * passes it to ArcRecorder.initStaticSupplierBeans. The step follows the same slot pattern as the
 * runtime supplier step: deploy names the step and allocates three slots, and deploy_0 fills them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        Object[] slots = new Object[3];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[1] = new HashMap<>();
        ((Map) slots[1]).put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey116"));
        ((Map) slots[1]).put("io_quarkus_jackson_runtime_JacksonConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey69"));
        ((Map) slots[1]).put("io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c",
                context.getValue("proxykey32"));
        // This is an alias of the same map, so all three entries reach the recorder.
        slots[2] = slots[1];
        // The recorder is created only once the map is complete, and it is called once with that
        // map.
        slots[0] = new ArcRecorder();
        ((ArcRecorder) slots[0]).initStaticSupplierBeans((Map) slots[2]);
    }
}
