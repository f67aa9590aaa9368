package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * Hands the command-line arguments to Quarkus, which starts ApplicationImpl.
 */
public class GeneratedMain {

    public static void main(String[] args) {
        Quarkus.run(args);
    }
}
