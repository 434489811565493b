/*
 * Contract for objects that can be started and later stopped.
 */
package com.sydelio.workplacetimesheet.callbacks;

public interface Startable {

    void start();

    void stop();
}
