/*
 * Builds one SmallRyeConfig at class initialization, installs it for Quarkus and the MicroProfile
 * resolver, then fills each public static root by reflection under its prefix. fill walks the
 * fields of an object and its superclasses, derives each key from the ConfigItem name, and
 * recurses into config groups. Map fields go through map, and leaf strings are converted through
 * converter. The startup tasks read the roots directly, so every value is fixed once the class is
 * initialized.
 */
package io.quarkus.runtime.generated;

import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.NameIterator;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.util.StringUtil;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.Converter;

/**
 * Installs the configuration and holds the roots the startup steps read, filled under their prefixes.
 */
public class Config {

    /**
     * Declared first because static fields initialize in textual order: the roots below call fill,
     * which reads CONFIG, so CONFIG would still be null if it came after them.
     */
    private static final SmallRyeConfig CONFIG = install();

    public static LogConfig LogConfig = root(new LogConfig(), "quarkus.log");
    public static LogBuildTimeConfig LogBuildTimeConfig = root(new LogBuildTimeConfig(), "quarkus.log");
    public static ConsoleRuntimeConfig ConsoleRuntimeConfig = root(new ConsoleRuntimeConfig(), "quarkus.console");
    public static ThreadPoolConfig ThreadPoolConfig = root(new ThreadPoolConfig(), "quarkus.thread-pool");
    public static VertxConfiguration VertxConfiguration = root(new VertxConfiguration(), "quarkus.vertx");
    public static LiveReloadConfig LiveReloadConfig = root(new LiveReloadConfig(), "quarkus.live-reload");
    public static HttpConfiguration HttpConfiguration = root(new HttpConfiguration(), "quarkus.http");
    public static HttpBuildTimeConfig HttpBuildTimeConfig = root(new HttpBuildTimeConfig(), "quarkus.http");
    public static ShutdownConfig ShutdownConfig = root(new ShutdownConfig(), "quarkus.shutdown");
    public static OpenApiRuntimeConfig OpenApiRuntimeConfig = root(new OpenApiRuntimeConfig(), "quarkus.smallrye-openapi");
    public static OidcConfig OidcConfig = root(new OidcConfig(), "quarkus.oidc");
    public static TlsConfig TlsConfig = root(new TlsConfig(), "quarkus.tls");
    public static JacksonBuildTimeConfig JacksonBuildTimeConfig = root(new JacksonBuildTimeConfig(), "quarkus.jackson");
    public static ResteasyVertxConfig ResteasyVertxConfig = root(new ResteasyVertxConfig(), "quarkus.resteasy.vertx");

    private static SmallRyeConfig install() {
        // The HTTP host source sits at ordinal Integer.MIN_VALUE, so any other source with a value
        // for the same key wins.
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
                .withSources(new HttpHostConfigSource(Integer.MIN_VALUE)).build();
        QuarkusConfigFactory.setConfig(config);
        // Registering the same instance for the context class loader lets ConfigProvider lookups
        // on that loader see it.
        ConfigProviderResolver.instance().registerConfig(config, Thread.currentThread().getContextClassLoader());
        return config;
    }

