// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which only
// uploads traces to Google's cloud. Traces are timed locally and kept here for tests to read.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebasePerformance {
    private static final int KEPT = 500;
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    /** Traces created so far (the last 500), oldest first. */
    public static final List<Trace> traces = new CopyOnWriteArrayList<>();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    /** A new trace, not yet started. */
    public Trace newTrace(String traceName) {
        Trace trace = new Trace(traceName);
        traces.add(trace);
        while (traces.size() > KEPT) traces.remove(0);
        return trace;
    }

    /** A new trace, already started. */
    public static Trace startTrace(String traceName) {
        Trace trace = INSTANCE.newTrace(traceName);
        trace.start();
        return trace;
    }
}
