// Stand-in for Firebase Performance's Trace: a local timer, nothing is uploaded.
package com.google.firebase.perf.metrics;

public class Trace {
    private final String name;
    private volatile long startNanos = -1;
    private volatile long stopNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        if (startNanos < 0) startNanos = System.nanoTime();
    }

    /** Stopping a trace that was never started, or stopping it twice, is ignored. */
    public void stop() {
        if (startNanos >= 0 && stopNanos < 0) stopNanos = System.nanoTime();
    }

    public boolean isStarted() {
        return startNanos >= 0;
    }

    public boolean isStopped() {
        return stopNanos >= 0;
    }

    /** Milliseconds between start and stop, or -1 while not both happened. */
    public long getDurationMillis() {
        return isStopped() ? (stopNanos - startNanos) / 1_000_000 : -1;
    }
}