    /**
     * Wraps checked reflection errors so that roots can be built in static field initializers; a
     * failure there surfaces as an ExceptionInInitializerError on first use of the class.
     */
    private static <T> T root(T root, String prefix) {
        try {
            fill(root, prefix);
            return root;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Answers whether the configuration names any item of the group.
    private static boolean fill(Object group, String prefix) throws ReflectiveOperationException {
        boolean configured = false;
        // Walks from the object's class up to, but excluding, Object, so inherited fields are
        // filled too, with subclass fields first.
        for (Class<?> c = group.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // A field carrying either the static or the final bit is skipped, as are synthetic
                // fields.
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0 || f.isSynthetic()) {
                    continue;
                }
                ConfigItem item = f.getAnnotation(ConfigItem.class);
                String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
                name = name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? StringUtil.hyphenate(f.getName())
                        : name.equals(ConfigItem.ELEMENT_NAME) ? f.getName() : name;
                // PARENT puts a field's items directly under the parent's prefix; any other name
                // adds a dot and the name, so quarkus.http plus auth gives quarkus.http.auth.
                String key = name.equals(ConfigItem.PARENT) ? prefix : prefix + "." + name;
                f.setAccessible(true);
                // A group field gets a new instance filled under its key, and it counts as
                // configured if any item inside it was set.
                if (f.getType().isAnnotationPresent(ConfigGroup.class)) {
                    Object value = f.getType().getDeclaredConstructor().newInstance();
                    configured |= fill(value, key);
                    f.set(group, value);
                } else if (f.getType() == Map.class) {
                    // A map named PARENT gets an empty HashMap; any other map is filled by map.
                    f.set(group, name.equals(ConfigItem.PARENT) ? new HashMap<>() : map(f, key));
                } else {
                    String raw = CONFIG.getConfigValue(key).getValue();
                    configured |= raw != null;
                    if (raw == null && item != null && !item.defaultValue().equals(ConfigItem.NO_DEFAULT)) {
                        raw = item.defaultValue();
                    }
                    // The field is written when a value or default exists, or when it is still
                    // null; a null field with neither is converted from the empty string. A
                    // primitive field with neither keeps its initial value, because get returns a
                    // boxed, non-null value.
                    if (raw != null || f.get(group) == null) {
                        f.set(group, converter(f.getGenericType(), f).convert(raw == null ? "" : raw));
                    }
                }
            }
        }
        return configured;
    }

    private static Map<String, Object> map(Field f, String key) throws ReflectiveOperationException {
        Class<?> valueType = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[1];
        Map<String, Object> map = new HashMap<>();
        for (String property : CONFIG.getPropertyNames()) {
            if (property.startsWith(key + ".")) {
                NameIterator name = new NameIterator(property.substring(key.length() + 1));
                // For key k and property k.x.paths the remainder is x.paths; entryKey is k, a dot,
                // and the remainder up to getNextEnd, and getNextSegment gives the map key.
                String entryKey = key + "." + name.getName().substring(0, name.getNextEnd());
                if (!valueType.isAnnotationPresent(ConfigGroup.class)) {
                    // Plain values are read from entryKey, so several properties under one segment
                    // just put the same entry again.
                    map.put(name.getNextSegment(), CONFIG.getValue(entryKey, converter(valueType, f)));
                } else if (!map.containsKey(name.getNextSegment())) {
                    Object value = valueType.getDeclaredConstructor().newInstance();
                    // A group entry is kept only when fill finds one of its items set; containsKey
                    // skips segments already kept, for example when x.paths and x.policy both lead
                    // to x.
                    if (fill(value, entryKey)) {
                        map.put(name.getNextSegment(), value);
                    }
                }
            }
        }
        return map;
    }

    /**
     * Parameterized types wrap the converter of their first type argument: Optional in an optional
     * converter, List in a collection converter building an ArrayList, and any other raw type in
     * one building a HashSet.
     */
    private static Converter<?> converter(Type type, Field f) throws ReflectiveOperationException {
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            Converter<?> element = converter(((ParameterizedType) type).getActualTypeArguments()[0], f);
            return raw == Optional.class ? Converters.newOptionalConverter(element)
                    : Converters.newCollectionConverter(element, raw == List.class ? ArrayList::new : HashSet::new);
        }
        // The recursion passes the same field down, so ConvertWith applies to the innermost
        // element type; in Optional<List<X>> it converts each X.
        ConvertWith convertWith = f.getAnnotation(ConvertWith.class);
        if (convertWith != null) {
            return convertWith.value().getDeclaredConstructor().newInstance();
        }
        // Enums are converted by HyphenateEnumConverter; any other class takes its converter from
        // CONFIG.requireConverter.
        return ((Class<?>) type).isEnum() ? new HyphenateEnumConverter((Class<?>) type)
                : CONFIG.requireConverter((Class<?>) type);
    }
}
