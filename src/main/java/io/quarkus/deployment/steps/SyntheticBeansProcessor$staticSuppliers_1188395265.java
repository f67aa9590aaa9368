/*
 * Makes three values, one per recorder: the reactive messaging context, the Jackson configuration
 * support and the RESTEasy validation configuration support, each stored under its own key. deploy
 * names the step and gives deploy_0 five slots. The task reads nothing from the startup context,
 * only Config, so no earlier task has to store anything for it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.jackson.runtime.JacksonRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes the suppliers proxykey116, 69 and 32 that SyntheticBeansProcessor.initStatic reads, so runs before it.
 */
public class SyntheticBeansProcessor$staticSuppliers_1188395265 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.staticSuppliers");
        Object[] slots = new Object[5];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // The same empty list fills all four parameters of createContext.
        slots[1] = new ArrayList<>();
        slots[0] = new SmallRyeReactiveMessagingRecorder();
        context.putValue("proxykey116", ((SmallRyeReactiveMessagingRecorder) slots[0]).createContext((List) slots[1],
                (List) slots[1], (List) slots[1], (List) slots[1]));
        // Jackson support is built from the build-time Jackson root alone.
        slots[2] = Config.JacksonBuildTimeConfig;
        slots[3] = new JacksonRecorder();
        context.putValue("proxykey69",
                ((JacksonRecorder) slots[3]).jacksonConfigSupport((JacksonBuildTimeConfig) slots[2]));
        slots[4] = new HibernateValidatorRecorder();
        // No JSON provider for RESTEasy is present, so JSON is not the default media type.
        context.putValue("proxykey32", ((HibernateValidatorRecorder) slots[4]).resteasyConfigSupportSupplier(false));
    }
}
