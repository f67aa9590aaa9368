/*
 * Runs in doStart, after the context-propagation task and before the synthetic runtime beans.
 * deploy names the step and hands deploy_0 six slots. One HttpSecurityRecorder produces basic
 * auth, the authentication handler and the permission-check handler, while a CORSRecorder and an
 * OidcRecorder produce the rest. Every result goes into the startup context rather than being
 * returned.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

import java.util.function.Supplier;

/**
 * Publishes basic authentication and OIDC as proxykey41 and 61, and the filter handlers CORS (null while
 * quarkus.http.cors is off), authentication and authorization as proxykey43, 21 and 56; needs proxykey46 first.
 */
public class HttpSecurityProcessor$setupAuthenticationMechanisms_1766469909 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        Object[] slots = new Object[6];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // Slot use: 0 security recorder, 1 HTTP build-time, 2 HTTP runtime, 3 CORS recorder, 4
        // OIDC, 5 TLS configuration.
        slots[1] = Config.HttpBuildTimeConfig;
        slots[2] = Config.HttpConfiguration;
        slots[3] = new CORSRecorder();
        slots[0] = new HttpSecurityRecorder();
        context.putValue("proxykey41", ((HttpSecurityRecorder) slots[0]).setupBasicAuth((HttpBuildTimeConfig) slots[1]));
        context.putValue("proxykey43", ((CORSRecorder) slots[3]).corsHandler((HttpConfiguration) slots[2]));
        // Only the proactive flag of the build-time auth settings reaches the authentication
        // handler.
        context.putValue("proxykey21", ((HttpSecurityRecorder) slots[0])
                .authenticationMechanismHandler(((HttpBuildTimeConfig) slots[1]).auth.proactive));
        context.putValue("proxykey56", ((HttpSecurityRecorder) slots[0]).permissionCheckHandler());
        slots[4] = Config.OidcConfig;
        slots[5] = Config.TlsConfig;
        // proxykey46 is cast to a raw Supplier and must already have been stored by an earlier
        // task.
        context.putValue("proxykey61", new OidcRecorder().setup((OidcConfig) slots[4],
                (Supplier) context.getValue("proxykey46"), (TlsConfig) slots[5]));
    }
}
