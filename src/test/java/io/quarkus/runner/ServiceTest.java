/*
 * Starts one application for the whole class and checks it both over HTTP on localhost:8080 and
 * through the bean container directly. The system properties are set before ApplicationImpl is
 * first used, because Config fills its roots from them once, during class initialization. The
 * stopping test shuts down the shared application, so the test order puts it last. The shutdown
 * log handler collects messages for the whole run, and that final test checks them.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport;
import io.quarkus.jackson.runtime.JacksonConfigSupport;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism;
import io.vertx.core.Vertx;

import java.net.*;
import java.net.http.*;
import java.util.*;
import java.util.logging.*;

import javax.enterprise.util.AnnotationLiteral;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.junit.jupiter.api.*;

/**
 * Tests without Order get the default order, which is below Integer.MAX_VALUE, so they all run
 * before the stopping test.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServiceTest {

    private static final String[] ARGS = { "--test-argument" };
    /**
     * Receives every message logged through the ShutdownRecorder logger; the final test expects it
     * to stay empty.
     */
    private static final List<String> SHUTDOWN_LOG = new ArrayList<>();
    private static ApplicationImpl application;

    @BeforeAll
    static void start() {
        // Attached before start so that messages from the whole run are seen.
        Logger.getLogger(ShutdownRecorder.class.getName()).addHandler(new Handler() {
            public void publish(LogRecord record) {
                SHUTDOWN_LOG.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        System.setProperty("quarkus.shutdown.timeout", "5s");
        System.setProperty("quarkus.http.cors", "true");
        // Permission x ties /secured to the authenticated policy, one of the three named policies
        // built in initializeContainer; requests without credentials are expected to get 403.
        System.setProperty("quarkus.http.auth.permission.x.paths", "/secured");
        System.setProperty("quarkus.http.auth.permission.x.policy", "authenticated");
        // Creating the instance initializes ApplicationImpl and runs its static tasks; start then
        // runs the runtime tasks with ARGS.
        application = new ApplicationImpl();
        application.start(ARGS);
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void listensThenStopsGracefully() throws Exception {
        // A successful connection shows the server listens before stop; after stop, a new
        // connection must be refused.
        new Socket("localhost", 8080).close();
        application.stop();
        assertThrows(ConnectException.class, () -> new Socket("localhost", 8080));
        // An empty list means the ShutdownRecorder logger recorded no message during the whole
        // run, stop included.
        assertEquals(List.of(), SHUTDOWN_LOG);
    }

    /**
     * Sends one request with one header and no body through a new client per call; the method
     * parameter lets the CORS test send OPTIONS.
     */
    private static HttpResponse<String> send(String path, String header, String value, String method) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:8080" + path))
                .header(header, value).method(method, HttpRequest.BodyPublishers.noBody()).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    private static HttpResponse<String> get(String path) throws Exception {
        return send(path, "Accept", "*/*", "GET");
    }

    @Test
    void healthPathsAnswerUp() throws Exception {
        // The empty string checks /q/health itself; the path is passed as the assertion message so
        // a failure names it.
        for (String path : new String[] { "", "/live", "/ready", "/group", "/well", "/started" }) {
            HttpResponse<String> response = get("/q/health" + path);
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.body().contains("\"status\": \"UP\""), response.body());
        }
    }

    @Test
    void syntheticBeansResolve() {
        ArcContainer arc = Arc.container();
        // assertSame requires the Vertx bean to be the very instance VertxCoreRecorder holds.
        assertSame(VertxCoreRecorder.getVertx().get(), arc.instance(Vertx.class).get());
        // The Object bean qualified by CommandLineArguments must yield an array equal to the ARGS
        // given to start.
        assertArrayEquals(ARGS, (String[]) arc.instance(Object.class, new AnnotationLiteral<CommandLineArguments>() {
        }).get());
        assertNotNull(arc.instance(EventLoopGroup.class, new AnnotationLiteral<BossEventLoopGroup>() {
        }).get());
        assertNotNull(arc.instance(EventLoopGroup.class, new AnnotationLiteral<MainEventLoopGroup>() {
        }).get());
        // Each unqualified synthetic bean must resolve to a non-null instance; the type name
        // labels a failure.
        for (Class<?> type : new Class<?>[] { ManagedExecutor.class, HttpAuthenticationMechanism.class,
                TenantConfigBean.class, SmallRyeReactiveMessagingContext.class, JacksonConfigSupport.class,
                ResteasyConfigSupport.class }) {
            assertNotNull(arc.instance(type).get(), type.getName());
        }
    }

    @Test
    void openApiAnswersJsonAndYaml() throws Exception {
        // JSON is requested through the Accept header and YAML through the format query parameter,
        // and both must report OpenAPI 3.0.3.
        assertTrue(send("/q/openapi", "Accept", "application/json", "GET").body().contains("\"openapi\" : \"3.0.3\""));
        assertTrue(get("/q/openapi?format=yaml").body().startsWith("---\nopenapi: 3.0.3"));
    }

    @Test
    void applicationRoutesServeStaticPageThenResteasy() throws Exception {
        assertTrue(get("/").body().contains("<h1>app</h1>"));
        // A path that no static file matches reaches RESTEasy, whose 404 body must start with its
        // message code.
        HttpResponse<String> missing = get("/no-such-path");
        assertEquals(404, missing.statusCode());
        assertTrue(missing.body().startsWith("RESTEASY003210"), missing.body());
    }

    @Test
    void filtersApplyCorsAndPermissions() throws Exception {
        // An OPTIONS request with an Origin header must get that origin back in the allow-origin
        // header while CORS is on.
        HttpResponse<String> preflight = send("/q/health", "Origin", "http://origin.test", "OPTIONS");
        assertEquals("http://origin.test", preflight.headers().firstValue("access-control-allow-origin").orElse(null));
        assertEquals(403, get("/secured").statusCode());
        // A path outside permission x stays reachable without credentials.
        assertEquals(200, get("/q/health/live").statusCode());
    }
}
